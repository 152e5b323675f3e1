package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * One video file on a device's SD card: name, start and end time and size.
 */
public class D360VideoFileInfo {
	private static final String TAG = "D360VideoFileInfo";
	String devID = "";
	String fileName = "";
	String startTime = "";
	String endTime = "";
	int fileSize;

	public D360VideoFileInfo() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setD360VideoFileInfo(D360VideoFileInfo src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " D360VideoFileInfo is null");
			return;
		}
		this.devID = src.devID;
		this.fileName = src.fileName;
		this.startTime = src.startTime;
		this.endTime = src.endTime;
		this.fileSize = src.fileSize;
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

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
}
