/*
 * Plain holder for one reported alarm, with getters and setters that store and return values
 * unchanged.
 */
package com.sellavio.common;

/**
 * One alarm reported by a device: device, alarm zone, alarm type, channel and time.
 */
public class AlarmMsg {
	/**
	 * The String fields start as the empty string and channel starts as 0, so a fresh instance
	 * holds no nulls.
	 */
	String devID = "";
	String zoneID = "";
	String alarmType = "";
	int channel;
	String alarmTime = "";

	public AlarmMsg() {
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getZoneID() {
		return zoneID;
	}

	public void setZoneID(String zoneID) {
		this.zoneID = zoneID;
	}

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	/**
	 * The time stays as text here, and nothing parses or checks its format.
	 */
	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
}
