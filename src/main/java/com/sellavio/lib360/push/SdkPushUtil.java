/*
 * Sends push-setting and alarm-list requests as broadcasts through the SendBroadcast singleton,
 * passing a request type, a second BroadcastType value and a text payload. The switches for the
 * whole account send "on", "off" or an empty payload; the per-device switches send the device id
 * joined to fixed fields with '%'. The alarm-list refresh first stores a DevAlarmList built from
 * the GlobalArea login values, then sends its request.
 */
package com.sellavio.lib360.push;

import android.text.TextUtils;
import android.util.Log;

import com.sellavio.common.BroadcastType;
import com.sellavio.common.DevAlarmList;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

public class SdkPushUtil {

	GJSocketClient glsocketclient;
	/**
	 * Fetched once when the class loads and shared by the methods that use it; the other static
	 * methods fetch the instance on each call.
	 */
	static SendBroadcast mBroadcast = SendBroadcast.getInstance();

	public SdkPushUtil(String userID){
		// A null or empty id leaves the user id already held in GlobalArea unchanged.
		if (!TextUtils.isEmpty(userID)) {
			GlobalArea.setUserID(userID);
		}

	}
	 /**
	  * This is the same request as OpenAllDevPush and OpenAllDevicePush, the latter with an empty
	  * payload instead of "on".
	  */
	 public void setAllPushOpen() {//设置接收所有的推送消息
		 Log.e("pushtest","run in 设置接收所有的推送消息");
		 mBroadcast.sendBroadcastAPI(BroadcastType.B_SetAllAlarmPush_REQ, BroadcastType.I_SetAllAlarmPush,"on");
	 }

	 public void setAllPushClose() {//设置关闭接收所有的推送消息
		 Log.e("pushtest","run in 设置关闭接收所有的推送消息");
		 // Passes B_SetAllAlarmPushOFF_RESP as the second value with payload "off", while
		 // CloseAllDevicePush passes I_SetAllAlarmPushOFF with an empty payload.
		 mBroadcast.sendBroadcastAPI(BroadcastType.B_SetAllAlarmPushOFF_REQ,
				 BroadcastType.B_SetAllAlarmPushOFF_RESP,
				 "off");
		 
	 }

	 public static void OpenAllDevPush() {//设置接收所有的推送消息
		 mBroadcast.sendBroadcastAPI(BroadcastType.B_SetAllAlarmPush_REQ, BroadcastType.I_SetAllAlarmPush,"on");
	 }

	 public static void CloseAllDevPush() {//设置关闭接收所有的推送消息
		 mBroadcast.sendBroadcastAPI(BroadcastType.B_SetAllAlarmPushOFF_REQ, BroadcastType.B_SetAllAlarmPushOFF_RESP,"off");
	 }

	 public static void OpenDevicePush(String devid) {//设置单个设备接收推送消息
		 // For devid "D1" the payload is "D1%012345678%on"; CloseDevicePush builds the same string
		 // ending in "off".
		 String msgbody = devid + "%012345678%on";
		 SendBroadcast mB = SendBroadcast.getInstance();
		 mB.sendBroadcastAPI(BroadcastType.B_SetSingleAlarmPush_REQ, BroadcastType.I_SetSingleAlarmPush,msgbody);
	 }
	 
	 public static void CloseDevicePush(String devid) {//设置单个设备不接收推送消息
		 SendBroadcast mB = SendBroadcast.getInstance();
		 String msgbody = devid + "%012345678%off";
		 Log.e("pushtest","run in 设置关闭接收所有的推送消息");
		 mB.sendBroadcastAPI(BroadcastType.B_SetSingleAlarmPush_REQ, BroadcastType.I_SetSingleAlarmPush,msgbody);
	 }

	 public static void OpenAllDevicePush() {//设置所有设备接收推送消息
	 	Log.e("sdk","============================================ OpenAllDevicePush ============= ");
		 SendBroadcast mB = SendBroadcast.getInstance();
		 // The same request as OpenAllDevPush, with an empty payload.
		 mB.sendBroadcastAPI(BroadcastType.B_SetAllAlarmPush_REQ, BroadcastType.I_SetAllAlarmPush,"");
	 }

	 public static void CloseAllDevicePush() {//设置所有设备都不接收推送消息
	 	SendBroadcast mB = SendBroadcast.getInstance();
		Log.e("sdk","============================================ CloseAllDevicePush ============= ");
	 	mB.sendBroadcastAPI(BroadcastType.B_SetAllAlarmPushOFF_REQ, BroadcastType.I_SetAllAlarmPushOFF,"");
	 }
	 public static void GetAllDevicePushState() {//获取所有设备的推送状态
	 	SendBroadcast mB = SendBroadcast.getInstance();
		Log.e("sdk","============================================ CloseAllDevicePush ============= ");
	 	mB.sendBroadcastAPI(BroadcastType.B_GetAlarmPush_REQ, BroadcastType.I_GetAlarmPush,"");
	 }

	public static void ReferAlarmInfo(String startTime) {//刷新报警列表信息
		SendBroadcast mB = SendBroadcast.getInstance();
		Log.e("sdk","============================================ CloseAllDevicePush ============= ");
		// 刷新请求所用的服务器、账户及起点（HandlerParam 从 GlobalArea 取出）
		DevAlarmList dal = new DevAlarmList();
		dal.setTransIP(GlobalArea.LoginSvr);
		dal.setTransport(GlobalArea.LoginPort);
		// LoginPort is used for both the transport port and the message port.
		dal.setMsgPort(GlobalArea.LoginPort);
		dal.setUser(GlobalArea.LoginUser);
		dal.setPassword(GlobalArea.LoginPassword);
		dal.setStartTime(startTime);
		// The tid is read from GlobalArea.getMaxTid() at call time.
		dal.setTid(GlobalArea.getMaxTid());
		// Stored before the broadcast is sent, so the request goes out with its parameters already
		// set in GlobalArea.
		GlobalArea.setDevAlarmList(dal);

		mB.sendBroadcastAPI(BroadcastType.B_ReferAlarmInfoList_REQ, BroadcastType.I_GetAlarmPush,"");
	}
}
