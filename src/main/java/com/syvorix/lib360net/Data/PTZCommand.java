/*
 * Mutable holder for the fields of a pan/tilt/zoom request: the instruction and its return code, a
 * server endpoint with login, a LAN endpoint, motion values, a mode and the target device ID.
 * Callers fill it through the setters, and setPtzCommand overwrites one instance with another's
 * values.
 */
package com.syvorix.lib360net.Data;

/**
 * One queued pan/tilt/zoom request and where to send it.
 */
public class PTZCommand {
	private String instruct;
	private String retCode;
	private String svr;
	/**
	 * All numeric fields are boxed Integers, so a value never set reads as null, and unboxing it
	 * into an int throws NullPointerException.
	 */
	private Integer port;
	private String user;
	private String password;
	private String phoneID;
	private Integer direction;
	private Integer speed;
	private Integer step;
	private Integer stepY;
	private String lanIP;
	private Integer lanPort;
	private Integer mode;
	private String devID;

	/**
	 * Every field starts as null until its setter is called.
	 */
	public PTZCommand() {
	}

	public String getInstruct() {
		return instruct;
	}

	public void setInstruct(String instruct) {
		this.instruct = instruct;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getSvr() {
		return svr;
	}

	public void setSvr(String svr) {
		this.svr = svr;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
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

	public String getPhoneID() {
		return phoneID;
	}

	public void setPhoneID(String phoneID) {
		this.phoneID = phoneID;
	}

	public Integer getDirection() {
		return direction;
	}

	public void setDirection(Integer direction) {
		this.direction = direction;
	}

	public Integer getSpeed() {
		return speed;
	}

	public void setSpeed(Integer speed) {
		this.speed = speed;
	}

	public Integer getStep() {
		return step;
	}

	public void setStep(Integer step) {
		this.step = step;
	}

	public Integer getStepY() {
		return stepY;
	}

	public void setStepY(Integer stepY) {
		this.stepY = stepY;
	}

	public String getLanIP() {
		return lanIP;
	}

	public void setLanIP(String lanIP) {
		this.lanIP = lanIP;
	}

	public Integer getLanPort() {
		return lanPort;
	}

	public void setLanPort(Integer lanPort) {
		this.lanPort = lanPort;
	}

	public Integer getMode() {
		return mode;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	/**
	 * Copies every field of other; a null other leaves this one unchanged.
	 */
	public void setPtzCommand(PTZCommand other) {
		// A null source returns early and keeps every current value. A non-null source overwrites
		// all fields, including with nulls it holds.
		if (other == null) {
			return;
		}
		// The values are shared by reference. String and Integer are immutable, so a later setter
		// on either object does not change the other.
		setInstruct(other.getInstruct());
		setRetCode(other.getRetCode());
		setSvr(other.getSvr());
		setPort(other.getPort());
		setUser(other.getUser());
		setPassword(other.getPassword());
		setPhoneID(other.getPhoneID());
		setDirection(other.getDirection());
		setSpeed(other.getSpeed());
		setStep(other.getStep());
		setStepY(other.getStepY());
		setLanIP(other.getLanIP());
		setLanPort(other.getLanPort());
		setMode(other.getMode());
		setDevID(other.getDevID());
	}
}
