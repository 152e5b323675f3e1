/*
 * Plain holder for one video stream's connection parameters: callers fill it through the setters,
 * and the getters or subclasses read the fields back. Nothing is checked, so null strings and zero
 * or out-of-range ports stay exactly as given.
 */
package com.sellavio.common;

/**
 * Connection data of one video stream: device, user, connect mode, the P2P, forwarding and LAN
 * addresses, and whether the LAN or the WAN path is used. Subclasses read the fields directly.
 */
public class VideoConnectInfo {
	/**
	 * Every field starts at Java's default (null for strings, 0 for ints) until a setter runs.
	 * Unlike the other holders in this package, there is no copy method and no empty-string
	 * default.
	 */
	protected String devID;
	protected String user;
	protected String password;
	protected int mode;
	/**
	 * The P2P, forwarding and LAN endpoints are each kept as a separate host-and-port pair, and
	 * the three pairs are set independently of one another.
	 */
	protected String p2pIp;
	protected int p2pPort;
	protected String fwdHost;
	protected int fwdPort;
	protected String localIP;
	protected int localPort;
	protected int lanOrWan;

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

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getP2pIp() {
		return p2pIp;
	}

	public void setP2pIp(String p2pIp) {
		this.p2pIp = p2pIp;
	}

	public int getP2pPort() {
		return p2pPort;
	}

	public void setP2pPort(int p2pPort) {
		this.p2pPort = p2pPort;
	}

	public String getFwdHost() {
		return fwdHost;
	}

	public void setFwdHost(String fwdHost) {
		this.fwdHost = fwdHost;
	}

	public int getFwdPort() {
		return fwdPort;
	}

	public void setFwdPort(int fwdPort) {
		this.fwdPort = fwdPort;
	}

	public String getLocalIP() {
		return localIP;
	}

	public void setLocalIP(String localIP) {
		this.localIP = localIP;
	}

	public int getLocalPort() {
		return localPort;
	}

	public void setLocalPort(int localPort) {
		this.localPort = localPort;
	}

	public int getLanOrWan() {
		return lanOrWan;
	}

	public void setLanOrWan(int lanOrWan) {
		this.lanOrWan = lanOrWan;
	}
}
