package com.sellavio.common;

/**
 * A phone (terminal) bound to the account: phone id, name, last login address and time, and whether
 * it is the main phone.
 */
public class TerminalInfo {
	String phoneID = "";
	String phoneName = "";
	String loginIP = "";
	String loginTime = "";
	int mainFlag;

	public TerminalInfo() {
	}

	public String getPhoneID() {
		return phoneID;
	}

	public void setPhoneID(String phoneID) {
		this.phoneID = phoneID;
	}

	public String getPhoneName() {
		return phoneName;
	}

	public void setPhoneName(String phoneName) {
		this.phoneName = phoneName;
	}

	public String getLoginIP() {
		return loginIP;
	}

	public void setLoginIP(String loginIP) {
		this.loginIP = loginIP;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public int getMainFlag() {
		return mainFlag;
	}

	public void setMainFlag(int mainFlag) {
		this.mainFlag = mainFlag;
	}
}
