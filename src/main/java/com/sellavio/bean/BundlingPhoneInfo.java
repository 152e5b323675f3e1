package com.sellavio.bean;

/**
 * A phone bound to the account: name, last login address and time, whether it is the main phone and
 * whether the list is in edit mode.
 */
public class BundlingPhoneInfo {
	String PhoneName = "";
	String PhoneLoginIP = "";
	String PhoneLoginTime = "";
	int MainPhoneflag;
	boolean IsEdit;

	public BundlingPhoneInfo() {
	}

	public String getPhoneName() {
		return PhoneName;
	}

	public void setPhoneName(String PhoneName) {
		this.PhoneName = PhoneName;
	}

	public String getPhoneLoginIP() {
		return PhoneLoginIP;
	}

	public void setPhoneLoginIP(String PhoneLoginIP) {
		this.PhoneLoginIP = PhoneLoginIP;
	}

	public String getPhoneLoginTime() {
		return PhoneLoginTime;
	}

	public void setPhoneLoginTime(String PhoneLoginTime) {
		this.PhoneLoginTime = PhoneLoginTime;
	}

	public int getMainPhoneflag() {
		return MainPhoneflag;
	}

	public void setMainPhoneflag(int MainPhoneflag) {
		this.MainPhoneflag = MainPhoneflag;
	}

	public boolean isIsEdit() {
		return IsEdit;
	}

	public void setIsEdit(boolean IsEdit) {
		this.IsEdit = IsEdit;
	}
}
