/*
 * A mutable holder for one entry of the device list. String fields start empty and numeric fields
 * start at 0, and every value is exactly what its setter was given, with nothing derived or
 * checked.
 */
package com.sellavio.bean;

/**
 * One device of the account's device list: id, type, name, LAN address and virtual port, the
 * transfer and P2P servers, channel count and online state ("1" online).
 */
public class DevListInfo {
	private String DevID = "";
	private int Type;
	private String DevName = "";
	private String Ip = "";
	/**
	 * Vport and the two server ports start at 0 until set. A 0 here means the value was never
	 * filled.
	 */
	private int Vport;
	private String TransIP = "";
	private int TransPort;
	private String P2pIp = "";
	private int P2pPort;
	/**
	 * Starts at 0, not 1, so a channel count read before it is set reports no channels.
	 */
	private int ChnSum;
	/**
	 * Kept as text rather than a boolean. A new entry holds "" and so reads as neither online nor
	 * any other state.
	 */
	private String onlinestate = "";

	public DevListInfo() {
	}

	public String getDevID() {
		return DevID;
	}

	public void setDevID(String devID) {
		DevID = devID;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getDevName() {
		return DevName;
	}

	public void setDevName(String devName) {
		DevName = devName;
	}

	/**
	 * Same value as getDevName.
	 */
	public String getdevName() {
		return DevName;
	}

	public String getIp() {
		return Ip;
	}

	public void setIp(String ip) {
		Ip = ip;
	}

	public int getVport() {
		return Vport;
	}

	public void setVport(int vport) {
		Vport = vport;
	}

	public String getTransIP() {
		return TransIP;
	}

	public void setTransIP(String transIP) {
		TransIP = transIP;
	}

	public int getTransPort() {
		return TransPort;
	}

	public void setTransPort(int transPort) {
		TransPort = transPort;
	}

	public String getP2pIp() {
		return P2pIp;
	}

	public void setP2pIp(String p2pIp) {
		P2pIp = p2pIp;
	}

	public int getP2pPort() {
		return P2pPort;
	}

	public void setP2pPort(int p2pPort) {
		P2pPort = p2pPort;
	}

	public int getChnSum() {
		return ChnSum;
	}

	public void setChnSum(int chnSum) {
		ChnSum = chnSum;
	}

	public String getonlinestate() {
		return onlinestate;
	}

	public void setonlinestate(String onlinestate) {
		this.onlinestate = onlinestate;
	}
}
