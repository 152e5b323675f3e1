package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * One share of a device with another user: share id, device, the user it is shared with, that
 * user's id, when (seconds), and the permission bits (4 remote, 8 smart safe, 16 smart control,
 * 32 PTZ, 64 electric).
 */
public class DeviceShareInfo {
	int id;
	String devID = "";
	String uid = "";
	String user = "";
	long time;
	int permission;

	public DeviceShareInfo() {
	}

	public void print(String tag) {
		UtilYF.Log(UtilYF.KeyProcess, tag, UtilYF.getLineInfo() + " id " + id + " devID " + devID
				+ " uid " + uid + " user " + user + " time " + time + " permission " + permission);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getPermission() {
		return permission;
	}

	public void setPermission(int permission) {
		this.permission = permission;
	}
}
