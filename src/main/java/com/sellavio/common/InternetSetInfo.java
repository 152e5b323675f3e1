/*
 * Holds the connection and playback settings for one device. These cover its local address, a P2P
 * message server, a stream forwarding host, the channel and stream type, credentials, and the
 * current SD-card playback position. Most fields are read and written through plain accessors. The
 * two setInternetSetInfo overloads fill many fields at once: one copies another instance, and the
 * other takes only the ID and server addresses from an SdkInternetDevice and leaves everything
 * else untouched.
 */
package com.sellavio.common;

import com.taldaza.sdkData.SdkInternetDevice;

public class InternetSetInfo {
	String devID;
	String localIP;
	int localPort;
	String user;
	String p2pIp;
	int p2pPort;
	String fwdHost ;
	int fwdPort;
	int chn;
	int streamType;
	int mode;
	/**
	 * Capitalised field name; getPassword/setPassword and the copy overload all use this same
	 * field.
	 */
	String Password;
	String DevName;
	/**
	 * SD-file playback state starts as not-playing, a fixed default time string and speed 0 until
	 * the setters change them.
	 */
	boolean CurrentSdFile = false;
	/**
	 * Default play time used until setCurrentPlayTime is called; it is copied as a plain string
	 * with no parsing or validation.
	 */
	String CurrentPlayTime = "1970-01-01 12:00:00";
	int CurrentSpeed= 0;
	String devtype;
	String securityUser;
	/**
	 * UDP address and port are set only through their own setters.
	 */
	String udpWanIp;
	int udpPort;
	int streamPlayMode = 0;   // 0, 实时预览; 1, 回放; 2, 下载

	
	
	public String getDevID() {
		return devID;
	}
	public void setDevID(String devID) {
		this.devID = devID;
	}
	
	public String getDevtype() {
		return devtype;
	}
	public void setDevtype(String devtype) {
		this.devtype = devtype;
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
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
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
	
	public int getChn() {
		return chn;
	}
	public void setChn(int chn) {
		this.chn = chn;
	}
	public int getStreamType() {
		return streamType;
	}
	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}
	/**
	 * Copies field by field from another instance; udpWanIp and udpPort are not copied and keep
	 * this object's values, and a null argument throws NullPointerException.
	 */
	public void setInternetSetInfo(InternetSetInfo mInternetSetInfo)
	{
		this.devID = mInternetSetInfo.devID;
		this.localIP = mInternetSetInfo.localIP;
		this.localPort = mInternetSetInfo.localPort;
		this.user = mInternetSetInfo.user;
		this.p2pIp = mInternetSetInfo.p2pIp;
		this.p2pPort = mInternetSetInfo.p2pPort;
		this.fwdHost = mInternetSetInfo.fwdHost;
		this.fwdPort = mInternetSetInfo.fwdPort;
		this.chn = mInternetSetInfo.chn;
		this.streamType = mInternetSetInfo.streamType;
		this.mode = mInternetSetInfo.mode;
		this.Password = mInternetSetInfo.Password;
		this.DevName = mInternetSetInfo.DevName;
		this.streamPlayMode = mInternetSetInfo.streamPlayMode;
		this.CurrentSdFile = mInternetSetInfo.CurrentSdFile;
		this.CurrentPlayTime = mInternetSetInfo.CurrentPlayTime;
		this.CurrentSpeed = mInternetSetInfo.CurrentSpeed; 
		this.securityUser = mInternetSetInfo.securityUser;
		this.devtype = mInternetSetInfo.devtype;
	}
	/**
	 * Maps the SDK's message-server IP/port onto p2pIp/p2pPort and its stream-forward IP/port onto
	 * fwdHost/fwdPort; a null device leaves this object completely unchanged.
	 */
	public void setInternetSetInfo(SdkInternetDevice mInternetSetInfo)
	{
		if(mInternetSetInfo != null)
		{
			this.devID = mInternetSetInfo.getDevID();
			this.p2pIp = mInternetSetInfo.getMsgSvrIp();
			this.p2pPort = mInternetSetInfo.getMsgSvrPort();
			this.fwdHost = mInternetSetInfo.getStreamFwdIP();
			this.fwdPort = mInternetSetInfo.getStreamFwdPort();
		}
		
	}

	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		this.Password = password;
	}
	public String getDevName() {
		return DevName;
	}
	public void setDevName(String devName) {
		this.DevName = devName;
	}
	
	// 0, 实时预览; 1, 回放; 2, 下载
	public int getStreamPlayMode() {
		return streamPlayMode;
	}
	public void setStreamPlayMode(int streamPlayMode) {
		this.streamPlayMode = streamPlayMode;
	}
	
	public boolean getCurrentSdFile() {
		return CurrentSdFile;
	}
	public void setCurrentSdFile(boolean currentSdFile) {
		this.CurrentSdFile = currentSdFile;
	}
	public String getCurrentPlayTime() {
		return CurrentPlayTime;
	}
	public void setCurrentPlayTime(String currentPlayTime) {
		this.CurrentPlayTime = currentPlayTime;
	}
	public int getCurrentSpeed() {
		return CurrentSpeed;
	}
	public void setCurrentSpeed(int currentSpeed) {
		this.CurrentSpeed = currentSpeed;
	}
	public String getSecurityUser() {
		return securityUser;
	}
	public void setSecurityUser(String securityUser) {
		this.securityUser = securityUser;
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
	
	
	
	
}
