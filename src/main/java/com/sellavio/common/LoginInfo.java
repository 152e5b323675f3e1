/*
 * Holds the current login as plain fields with one getter and setter each: the work server address
 * and port, and the last user's name and password, with no checks.
 */
package com.sellavio.common;

/**
 * The current login: work server and port, last user and password.
 */
public class LoginInfo {
	String workSvr = "";
	/**
	 * Zero until setWorkPort is called; this class checks no range.
	 */
	int workPort;
	String lastUser = "";
	String password = "";

	public LoginInfo() {
	}

	public String getWorkSvr() {
		return workSvr;
	}

	public void setWorkSvr(String workSvr) {
		this.workSvr = workSvr;
	}

	public int getWorkPort() {
		return workPort;
	}

	public void setWorkPort(int workPort) {
		this.workPort = workPort;
	}

	public String getLastUser() {
		return lastUser;
	}

	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
