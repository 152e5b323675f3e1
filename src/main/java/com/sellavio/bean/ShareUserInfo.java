package com.sellavio.bean;

/**
 * A user a device is shared with, and when it was shared.
 */
public class ShareUserInfo {
	String Username = "";
	String Sharetime = "";

	public ShareUserInfo() {
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String Username) {
		this.Username = Username;
	}

	public String getSharetime() {
		return Sharetime;
	}

	public void setSharetime(String Sharetime) {
		this.Sharetime = Sharetime;
	}
}
