/*
 * Turns app broadcasts into calls on the DalneTia smart-home library and answers each with another
 * broadcast once the gateway has replied. The smart-home requests are tried first through
 * smartHome, and only the actions it rejects reach the infrared branches of onReceive. Every
 * library call runs on one shared worker thread, so requests finish in the order they arrived.
 * State passes between requests through the static sendResults map, learnDevID, and the accessory
 * state that GlobalArea holds after each gateway reply. A send's result is read only by a later
 * refresh request that carries the same "gateway%zone" key.
 */
package com.dalneTia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellavio.bean.DevListInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SmartHomeControl;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.Constant;
import com.sellavio.util.GxsAppUtil;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.UtilYF;

import et.song.global.PullSaveXMLService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 红外遥控器模块（et.song.remotestar）的请求，经智能家居库（DalneTia）送到网关的红外遥控配件：
 * 发码（Mainactivity_gooutReq）与发码结果查询（REFRESH_IR_SEND_OKReq，回复 GET_IR_SEND_OKReq：
 * OK 已发出，OFF 失败），学习按键（Goto_IR_Learn_ModeReq，学到的码以 Datafrom_IR_Learn_ModeReq
 * 回复），遥控器表上传到网关（UPDATE_REMOTE_DATAReq 以及学到按键后的 DO_IR_Learn_SaveReq，
 * 回复 UPDATE_REMOTE_DATA_RESULTReq：TRUE / FALSE）。请求按收到的顺序在一个线程里逐个处理，
 * 所以结果查询总在它之前的发码完成后回复。
 * 它也处理智能家居的其它请求（见 smartHome），同样经智能家居库送到网关。
 */
public class InfraredHandler extends BroadcastReceiver {
	private static final String TAG = "InfraredHandler";
	/** 让网关学习一个按键的设置值 */
	private static final String LEARN = "LEARN";
	/**
	 * The field is static, so every instance of this receiver shares this one thread. Jobs from
	 * all of them therefore run one at a time, in the order they were queued.
	 */
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();
	/** 每个 "网关%防区" 最近一次发码的结果，查询后清除 */
	private static final Map<String, String> sendResults = new HashMap<String, String>();
	/** 最近一次学习按键的网关 */
	private static String learnDevID = "";

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + action);
		// Smart-home actions are consumed here and never reach the infrared branches. smartHome
		// returns false only for actions it does not recognise.
		if (smartHome(context, action, intent)) {
			return;
		}
		if (BroadcastType.B_GoOUT_REQ.equals(action)) {
			final String devID = intent.getStringExtra("DevID");
			final String zoneID = intent.getStringExtra("ZoneID");
			final String code = intent.getStringExtra("IRcommand");
			worker.execute(new Runnable() {
				public void run() {
					// A missing IRcommand extra counts as a failed send, and the gateway is never
					// called. Otherwise any non-negative library return counts as success.
					boolean sent = code != null && setSmartDevice(devID, zoneID, code) >= 0;
					synchronized (sendResults) {
						// The key is devID + "%" + zoneID. For example, gateway "A1" and zone
						// "0203" give "A1%0203". A later send to the same zone overwrites the
						// stored result.
						sendResults.put(devID + "%" + zoneID, sent ? "OK" : "OFF");
					}
				}
			});
		} else if (BroadcastType.B_REFRESH_IR_SEND_OK_REQ.equals(action)) {
			// The extra must carry exactly the "gateway%zone" string that the send stored. Any
			// other form finds nothing and is answered "OFF".
			final String devZone = intent.getStringExtra(BroadcastType.I_REFRESH_IR_SEND_OK);
			worker.execute(new Runnable() {
				public void run() {
					String result;
					synchronized (sendResults) {
						// remove lets each result be read only once. A second query, or one whose
						// send never ran, gets null and is answered "OFF". The query is queued on
						// the worker behind any earlier sends, so those sends have already stored
						// their results by now.
						result = sendResults.remove(devZone);
					}
					GetuiApplication.sendbroadcast(BroadcastType.B_GET_IR_SEND_OK_REQ, BroadcastType.I_GET_IR_SEND_OK,
							result == null ? "OFF" : result);
				}
			});
		} else if (BroadcastType.B_Goto_IR_Learn_Mode_REQ.equals(action)) {
			final String devID = intent.getStringExtra("DEVID");
			final String zoneID = intent.getStringExtra("ZoneID");
			// Stored on the receiving thread, which is also where the later save request reads it.
			// The save therefore targets this gateway even if learning is still queued.
			learnDevID = devID;
			worker.execute(new Runnable() {
				public void run() {
					// 网关学到的码在它回复的配件状态里（exdata）
					if (setSmartDevice(devID, zoneID, LEARN) >= 0) {
						GetuiApplication.sendbroadcast(BroadcastType.B_Datafrom_IR_Learn_Mode_REQ,
								BroadcastType.I_Datafrom_IR_Learn_Mode, GlobalArea.getSmartDeviceState().getExdata());
					}
				}
			});
		} else if (BroadcastType.B_UPDATE_REMOTE_DATA_REQ.equals(action)) {
			upload(intent.getStringExtra("DEVID"), intent.getStringExtra(BroadcastType.I_UPDATE_REMOTE_DATA), false);
		} else if (BroadcastType.B_DO_IR_Learn_Save_REQ.equals(action)) {
			// The save intent names no gateway. The table uploaded is the locally saved remote
			// table of whichever gateway last entered learning mode.
			upload(learnDevID, PullSaveXMLService.getIRremotesXML(context, learnDevID), true);
		}
	}

	/************************** 智能家居：配件列表、状态、控制、传感器数据、门锁记录与卡片名称 **************************/

	/**
	 * 智能家居的请求：B_GetAllSmartDeviceInfo_REQ 取每台设备的配件及状态（回复由 DalneTia 延时发出）；
	 * B_ControlDetector_REQ / B_GetSmartDeviceState_REQ 取控制队列（SmartHome）中该请求的第一项，
	 * 控制配件或查询（并清除所给的状态位），网关回复的状态存入配件表，回复 "动作%YES|NO%设备ID%防区ID"；
	 * B_GetSmartDeviceSample_REQ（"设备ID%防区ID"）取传感器数据并整理成趋势图数据；
	 * B_GetLockRecord_REQ（"设备ID%用户名%服务器"）取门锁记录；B_GetIDCardPS_REQ（"用户%密码%IMEI%锁ID(十进制)%设备ID"）
	 * 取门锁卡片名称；B_UpdateIDCardPS_REQ（"用户%密码%IMEI%设备ID%锁ID(十进制)%卡号%名称%类型"）修改卡片名称。
	 * 不是这些请求时返回 false。
	 */
	private static boolean smartHome(final Context context, final String action, Intent intent) {
		final DalneTia lib = DalneTia.getInstance();
		if (BroadcastType.B_GetAllSmartDeviceInfo_REQ.equals(action)) {
			// Each device in the internet list gets its own request, and null entries are skipped.
			// The loop does not wait for any of the replies.
			for (int i = 0; i < LanDeviceList.getInternetDeviceListLength(); i++) {
				DevListInfo dev = LanDeviceList.getInternetDeviceListNode(i);
				if (dev != null) {
					lib.GetDeviceSmartDeviceInfoEx(dev.getDevID(), GlobalArea.LoginUser, GlobalArea.LoginSvr,
							GlobalArea.LoginPort, "", 0, 0);
				}
			}
			return true;
		}
		final boolean set = BroadcastType.B_ControlDetector_REQ.equals(action);
		if (set || BroadcastType.B_GetSmartDeviceState_REQ.equals(action)) {
			// The queued request is taken on the receiving thread, before the job is queued. If no
			// entry matches, the broadcast is consumed and no reply is sent.
			final SmartHomeControl control = takeControl(action);
			if (control == null) {
				return true;
			}
			worker.execute(new Runnable() {
				public void run() {
					String zid = control.getSamrtDetectorID();
					// For a control request, the accessory value wraps the control XML in a tag
					// named by the return code. For example, retCode "ON" and XML "1" give
					// "<ON>1</ON>". For a query, the four status values st0 to st3 go to
					// LibGetSmartDeviceData.
					int ret = set ? setSmartDevice(control.getDevID(), zid, "<" + control.getRetCode() + ">"
							+ control.getControlXml() + "</" + control.getRetCode() + ">")
							: lib.LibGetSmartDeviceData(control.getDevID(), GlobalArea.LoginUser, GlobalArea.LoginSvr,
									GlobalArea.LoginPort, "", 0, 0, zid, control.getSt0(), control.getSt1(),
									control.getSt2(), control.getSt3());
					SmartDeviceState state = GlobalArea.getSmartDeviceState();
					// The state is saved only when the call succeeded and the state in GlobalArea
					// belongs to this zone, compared ignoring case. This keeps a state left by
					// another accessory from being stored for this request.
					if (ret >= 0 && state != null && zid.equalsIgnoreCase(state.getSmartID())) {
						GetuiApplication.DatabaseContext_saveSmartHomeDev_Info(state);
					}
					// The reply is sent even when the state was not saved. YES or NO depends only
					// on the library's return value.
					GetuiApplication.sendbroadcast(set ? BroadcastType.B_ControlDetector_RESP : BroadcastType.B_GetSmartDeviceState_RESP,
							set ? BroadcastType.I_ControlDetector : BroadcastType.I_GetSmartDeviceState,
							UtilYF.createMsgPercent(control.getAction(), ret >= 0 ? "YES" : "NO", control.getDevID(), zid));
				}
			});
			return true;
		}
		// key picks both the extra to read and the reply's extra name. The same key later selects
		// which library call the job makes.
		final String key;
		final String resp;
		if (BroadcastType.B_GetSmartDeviceSample_REQ.equals(action)) {
			key = BroadcastType.I_GetSmartDeviceSample;
			resp = BroadcastType.B_GetSmartDeviceSample_RESP;
		} else if (BroadcastType.B_GetLockRecord_REQ.equals(action)) {
			key = BroadcastType.I_GetLockRecord;
			resp = BroadcastType.B_GetLockRecord_RESP;
		} else if (BroadcastType.B_GetIDCardPS_REQ.equals(action)) {
			key = BroadcastType.I_GetIDCardPS;
			resp = BroadcastType.B_GetIDCardPS_RESP;
		} else if (BroadcastType.B_UpdateIDCardPS_REQ.equals(action)) {
			key = BroadcastType.I_UpdateIDCardPS;
			resp = BroadcastType.B_UpdateIDCardPS_RESP;
		} else {
			return false;
		}
		// The message is read here on the receiving thread and parsed later on the worker.
		final String msg = intent.getStringExtra(key);
		worker.execute(new Runnable() {
			public void run() {
				// f1 and f2 are fields 1 and 2 of the %-separated message, and their meaning
				// depends on the request. For a sample request they are the device and the zone.
				// For the card requests they are the user and the password.
				String f1 = GetuiApplication.getSubString(msg, 1);
				String f2 = GetuiApplication.getSubString(msg, 2);
				int ret;
				if (key.equals(BroadcastType.I_GetSmartDeviceSample)) {
					ret = lib.libGetSmartDeviceSample(f1, GlobalArea.LoginPort, GlobalArea.LoginUser, GlobalArea.LoginPassword,
							GlobalArea.LoginSvr, 1, "", 0, GlobalArea.getPhoneID());
					// The chart data is saved right after the sample request, whatever that
					// request returned.
					GxsAppUtil.saveChartData(context, f1, f2);
				} else if (key.equals(BroadcastType.I_GetLockRecord)) {
					// Only field 1 (the device) of the lock-record message is used. The user and
					// server passed here come from GlobalArea.
					ret = lib.libGetLockRecord(f1, GlobalArea.LoginPort, GlobalArea.LoginUser, GlobalArea.LoginPassword,
							GlobalArea.LoginSvr, "", GlobalArea.getPhoneID(), 100);
				} else if (key.equals(BroadcastType.I_GetIDCardPS)) {
					// The query message lists the lock id before the device. So field 5 is passed
					// as the device and field 4 as the decimal lock id.
					ret = lib.libGetCardPSInfo(GetuiApplication.getSubString(msg, 5), GlobalArea.LoginPort, f1, f2,
							GlobalArea.LoginSvr, GetuiApplication.getSubString(msg, 4), "");
				} else {
					// The card type stays 1 when field 8 is not a number, so the update is still
					// sent with a default type.
					int type = 1;
					try {
						type = Integer.parseInt(GetuiApplication.getSubString(msg, 8));
					} catch (NumberFormatException e) {
					}
					// In the update message, field 4 is the device, field 5 the lock id, field 6
					// the card number and field 7 the name.
					ret = lib.libADUCardPSInfo(GetuiApplication.getSubString(msg, 4), GlobalArea.LoginPort, f1, f2,
							GlobalArea.LoginSvr, GetuiApplication.getSubString(msg, 6), GetuiApplication.getSubString(msg, 7),
							GetuiApplication.getSubString(msg, 5), "", type);
				}
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + action + " -> " + ret);
				// On success the reply is "YES%" plus field 1. On failure it carries the library's
				// code, for example "NO%-3".
				GetuiApplication.sendbroadcast(resp, key, ret >= 0 ? "YES%" + f1 : "NO%" + ret);
			}
		});
		return true;
	}

	/** 控制队列中第一个属于 action 的请求（取出），没有时为 null */
	private static SmartHomeControl takeControl(String action) {
		// Scanning from the head means the oldest matching request is taken. The queue is locked
		// only inside each SmartHome call, not across this loop.
		for (int i = 0; i < SmartHome.getSmartHomeControlListLength(); i++) {
			SmartHomeControl control = SmartHome.getSmartHomeControlListNode(i);
			// Entries are matched by the ending of their instruct. A null control or a null
			// instruct is passed over.
			if (control != null && control.getInstruct() != null && control.getInstruct().endsWith(action)) {
				// The request is removed before it is returned, so each queued request is answered
				// only once.
				SmartHome.delSmartHomeControlList(i);
				return control;
			}
		}
		return null;
	}

	/** 设置网关 devID 的配件 zoneID；网关的回复（配件状态）经 SmartHomeComeback 存入 GlobalArea */
	private static int setSmartDevice(String devID, String zoneID, String value) {
		// Uses the logged-in user, server and port from GlobalArea, plus the phone id. Every
		// caller in this class treats a negative return as failure.
		int ret = DalneTia.getInstance().LibSetSmartDevice(devID, GlobalArea.LoginUser, GlobalArea.LoginSvr,
				GlobalArea.LoginPort, "", 0, 1, GlobalArea.getPhoneID(), zoneID, value);
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + devID + " " + zoneID + " -> " + ret);
		return ret;
	}

	/** 把遥控器表存到网关 devID 的备份数据 Constant.BACKUPDATANAME；learned 时随后隐藏保存按钮 */
	private static void upload(final String devID, final String table, final boolean learned) {
		worker.execute(new Runnable() {
			public void run() {
				// The current time in milliseconds is sent along with the table. String.getBytes
				// encodes the table in the platform default charset.
				int ret = DalneTia.getInstance().AddOrUpdateBackupData(devID, GlobalArea.LoginPort, GlobalArea.LoginUser,
						GlobalArea.LoginPassword, GlobalArea.LoginSvr, System.currentTimeMillis(), Constant.BACKUPDATANAME,
						0, table.getBytes());
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " upload " + devID + " -> " + ret);
				GetuiApplication.sendbroadcast(BroadcastType.B_UPDATE_REMOTE_DATA_RESULT_REQ,
						BroadcastType.I_UPDATE_REMOTE_DATA_RESULT, ret >= 0 ? "TRUE" : "FALSE");
				// The save button is hidden only after a learned table uploads successfully. Plain
				// updates and failed uploads leave it unchanged.
				if (learned && ret >= 0) {
					GetuiApplication.sendbroadcast(BroadcastType.B_Show_IR_Learn_Save_REQ,
							BroadcastType.I_Show_IR_Learn_Save, "hide");
				}
			}
		});
	}
}
