package com.lanviRel;

/**
 * One device in the UDP hole-punching keep-alive list: its remote UDP endpoint, priority and the
 * time of its last reply.
 */
public class AliveNode {
	String devId;
	String remoteIP;
	int remotePort;
	int priority;
	long updateTime;

	public AliveNode() {
	}


	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public String getRemoteIP() {
		return remoteIP;
	}

	public void setRemoteIP(String remoteIP) {
		this.remoteIP = remoteIP;
	}

	public int getRemotePort() {
		return remotePort;
	}

	public void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Copies every field of node; a null node leaves this one unchanged.
	 */
	public void setAliveNode(AliveNode node) {
		if (node != null) {
			setDevId(node.getDevId());
			setRemoteIP(node.getRemoteIP());
			setRemotePort(node.getRemotePort());
			setPriority(node.getPriority());
			setUpdateTime(node.getUpdateTime());
		}
	}
}
