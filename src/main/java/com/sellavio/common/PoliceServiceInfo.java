package com.sellavio.common;

import com.sellavio.bean.DevListInfo;

/**
 * One police (defence) service entry of a device: service type (110 for police), device id and
 * serial, the target account, request time, state and record id.
 */
public class PoliceServiceInfo {
	int type;
	String devid = "";
	String devsn = "";
	String target = "";
	String reqTime = "";
	int state;
	String tid = "";

	public PoliceServiceInfo() {
	}

	/**
	 * Starts an entry for the device dev; only its id is taken. A null dev changes nothing.
	 */
	public void setPSI(DevListInfo dev) {
		if (dev != null) {
			this.devid = dev.getDevID();
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getDevsn() {
		return devsn;
	}

	public void setDevsn(String devsn) {
		this.devsn = devsn;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getReqTime() {
		return reqTime;
	}

	public void setReqTime(String reqTime) {
		this.reqTime = reqTime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}
}
