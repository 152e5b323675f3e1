package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * NAT state of the phone: LAN and WAN address and NAT type from STUN, the P2P server, and the
 * UPNP port mapping.
 */
public class NatInfo {
	private static final String TAG = "NatInfo";
	String lanIp = "";
	String wanIp = "";
	int natType = -1;
	String p2pServer = "";
	int upnp;
	int vTcpPort;
	int tcpPortMap;
	int vWanUdpPort;
	int vLanUdpPort;

	public NatInfo() {
	}

	/**
	 * Takes the STUN result of ni: NAT type and WAN address. The LAN address, P2P server and UPNP
	 * mapping keep the values set through their own setters. A null ni changes nothing.
	 */
	public void setNatInfo(NatInfo ni) {
		if (ni == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " NatInfo is null");
			return;
		}
		this.natType = ni.natType;
		this.wanIp = ni.wanIp;
	}

	/**
	 * Back to the state of a new instance.
	 */
	public void clearNatInfo() {
		lanIp = "";
		wanIp = "";
		natType = -1;
		p2pServer = "";
		upnp = 0;
		vTcpPort = 0;
		tcpPortMap = 0;
		vWanUdpPort = 0;
		vLanUdpPort = 0;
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

	/**
	 * The WAN address STUN reports.
	 */
	public void setWlanip(String wlanip) {
		this.wanIp = wlanip;
	}

	public int getNatType() {
		return natType;
	}

	public void setNatType(int natType) {
		this.natType = natType;
	}

	public String getP2pServer() {
		return p2pServer;
	}

	public void setP2pServer(String p2pServer) {
		this.p2pServer = p2pServer;
	}

	/**
	 * upnp: 1 when UPNP was tried; tcpPortMap: 1 when the TCP port is mapped.
	 */
	public void setUpnpInfo(int upnp, int vTcpPort, int tcpPortMap, int vWanUdpPort, int vLanUdpPort) {
		this.upnp = upnp;
		this.vTcpPort = vTcpPort;
		this.tcpPortMap = tcpPortMap;
		this.vWanUdpPort = vWanUdpPort;
		this.vLanUdpPort = vLanUdpPort;
	}

	public int getUpnp() {
		return upnp;
	}

	public int getvTcpPort() {
		return vTcpPort;
	}

	public int getTcpPortMap() {
		return tcpPortMap;
	}

	public int getvWanUdpPort() {
		return vWanUdpPort;
	}

	public int getvLanUdpPort() {
		return vLanUdpPort;
	}
}
