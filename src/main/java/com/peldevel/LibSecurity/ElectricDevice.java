/*
 * Java front for a set of native calls that commit, cancel and query a police service and drive
 * electric devices. CommitPoliceServiceInfo, CancelPoliceService and GetDevListPoliceState share
 * one pattern. Each checks the caller's strings on the calling thread and returns -1 if they fail.
 * Otherwise it returns 0 at once and starts a thread. That thread reads the server and port from
 * EnvBuffer and the phone ID from GlobalArea, makes the native call, and reports "YES" or "NO" by
 * broadcast. So the return value only means the request was accepted; the real outcome arrives
 * later as a broadcast.
 */
package com.peldevel.LibSecurity;

import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

public class ElectricDevice {
	/**
	 * Serves as the log tag, as both leading arguments to UtilYF.StringValidity, and as the sender
	 * argument of every broadcast.
	 */
	private static String Tag = "sdkElectricDeviceJava";
	/**
	 * Single shared instance, created on the first getInstance call and never replaced.
	 */
	private static ElectricDevice mDevice = null;

	public static ElectricDevice getInstance() {
		if (mDevice == null) {
			mDevice = new ElectricDevice();
		}
		return mDevice;
	}

	/**
	 * @param user 用户名
	 * @param password 密码
	 * @param contact 联系人
	 * @param addr 地址
	 * @param tel 联系电话
	 * @return
	 */
	public int CommitPoliceServiceInfo(final String user, final String password,
			final String contact, final String addr, final String tel) {
		// Set to -1 only when the caller's strings are rejected; 0 says nothing about whether the
		// server call worked.
		int returnValue = 0;
		if (false == UtilYF.StringValidity(Tag,Tag, user, password,
				contact, addr, tel)) {
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo() + "  "
					+ user + "  " + contact + "  " + addr + "  " + tel);
			returnValue = -1;
		} else {
			// Running on a separate thread keeps the native call off the caller's thread, so the
			// call returns before any reply exists.
			new Thread() {
				public void run() {
					SendBroadcast mBroadcast = SendBroadcast.getInstance();
					String returnRet = "YES";
					String phoneid = GlobalArea.getPhoneID();
					// If the server address or phone ID is rejected, the thread only logs and
					// sends no broadcast, so a listener waiting for the response gets nothing.
					if (false == UtilYF.StringValidity(Tag,Tag, EnvBuffer.workSvr,
							phoneid)) {
						UtilYF.Log(UtilYF.SeriousError, Tag,
								UtilYF.getLineInfo() + " EnvBuffer.workSvr "
										+ EnvBuffer.workSvr + "  phoneid "
										+ phoneid);
					} else {
						int ret = lib360CommitPolice(EnvBuffer.workSvr,
								EnvBuffer.workPort, user, password, phoneid,
								contact, addr, tel);
						// Any nonzero native result, negative or positive, is reported as "NO".
						if (ret == 0) {
							returnRet = "YES";
						} else {
							returnRet = "NO";
						}
						mBroadcast.sendBroadcastAPIEx(
								BroadcastType.B_CommitPoliceServiceInfo_RESP,
								BroadcastType.I_CommitPoliceServiceInfo,
								returnRet, Tag);
					}
				}
			}.start();
		}
		return returnValue;
	}

	/**
	 * 
	 * @param user 用户名
	 * @param password 密码
	 * @return
	 */
	public int CancelPoliceService(final String user, final String password) {
		int returnValue = 0;
		if (false == UtilYF.StringValidity(Tag,Tag, user, password)) {
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo() + "  "
					+ user);
			returnValue = -1;
		} else {
			new Thread() {
				public void run() {
					SendBroadcast mBroadcast = SendBroadcast.getInstance();
					String returnRet = "YES";
					String phoneid = GlobalArea.getPhoneID();
					if (false == UtilYF.StringValidity(Tag,Tag, EnvBuffer.workSvr,
							phoneid)) {
						UtilYF.Log(UtilYF.SeriousError, Tag,
								UtilYF.getLineInfo() + " EnvBuffer.workSvr "
										+ EnvBuffer.workSvr + "  phoneid "
										+ phoneid);
					} else {
						// Same flow as the commit request: the result is reported only when the
						// server and phone ID pass the check.
						int ret = libCancelPoliceService(EnvBuffer.workSvr,
								EnvBuffer.workPort, user, password, phoneid);
						if (ret == 0) {
							returnRet = "YES";
						} else {
							returnRet = "NO";
						}
						mBroadcast.sendBroadcastAPIEx(
								BroadcastType.B_CancelPoliceService_RESP,
								BroadcastType.I_CancelPoliceService, returnRet,
								Tag);
					}
				}
			}.start();
		}
		return returnValue;
	}

	/**
	 * 
	 * @param user 用户名
	 * @param password 密码
	 * @return
	 */
	public int GetDevListPoliceState(final String user, final String password) {
		int returnValue = 0;
		if (false == UtilYF.StringValidity(Tag,Tag, user, password)) {
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo() + "  "
					+ user);
			returnValue = -1;
		} else {
			new Thread() {
				public void run() {
					SendBroadcast mBroadcast = SendBroadcast.getInstance();
					String returnRet = "YES";
					String phoneid = GlobalArea.getPhoneID();
					if (false == UtilYF.StringValidity(Tag,Tag, EnvBuffer.workSvr,
							phoneid)) {
						UtilYF.Log(UtilYF.SeriousError, Tag,
								UtilYF.getLineInfo() + " EnvBuffer.workSvr "
										+ EnvBuffer.workSvr + "  phoneid "
										+ phoneid);
					} else {
						int ret = libGetPoliceStateList(EnvBuffer.workSvr,
								EnvBuffer.workPort, user, password, phoneid);
						// Native results are mapped in three ways. At -1 or below, the reply is
						// "NO" and the cached police list is cleared. At exactly 2, the reply
						// stays "YES" but the list is still cleared. Any other value, for example
						// 0 or 1, gives "YES" and keeps the list.
						if (ret <= -1) {
							returnRet = "NO";
							SDKPoliceDefenceEngine
									.cleanSDKPolicdDefenceInfoList();
						} else if (ret == 2) {
							SDKPoliceDefenceEngine
									.cleanSDKPolicdDefenceInfoList();
						}
						mBroadcast.sendBroadcastAPIEx(
								BroadcastType.B_DevPoliceServiceState_RESP,
								BroadcastType.I_DevPoliceServiceState,
								returnRet, Tag);
					}
				}
			}.start();
		}
		return returnValue;
	}

	/*** NATIVE 
	 * 功能：提交布撤防信息
	 * @param server
	 * @param port
	 * @param user
	 * @param password
	 * @param phoneid
	 * @param contact
	 * @param addr
	 * @param tel
	 * @return
	 */

	public native int lib360CommitPolice(String server, int port,
			String user, String password, String phoneid,
			String contact, String addr, String tel);

	/**********************************************************
	 * 功能：取消布撤防服务
	 * 
	 * ********************************************************
	 */
	public native int libCancelPoliceService(String server, int port,
			String user, String password, String phoneid);

	/**********************************************************
	 * 功能：布撤防列表查询
	 * 
	 * ********************************************************
	 */
	public native int libGetPoliceStateList(String server, int port,
			String user, String password, String phoneid);

	/**********************************************************
	 * 功能：设置电器管家名称
	 * 
	 * ********************************************************
	 */

	/**
	 * 
	 * @param deviceid 电器ID
	 * @param name 电器名称
	 * @return
	 */
	public native int libSetElectricComputerName(String deviceid, String name);

	/****
	 * 功能：绑定摄像机
	 * @param deviceid 电器设备ID
	 * @param camerasid 摄像机id
	 * @return
	 */

	public native int libBindElectricDeviceCamera(String deviceid,
			String camerasid);

	/****
	 * 
	 * @param deviceid 电器ID
	 * @param message 消息
	 * @return
	 */
	public native int libElectricSendMessage(String deviceid, String message);

	/***************************************
	 * 功能：更新电器管家报警列表
	 * @param deviceid 电器ID
	 * @param stime 开始时间
	 * @param etime 结束时间
	 * @return
	 * **************************************
	 */
	public native int libGetElectricAlarmList(String deviceid, String stime,
			String etime);

	/****************************************************
	 * 功能：获取电器管家状态
	 * @param deviceid
	 * @return
	 * ****************************************************
	 */
	public native int libGetElectricDeviceState(String deviceid);

	/***
	 * 
	 * @param server 登录地址
	 * @param port 登录端口
	 * @param username 登录用户名
	 * @param password 登录密码
	 * @param phoneid 手机ID
	 * @return
	 */
	public native int libElectricInit(String server, int port, String username,
			String password, String phoneid);

}
