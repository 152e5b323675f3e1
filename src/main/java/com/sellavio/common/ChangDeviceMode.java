package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * Request to switch one device to another working mode.
 */
public class ChangDeviceMode {
	private static final String TAG = "ChangDeviceMode";
	String devID = "";
	int mode;

	public ChangDeviceMode() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setChangDeviceMode(ChangDeviceMode src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " ChangDeviceMode is null");
			return;
		}
		this.devID = src.devID;
		this.mode = src.mode;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
