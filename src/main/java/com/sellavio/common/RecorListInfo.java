package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * One recording segment of the SD playback time line: file name, start and end time.
 */
public class RecorListInfo {
	private static final String TAG = "RecorListInfo";
	String devID = "";
	String fileName = "";
	String startTime = "";
	String endTime = "";

	public RecorListInfo() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setRecorListInfo(RecorListInfo src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " RecorListInfo is null");
			return;
		}
		this.devID = src.devID;
		this.fileName = src.fileName;
		this.startTime = src.startTime;
		this.endTime = src.endTime;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
