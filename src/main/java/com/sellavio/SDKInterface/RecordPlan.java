package com.sellavio.SDKInterface;

/**
 * One recording plan of a device: start and end time and the weekly cycle.
 */
public class RecordPlan {
	String StartAlarmTime = "";
	String EndAlarmTime = "";
	int Recycle;

	public RecordPlan() {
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
