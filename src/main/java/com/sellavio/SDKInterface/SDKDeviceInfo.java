/*
 * Mutable record of one device found on the LAN, filled through its setters. The ID, name,
 * address, MAC and version strings start as empty strings; the type and channel count start at 0.
 * DevType is an int here but a String in DeviceBasicInfo, so moving it between the two needs a
 * conversion.
 */
package com.sellavio.SDKInterface;

/**
 * A device as LAN discovery reports it: id, name, type, address, MAC, channel count and versions.
 */
public class SDKDeviceInfo {
	String DevID = "";
	String DevName = "";
	int DevType;
	String Ip = "";
	String Eth_mac = "";
	int Nch;
	String Sappver = "";
	String Sosver = "";

	public SDKDeviceInfo() {
	}

	public String getDevID() {
		return DevID;
	}

	public void setDevID(String DevID) {
		this.DevID = DevID;
	}

	public String getDevName() {
		return DevName;
	}

	public void setDevName(String DevName) {
		this.DevName = DevName;
	}

	public int getDevType() {
		return DevType;
	}

	public void setDevType(int DevType) {
		this.DevType = DevType;
	}

	public String getIp() {
		return Ip;
	}

	public void setIp(String Ip) {
		this.Ip = Ip;
	}

	public String getEth_mac() {
		return Eth_mac;
	}

	public void setEth_mac(String Eth_mac) {
		this.Eth_mac = Eth_mac;
	}

	public int getNch() {
		return Nch;
	}

	public void setNch(int Nch) {
		this.Nch = Nch;
	}

	public String getSappver() {
		return Sappver;
	}

	public void setSappver(String Sappver) {
		this.Sappver = Sappver;
	}

	public String getSosver() {
		return Sosver;
	}

	public void setSosver(String Sosver) {
		this.Sosver = Sosver;
	}
}
