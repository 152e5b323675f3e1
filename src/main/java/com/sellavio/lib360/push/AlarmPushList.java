/*
 * Holds one device's push state: its device ID, its binding number on the alarm server and whether
 * push is on. The location is looked up from the device list by ID rather than stored.
 */
package com.sellavio.lib360.push;

import com.syvorix.lib360net.Data.LanDeviceList;

/**
 * 设备推送状态：设备ID、在告警服务器上的绑定号（Tid）及是否接收推送。
 */
public class AlarmPushList {
	private String DevID;
	private String TidString;
	/**
	 * Push starts off until setDevPushState(true) is called.
	 */
	private boolean DevPushState = false;

	public AlarmPushList() {
	}

	public String getDevID() {
		return DevID;
	}

	public void setDevID(String devID) {
		DevID = devID;
	}

	public String getTidString() {
		return TidString;
	}

	public void setTidString(String tidString) {
		TidString = tidString;
	}

	public boolean getDevPushState() {
		return DevPushState;
	}

	public void setDevPushState(boolean devPushState) {
		DevPushState = devPushState;
	}

	/** 设备的安装位置（设备名称），取自设备列表 */
	public String getDevLoc() {
		// Looked up on every call with the current DevID, so a changed device name shows up
		// without resetting this object.
		return LanDeviceList.getDevLocation(DevID);
	}
}
