package com.sellavio.common;

import android.content.Context;
import android.content.Intent;

import com.sellavio.lib360.push.GetuiApplication;
import com.syvorix.lib360net.Util.UtilYF;

/**
 * Singleton that sends the app's internal broadcasts: an Intent with the action, one String extra
 * under the key, and the app's own package, sent through GetuiApplication.mApplication.
 */
public class SendBroadcast {
	private static final String TAG = "SendBroadcast";
	private static SendBroadcast instance = null;

	private SendBroadcast() {
	}

	public static synchronized SendBroadcast getInstance() {
		if (instance == null) {
			instance = new SendBroadcast();
		}
		return instance;
	}

	/**
	 * Sends action with key=value. Nothing is sent while the application object does not exist
	 * yet, or when action is empty.
	 */
	public void sendBroadcastAPI(String action, String key, String value) {
		Context context = GetuiApplication.mApplication;
		if (context == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " no application, dropped " + action);
			return;
		}
		if (action == null || action.length() == 0) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " empty action, key " + key);
			return;
		}
		Intent intent = new Intent(action);
		if (key != null) {
			intent.putExtra(key, value);
		}
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * Same as sendBroadcastAPI; tag names the sender in the log only.
	 */
	public void sendBroadcastAPIEx(String action, String key, String value, String tag) {
		UtilYF.Log(UtilYF.KeyProcess, tag + TAG, UtilYF.getLineInfo() + " " + action + " " + value);
		sendBroadcastAPI(action, key, value);
	}

	/**
	 * Real-time video play state ("YES" once frames are shown).
	 */
	public void sendVideoPlayState(String state) {
		sendBroadcastAPI(BroadcastType.B_ReportVideoPlayState_REQ, BroadcastType.I_ReportVideoPlayState, state);
	}

	/**
	 * SD-card playback play state.
	 */
	public void sendSDVideoPlayState(String state) {
		sendBroadcastAPI(BroadcastType.B_ReportSDVideoPlayState_REQ, BroadcastType.I_ReportSDVideoPlayState, state);
	}

	/**
	 * Average video bitrate in KB/s, as text.
	 */
	public void reportBitrate(String rate) {
		sendBroadcastAPI(BroadcastType.B_ReportBitrate_REQ, BroadcastType.I_ReportBitrate, rate);
	}

	public void sendGetAllPushStateResp(String msg) {
		sendBroadcastAPI(BroadcastType.B_GetAlarmPush_RESP, BroadcastType.I_GetAlarmPush, msg);
	}

	public void sendSetAllPushStateResp(String msg) {
		sendBroadcastAPI(BroadcastType.B_SetAllAlarmPush_RESP, BroadcastType.I_SetAllAlarmPush, msg);
	}

	public void sendCloseAllPushStateResp(String msg) {
		sendBroadcastAPI(BroadcastType.B_SetAllAlarmPushOFF_RESP, BroadcastType.I_SetAllAlarmPushOFF, msg);
	}

	public void sendSetSinglePushStateResp(String msg) {
		sendBroadcastAPI(BroadcastType.B_SetSingleAlarmPush_RESP, BroadcastType.I_SetSingleAlarmPush, msg);
	}

	public void sendGetSingleDevPushStateResp(String msg) {
		sendBroadcastAPI(BroadcastType.B_GetSingleDevPush_RESP, BroadcastType.I_GetSingleDevPush, msg);
	}

	public void sendDowlaodPicResp(String msg) {
		sendBroadcastAPI(BroadcastType.B_AlarmPicDownLoad_RESP, BroadcastType.I_AlarmPicDownLoad, msg);
	}

	public void sendDowlaodAVIResp(String msg) {
		sendBroadcastAPI(BroadcastType.B_AlarmAVIDownLoad_RESP, BroadcastType.I_AlarmAVIDownLoad, msg);
	}
}
