/*
 * Holds one smart-home sensor state: four long sample values, an ID string and an extra-data
 * string, each with a plain getter and setter. setSmartDeviceState copies every field from another
 * instance into this one, and print logs the four samples under a tag the caller supplies.
 */
package com.dalneTia;

import com.syvorix.lib360net.Util.UtilYF;

public class SmartDeviceState {


	private static final String Tag = "SmartDeviceState";
	long Sample0;
	long Sample1;
	long Sample2;
	long Sample3;

	String smartID;
	String exdata;

	public long getSample0() {
		return Sample0;
	}

	public void setSample0(long sample0) {
		Sample0 = sample0;
	}

	public long getSample1() {
		return Sample1;
	}

	public void setSample1(long sample1) {
		Sample1 = sample1;
	}

	public long getSample2() {
		return Sample2;
	}

	public void setSample2(long sample2) {
		Sample2 = sample2;
	}

	public long getSample3() {
		return Sample3;
	}

	public void setSample3(long sample3) {
		Sample3 = sample3;
	}

	public String getSmartID() {
		return smartID;
	}

	public void setSmartID(String smartID) {
		this.smartID = smartID;
	}

	public String getExdata() {
		return exdata;
	}

	public void setExdata(String exdata) {
		this.exdata = exdata;
	}

	/**
	 * 返回信息设置智能家居传感器状态
	 *
	 * @param sds 要复制的状态
	 * @return int 总是 -1
	 */
	public int setSmartDeviceState(SmartDeviceState sds) {
		final int ret = -1;
		// A null source leaves every field unchanged and only logs a serious error; the returned
		// value is the same in both branches.
		if (sds == null) {
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo() + "     is null");
		} else {
			this.Sample0 = sds.Sample0;
			this.Sample1 = sds.Sample1;
			this.Sample2 = sds.Sample2;
			this.Sample3 = sds.Sample3;
			this.smartID = sds.smartID;
			this.exdata = sds.exdata;
		}
		return ret;
	}

	/**
	 * The Tag parameter shadows the class constant, so the log line appears under the caller's
	 * tag; smartID and exdata are not printed.
	 */
	public void print(String Tag) {
		UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo() + " this.Sample0 " + this.Sample0 + " s1 " + Sample1 + " s2 " + Sample2 + " this.Sample3 " + Sample3);
	}
}
