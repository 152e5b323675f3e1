package com.sellavio.common;

/**
 * One alarm record of an electric (GSM) monitor: the device, the alarm time and type, and the
 * phase currents, phase temperatures, leakage current and temperature at that time, in tenths.
 */
public class ElectricDeviceMsgRecord {
	String devID = "";
	String devName = "";
	String time = "";
	int alarmType;
	int APhaseCurrent;
	int APhaseTemperature;
	int BPhaseCurrent;
	int BPhaseTemperature;
	int CPhaseCurrent;
	int CPhaseTemperature;
	int leftCurrent;
	int temperature;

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

	public int getAPhaseCurrent() {
		return APhaseCurrent;
	}

	public void setAPhaseCurrent(int aPhaseCurrent) {
		APhaseCurrent = aPhaseCurrent;
	}

	public int getAPhaseTemperature() {
		return APhaseTemperature;
	}

	public void setAPhaseTemperature(int aPhaseTemperature) {
		APhaseTemperature = aPhaseTemperature;
	}

	public int getBPhaseCurrent() {
		return BPhaseCurrent;
	}

	public void setBPhaseCurrent(int bPhaseCurrent) {
		BPhaseCurrent = bPhaseCurrent;
	}

	public int getBPhaseTemperature() {
		return BPhaseTemperature;
	}

	public void setBPhaseTemperature(int bPhaseTemperature) {
		BPhaseTemperature = bPhaseTemperature;
	}

	public int getCPhaseCurrent() {
		return CPhaseCurrent;
	}

	public void setCPhaseCurrent(int cPhaseCurrent) {
		CPhaseCurrent = cPhaseCurrent;
	}

	public int getCPhaseTemperature() {
		return CPhaseTemperature;
	}

	public void setCPhaseTemperature(int cPhaseTemperature) {
		CPhaseTemperature = cPhaseTemperature;
	}

	public int getLeftCurrent() {
		return leftCurrent;
	}

	public void setLeftCurrent(int leftCurrent) {
		this.leftCurrent = leftCurrent;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
}
