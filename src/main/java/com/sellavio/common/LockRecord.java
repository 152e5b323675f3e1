package com.sellavio.common;

/**
 * One open or close record of a lock: device, detector id, card id, action and time, and the user
 * and server it was read for.
 */
public class LockRecord {
	String devID = "";
	String smartID = "";
	String idCard = "";
	String action = "";
	String time = "";
	String user = "";
	String svr = "";

	public LockRecord() {
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getSmartID() {
		return smartID;
	}

	public void setSmartID(String smartID) {
		this.smartID = smartID;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getSvr() {
		return svr;
	}

	public void setSvr(String svr) {
		this.svr = svr;
	}
}
