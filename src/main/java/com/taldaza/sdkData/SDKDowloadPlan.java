/*
 * A mutable progress record of one download, with one getter and one setter per field and a print
 * method that writes every field to the log in a single line.
 */
package com.taldaza.sdkData;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * A resumable download of an alarm picture or video: user, device, alarm time, file name and type,
 * bytes already received, total length and percent done.
 */
public class SDKDowloadPlan {
	String User = "";
	String Devid = "";
	String AlarmTime = "";
	String FileName = "";
	int FileType;
	/**
	 * Callers set Pos, Length and Per separately; nothing here derives Per from Pos and Length or
	 * keeps Pos within Length.
	 */
	int Pos;
	int Length;
	int Per;

	public SDKDowloadPlan() {
	}

	/**
	 * Logs at the caller's level and tag. Any String field that a setter set to null prints as
	 * "null" through string concatenation.
	 */
	public void print(int level, String tag) {
		UtilYF.Log(level, tag, " user " + User + " devid " + Devid + " alarmTime " + AlarmTime
				+ " fileName " + FileName + " fileType " + FileType + " pos " + Pos + " length " + Length
				+ " per " + Per);
	}

	public String getUser() {
		return User;
	}

	public void setUser(String User) {
		this.User = User;
	}

	public String getDevid() {
		return Devid;
	}

	public void setDevid(String Devid) {
		this.Devid = Devid;
	}

	public String getAlarmTime() {
		return AlarmTime;
	}

	public void setAlarmTime(String AlarmTime) {
		this.AlarmTime = AlarmTime;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String FileName) {
		this.FileName = FileName;
	}

	public int getFileType() {
		return FileType;
	}

	public void setFileType(int FileType) {
		this.FileType = FileType;
	}

	public int getPos() {
		return Pos;
	}

	public void setPos(int Pos) {
		this.Pos = Pos;
	}

	public int getLength() {
		return Length;
	}

	public void setLength(int Length) {
		this.Length = Length;
	}

	public int getPer() {
		return Per;
	}

	public void setPer(int Per) {
		this.Per = Per;
	}
}
