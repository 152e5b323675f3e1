/*
 * Mutable record of a device's basic settings: identity and version strings, which start as empty
 * strings, and the alarm recording values, which default to 0 until set. Getters and setters pass
 * values through unchanged, with no range checks or conversion, so units and valid ranges are
 * whatever the filling code uses.
 */
package com.sellavio.SDKInterface;

/**
 * Basic settings of a device as the SDK buffers them: id, name, type, versions and the alarm
 * recording settings.
 */
public class DeviceBasicInfo {
	String DevID = "";
	String DevName = "";
	String DevType = "";
	String DevAppVersion = "";
	String DevROMVersion = "";
	/**
	 * Kept as an int rather than a boolean, so any value the caller stores is kept as is.
	 */
	int AlarmEnable;
	/**
	 * No unit is fixed here; this and the following times are stored exactly as set.
	 */
	int PreRecTime;
	int RecTime;
	int AlarmTerval;
	int AlarmContinuedTime;

	public DeviceBasicInfo() {
	}

	public String getDevID() {
		return DevID;
	}

	public void setDevID(String DevID) {
		this.DevID = DevID;
	}

	public String getDevName() {
		return DevName;
	}

	public void setDevName(String DevName) {
		this.DevName = DevName;
	}

	public String getDevType() {
		return DevType;
	}

	public void setDevType(String DevType) {
		this.DevType = DevType;
	}

	public String getDevAppVersion() {
		return DevAppVersion;
	}

	public void setDevAppVersion(String DevAppVersion) {
		this.DevAppVersion = DevAppVersion;
	}

	public String getDevROMVersion() {
		return DevROMVersion;
	}

	public void setDevROMVersion(String DevROMVersion) {
		this.DevROMVersion = DevROMVersion;
	}

	public int getAlarmEnable() {
		return AlarmEnable;
	}

	public void setAlarmEnable(int AlarmEnable) {
		this.AlarmEnable = AlarmEnable;
	}

	public int getPreRecTime() {
		return PreRecTime;
	}

	public void setPreRecTime(int PreRecTime) {
		this.PreRecTime = PreRecTime;
	}

	public int getRecTime() {
		return RecTime;
	}

	public void setRecTime(int RecTime) {
		this.RecTime = RecTime;
	}

	public int getAlarmTerval() {
		return AlarmTerval;
	}

	public void setAlarmTerval(int AlarmTerval) {
		this.AlarmTerval = AlarmTerval;
	}

	public int getAlarmContinuedTime() {
		return AlarmContinuedTime;
	}

	public void setAlarmContinuedTime(int AlarmContinuedTime) {
		this.AlarmContinuedTime = AlarmContinuedTime;
	}
}
