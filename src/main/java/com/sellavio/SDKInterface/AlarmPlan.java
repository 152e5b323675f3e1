package com.sellavio.SDKInterface;

/**
 * One arming plan of a device: the alarm action (arm state), start and end time and the weekly
 * cycle.
 */
public class AlarmPlan {
	int AlarmState;
	String StartAlarmTime = "";
	String EndAlarmTime = "";
	int Recycle;

	public AlarmPlan() {
	}

	public int getAlarmState() {
		return AlarmState;
	}

	public void setAlarmState(int AlarmState) {
		this.AlarmState = AlarmState;
	}

	public String getStartAlarmTime() {
		return StartAlarmTime;
	}

	public void setStartAlarmTime(String StartAlarmTime) {
		this.StartAlarmTime = StartAlarmTime;
	}

	public String getEndAlarmTime() {
		return EndAlarmTime;
	}

	public void setEndAlarmTime(String EndAlarmTime) {
		this.EndAlarmTime = EndAlarmTime;
	}

	public int getRecycle() {
		return Recycle;
	}

	public void setRecycle(int Recycle) {
		this.Recycle = Recycle;
	}
}
