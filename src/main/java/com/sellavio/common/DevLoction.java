package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * Location text (the shown name) of one device.
 */
public class DevLoction {
	private static final String TAG = "DevLoction";
	String devID = "";
	String location = "";

	public DevLoction() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setDevLoction(DevLoction src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " DevLoction is null");
			return;
		}
		this.devID = src.devID;
		this.location = src.location;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
