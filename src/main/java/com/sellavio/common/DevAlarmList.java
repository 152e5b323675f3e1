/*
 * Describes a request for a device's alarm list: SvrInfo connection fields plus a start time, a
 * Tid and a phone ID. It checks its own fields through legalInstance and logs them through print.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class DevAlarmList extends SvrInfo{
	private static final String TAG = "DevAlarmList";
	String startTime ="";
	long Tid;
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	/**
	 * A null ap is skipped without any log. The incoming startTime is logged before it is copied.
	 */
	public void setDevAlarmList(DevAlarmList ap){
		if(ap!=null){
			this.devID = ap.devID;
			this.localIp = ap.localIp;
			this.transIP = ap.transIP;
			this.transport = ap.transport;
	    	this.user = ap.user;
			this.mode = ap.mode ;

			UtilYF.Log(UtilYF.KeyProcess, TAG,
				UtilYF.getLineInfo() +  " setDevAlarmList " + ap.startTime);
			this.startTime = ap.startTime;
			this.password = ap.password;
			this.Tid = ap.Tid;
			this.phoneID = ap.phoneID;
		}
	}
	/**
	 * This field hides any password field in SvrInfo. The overriding accessors and legalInstance
	 * use this one, while code that reads the superclass field directly sees a different value.
	 */
	String password = "";
	@Override
	public String getPassword() {
		return password;
	}
	@Override
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * Returns true only when UtilYF.StringValidity accepts devID, transIP, user and password,
	 * transport is at least 256 and mode is not negative. For example, transport 255 gives false.
	 */
	public boolean legalInstance(){
		boolean ret = false;
		if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), this.devID,this.transIP,
				this.user,this.password)){
			if(transport>=256 && mode >= 0){
				ret = true;
			}
		}
		return ret;
	}
	public long getTid() {
		return Tid;
	}
	public void setTid(long tid) {
		Tid = tid;
	}
	String phoneID = "";
	
	public String getPhoneID() {
		return phoneID;
	}
	public void setPhoneID(String phoneID) {
		this.phoneID = phoneID;
	}
	/**
	 * Returns 0 every time, whatever it logs.
	 */
	public int print(String tag){
		UtilYF.Log(UtilYF.KeyProcess, TAG + tag, UtilYF.getLineInfo()
				+ " devID " + this.devID
			+ " tid "
			+this.Tid 
			+ " startTime " +this.startTime +
				"  user:" + this.user );
		return 0;
	}
	
}
