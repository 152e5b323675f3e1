/*
 * Holds the data for one device and one alarm event from it: identity and login details, the
 * alarm's time, type, channel and area, the name of a downloaded picture, a timestamp and tid, and
 * read and selected flags. Each field has a getter and a setter that store and return the value
 * with no checks or conversion. toString prints every field on one line.
 */
package com.sellavio.lib360.push;

public class DeveceInfo {
	/**
	 * String fields start empty rather than null, but the setters accept any value, including
	 * null.
	 */
	private  String devID = "";
	private  String devPassword = "";
	private  String devName = "";
	private  String devLocation = "";
	private  String userName = "";
	private  String serverAddress = "";
	private String alarmTime = "";//报警时间
	private String alarmType = "";//报警类型
	private String Channel = "";//报警通道
	private String alarmAreaNameType = "";//防区类型,居家模式或外出模式
	private String alarmAreaName = "";//报警防区名称
	private String downPicName = "";//下载图片的文件名
	/**
	 * Both numbers start at 0 until a setter stores something else.
	 */
	private long timeStamp = 0;//时间戳
	private long tid = 0;// 报警的排序
	/**
	 * The read and chosen states are kept as text starting at "false", not as booleans, so callers
	 * set and compare strings.
	 */
	private String newsIsRead = "false"; //报警新信息是否已读
	private String newsIsChoose = "false"; //列表中是否选择
	private int msgType = 0;//消息类型
	
	/**
	 * Text fields are quoted and numbers are left bare, so a new object ends with timeStamp=0,
	 * tid=0, newsIsRead='false', newsIsChoose='false', msgType=0}.
	 */
	@Override
	public String toString() {
		return "DeveceInfo{" +
				"devID='" + devID + '\'' +
				", devPassword='" + devPassword + '\'' +
				", devName='" + devName + '\'' +
				", devLocation='" + devLocation + '\'' +
				", userName='" + userName + '\'' +
				", serverAddress='" + serverAddress + '\'' +
				", alarmTime='" + alarmTime + '\'' +
				", alarmType='" + alarmType + '\'' +
				", Channel='" + Channel + '\'' +
				", alarmAreaNameType='" + alarmAreaNameType + '\'' +
				", alarmAreaName='" + alarmAreaName + '\'' +
				", downPicName='" + downPicName + '\'' +
				", timeStamp=" + timeStamp +
				", tid=" + tid +
				", newsIsRead='" + newsIsRead + '\'' +
				", newsIsChoose='" + newsIsChoose + '\'' +
				", msgType=" + msgType +
				'}';
	}

	/**
	 * Accessor names mix casing (getdownPicName, getDevID, getNewsIsChoose), so callers must match
	 * each name exactly as written.
	 */
	public String getdownPicName() {
		return downPicName;
	}

	public void setdownPicName(String downPicName) {
		this.downPicName = downPicName;
	}
	
	public String getalarmTime() {
		return alarmTime;
	}

	public void setalarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	
	public String getalarmType() {
		return alarmType;
	}

	public void setalarmType(String alarmType) {
		this.alarmType = alarmType;
	}
	
	public String getChannel() {
		return Channel;
	}
	
	public void setChannel(String Channel) {
		this.Channel = Channel;
	}
	
	public String getalarmAreaName() {
		return alarmAreaName;
	}
	
	public void setalarmAreaName(String alarmAreaName) {
		this.alarmAreaName = alarmAreaName;
	}

	
	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}
	
	public String getdevPassword() {
		return devPassword;
	}
	
	public void setdevPassword(String devPassword) {
		this.devPassword = devPassword;
	}
	
	public String getdevLocation() {
		return devLocation;
	}
	
	public void setdevLocation(String devLocation) {
		this.devLocation = devLocation;
	}
	
	public String getdevName() {
		return devName;
	}
	
	public void setdevName(String devName) {
		this.devName = devName;
	}
	
	public String getnewsIsRead() {
		return newsIsRead;
	}
	
	public void setnewsIsRead(String newsIsRead) {
		this.newsIsRead = newsIsRead;
	}
	
	public String getuserName() {
		return userName;
	}

	public void setuserName(String userName) {
		this.userName = userName;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getNewsIsChoose() {
		return newsIsChoose;
	}

	public void setNewsIsChoose(String newsIsChoose) {
		this.newsIsChoose = newsIsChoose;
	}

	public String getAlarmAreaNameType() {
		return alarmAreaNameType;
	}

	public void setAlarmAreaNameType(String alarmAreaNameType) {
		this.alarmAreaNameType = alarmAreaNameType;
	}

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
