/*
 * Plain holder for one alarm file's device ID, time and file type. All three are strings and stay
 * null until set.
 */
package com.sellavio.lib360.push;

/**
 * 告警文件信息：设备ID、告警时间及文件类型（"16" 抓拍图片，"34" 录像）。
 */
public class GaoJinInfo {
	private String DevId;
	private String Time;
	private String FType;

	public GaoJinInfo() {
	}

	public String getDevId() {
		return DevId;
	}

	public void setDevId(String devId) {
		DevId = devId;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getFType() {
		return FType;
	}

	public void setFType(String fType) {
		FType = fType;
	}
}
