/*
 * Holds a remote player's UDP endpoint details: NAT type, WAN IP, WAN UDP port and an ID string.
 * PlayerUDPInfoIsOK tells whether the first three are all set.
 */
package com.lanviRel;

public class UdpPUAInfo {
	int playerNatType = -1;
	String playerWanIP;
	int playerWanUdpPort;

	public String getPlayerWanIP() {
		return playerWanIP;
	}

	public void setPlayerWanIP(String playerWanIP) {
		this.playerWanIP = playerWanIP;
	}

	public int getPlayerWanUdpPort() {
		return playerWanUdpPort;
	}

	public void setPlayerWanUdpPort(int playerWanUdpPort) {
		this.playerWanUdpPort = playerWanUdpPort;
	}

	public String getPucID() {
		return pucID;
	}

	public void setPucID(String pucID) {
		this.pucID = pucID;
	}

	String pucID;

	/**
	 * Copies all four fields from pua when it is not null, and returns -1 on every path.
	 */
	public int setUdpPUAInfo(UdpPUAInfo pua)
	{
        int ret=-1;
        if(pua != null)
        {
	        setPlayerNatType(pua.getPlayerNatType());
	        setPlayerWanIP(pua.getPlayerWanIP());
	        setPlayerWanUdpPort(pua.getPlayerWanUdpPort());
	        setPucID(pua.getPucID());
        }
        return ret;
	}
	
	public void setUdpPUAInfo(String wanIP, int udpPort) {
		setPlayerWanIP(wanIP);
		setPlayerWanUdpPort(udpPort);
		setPucID(wanIP + ":" + udpPort);
	}

	public void setUdpPUAInfo(int natType) {
		setPlayerNatType(natType);
	}

	/**
	 * pucID keeps its value; the other three fields go back to values that PlayerUDPInfoIsOK
	 * rejects.
	 */
	public void clearPUAInfo() {
		playerNatType = -1;
		playerWanIP = "";
		playerWanUdpPort = 0;
	}

	public boolean PlayerUDPInfoIsOK() {
		boolean ret = true;
		if (this.playerWanIP == null || this.playerWanIP.equals("") || playerWanUdpPort == 0
				|| playerNatType == -1) {
			ret = false;
		}

		return (ret);
	}

	public int getPlayerNatType() {
		return playerNatType;
	}

	public void setPlayerNatType(int playerNatType) {
		this.playerNatType = playerNatType;
	}

}
