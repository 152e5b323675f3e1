package com.lanviRel;

/**
 * A UDP negotiation result for one device and message type (e.g. MSG_MAKE_HOLE_V2_RESP): the
 * peer's UDP endpoint and the time it was last refreshed.
 */
public class DevUdpModeInfo {
	String devID;
	String msgType;
	String peerIP;
	int peerPort;
	long updateMills;

	public DevUdpModeInfo() {
	}


	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getPeerIP() {
		return peerIP;
	}

	public void setPeerIP(String peerIP) {
		this.peerIP = peerIP;
	}

	public int getPeerPort() {
		return peerPort;
	}

	public void setPeerPort(int peerPort) {
		this.peerPort = peerPort;
	}

	public long getUpdateMills() {
		return updateMills;
	}

	public void setUpdateMills(long updateMills) {
		this.updateMills = updateMills;
	}
}
