/*
 * Stand-in for the sharing and alarm-log service of the app's native network library
 * (com.syvorix.lib360net.ClientApiEX.ClientSupportSvr); no native library can be had here. Its
 * network side (the stand-in cloud server) is not there yet: every request answers -1 (or no
 * invite code) and sends nothing. The lists a query fills are kept here, as JSON text per entry,
 * and stay empty until a query can reach the server.
 */
package com.syvorix.lib360net.ClientApiEX;

import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.List;

public class ClientSupportSvr {
	private static final String TAG = "ClientSupportSvr";
	/** What the library returns when a request could not be sent. */
	private static final int NOT_SENT = -1;
	private static ClientSupportSvr mClientSupportSvr = null;

	private final List<String> alarmLogList = new ArrayList<String>();
	private final List<String> shareInfoList = new ArrayList<String>();
	private final List<String> sharedDeviceList = new ArrayList<String>();

	private ClientSupportSvr() {
	}

	public static synchronized ClientSupportSvr getInstance() {
		if (mClientSupportSvr == null) {
			mClientSupportSvr = new ClientSupportSvr();
		}
		return mClientSupportSvr;
	}

	/**
	 * The one place a request would leave for the server. There is no server connection yet, so
	 * nothing is sent.
	 */
	private int notSent(String name) {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + name
				+ ": no server connection, not sent");
		return NOT_SENT;
	}

	private static String node(List<String> list, int i) {
		synchronized (list) {
			if (i < 0 || i >= list.size()) {
				return null;
			}
			return list.get(i);
		}
	}

	private static int count(List<String> list) {
		synchronized (list) {
			return list.size();
		}
	}

	/**
	 * Fetches the alarm log of device did from beginTime into the alarm-log list. Returns the
	 * number of entries (0 or more), or a negative code.
	 */
	public int GetAlarmLog(String beginTime, int index, int did) {
		return notSent("GetAlarmLog");
	}

	public int GetAlarmLogCount() {
		return count(alarmLogList);
	}

	/**
	 * Entry i of the alarm-log list, or null.
	 */
	public String GetAlarmLogNode(int i) {
		return node(alarmLogList, i);
	}

	/**
	 * The invite code for sharing devID with this permission, or null when there is none.
	 */
	public String GetInviteCode(String devID, int permission) {
		notSent("GetInviteCode");
		return null;
	}

	public int CommitInviteCode(String key) {
		return notSent("CommitInviteCode");
	}

	/**
	 * Fetches the shares of this account into the share list.
	 */
	public int QueryShareInfo(int id) {
		return notSent("QueryShareInfo");
	}

	public int GetShareInfoCount() {
		return count(shareInfoList);
	}

	public String GetShareInfoNode(int i) {
		return node(shareInfoList, i);
	}

	public int DelShareInfo(int id) {
		return notSent("DelShareInfo");
	}

	public int UpdateSharePermission(int id, int permission) {
		return notSent("UpdateSharePermission");
	}

	public int GetSharedDeviceCount() {
		return count(sharedDeviceList);
	}

	public String GetSharedDeviceNode(int i) {
		return node(sharedDeviceList, i);
	}
}
