package com.sellavio.common;

/**
 * One recording on a device's SD card within a day: date, start and end time.
 */
public class OneDayRecordInfo {
	String currentDate = "";
	String startTime = "";
	String endTime = "";

	public OneDayRecordInfo() {
	}

	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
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
