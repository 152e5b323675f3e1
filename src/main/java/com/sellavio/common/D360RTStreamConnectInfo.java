package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class D360RTStreamConnectInfo extends VideoConnectInfo{
	private static final String TAG = "D360RTStreamConnectInfo";

	private int chn;
	
	private int streamType;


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
	 * A null ap is logged and nothing changes. Otherwise the connection fields (the LAN port and
	 * the LAN-or-WAN choice among them), chn and streamType are copied.
	 */
	public void setD360RTStreamConnectInfo(D360RTStreamConnectInfo ap){
		if(ap == null){
	       	UtilYF.Log(UtilYF.KeyProcess, TAG,
				UtilYF.getLineInfo() + "  D360RTStreamConnectInfo ap is null ");		
		}
		else{
			this.devID = ap.devID;
	    	this.user = ap.user;
			this.mode = ap.mode;
	    	this.password = ap.password ;
	    	this.user = ap.user;
			this.password = ap.password;
			this.p2pIp = ap.p2pIp;
			this.p2pPort = ap.p2pPort;
			this.fwdHost = ap.fwdHost;
			this.fwdPort = ap.fwdPort;
			this.localIP = ap.localIP;
			this.localPort = ap.localPort;
			this.lanOrWan = ap.lanOrWan;
			this.chn = ap.chn;
			this.streamType = ap.streamType;
		}
		
	}
	
}
