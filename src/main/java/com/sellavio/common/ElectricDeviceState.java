/*
 * Holds one device's readings as plain ints: current and temperature for phases A, B and C, plus
 * leftCurrent, temperature and ElectricSignal. Alongside them are the strings smartID, RecTime,
 * DataState, usename, Svr and elcDevname, and two boolean flags. Callers fill it one value at a
 * time through the accessors, or copy the numeric readings and smartID in one call with
 * setElectricDeviceState.
 */
package com.sellavio.common;

public class ElectricDeviceState {
	/**
	 * The fields have package access, so code in com.sellavio.common can read and write them
	 * directly and skip the accessors.
	 */
	int APhaseCurrent;
	int APhaseTemperature;
	int BPhaseCurrent;
	int BPhaseTemperature;
	int CPhaseCurrent;
	int CPhaseTemperature;
	int leftCurrent;
	int temperature;
	int ElectricSignal;
	String smartID;
	String RecTime;
	String DataState;
	String usename;
	String Svr;
	
	String elcDevname;
	/**
	 * ischeck and isedit both start false. They change only through their setters or through
	 * direct package access.
	 */
	boolean ischeck = false;
	public boolean getisedit() {
		return isedit;
	}
	public void setisedit(boolean isedit) {
		this.isedit = isedit;
	}
	boolean isedit = false;
	
	public boolean getischeck() {
		return ischeck;
	}
	public void setischeck(boolean ischeck) {
		this.ischeck = ischeck;
	}
	public String getelcDevname() {
		return elcDevname;
	}
	public void setelcDevname(String elcDevname) {
		this.elcDevname = elcDevname;
	}
	public String getRecTime() {
		return RecTime;
	}
	public void setRecTime(String RecTime) {
		this.RecTime = RecTime;
	}
	public String getDataState() {
		return DataState;
	}
	public void setDataState(String DataState) {
		this.DataState = DataState;
	}
	public String getusename() {
		return usename;
	}
	public void setusename(String usename) {
		this.usename = usename;
	}
	public String getSvr() {
		return Svr;
	}
	public void setSvr(String Svr) {
		this.Svr = Svr;
	}
	public String getSmartID() {
		return smartID;
	}
	public void setSmartID(String smartID) {
		this.smartID = smartID;
	}
	public int getAPhaseCurrent() {
		return APhaseCurrent;
	}
	public void setAPhaseCurrent(int aPhaseCurrent) {
		APhaseCurrent = aPhaseCurrent;
	}
	public int getAPhaseTemperature() {
		return APhaseTemperature;
	}
	public void setAPhaseTemperature(int aPhaseTemperature) {
		APhaseTemperature = aPhaseTemperature;
	}
	public int getBPhaseCurrent() {
		return BPhaseCurrent;
	}
	public void setBPhaseCurrent(int bPhaseCurrent) {
		BPhaseCurrent = bPhaseCurrent;
	}
	public int getBPhaseTemperature() {
		return BPhaseTemperature;
	}
	public void setBPhaseTemperature(int bPhaseTemperature) {
		BPhaseTemperature = bPhaseTemperature;
	}
	public int getCPhaseCurrent() {
		return CPhaseCurrent;
	}
	public void setCPhaseCurrent(int cPhaseCurrent) {
		CPhaseCurrent = cPhaseCurrent;
	}
	public int getCPhaseTemperature() {
		return CPhaseTemperature;
	}
	public void setCPhaseTemperature(int cPhaseTemperature) {
		CPhaseTemperature = cPhaseTemperature;
	}
	public int getLeftCurrent() {
		return leftCurrent;
	}
	public void setLeftCurrent(int leftCurrent) {
		this.leftCurrent = leftCurrent;
	}
	public int getTemperature() {
		return temperature;
	}
	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
	public int getElectricSignal() {
		return ElectricSignal;
	}
	public void setElectricSignal(int electricSignal) {
		ElectricSignal = electricSignal;
	}
	public void print(String TAG){
	}
	/**
	 * Copies the six phase readings, smartID, leftCurrent, temperature and ElectricSignal from eds
	 * through its getters, then returns 0. RecTime, DataState, usename, Svr, elcDevname and both
	 * flags keep this object's current values. For example, copying from a record with RecTime set
	 * leaves this RecTime unchanged. A null eds changes nothing and returns -1.
	 */
	public int setElectricDeviceState(ElectricDeviceState eds){
		int ret = -1;
		if(null != eds){
			APhaseCurrent = eds.getAPhaseCurrent();
			APhaseTemperature = eds.getAPhaseTemperature();
			BPhaseCurrent = eds.getBPhaseCurrent();
			BPhaseTemperature = eds.getBPhaseTemperature();
			CPhaseCurrent = eds.getCPhaseCurrent();
			CPhaseTemperature = eds.getCPhaseTemperature();
			smartID = eds.getSmartID();
			leftCurrent = eds.getLeftCurrent();
			temperature = eds.getTemperature();
			ElectricSignal = eds.getElectricSignal();
			ret = 0;
		}
		return ret;
	}
}
