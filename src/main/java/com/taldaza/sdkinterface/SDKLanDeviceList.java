package com.taldaza.sdkinterface;

import com.sellavio.common.ExternDeviceInfo;
import com.syvorix.lib360net.Data.BaseDevInfo;
import com.syvorix.lib360net.Data.DiscoverDeviceNode;
import com.syvorix.lib360net.Data.LanDeviceList;

/**
 * The devices LAN discovery has found (LanDeviceList), as the SDK reports them (ExternDeviceInfo),
 * one entry per device id.
 */
public class SDKLanDeviceList {

	public static int getExternDeviceInfoListLength() {
		return LanDeviceList.getLanDeviceListLength();
	}

	/**
	 * Copies the device at index into info; false, and info unchanged, when index is past the end
	 * or info is null.
	 */
	public static boolean getSDKLanDevice(int index, ExternDeviceInfo info) {
		DiscoverDeviceNode node = LanDeviceList.getLanDeviceListNode(index);
		if (info == null || node == null) {
			return false;
		}
		BaseDevInfo dev = node.getD360();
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
		info.setUpdateTime(String.valueOf(node.getUpdateTime()));
		return true;
	}
}
