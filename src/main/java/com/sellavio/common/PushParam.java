/*
 * Holds one device's push registration: ID, SN, user, password, key ID, a boolean state and a push
 * ID. setPush copies another instance, and print logs the fields with the password masked.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class PushParam {

	String devID;// 设备id
	String devSN;// 设备sn
	String user;
	String password;
	String keyID;
	boolean state;
	String pushID;
	private static final String TAG = "PushParam";

	public PushParam() {

	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getDevSN() {
		return devSN;
	}

	public void setDevSN(String devSN) {
		this.devSN = devSN;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getKeyID() {
		return keyID;
	}

	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}

	 
	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getPushID() {
		return pushID;
	}

	public void setPushID(String pushID) {
		this.pushID = pushID;
	}

	/**
	 * For a null argument, only devID and user are reset to empty strings, while devSN, password,
	 * keyID, state and pushID keep their previous values; otherwise all seven fields are copied.
	 */
	public void setPush(PushParam pp) {

		if (pp == null) {
			this.devID = "";
			this.user = "";
			return;
		}

		this.devID = pp.getDevID();
		this.devSN = pp.getDevSN();
		this.user = pp.getUser();
		this.password = pp.getPassword();
		this.keyID = pp.getKeyID();
		this.state = pp.isState();
		this.pushID = pp.getPushID();
	}

	public void print(String tag, String line) {
		// The caller's line text prefixes the message, and the password is always written as "***"
		// rather than its value.
		UtilYF.Log(UtilYF.KeyProcess, tag, line + " devID  " + getDevID()  +" sn "+getDevSN() +   "  keyID " + getKeyID()
				+ " pushID " + getPushID() + " user " + getUser()
				+ " password ***");
	}
}
