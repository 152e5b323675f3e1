package com.dalneTia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.Constant;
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
 */
public class InfraredHandler extends BroadcastReceiver {
	private static final String TAG = "InfraredHandler";
	/** 让网关学习一个按键的设置值 */
	private static final String LEARN = "LEARN";
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();
	/** 每个 "网关%防区" 最近一次发码的结果，查询后清除 */
	private static final Map<String, String> sendResults = new HashMap<String, String>();
	/** 最近一次学习按键的网关 */
	private static String learnDevID = "";

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + action);
		if (BroadcastType.B_GoOUT_REQ.equals(action)) {
			final String devID = intent.getStringExtra("DevID");
			final String zoneID = intent.getStringExtra("ZoneID");
			final String code = intent.getStringExtra("IRcommand");
			worker.execute(new Runnable() {
				public void run() {
					boolean sent = code != null && setSmartDevice(devID, zoneID, code) >= 0;
					synchronized (sendResults) {
						sendResults.put(devID + "%" + zoneID, sent ? "OK" : "OFF");
					}
				}
			});
		} else if (BroadcastType.B_REFRESH_IR_SEND_OK_REQ.equals(action)) {
			final String devZone = intent.getStringExtra(BroadcastType.I_REFRESH_IR_SEND_OK);
			worker.execute(new Runnable() {
				public void run() {
					String result;
					synchronized (sendResults) {
						result = sendResults.remove(devZone);
					}
					GetuiApplication.sendbroadcast(BroadcastType.B_GET_IR_SEND_OK_REQ, BroadcastType.I_GET_IR_SEND_OK,
							result == null ? "OFF" : result);
				}
			});
		} else if (BroadcastType.B_Goto_IR_Learn_Mode_REQ.equals(action)) {
			final String devID = intent.getStringExtra("DEVID");
			final String zoneID = intent.getStringExtra("ZoneID");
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
			upload(learnDevID, PullSaveXMLService.getIRremotesXML(context, learnDevID), true);
		}
	}

	/** 设置网关 devID 的配件 zoneID；网关的回复（配件状态）经 SmartHomeComeback 存入 GlobalArea */
	private static int setSmartDevice(String devID, String zoneID, String value) {
		int ret = DalneTia.getInstance().LibSetSmartDevice(devID, GlobalArea.LoginUser, GlobalArea.LoginSvr,
				GlobalArea.LoginPort, "", 0, 1, GlobalArea.getPhoneID(), zoneID, value);
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + devID + " " + zoneID + " " + value + " -> " + ret);
		return ret;
	}

	/** 把遥控器表存到网关 devID 的备份数据 Constant.BACKUPDATANAME；learned 时随后隐藏保存按钮 */
	private static void upload(final String devID, final String table, final boolean learned) {
		worker.execute(new Runnable() {
			public void run() {
				int ret = DalneTia.getInstance().AddOrUpdateBackupData(devID, GlobalArea.LoginPort, GlobalArea.LoginUser,
						GlobalArea.LoginPassword, GlobalArea.LoginSvr, System.currentTimeMillis(), Constant.BACKUPDATANAME,
						0, table.getBytes());
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " upload " + devID + " -> " + ret);
				GetuiApplication.sendbroadcast(BroadcastType.B_UPDATE_REMOTE_DATA_RESULT_REQ,
						BroadcastType.I_UPDATE_REMOTE_DATA_RESULT, ret >= 0 ? "TRUE" : "FALSE");
				if (learned && ret >= 0) {
					GetuiApplication.sendbroadcast(BroadcastType.B_Show_IR_Learn_Save_REQ,
							BroadcastType.I_Show_IR_Learn_Save, "hide");
				}
			}
		});
	}
}
