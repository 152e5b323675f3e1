package com.sellavio.common;

/**
 * One alarm record of an electric (GSM) monitor: the device, the alarm time and type, and the
 * phase currents, phase temperatures, leakage current and temperature at that time, in tenths
 * (the readings of ElectricDeviceState).
 */
public class ElectricDeviceMsgRecord extends ElectricDeviceState {
	String devID = "";
	String devName = "";
	String time = "";
	int alarmType;

	public ElectricDeviceMsgRecord() {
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

	/**
	 * Alarm time, "yyyy-MM-dd HH:mm:ss".
	 */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}
}
