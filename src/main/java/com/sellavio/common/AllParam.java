/*
 * Bundles the parameters of one request on top of the SvrInfo connection fields: xml, instructID,
 * a state, a remote state, a device type, extra text and a result callback. The constructor fixes
 * the defaults. setAllParam then copies another instance into this one field by field, and print
 * and toString dump the values to the log or as text.
 */
package com.sellavio.common;

import com.CalneDor.interfaces.ResultComback;
import com.syvorix.lib360net.Util.UtilYF;

public class AllParam extends SvrInfo{
	String xml = "";
	
	private static String TAG = "AllParam";
	/**
	 * Starts at 255 rather than 0, so a value of 0 means a caller has set it.
	 */
	int state = 255;

	private ResultComback resultInstance = null;
	/**
	 * msgPort and remoteState start at 0, while additionalDada and SDKData start with fixed text
	 * instead of null, so print and toString show those two words until the values are replaced.
	 */
	public AllParam() {
		super();
		this.msgPort = 0;
		
		this.remoteState = 0;
		this.additionalDada = "Test";
		this.SDKData = "Data";
	}
	boolean flage = false;
	String instructID = "";
	int remoteState;
	/**
	 * Copies the SvrInfo fields and this class's own fields from ap. A null ap is logged and
	 * returns with nothing changed. The callback reference is shared, not duplicated, so both
	 * objects then report to the same ResultComback.
	 */
	public void setAllParam(AllParam ap){
		if(ap == null){
        	UtilYF.Log(UtilYF.KeyProcess, TAG,
			UtilYF.getLineInfo() + "AllParam  ap is null");
        	return ;
		}
		this.xml = ap.xml;

		this.devID = ap.devID;

		this.localIp = ap.localIp;

		this.transIP = ap.transIP;

		this.transport = ap.transport;
    	this.user = ap.user;

		this.mode = ap.mode;
		this.password = ap.password;
		this.instructID = ap.instructID;
		this.flage = ap.flage;
		this.state = ap.state;
		this.msgPort = ap.msgPort;
		this.remoteState = ap.remoteState;
		this.devType = ap.getDevType();

		this.additionalDada = ap.getAdditionalDada();
		this.SDKData = ap.getSDKData();
		this.resultInstance = ap.getResultInstance();
		
	}
	
	public ResultComback getResultInstance() {
		return resultInstance;
	}
	public void setResultInstance(ResultComback resultInstance) {
		this.resultInstance = resultInstance;
	}
	public String getXml() {
		return xml;
	}
	public void setXml(String xml) {
		this.xml = xml;
	}
	public String getInstructID() {
		return instructID;
	}
	public void setInstructID(String instructID) {
		this.instructID = instructID;
	}
	public boolean isFlage() {
		return flage;
	}
	public void setFlage(boolean flage) {
		this.flage = flage;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	/**
	 * Writes the fields to the log as stored, xml included; the password is left out.
	 */
	public void print(String tag, String Line){
		UtilYF.Log(UtilYF.KeyProcess, "parts" + tag, Line + " instructID  "+ this.instructID +  " additionalDada "+ this.additionalDada
				+ " devID " +this.devID + " mode "+  this.mode + " user "+ this.user +
				" transport "+ this.transport
		  +" transIP "+ this.transIP + " localIp "+ this.localIp + " msgPort "+this.msgPort + " remote "+ this.remoteState +
				" flage "+ this.flage + " xml " + this.xml + " sdkdata "+ this.SDKData);
	}
	/**
	 * Unlike print, this includes state and the callback but leaves out every SvrInfo field, such
	 * as devID, user and transport.
	 */
	@Override
	public String toString() {
		return "AllParam{" +
				"xml='" + xml + '\'' +
				", instructID='" + instructID + '\'' +
				", flage=" + flage +
				", state=" + state +
				", resultInstance=" + resultInstance +
				", remoteState=" + remoteState +
				", devType=" + devType +
				", additionalDada='" + additionalDada + '\'' +
				", SDKData='" + SDKData + '\'' +
				'}';
	}
	public int getRemoteState() {
		return remoteState;
	}
	public void setRemoteState(int remoteState) {
		this.remoteState = remoteState;
	}
	public long getDevType() {
		return devType;
	}
	public void setDevType(long devType) {
		this.devType = devType;
	}
	/**
	 * Declared down here but used above; Java allows this because fields belong to the whole
	 * class.
	 */
	long devType;
	public String getAdditionalDada() {
		return additionalDada;
	}
	public void setAdditionalDada(String additionalDada) {
		this.additionalDada = additionalDada;
	}
	private String additionalDada;
	
	public String getSDKData() {
		return SDKData;
	}
	public void setSDKData(String sDKData) {
		SDKData = sDKData;
	}
	private String SDKData ;

}
