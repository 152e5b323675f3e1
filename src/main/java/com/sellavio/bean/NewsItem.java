package com.sellavio.bean;

/**
 * One row of the alarm message list: icon kind, device name, alarm text, time, read state,
 * whether it is marked for deleting, and the alarm's device, type and time stamp.
 */
public class NewsItem {
	/**
	 * 1 for an alarm zone icon, 11 for a 24-hour zone icon.
	 */
	public int fileIconRes;
	public String fileName;
	public String fileMsg;
	/**
	 * Alarm time, "yyyy-MM-dd HH:mm:ss".
	 */
	public String timedate;
	public boolean isread;
	/**
	 * The stored read flag text, "true" or "false".
	 */
	public String newsIsRead;
	public String userName;
	public boolean isflag;
	public String DevID;
	public String alarmType;
	public long timeStamp;

	public NewsItem(int fileIconRes, String fileName, String fileMsg, String timedate, String isread,
			String newsIsRead, String userName, boolean isflag, String DevID, String alarmType, long timeStamp) {
		this.fileIconRes = fileIconRes;
		this.fileName = fileName;
		this.fileMsg = fileMsg;
		this.timedate = timedate;
		this.isread = "true".equals(isread);
		this.newsIsRead = newsIsRead;
		this.userName = userName;
		this.isflag = isflag;
		this.DevID = DevID;
		this.alarmType = alarmType;
		this.timeStamp = timeStamp;
	}
}
