/*
 * Carries one alarm file's download settings: the alarm time string, the offset and length to cut,
 * and the file type, each with a getter and setter.
 */
package com.syvorix.lib360net.ResumeFromBreakPoint;

import com.syvorix.lib360net.Util.UtilYF;

public class AlarmFileInfo {
	private String Tag="AlarmFileInfo";
	String			alarmTime;		//例如：2014-12-24_06-27-20	elock为：2014-12-24_06-27-20asdc
	int				begin;			//截取的起始点
	int				FileLength;		//截取的长度。		-1表示到文件结尾。
	int				fileType;		//文件类型 mkv:0   jpg:1
	/**
	 * Defaults are an empty time, offset 0, length 0 and type -1, which is neither listed type.
	 */
	public AlarmFileInfo(){
		UtilYF.Log(UtilYF.KeyProcess,Tag, UtilYF.getLineInfo() +" AlarmFileInfo construct....   ");
		alarmTime="";
		begin = 0;
		FileLength = 0;
		fileType = -1;
	}
	
	public String getAlarmTime() {
		return alarmTime;
	}
	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	public int getBegin() {
		return begin;
	}
	public void setBegin(int begin) {
		this.begin = begin;
	}
	public int getFileLength() {
		return FileLength;
	}
	public void setFileLength(int fileLength) {
		FileLength = fileLength;
	}
	public int getFileType() {
		return fileType;
	}
	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
	

}
