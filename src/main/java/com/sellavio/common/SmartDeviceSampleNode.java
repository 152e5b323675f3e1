package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * The last smart-device sample read from a device (上次读取记录): device, detector, last record id and
 * its time.
 */
public class SmartDeviceSampleNode {
	private static final String TAG = "SmartDeviceSampleNode";
	String devID = "";
	String smartID = "";
	long lastID;
	String sampleTime = "";

	public SmartDeviceSampleNode() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setSmartDeviceSampleNode(SmartDeviceSampleNode src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " SmartDeviceSampleNode is null");
			return;
		}
		this.devID = src.devID;
		this.smartID = src.smartID;
		this.lastID = src.lastID;
		this.sampleTime = src.sampleTime;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getSmartID() {
		return smartID;
	}

	public void setSmartID(String smartID) {
		this.smartID = smartID;
	}

	public long getLastID() {
		return lastID;
	}

	public void setLastID(long lastID) {
		this.lastID = lastID;
	}

	public String getSampleTime() {
		return sampleTime;
	}

	public void setSampleTime(String sampleTime) {
		this.sampleTime = sampleTime;
	}
}
