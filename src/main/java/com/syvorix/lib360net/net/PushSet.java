/*
 * Queues device push-binding requests and works through them on one background thread, reporting
 * each outcome as a broadcast. Callers add entries with setPushParamList, and the first
 * B_DefaultPushSet_REQ broadcast starts the worker. Later broadcasts only interrupt it so it wakes
 * early from its five-second idle sleep. The worker reads the queue head, calls
 * New360SetBindService, broadcasts "YES%" or "NO%" plus the device ID, then removes the head.
 * stoppushThreadFun raises the stop flag, waits about a second for the worker to confirm exit,
 * then empties the queue and re-arms the start on the next broadcast.
 */
package com.syvorix.lib360net.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.PushParam;
import com.sellavio.common.SendBroadcast;

import java.util.ArrayList;
import java.util.List;

public class PushSet extends BroadcastReceiver {
	protected static final String TAG = "PushSet";
	private static Thread pushThread = null;
	private static boolean pushThreadState = false;
	private static boolean pushExit = true;
	private static boolean isFisrt = true;
	private static List<PushParam> PushParamList = new ArrayList<PushParam>();
	/**
	 * Shared lock object for every access to PushParamList, used by the static helpers and,
	 * through them, the worker thread.
	 */
	private static String synPushParam = "PushParamSyn";

	/**
	 * Returns the live list itself, so the lock only guards reading the reference; callers that
	 * change it bypass the lock.
	 */
	public  static List<PushParam> getPushParamList() {
		synchronized(synPushParam){
			return PushParamList;
		}
	}
	public  static PushParam getPushParamListNode(int i) {
		synchronized(synPushParam){
			PushParam reNode=null;
			// An index at or past the end yields null instead of throwing.
			if(PushParamList !=null && PushParamList.size()>i){
				reNode=PushParamList.get(i);
			}
			return reNode;
		}
	}
	public  static int getPushParamListLength() {
		synchronized(synPushParam){
			int llength=0;
			if(PushParamList !=null ){
				llength=PushParamList.size();
			}
			return llength;
		}
	}
	public static void setPushParamList(PushParam node) {
		synchronized(synPushParam){
			// The queue keeps a new PushParam filled through setPush, not the caller's object.
			PushParam ps = new PushParam();
			ps.setPush(node);
			if (PushParamList != null && ps != null) {
				PushParamList.add(ps);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG,
						UtilYF.getLineInfo() + " PushParamList is null."
						);
			}
		}
	}
	public static void delPushParamList(int i) {
		synchronized(synPushParam){
		if (PushParamList != null&& PushParamList.size()>0) {
			// Removes the head entry, which is the one the worker thread has just handled.
			PushParamList.remove(0);
		} else {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo()
							+ " PushParamList is null.  PushParamList.size() "
							+ PushParamList.size());
		}
		}
	}
	public static void cleanPushParamList() {
		synchronized(synPushParam){
			if (PushParamList != null&& PushParamList.size()>0) {
				for (int i = 0, len = PushParamList.size(); i < len; i++) {
					PushParam node = PushParamList.get(i);
				}
				// Removing index 0 once per original element empties the list; for example, three
				// entries take three removals.
				for (int i = 0, len = PushParamList.size(); i < len; i++) {
					PushParamList.remove(0);
				}
			}
		}
	}
	private void pushThreadFun() {
		pushThread = new Thread() {
			public void run() {
				UtilYF.Log(UtilYF.KeyProcess, TAG,
						UtilYF.getLineInfo() +" start  pushThread  " );
				LibNet360 mNet360 = LibNet360.getInstance();
				SendBroadcast mBroadcast= SendBroadcast.getInstance();  
				String strTmp = "";
  
				// One PushParam is reused for every queued entry and refilled from the head each
				// pass.
				PushParam ppParam = new PushParam();
				pushExit = false;
				// Runs until stoppushThreadFun sets pushThreadState, or until pushThread points at
				// a newer thread, which retires this one.
				while (pushThreadState == false && pushThread == this) { // state 1 close
					if (getPushParamListLength() > 0) {
						PushParam head = getPushParamListNode(0);
						if (head == null) {
							continue;
						}
						ppParam.setPush(head);

						boolean ret = false;
						if (ppParam != null) {
							// If validation fails, ret stays false and a "NO%" reply is still
							// broadcast for the entry.
							if (UtilYF.StringValidity(TAG, TAG
									+ UtilYF.getLineInfo(),
									ppParam.getDevID(), ppParam.getPassword(),
									ppParam.getUser(), ppParam.getPushID())) {
								ret = mNet360.New360SetBindService(
										GlobalArea.LoginSvr,
										GlobalArea.LoginPort,
										ppParam.getUser(),
										ppParam.getPassword(),
										ppParam.getDevID(),
										ppParam.getPushID(),
										GlobalArea.VersionControl.ordinal());

							}
						}
						if (ret) {
							strTmp = "YES%" + ppParam.getDevID();
						} else {
							strTmp = "NO%" + ppParam.getDevID();
						}
						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_DefaultPushSet_RESP,
								BroadcastType.I_DefaultPushSet, strTmp);

						// Only the current thread removes the entry, since a stop empties the
						// queue and another thread may own it by then.
						if (pushThread == this) {
							PushSet.delPushParamList(0);
						}
					} else {
						try {
							// Idle wait when the queue is empty; interruptpushThreadFun cuts it
							// short so new entries are handled at once.
							sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// Shared state is reset only by the current thread, so a replaced thread cannot
				// clear the flags of its successor.
				if (pushThread == this) {
					pushThread = null;
					pushThreadState = false;
					pushExit = true;
				}
				UtilYF.Log(UtilYF.KeyProcess, TAG,
						UtilYF.getLineInfo() +" end  pushThread  " );
			}
		};
	}

	public void startpushThreadFun() {
		pushThreadState = false;
		pushThreadFun();
		if (pushThread != null) {
			pushThread.start();
		}
	}

	public void interruptpushThreadFun() {
		if (pushThread != null) {
			pushThread.interrupt();
		}
	}

	public static void stoppushThreadFun() {
		pushThreadState = true;
		if (pushThread != null) {
			pushThread.interrupt();
		}
		long mill = System.currentTimeMillis();
		// Polls every 200 ms for about one second for the worker to set pushExit, then gives up
		// and only logs the result.
		while (!pushExit) {
			if ((System.currentTimeMillis() - mill) < 1000) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			} else {
				break;
			}
		}
		if (!pushExit) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " pushThread exit failure ");
		} else {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " pushThread exit succesfully ");
		}
		// Re-arms onReceive so the next request starts a fresh worker thread.
		isFisrt = true;
		cleanPushParamList();
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		String protocString = null;
		if (intent.getAction().equals(BroadcastType.B_DefaultPushSet_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_DefaultPushSet_REQ " +" B_DefaultPushSet_REQ " + protocString);
			// The broadcast adds nothing to the queue itself; the first one starts the worker and
			// each later one wakes it.
			if (isFisrt == true) {
				startpushThreadFun();
				isFisrt = false;
			} else {
				interruptpushThreadFun();
			}

		}
	}
}
