/*
 * Holds the pre-alarm and alarm thresholds for a sensor identified by smartID. Each level has
 * temperatures A, B, C and one overall value, plus currents A, B, C and a "Left" value, all as
 * ints. setPreAlarmS copies a whole set from another instance in one call and reports through its
 * return value whether it did. print logs the set under a tag built from the caller's prefix and
 * this class's name.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class PreAlarm_AlarmThreshold {

	/**
	 * Fixed suffix that print appends to the caller's tag; setPreAlarmS does not copy it.
	 */
	private String tag = "PreAlarm_AlarmThreshold";
	/**
	 * All threshold fields start at 0 and the setters store any int without range checks, so an
	 * unset threshold reads as 0.
	 */
	private int preAlarmTempA;
	private int preAlarmTempB;
	private int preAlarmTempC;
	private int preAlarmTemp;

	private int preAlarmCurrentA;
	private int preAlarmCurrentB;
	private int preAlarmCurrentC;
	private int preAlarmCurrentLeft;

	/**
	 * The alarm-level fields mirror the pre-alarm fields one for one, and setPreAlarmS copies both
	 * groups in the same call.
	 */
	private int alarmTempA;
	private int alarmTempB;
	private int alarmTempC;
	private int alarmTemp;

	private int alarmCurrentA;
	private int alarmCurrentB;
	private int alarmCurrentC;
	private int alarmCurrentLeft;

	/**
	 * 传感器门磁
	 */
	private String smartID;

	public int getPreAlarmTempA() {
		return preAlarmTempA;
	}

	public void setPreAlarmTempA(int preAlarmTempA) {
		this.preAlarmTempA = preAlarmTempA;
	}

	public int getPreAlarmTempB() {
		return preAlarmTempB;
	}

	public void setPreAlarmTempB(int preAlarmTempB) {
		this.preAlarmTempB = preAlarmTempB;
	}

	public int getPreAlarmTempC() {
		return preAlarmTempC;
	}

	public void setPreAlarmTempC(int preAlarmTempC) {
		this.preAlarmTempC = preAlarmTempC;
	}

	public int getPreAlarmTemp() {
		return preAlarmTemp;
	}

	public void setPreAlarmTemp(int preAlarmTemp) {
		this.preAlarmTemp = preAlarmTemp;
	}

	public int getPreAlarmCurrentA() {
		return preAlarmCurrentA;
	}

	public void setPreAlarmCurrentA(int preAlarmCurrentA) {
		this.preAlarmCurrentA = preAlarmCurrentA;
	}

	public int getPreAlarmCurrentB() {
		return preAlarmCurrentB;
	}

	public void setPreAlarmCurrentB(int preAlarmCurrentB) {
		this.preAlarmCurrentB = preAlarmCurrentB;
	}

	public int getPreAlarmCurrentC() {
		return preAlarmCurrentC;
	}

	public void setPreAlarmCurrentC(int preAlarmCurrentC) {
		this.preAlarmCurrentC = preAlarmCurrentC;
	}

	public int getPreAlarmCurrentLeft() {
		return preAlarmCurrentLeft;
	}

	public void setPreAlarmCurrentLeft(int preAlarmCurrentLeft) {
		this.preAlarmCurrentLeft = preAlarmCurrentLeft;
	}

	public int getAlarmTempA() {
		return alarmTempA;
	}

	public void setAlarmTempA(int alarmTempA) {
		this.alarmTempA = alarmTempA;
	}

	public int getAlarmTempB() {
		return alarmTempB;
	}

	public void setAlarmTempB(int alarmTempB) {
		this.alarmTempB = alarmTempB;
	}

	public int getAlarmTempC() {
		return alarmTempC;
	}

	public void setAlarmTempC(int alarmTempC) {
		this.alarmTempC = alarmTempC;
	}

	public int getAlarmTemp() {
		return alarmTemp;
	}

	public void setAlarmTemp(int alarmTemp) {
		this.alarmTemp = alarmTemp;
	}

	public int getAlarmCurrentA() {
		return alarmCurrentA;
	}

	public void setAlarmCurrentA(int alarmCurrentA) {
		this.alarmCurrentA = alarmCurrentA;
	}

	public int getAlarmCurrentB() {
		return alarmCurrentB;
	}

	public void setAlarmCurrentB(int alarmCurrentB) {
		this.alarmCurrentB = alarmCurrentB;
	}

	public int getAlarmCurrentC() {
		return alarmCurrentC;
	}

	public void setAlarmCurrentC(int alarmCurrentC) {
		this.alarmCurrentC = alarmCurrentC;
	}

	public int getAlarmCurrentLeft() {
		return alarmCurrentLeft;
	}

	public void setAlarmCurrentLeft(int alarmCurrentLeft) {
		this.alarmCurrentLeft = alarmCurrentLeft;
	}

	public String getSmartID() {
		return smartID;
	}

	public void setSmartID(String smartID) {
		this.smartID = smartID;
	}

	/**
	 * Returns -1 and changes nothing when paat is null; otherwise copies all eight pre-alarm
	 * values, all eight alarm values and smartID through the getters, then returns 0, so callers
	 * can test the result for success.
	 */
	public int setPreAlarmS(PreAlarm_AlarmThreshold paat) {
		int ret = -1;

		if (paat != null) {
			this.preAlarmTempA = paat.getPreAlarmTempA();
			this.preAlarmTempB = paat.getPreAlarmTempB();
			this.preAlarmTempC = paat.getPreAlarmTempC();
			this.preAlarmTemp = paat.getPreAlarmTemp();
			this.preAlarmCurrentA = paat.getPreAlarmCurrentA();
			this.preAlarmCurrentB = paat.getPreAlarmCurrentB();
			this.preAlarmCurrentC = paat.getPreAlarmCurrentC();
			this.preAlarmCurrentLeft = paat.getPreAlarmCurrentLeft();

			// 告警下限
			this.alarmTempA = paat.getAlarmTempA();
			this.alarmTempB = paat.getAlarmTempB();
			this.alarmTempC = paat.getAlarmTempC();
			this.alarmTemp = paat.getAlarmTemp();
			this.alarmCurrentA = paat.getAlarmCurrentA();
			this.alarmCurrentB = paat.getAlarmCurrentB();
			this.alarmCurrentC = paat.getAlarmCurrentC();
			this.alarmCurrentLeft = paat.getAlarmCurrentLeft();

			this.smartID = paat.getSmartID();
			ret = 0;
		}

		return ret;
	}

	/**
	 * The log tag is tag1 followed by "PreAlarm_AlarmThreshold", so tag1 "Main" gives
	 * "MainPreAlarm_AlarmThreshold". Label and value pairs are concatenated with no separator
	 * before each label, and preAlarmCurrentB is not part of the message.
	 */
	public void print(String tag1) {
		UtilYF.Log(UtilYF.KeyProcess, tag1 + tag, UtilYF.getLineInfo() + " "
				+ "this.preAlarmTempA   " + preAlarmTempA + "this.preAlarmTempB "
				+ preAlarmTempB + "this.preAlarmTempC " + preAlarmTempC
				+ "preAlarmTemp " + preAlarmTemp + "preAlarmCurrentA "
				+ preAlarmCurrentA + "preAlarmCurrentC " + preAlarmCurrentC
				+ "preAlarmCurrentLeft " + preAlarmCurrentLeft + "alarmTempA "
				+ alarmTempA + "alarmTempC " + alarmTempC + "alarmTempB "
				+ alarmTempB + "alarmTemp " + alarmTemp + "alarmCurrentA "
				+ alarmCurrentA + "alarmCurrentB " + alarmCurrentB
				+ "alarmCurrentC " + alarmCurrentC + "alarmCurrentLeft "
				+ alarmCurrentLeft + "smartID " + smartID);
	}

}
