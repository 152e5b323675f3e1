/*
 * Holds the address and login of one request: device id, user, password, transfer server and port,
 * local address, message port and mode. Each has a plain getter and setter. The fields are
 * protected, so subclasses read them directly.
 */
package com.sellavio.common;

/**
 * Server and device address of a request: device id, user, transfer server, message port and
 * connect mode. Subclasses read the fields directly.
 */
public class SvrInfo {
	/**
	 * Strings start empty rather than null, unless a setter is later passed null.
	 */
	protected String devID = "";
	protected String user = "";
	protected String password = "";
	protected String transIP = "";
	/**
	 * Zero until set, like msgPort and mode; no range is checked.
	 */
	protected int transport;
	protected String localIp = "";
	protected int msgPort;
	protected int mode;

	public SvrInfo() {
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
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

	public String getTransIP() {
		return transIP;
	}

	public void setTransIP(String transIP) {
		this.transIP = transIP;
	}

	public int getTransport() {
		return transport;
	}

	public void setTransport(int transport) {
		this.transport = transport;
	}

	public String getLocalIp() {
		return localIp;
	}

	public void setLocalIp(String localIp) {
		this.localIp = localIp;
	}

	public int getMsgPort() {
		return msgPort;
	}

	public void setMsgPort(int msgPort) {
		this.msgPort = msgPort;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
