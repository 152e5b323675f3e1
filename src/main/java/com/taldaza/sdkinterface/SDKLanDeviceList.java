package com.taldaza.sdkinterface;

import com.sellavio.common.ExternDeviceInfo;
import com.syvorix.lib360net.Data.BaseDevInfo;
import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices LAN discovery has found, as the SDK reports them (ExternDeviceInfo), one entry per
 * device id.
 */
public class SDKLanDeviceList {
	private static final String TAG = "SDKLanDeviceList";
	private static final List<BaseDevInfo> lanDevList = new ArrayList<BaseDevInfo>();
	private static final List<Long> updateTimes = new ArrayList<Long>();

	public static int getExternDeviceInfoListLength() {
		synchronized (lanDevList) {
			return lanDevList.size();
		}
	}

	/**
	 * Copies the device at index into info; false, and info unchanged, when index is past the end
	 * or info is null.
	 */
	public static boolean getSDKLanDevice(int index, ExternDeviceInfo info) {
		if (info == null) {
			return false;
		}
		BaseDevInfo dev;
		long updateTime;
		synchronized (lanDevList) {
			if (index < 0 || index >= lanDevList.size()) {
				return false;
			}
			dev = lanDevList.get(index);
			updateTime = updateTimes.get(index);
		}
		info.setDevID(dev.getDevid());
		info.setDevName(dev.getLocation());
		info.setDevType(dev.getType());
		info.setIp(dev.getIp());
		info.setEth_mac(dev.getEth_mac());
		info.setNch(dev.getNch());
		info.setSappver(dev.getSappver());
		info.setSosver(dev.getSosver());
		info.setSetid(dev.getSetid());
		info.setDevsn(dev.getDevsn());
		info.setOnline(dev.getOnline());
		info.setVport(dev.getVport());
		info.setUpdateTime(String.valueOf(updateTime));
		return true;
	}
}
