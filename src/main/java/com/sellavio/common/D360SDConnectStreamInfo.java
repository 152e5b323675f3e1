/*
 * Adds playback settings to the VideoConnectInfo connection fields: speed, play time and file
 * name. setD360SDConnectStreamInfo copies another instance's connection fields and these three
 * settings into this object.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class D360SDConnectStreamInfo extends VideoConnectInfo{
	private static final String TAG = "D360SDConnectStreamInfo";
	int speed;
	String playTime;
	String fileName;
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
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
	/**
	 * Both overrides work on the inherited lanOrWan field, so the value is shared with
	 * VideoConnectInfo code.
	 */
	@Override
	public int getLanOrWan() {
		return lanOrWan;
	}
	@Override
	public void setLanOrWan(int lanOrWan) {
		this.lanOrWan = lanOrWan;
	}
	/**
	 * A null ap is logged and nothing changes. lanOrWan is not among the copied fields, so the
	 * target keeps its own value.
	 */
	public void setD360SDConnectStreamInfo(D360SDConnectStreamInfo ap){
		if(ap == null){
			UtilYF.Log(UtilYF.KeyProcess, TAG,
				UtilYF.getLineInfo() + "  D360SDConnectStreamInfo ap is null ");		
		}
		else{
			this.devID = ap.devID;
	    	this.user = ap.user;
			this.mode = ap.mode;
	    	this.password = ap.password ;
	    	this.user = ap.user;
			this.password = ap.password;
			this.p2pIp = ap.p2pIp;
			this.p2pPort = ap.p2pPort;
			this.fwdHost = ap.fwdHost;
			this.fwdPort = ap.fwdPort;
			this.localIP = ap.localIP;
			this.localPort = ap.localPort;
			this.playTime = ap.playTime;
			this.speed = ap.speed;
			this.fileName = ap.fileName; 
		}		
	}
}
