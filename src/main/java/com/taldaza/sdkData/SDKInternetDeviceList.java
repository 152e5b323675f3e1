package com.taldaza.sdkData;

import com.sellavio.bean.DevListInfo;
import com.syvorix.lib360net.Data.LanDeviceList;

/**
 * The account's cloud device list seen from the SDK: each device of LanDeviceList's cloud list
 * with its P2P server as message server and its transfer server as stream forwarding server.
 */
public class SDKInternetDeviceList {

	private static SdkInternetDevice toSdkDevice(DevListInfo dev) {
		SdkInternetDevice node = new SdkInternetDevice();
		node.setDevID(dev.getDevID());
		node.setType(dev.getType());
		node.setMsgSvrIp(dev.getP2pIp());
		node.setMsgSvrPort(dev.getP2pPort());
		node.setStreamFwdIP(dev.getTransIP());
		node.setStreamFwdPort(dev.getTransPort());
		return node;
	}

	public static int getInternetDevLength() {
		return LanDeviceList.getInternetDeviceListLength();
	}

	/**
	 * The device at index, or null past the end.
	 */
	public static SdkInternetDevice getInternetDevListNode(int index) {
		DevListInfo dev = LanDeviceList.getInternetDeviceListNode(index);
		return dev == null ? null : toSdkDevice(dev);
	}

	/**
	 * The device with this id, or null when the account has none.
	 */
	public static SdkInternetDevice getInternetDevListNode(String devID) {
		if (devID == null) {
			return null;
		}
		for (int i = 0; i < LanDeviceList.getInternetDeviceListLength(); i++) {
			DevListInfo dev = LanDeviceList.getInternetDeviceListNode(i);
			if (dev != null && devID.equals(dev.getDevID())) {
				return toSdkDevice(dev);
			}
		}
		return null;
	}

	/**
	 * Type code of the device, 0 when the account has no such device.
	 */
	public static int getDevType(String devID) {
		SdkInternetDevice node = getInternetDevListNode(devID);
		return node == null ? 0 : node.getType();
	}
}
