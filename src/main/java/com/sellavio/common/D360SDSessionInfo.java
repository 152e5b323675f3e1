/*
 * Extends SvrInfo with the settings of one playback session: instruction ID, flag, priority, start
 * and end time, play time, speed, stop and channel count. setD360SDSessionInfo copies another
 * instance into this one.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class D360SDSessionInfo extends SvrInfo{
	/**
	 * None of these fields is initialized, so the Strings start as null, the ints as 0 and flage
	 * as false.
	 */
	String instructID ;
	boolean flage ;
	int priority;
	String startDateTime ;
	String endDateTime;
	String playTime ;
	int speed;
	int stop;
	public String getInstructID() {
		return instructID;
	}
	public void setInstructID(String instructID) {
		this.instructID = instructID;
	}
	public boolean isFlage() {
		return flage;
	}
	public void setFlage(boolean flage) {
		this.flage = flage;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	/**
	 * A null ap is logged as a serious error under the tag "XX" and nothing changes. Otherwise the
	 * SvrInfo connection fields and the session fields are copied. stop is not copied, so this
	 * object keeps its own value for it.
	 */
	public void setD360SDSessionInfo(D360SDSessionInfo ap){
		if(ap == null){
			UtilYF.Log(UtilYF.SeriousError, "XX",
			UtilYF.getLineInfo() +"  ap is null ");			
		}
		else{

			this.devID = ap.devID;

			this.localIp = ap.localIp;

			this.transIP = ap.transIP;

			this.transport = ap.transport;
	    	this.user = ap.user;

			this.mode = ap.mode;
			this.password = ap.password;
			this.instructID = ap.instructID;
			this.flage = ap.flage;
			this.priority = ap.priority;
			this.startDateTime = ap.startDateTime;
			this.endDateTime = ap.endDateTime;
			this.playTime = ap.playTime;
			this.speed = ap.speed;
			this.msgPort = ap.msgPort;
			this.nchn = ap.nchn;
		}
		
	}
	public String getStartDateTime() {
		return startDateTime;
	}
	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}
	public String getEndDateTime() {
		return endDateTime;
	}
	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}
	public String getPlayTime() {
		return playTime;
	}
	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
	public int getSpeed() {
		return speed;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public int getStop() {
		return stop;
	}
	public void setStop(int stop) {
		this.stop = stop;
	}
	public int getNchn() {
		return nchn;
	}
	public void setNchn(int nchn) {
		this.nchn = nchn;
	}
	/**
	 * Declared after its accessors; Java resolves fields across the whole class body.
	 */
	int nchn;
}
