package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * The signed-in user's account data from the server: user name and the country dialling zone of the
 * phone number.
 */
public class User360Info {
	private static final String TAG = "User360Info";
	String user = "";
	int zone;

	public User360Info() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setUser360Info(User360Info src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " User360Info is null");
			return;
		}
		this.user = src.user;
		this.zone = src.zone;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public int getZone() {
		return zone;
	}

	public void setZone(int zone) {
		this.zone = zone;
	}
}
