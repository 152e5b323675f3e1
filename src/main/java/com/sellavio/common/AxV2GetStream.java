/*
 * Holds the parameters for one stream request: credentials, device ID, local and forwarding
 * addresses, channel, stream type, modes, device type and an ApdaterOrFWd value. The fields are
 * package-private, so classes in this package can write them directly without the setters.
 * setAxV2GetStream copies another instance into this one through its getters.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class AxV2GetStream {

	private static final String Tag = "AxV2GetStream";

	String user;

	String Password;

	String devID;

	String localIP;

	int localPort;

    String fwdHost;
    int fwdPort;
	int chn;
    
    int streamType; 
	int mode;
	
	/**
	 * The only field with an explicit initializer. The others keep Java defaults: null for Strings
	 * and 0 for ints.
	 */
	int streamPlayMode = 0;
	int devType;

	public AxV2GetStream() {
		super();
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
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

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getStreamPlayMode() {
		return streamPlayMode;
	}

	public void setStreamPlayMode(int streamPlayMode) {
		this.streamPlayMode = streamPlayMode;
	}

	public int getDevType() {
		return devType;
	}

	public void setDevType(int devType) {
		this.devType = devType;
	}

	
	/**
	 * A null argument is logged as a serious error and nothing is changed. Otherwise twelve fields
	 * are copied. ApdaterOrFWd is not among them, so this object keeps its own value for it.
	 */
	public void setAxV2GetStream(AxV2GetStream internet){
		if(internet == null){
        	UtilYF.Log(UtilYF.SeriousError, AxV2GetStream.Tag,
			UtilYF.getLineInfo() +"  AxV2GetStream   internet is null ");	
		}
		else{
			this.user = internet.getUser();
			this.Password = internet.getPassword();
			this.devID = internet.getDevID();
			this.localIP = internet.getLocalIP();
			this.localPort = internet.getLocalPort();
			this.fwdHost = internet.getFwdHost();
			this.fwdPort = internet.getFwdPort();
			this.chn = internet.getChn();
			this.streamType = internet.getStreamType();
			this.mode = internet.getMode();
			this.streamPlayMode = internet.getStreamPlayMode();
			this.devType = internet.getDevType();
		}
		
	}
	
	/**
	 * Declared after the copy method and never read by it; it changes only through its own setter
	 * or direct package access.
	 */
	int ApdaterOrFWd;
	public int getApdaterOrFWd() {
		return ApdaterOrFWd;
	}

	public void setApdaterOrFWd(int apdaterOrFWd) {
		ApdaterOrFWd = apdaterOrFWd;
	}

}
