/*
 * Extends the SDK device record with setid, devsn, updateTime, an int online value and vport.
 * setExternDeviceInfo can overwrite all of these from another instance at once.
 */
package com.sellavio.common;

import com.sellavio.SDKInterface.SDKDeviceInfo;

public class ExternDeviceInfo extends SDKDeviceInfo {
	String setid;
	String devsn;
	String updateTime;
	int online;
	
	int vport;
	
	public int getVport() {
		return vport;
	}
	public void setVport(int vport) {
		this.vport = vport;
	}
	public int getOnline() {
		return online;
	}
	public void setOnline(int online) {
		this.online = online;
	}
	public String getSetid() {
		return setid;
	}
	public void setSetid(String setid) {
		this.setid = setid;
	}
	public String getDevsn() {
		return devsn;
	}
	public void setDevsn(String devsn) {
		this.devsn = devsn;
	}
	
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * Copies the five fields declared here directly. It copies the inherited device ID, name,
	 * type, IP, MAC, channel count and version strings through the parent's getters and setters. A
	 * null info changes nothing and returns false; any other info returns true.
	 */
	public boolean setExternDeviceInfo(ExternDeviceInfo info){
		boolean ret = false;
		if(null != info){
			setid = info.getSetid();
			devsn = info.getDevsn();
			online = info.getOnline();
			vport = info.getVport();
			updateTime = info.getUpdateTime();
			setDevID(info.getDevID());
			setDevName(info.getDevName());
			setDevType(info.getDevType());
			setIp(info.getIp());
			setEth_mac(info.getEth_mac());
			setNch(info.getNch());
			setSappver(info.getSappver());
			setSosver(info.getSosver());
			ret = true;
		}
		return ret;
	}
	
}
