package com.sellavio.common;

/**
 * A device that another user shared with this account: device id, name and the sharing user.
 */
public class DeviceInfoResp {
	String devID = "";
	String devName = "";
	String usr = "";

	public DeviceInfoResp() {
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public String getUsr() {
		return usr;
	}

	public void setUsr(String usr) {
		this.usr = usr;
	}
}
