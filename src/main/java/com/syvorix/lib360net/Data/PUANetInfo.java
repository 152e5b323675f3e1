package com.syvorix.lib360net.Data;

/**
 * Network information of one device (PUA) from the server: its play mode, LAN and WAN
 * addresses, TCP port, and the UDP endpoint found by hole punching.
 */
public class PUANetInfo {
	private String devID;
	private int playModeInt;
	private String lanIp;
	private String wanIp;
	private int tcpPort;
	private String udpWanIp;
	private int udpPort;

	public PUANetInfo() {
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public int getPlayModeInt() {
		return playModeInt;
	}

	public void setPlayModeInt(int playModeInt) {
		this.playModeInt = playModeInt;
	}

	public String getLanIp() {
		return lanIp;
	}

	public void setLanIp(String lanIp) {
		this.lanIp = lanIp;
	}

	public String getWanIp() {
		return wanIp;
	}

	public void setWanIp(String wanIp) {
		this.wanIp = wanIp;
	}

	public int getTcpPort() {
		return tcpPort;
	}

	public void setTcpPort(int tcpPort) {
		this.tcpPort = tcpPort;
	}

	public String getUdpWanIp() {
		return udpWanIp;
	}

	public void setUdpWanIp(String udpWanIp) {
		this.udpWanIp = udpWanIp;
	}

	public int getUdpPort() {
		return udpPort;
	}

	public void setUdpPort(int udpPort) {
		this.udpPort = udpPort;
	}

	/**
	 * Copies the fields of other; a null other leaves this one unchanged.
	 */
	public void setPUANetInfo(PUANetInfo other) {
		if (other == null) {
			return;
		}
		setDevID(other.getDevID());
		setPlayModeInt(other.getPlayModeInt());
		setLanIp(other.getLanIp());
		setWanIp(other.getWanIp());
		setTcpPort(other.getTcpPort());
		// A refresh from the server carries no UDP endpoint; the one learnt by hole punching is
		// kept then.
		if (other.getUdpWanIp() != null && other.getUdpWanIp().length() > 0) {
			setUdpWanIp(other.getUdpWanIp());
			setUdpPort(other.getUdpPort());
		}
	}
}
