package com.taldaza.sdkData;

/**
 * One device of the account's cloud list as the SDK sees it: id, type, its message server and its
 * stream forwarding server.
 */
public class SdkInternetDevice {
	String DevID = "";
	int Type;
	String MsgSvrIp = "";
	int MsgSvrPort;
	String StreamFwdIP = "";
	int StreamFwdPort;

	public SdkInternetDevice() {
	}

	public String getDevID() {
		return DevID;
	}

	public void setDevID(String DevID) {
		this.DevID = DevID;
	}

	public int getType() {
		return Type;
	}

	public void setType(int Type) {
		this.Type = Type;
	}

	public String getMsgSvrIp() {
		return MsgSvrIp;
	}

	public void setMsgSvrIp(String MsgSvrIp) {
		this.MsgSvrIp = MsgSvrIp;
	}

	public int getMsgSvrPort() {
		return MsgSvrPort;
	}

	public void setMsgSvrPort(int MsgSvrPort) {
		this.MsgSvrPort = MsgSvrPort;
	}

	public String getStreamFwdIP() {
		return StreamFwdIP;
	}

	public void setStreamFwdIP(String StreamFwdIP) {
		this.StreamFwdIP = StreamFwdIP;
	}

	public int getStreamFwdPort() {
		return StreamFwdPort;
	}

	public void setStreamFwdPort(int StreamFwdPort) {
		this.StreamFwdPort = StreamFwdPort;
	}
}
