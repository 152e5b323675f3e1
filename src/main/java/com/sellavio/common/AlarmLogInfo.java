package com.sellavio.common;

/**
 * One alarm-log entry from the server: who operated, the event and device info codes, and the time
 * in seconds.
 */
public class AlarmLogInfo {
	String operate = "";
	String ei = "";
	String di = "";
	long time;

	public AlarmLogInfo() {
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public String getEi() {
		return ei;
	}

	public void setEi(String ei) {
		this.ei = ei;
	}

	public String getDi() {
		return di;
	}

	public void setDi(String di) {
		this.di = di;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
