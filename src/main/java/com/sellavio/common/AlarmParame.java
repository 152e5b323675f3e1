package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * Alarm settings of one device: alarm on or off, pre-record and record seconds, alarm interval and
 * alarm duration.
 */
public class AlarmParame {
	private static final String TAG = "AlarmParame";
	String devID = "";
	int alarmEnable;
	int preRecTime;
	int recTime;
	int alarmInterval;
	int alarmTime;

	public AlarmParame() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setAlarmParame(AlarmParame src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " AlarmParame is null");
			return;
		}
		this.devID = src.devID;
		this.alarmEnable = src.alarmEnable;
		this.preRecTime = src.preRecTime;
		this.recTime = src.recTime;
		this.alarmInterval = src.alarmInterval;
		this.alarmTime = src.alarmTime;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public int getAlarmEnable() {
		return alarmEnable;
	}

	public void setAlarmEnable(int alarmEnable) {
		this.alarmEnable = alarmEnable;
	}

	public int getPreRecTime() {
		return preRecTime;
	}

	public void setPreRecTime(int preRecTime) {
		this.preRecTime = preRecTime;
	}

	public int getRecTime() {
		return recTime;
	}

	public void setRecTime(int recTime) {
		this.recTime = recTime;
	}

	public int getAlarmInterval() {
		return alarmInterval;
	}

	public void setAlarmInterval(int alarmInterval) {
		this.alarmInterval = alarmInterval;
	}

	public int getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(int alarmTime) {
		this.alarmTime = alarmTime;
	}
}
