/*
 * Plain holder for one saved login, with a getter and a setter per field that store values as
 * given.
 */
package com.sellavio.bean;

/**
 * A saved login: user name, password and server address.
 */
public class LoginPSWInfo {
	/**
	 * Each field starts as the empty string, so an unset field reads as "" rather than null.
	 */
	String Loginname = "";
	String Password = "";
	String ServerAddress = "";

	public LoginPSWInfo() {
	}

	public String getLoginname() {
		return Loginname;
	}

	public void setLoginname(String Loginname) {
		this.Loginname = Loginname;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String Password) {
		this.Password = Password;
	}

	public String getServerAddress() {
		return ServerAddress;
	}

	public void setServerAddress(String ServerAddress) {
		this.ServerAddress = ServerAddress;
	}
}
