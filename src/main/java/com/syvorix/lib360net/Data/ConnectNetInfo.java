package com.syvorix.lib360net.Data;

/**
 * Where the current internet stream is connected: device, address, port and play mode (0
 * forward, 2 TCP direct, 4 LAN direct, 5 UDP).
 */
public class ConnectNetInfo {
	private String devID;
	private String localIP;
	private int localPort;
	private int streamPlayMode;

	public ConnectNetInfo() {
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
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

	public int getStreamPlayMode() {
		return streamPlayMode;
	}

	public void setStreamPlayMode(int streamPlayMode) {
		this.streamPlayMode = streamPlayMode;
	}

	/**
	 * Copies every field of other; a null other leaves this one unchanged.
	 */
	public void setConnectNetInfo(ConnectNetInfo other) {
		if (other == null) {
			return;
		}
		setDevID(other.getDevID());
		setLocalIP(other.getLocalIP());
		setLocalPort(other.getLocalPort());
		setStreamPlayMode(other.getStreamPlayMode());
	}
}
