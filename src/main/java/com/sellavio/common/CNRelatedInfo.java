package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * A related-account request: user, password, phone id and the instruct it stands for.
 */
public class CNRelatedInfo {
	private static final String TAG = "CNRelatedInfo";
	String instructID = "";
	String user = "";
	String password = "";
	String phoneID = "";

	public CNRelatedInfo() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setCNRelatedInfo(CNRelatedInfo src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " CNRelatedInfo is null");
			return;
		}
		this.instructID = src.instructID;
		this.user = src.user;
		this.password = src.password;
		this.phoneID = src.phoneID;
	}

	public String getInstructID() {
		return instructID;
	}

	public void setInstructID(String instructID) {
		this.instructID = instructID;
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

	public String getPhoneID() {
		return phoneID;
	}

	public void setPhoneID(String phoneID) {
		this.phoneID = phoneID;
	}
}
