/*
 * Tracks a device's run state: arming, record mode, mute flag, device ID, signal and connection
 * mode. setRunState copies all six fields from another instance.
 */
package com.sellavio.common;

public class RunState {
	int alarm = 0;//0撤防1布防
	int record =0;//0是手动录像1是自动录像
	int secret =0;//0是不靓丽1是静音
	/**
	 * Starts as an empty string rather than null, so callers can read it before setDevID is
	 * called.
	 */
	String DevID ="";
	int signal = 0;
	int connectMode = 0;// 0, Internet;1P2p;2服务器中转
	
	public int getAlarm() {
		return alarm;
	}
	public void setAlarm(int alarm) {
		this.alarm = alarm;
	}
	public int getRecord() {
		return record;
	}
	public void setRecord(int record) {
		this.record = record;
	}
	public int getSecret() {
		return secret;
	}
	public void setSecret(int secret) {
		this.secret = secret;
	}
	/**
	 * Copies directly from rs's fields; passing null throws NullPointerException.
	 */
	public void setRunState(RunState rs )
	{
		alarm = rs.alarm;
		record = rs.record;
		secret = rs.secret;
		DevID = rs.DevID;
		signal = rs.signal;
		connectMode = rs.connectMode;
	}
	public String getDevID() {
		return DevID;
	}
	public void setDevID(String devID) {
		DevID = devID;
	}
	public int getSignal() {
		return signal;
	}
	public void setSignal(int signal) {
		this.signal = signal;
	}
	public int getConnectMode() {
		return connectMode;
	}
	public void setConnectMode(int connectMode) {
		this.connectMode = connectMode;
	}
	
	
	
}
