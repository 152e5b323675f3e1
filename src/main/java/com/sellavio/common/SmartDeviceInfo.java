package com.sellavio.common;

/**
 * Current state of one smart accessory of a gateway: device, accessory id, the four status
 * words, when it was received, and a mark used while old entries are removed.
 */
public class SmartDeviceInfo {
	String devID = "";
	String id = "";
	long st0;
	long st1;
	long st2;
	long st3;
	long updateTime;
	boolean delete;

	public SmartDeviceInfo() {
	}

	/**
	 * Copies every field of src; false, and nothing changed, when src is null.
	 */
	public boolean setInstance(SmartDeviceInfo src) {
		if (src == null) {
			return false;
		}
		this.devID = src.devID;
		this.id = src.id;
		this.st0 = src.st0;
		this.st1 = src.st1;
		this.st2 = src.st2;
		this.st3 = src.st3;
		this.updateTime = src.updateTime;
		this.delete = src.delete;
		return true;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}
}
