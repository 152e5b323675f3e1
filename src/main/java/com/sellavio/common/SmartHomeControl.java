/*
 * Carries one control request to a smart accessory and its reply: the target detector, action,
 * control XML, four status words and return code, plus the gateway address and login fields. The
 * fields are package-private with plain accessors. setSmartHomeControl overwrites every field from
 * another request, so one instance can take a full copy of another. Strings start empty and
 * numbers at zero.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * A control request to a smart accessory: device address, the detector, action, control XML, four
 * status words, instruct and return code text.
 */
public class SmartHomeControl {
	private static final String TAG = "SmartHomeControl";
	String instruct = "";
	String action = "";
	String controlXml = "";
	String samrtDetectorID = "";
	/**
	 * The four status words are stored and copied as long; this class gives their bits no meaning.
	 */
	long st0;
	long st1;
	long st2;
	long st3;
	/**
	 * Text return code, empty until a reply sets it.
	 */
	String retCode = "";
	/**
	 * From here down the fields repeat SvrInfo's address and login fields, but this class does not
	 * extend SvrInfo and keeps its own copies.
	 */
	String devID = "";
	long devType;
	String user = "";
	String password = "";
	String transIP = "";
	int transport;
	String localIp = "";
	int msgPort;
	int mode;

	public SmartHomeControl() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setSmartHomeControl(SmartHomeControl src) {
		// A null source only logs a serious error and returns, leaving every field as it was, and
		// the caller gets no signal that nothing was copied.
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " SmartHomeControl is null");
			return;
		}
		// All eighteen fields are assigned one by one, so a field added to the class is left out
		// of copies until a line is added here.
		this.instruct = src.instruct;
		this.action = src.action;
		this.controlXml = src.controlXml;
		this.samrtDetectorID = src.samrtDetectorID;
		this.st0 = src.st0;
		this.st1 = src.st1;
		this.st2 = src.st2;
		this.st3 = src.st3;
		this.retCode = src.retCode;
		this.devID = src.devID;
		this.devType = src.devType;
		this.user = src.user;
		this.password = src.password;
		this.transIP = src.transIP;
		this.transport = src.transport;
		this.localIp = src.localIp;
		this.msgPort = src.msgPort;
		this.mode = src.mode;
	}

	public String getInstruct() {
		return instruct;
	}

	public void setInstruct(String instruct) {
		this.instruct = instruct;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getControlXml() {
		return controlXml;
	}

	public void setControlXml(String controlXml) {
		this.controlXml = controlXml;
	}

	public String getSamrtDetectorID() {
		return samrtDetectorID;
	}

	public void setSamrtDetectorID(String samrtDetectorID) {
		this.samrtDetectorID = samrtDetectorID;
	}

	public long getSt0() {
		return st0;
	}

	public void setSt0(long st0) {
		this.st0 = st0;
	}

	public long getSt1() {
		return st1;
	}

	public void setSt1(long st1) {
		this.st1 = st1;
	}

	public long getSt2() {
		return st2;
	}

	public void setSt2(long st2) {
		this.st2 = st2;
	}

	public long getSt3() {
		return st3;
	}

	public void setSt3(long st3) {
		this.st3 = st3;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public long getDevType() {
		return devType;
	}

	public void setDevType(long devType) {
		this.devType = devType;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTransIP() {
		return transIP;
	}

	public void setTransIP(String transIP) {
		this.transIP = transIP;
	}

	public int getTransport() {
		return transport;
	}

	public void setTransport(int transport) {
		this.transport = transport;
	}

	public String getLocalIp() {
		return localIp;
	}

	public void setLocalIp(String localIp) {
		this.localIp = localIp;
	}

	public int getMsgPort() {
		return msgPort;
	}

	public void setMsgPort(int msgPort) {
		this.msgPort = msgPort;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
