/*
 * Defines string event IDs, each equal to its constant's own name, for opening the menu and for
 * clicks on the smart home, camera, picture and alarm-message entries.
 */
package com.sellavio.common;

public class MTDEventID {
	public static final String menu1 = "menu1";  //打开悬浮球
	public static final String smarthome1 = "smarthome1";   //点击智能家居
	public static final String Camera1 = "Camera1";  //点击摄像机
	public static final String MyPicture1 = "MyPicture1";  //点击我的图片
	public static final String alarmMsg1 = "alarmMsg1";  //点击报警信息(消息)
}
