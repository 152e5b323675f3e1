/*
 * Stand-in for the sharing and alarm-log service of the app's native network library
 * (com.syvorix.lib360net.ClientApiEX.ClientSupportSvr); no native library can be had here. It
 * asks the stand-in cloud server (stubs/com/mbeye/standin/Shares.java) at the session's server
 * (GlobalArea.LoginSvr, LoginPort) for the signed-in account: one request line (the member's name,
 * user, password and arguments, tab-separated), one answer line (a code, then the entries as JSON
 * text). The lists a request fills are kept here, one JSON text per entry. A server that cannot be
 * reached answers -1 (or no invite code).
 */
package com.syvorix.lib360net.ClientApiEX;

import com.mbeye.standin.Wire;
import com.sellavio.common.GlobalArea;
import com.sellavio.lib360.push.GetuiApplication;
import com.syvorix.lib360net.Util.UtilYF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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
	 * Sends request name for the signed-in account; the answer's fields, the first a code (or
	 * NOT_SENT when no answer came).
	 */
	private String[] ask(String name, Object... params) {
		StringBuilder line = new StringBuilder(name).append('\t').append(GetuiApplication.UserName).append('\t')
				.append(GetuiApplication.PassWord);
		for (Object p : params) {
			line.append('\t').append(p);
		}
		try {
			String reply = Wire.ask(GlobalArea.LoginSvr, GlobalArea.LoginPort, line.toString());
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + name + " -> " + reply);
			String[] f = reply.split("\t");
			Integer.parseInt(f[0]);
			return f;
		} catch (IOException | NumberFormatException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + name + ": " + e);
			return new String[] { "" + NOT_SENT };
		}
	}

	/** The answer's code; on success (0 or more) LIST, if given, holds the answer's entries. */
	private static int code(String[] f, List<String> list) {
		int code = Integer.parseInt(f[0]);
		if (code >= 0 && list != null) {
			fill(list, Arrays.asList(f).subList(1, f.length));
		}
		return code;
	}

	private static void fill(List<String> list, List<String> entries) {
		synchronized (list) {
			list.clear();
			list.addAll(entries);
		}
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
	 * Fetches the alarm log of device did from beginTime into the alarm-log list, page by page
	 * from entry index on. Returns the number of entries (0 or more), or a negative code.
	 */
	public int GetAlarmLog(String beginTime, int index, int did) {
		List<String> got = new ArrayList<String>();
		int total;
		do {
			String[] f = ask("GetAlarmLog", beginTime, index + got.size(), did);
			total = code(f, null);
			if (total < 0) {
				return total;
			}
			got.addAll(Arrays.asList(f).subList(1, f.length));
			if (f.length == 1) {
				break;
			}
		} while (index + got.size() < total);
		fill(alarmLogList, got);
		return got.size();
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
		String[] f = ask("GetInviteCode", devID, permission);
		return code(f, null) >= 0 && f.length > 1 ? f[1] : null;
	}

	/**
	 * Accepts the invite code; the devices shared with this account go into the shared-device list.
	 */
	public int CommitInviteCode(String key) {
		return code(ask("CommitInviteCode", key), sharedDeviceList);
	}

	/**
	 * Fetches the shares of this account's devices into the share list.
	 */
	public int QueryShareInfo(int id) {
		return code(ask("QueryShareInfo"), shareInfoList);
	}

	public int GetShareInfoCount() {
		return count(shareInfoList);
	}

	public String GetShareInfoNode(int i) {
		return node(shareInfoList, i);
	}

	public int DelShareInfo(int id) {
		return code(ask("DelShareInfo", id), null);
	}

	public int UpdateSharePermission(int id, int permission) {
		return code(ask("UpdateSharePermission", id, permission), null);
	}

	public int GetSharedDeviceCount() {
		return count(sharedDeviceList);
	}

	public String GetSharedDeviceNode(int i) {
		return node(sharedDeviceList, i);
	}
}
