/*
 * Mutable request record for a multi-channel device, filled one field at a time through the
 * setters or all at once from another instance through setAX2MULSetInfo. The copy lets a caller
 * load a request into an object it already holds, overwriting each of the twelve fields in turn.
 * String fields start as the empty string and the numeric fields as zero. No setter checks its
 * value.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * A request to a multi-channel (AXV2) device: address and connect mode, device type, the instruct
 * it carries, and the alarm enable or PTZ control value with its return code text.
 */
public class AX2MULSetInfo {
	/**
	 * Log tag written when setAX2MULSetInfo is given null.
	 */
	private static final String TAG = "AX2MULSetInfo";
	String instruct = "";
	String devID = "";
	String user = "";
	String transIP = "";
	int transport;
	String localIp = "";
	int msgPort;
	int mode;
	/**
	 * devType is the only long field; it is copied and returned at full width, so device type
	 * values beyond the int range are kept.
	 */
	long devType;
	int control;
	int enable;
	String retCode = "";

	public AX2MULSetInfo() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setAX2MULSetInfo(AX2MULSetInfo src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " AX2MULSetInfo is null");
			return;
		}
		// Assigns all twelve fields one by one, so a field added to the class must also be added
		// here, or copies will keep their old value for it. Strings are shared, not duplicated,
		// and because String is immutable a later setter on either object does not change the
		// other.
		this.instruct = src.instruct;
		this.devID = src.devID;
		this.user = src.user;
		this.transIP = src.transIP;
		this.transport = src.transport;
		this.localIp = src.localIp;
		this.msgPort = src.msgPort;
		this.mode = src.mode;
		this.devType = src.devType;
		this.control = src.control;
		this.enable = src.enable;
		this.retCode = src.retCode;
	}

	public String getInstruct() {
		return instruct;
	}

	public void setInstruct(String instruct) {
		this.instruct = instruct;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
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

	public long getDevType() {
		return devType;
	}

	public void setDevType(long devType) {
		this.devType = devType;
	}

	public int getControl() {
		return control;
	}

	public void setControl(int control) {
		this.control = control;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public String getRetCode() {
		return retCode;
	}

	/**
	 * Stores the return code text as given, and nothing in this class parses or checks it.
	 */
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
}
