/*
 * Receives terminal-management request broadcasts and runs them one at a time on a background
 * worker thread, which calls LibNet360 and answers each request with a matching response
 * broadcast. onReceive passes each recognised action to terminalReceiverFun, which copies the
 * global terminal parameters, tags the copy with the action, and then either starts the worker
 * with a fresh queue or appends to the queue and wakes the worker. The worker handles the queue
 * head, removes it, then sleeps 67 seconds; a sleep that runs to the end queues a terminal-list
 * refresh. The queue and thread flags are static, so all receiver instances share one worker and
 * one queue, guarded by the synTerminalParam lock.
 */
package com.syvorix.lib360net.Terminal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Data.TestData;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.cfg.SvrConfig;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.sellavio.common.TerminalParam;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TerminalHandler extends BroadcastReceiver {
	public static Logger NSLog = LoggerFactory.getLogger("libAnsee");
	private static final String TAG = "TerminalHandler";
	/**
	 * The current worker thread; it is built by TerminalLockFun and set back to null when its loop
	 * exits.
	 */
	private static Thread TerminalLockThread = null;
	/**
	 * Stop request: the worker loop runs while this is false, and stopTerminalLock sets it to
	 * true.
	 */
	private static boolean TerminalLockThreadState = false;
	/**
	 * True from just before the worker starts until its loop exits; terminalReceiverFun reads it
	 * to choose between starting a worker and queuing for the running one.
	 */
	private static boolean TerminalLockThreadRunState = false;
	/**
	 * FIFO queue of pending requests; only the worker removes entries, always from index 0.
	 */
	private static List<TerminalParam> TerminalParamList = new ArrayList<TerminalParam>();
	/**
	 * String used purely as the monitor object that every queue accessor synchronizes on.
	 */
	private static String synTerminalParam = "TerminalParamSyn";

	/**
	 * The string extra read for each action is only logged; the request that is queued takes its
	 * fields from GlobalArea's terminal parameters, not from this intent.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				BroadcastType.B_OpenOrCloseTerminalLock_REQ)) {
			Bundle bundle = intent.getExtras();
			String protocString = bundle
					.getString(BroadcastType.I_OpenOrCloseTerminalLock);
			UtilYF.Log(UtilYF.KeyProcess, "TerminalHandler", UtilYF.getLineInfo() + " BroadcastType.I_OpenOrCloseTerminalLock "
					+ " I_OpenOrCloseTerminalLock " + protocString);
			terminalReceiverFun(BroadcastType.B_OpenOrCloseTerminalLock_REQ);
		} else if (intent.getAction().equals(
				BroadcastType.B_GetTerminalList_REQ)) {
			Bundle bundle = intent.getExtras();
			String protocString = bundle
					.getString(BroadcastType.I_GetTerminalList);
			UtilYF.Log(UtilYF.KeyProcess, "TerminalHandler", UtilYF.getLineInfo()
					+ " BroadcastType.B_GetTerminalList_REQ " + " B_GetTerminalList_REQ "
					+ protocString);
			terminalReceiverFun(BroadcastType.B_GetTerminalList_REQ);
		} else if (intent.getAction().equals(
				BroadcastType.B_UpdateTerminalInfo_REQ)) {
			Bundle bundle = intent.getExtras();
			String protocString = bundle
					.getString(BroadcastType.I_UpdateTerminalInfo);
			UtilYF.Log(UtilYF.KeyProcess, "TerminalHandler", 
					UtilYF.getLineInfo() +  " BroadcastType.B_UpdateTerminalInfo_REQ " + " B_UpdateTerminalInfo_REQ "
					+ protocString);
			terminalReceiverFun(BroadcastType.B_UpdateTerminalInfo_REQ);
		} else if (intent.getAction().equals(
				BroadcastType.B_UpdateTerminalInfoDsc_REQ)) {
			Bundle bundle = intent.getExtras();
			String protocString = bundle
					.getString(BroadcastType.I_UpdateTerminalInfoDsc);
			UtilYF.Log(UtilYF.KeyProcess, "TerminalHandler",
					UtilYF.getLineInfo() +" BroadcastType.B_UpdateTerminalInfo_REQ " + " B_UpdateTerminalInfo_REQ "
							+ protocString);
			terminalReceiverFun(BroadcastType.B_UpdateTerminalInfoDsc_REQ);
		} else if (intent.getAction().equals(
				BroadcastType.B_DeleteTerminal_REQ)) {
			Bundle bundle = intent.getExtras();
			String protocString = bundle.getString(BroadcastType.I_DeleteTerminal);
			UtilYF.Log(UtilYF.KeyProcess, "TerminalHandler", 
					UtilYF.getLineInfo() + " BroadcastType.B_DeleteTerminal_REQ " + " B_DeleteTerminal_REQ " + protocString);
			terminalReceiverFun(BroadcastType.B_DeleteTerminal_REQ);
		} else if (intent.getAction().equals(
				BroadcastType.B_VerifyTerminal_REQ)) {
			Bundle bundle = intent.getExtras();
			String protocString = bundle.getString(BroadcastType.I_VerifyTerminal);
			UtilYF.Log(UtilYF.KeyProcess, "TerminalHandler", 
					UtilYF.getLineInfo() + " B_VerifyTerminal_REQ.B_VerifyTerminal_REQ " + " B_DeleteTerminal_REQ " + protocString);
			terminalReceiverFun(BroadcastType.B_VerifyTerminal_REQ);
		} else if (intent.getAction().equals(
				BroadcastType.B_RequestPhoneLoginVerify_REQ)) {
			Bundle bundle = intent.getExtras();
			String protocString = bundle.getString(BroadcastType.I_RequestPhoneLoginVerify);
			UtilYF.Log(UtilYF.KeyProcess, "TerminalHandler", 
					UtilYF.getLineInfo()+ " B_RequestMainPhone_REQ.B_RequestPhoneLoginVerify_REQ " + " B_RequestPhoneLoginVerify_REQ " + protocString);
			terminalReceiverFun(BroadcastType.B_RequestPhoneLoginVerify_REQ);
		}
	}

	private void terminalReceiverFun(String broadcast) {
		TerminalParam tp = new TerminalParam();
		tp.setTerminalParam(GlobalArea.getTerminalParam());
		tp.setInstructID(broadcast);
		NSLog.error(" tp: " + tp.getInstructID());
		// A request whose user or password fails the validity check is dropped silently, and no
		// response broadcast is sent.
		if (!UtilYF.StringValidity("TerminalHandler", "TerminalHandler",
				tp.getUser(), tp.getPassword())) {
		} else {
			// With no worker running, any stale entries are cleared so the new worker begins with
			// only this request.
			if (!TerminalLockThreadRunState) {
				cleanTerminalParamList();
				setTerminalParamList(tp);
				startTerminalLock();
			} else {
				// The interrupt cuts short the worker's 67-second sleep, so the new entry is
				// handled at once instead of at the next wake-up.
				setTerminalParamList(tp);
				interruptTerminalLock();
			}
		}
	}

	/**
	 * Only builds the thread object; startTerminalLock is what starts it.
	 */
	private void TerminalLockFun() {
		TerminalLockThread = new Thread() {
			public void run() {
				TerminalLockThreadRunState = true;
				TerminalLockThreadState = false;
				TerminalParam tParam = new TerminalParam();
				LibNet360 ln = LibNet360.getInstance();
				SendBroadcast sBroadcast = SendBroadcast.getInstance();
				int ret = 0;
				// Each pass handles at most one queued request, then sleeps.
				while (!TerminalLockThreadState) {
					if (getTerminalParamListLength() > 0) {
						// Copies the head into a reused holder; the head itself stays in the queue
						// until delTerminalParamList runs below.
						tParam.setTerminalParam(getTerminalParamListNode(0));
						// Requests are skipped without any response when the credentials or
						// LoginSvr are invalid or LoginPort is not positive, yet the head is still
						// removed.
						if (UtilYF.StringValidity("TerminalHandler", 
								"TerminalHandler"+UtilYF.getLineInfo(), tParam.getUser(),tParam.getPassword(),GlobalArea.LoginSvr)) {
							if (GlobalArea.LoginPort > 0) {
								if (tParam
										.getInstructID()
										.equals(BroadcastType.B_OpenOrCloseTerminalLock_REQ)) {
									int enable =0;
									if(tParam.isEnable()){
										enable=1;
									}
									ret = ln.TerminalLockWork(GlobalArea.LoginSvr,
											GlobalArea.LoginPort, tParam.getUser(),
											tParam.getPassword(), tParam.getIdentifier(), 
											enable,TestData.recTimeout,TestData.sendTimeout);
									// In every branch, a network result of 0 is broadcast as
									// "YES%0" and any other value as "NO%" followed by that code,
									// for example "NO%-3".
									if (ret == 0) {
										sBroadcast.sendBroadcastAPI(
												BroadcastType.B_OpenOrCloseTerminalLock_RESP,
												BroadcastType.I_OpenOrCloseTerminalLock,
												"YES%0");
									} else {
										sBroadcast.sendBroadcastAPI(
												BroadcastType.B_OpenOrCloseTerminalLock_RESP,
												BroadcastType.I_OpenOrCloseTerminalLock,
												"NO%" + ret);
									}
								} else if (tParam
										.getInstructID()
										.equals(BroadcastType.B_GetTerminalList_REQ)) {
									ret = ln.GetUser360BindList(GlobalArea.LoginSvr, 
											GlobalArea.LoginPort, tParam.getUser(), tParam.getPassword(),tParam.getIdentifier(),TestData.recTimeout,TestData.sendTimeout);
									if (ret == 0) {
										sBroadcast.sendBroadcastAPI(
												BroadcastType.B_GetTerminalList_RESP,
												BroadcastType.I_GetTerminalList, "YES%0");
									} else {
										sBroadcast.sendBroadcastAPI(
												BroadcastType.B_GetTerminalList_RESP,
												BroadcastType.I_GetTerminalList, "NO%" + ret);
									}
								} else if (tParam
										.getInstructID()
										.equals(BroadcastType.B_UpdateTerminalInfo_REQ)) {
									// The request's own return code is echoed back as an extra
									// field, so success gives "YES%0%<retCode>" and failure
									// "NO%<ret>%<retCode>".
									String retCode=tParam.getRetCode();
									ret = ln.UpdateTerminalPhoneInfo(GlobalArea.LoginSvr,
											GlobalArea.LoginPort, tParam.getUser(),
											tParam.getPassword(), tParam.getIdentifier(),
											tParam.getVerifyCode(), tParam.getDsc(),TestData.recTimeout,TestData.sendTimeout);
									if (ret == 0) {
										sBroadcast.sendBroadcastAPI(
												BroadcastType.B_UpdateTerminalInfo_RESP,
												BroadcastType.I_UpdateTerminalInfo, "YES%0%"+retCode);
									} else {
										sBroadcast.sendBroadcastAPI(
												BroadcastType.B_UpdateTerminalInfo_RESP,
												BroadcastType.I_UpdateTerminalInfo, "NO%" + ret+"%"+retCode);
									}
								} else if (tParam
										.getInstructID()
										.equals(BroadcastType.B_UpdateTerminalInfoDsc_REQ)) {
									tParam.getRetCode();
									
									//修改绑定备注信息
									ret = ln.UpdateTerminalPhoneInfoDsc(GlobalArea.LoginSvr,GlobalArea.LoginPort, 
											  tParam.getUser(),tParam.getPassword(),
											  tParam.getBindID(),tParam.getDsc(),tParam.getIdentifier(), 
											  TestData.recTimeout,TestData.sendTimeout);
									if (ret == 0) {
										sBroadcast.sendBroadcastAPI(
												BroadcastType.B_UpdateTerminalInfoDsc_RESP,
												BroadcastType.I_UpdateTerminalInfoDsc, "YES%0");
									} else {
										sBroadcast.sendBroadcastAPI(
												BroadcastType.B_UpdateTerminalInfoDsc_RESP,
												BroadcastType.I_UpdateTerminalInfoDsc, "NO%" + ret);
									}									
								} else if (tParam
										.getInstructID()
										.equals(BroadcastType.B_DeleteTerminal_REQ)) {
									ret = ln.DeleteTerminalPhone(GlobalArea.LoginSvr,
											GlobalArea.LoginPort, tParam.getUser(), tParam.getPassword(), tParam.getIdentifier(), tParam.getBindID(),TestData.recTimeout,TestData.sendTimeout);
									if (ret == 0) {
										sBroadcast.sendBroadcastAPI(
												BroadcastType.B_DeleteTerminal_RESP,
												BroadcastType.I_DeleteTerminal, "YES%0");
									} else {
										sBroadcast.sendBroadcastAPI(
												BroadcastType.B_DeleteTerminal_RESP,
												BroadcastType.I_DeleteTerminal, "NO%" + ret);
									}
								} else if (tParam
										.getInstructID()
										.equals(BroadcastType.B_VerifyTerminal_REQ)) {
									ret = ln.enableTerminalLock(GlobalArea.LoginSvr, 
											GlobalArea.LoginPort, tParam.getUser(), tParam.getPassword(), 
											tParam.getIdentifier(), tParam.getVerifyCode(),TestData.recTimeout,TestData.sendTimeout);
									if (ret == 0) {
										sBroadcast.sendBroadcastAPI(
												BroadcastType.B_VerifyTerminal_RESP,
												BroadcastType.I_VerifyTerminal, "YES%0");
									} else {
										sBroadcast.sendBroadcastAPI(
												BroadcastType.B_VerifyTerminal_RESP,
												BroadcastType.I_VerifyTerminal, "NO%" + ret);
									}
								} else if (tParam
										.getInstructID()
										.equals(BroadcastType.B_RequestPhoneLoginVerify_REQ)) {
									String dearName=SvrConfig.getDealerName();
									NSLog.error(" GlobalArea.LoginSvr "+GlobalArea.LoginSvr+" GlobalArea.LoginPort "+GlobalArea.LoginPort);
									ret = ln.NewD360ForAcountBindPhone(GlobalArea.LoginSvr,GlobalArea.LoginPort, 
								            tParam.getUser(),tParam.getPassword(), tParam.getIdentifier(), tParam.getDsc(),dearName,TestData.recTimeout,TestData.sendTimeout);
									if (ret == 0) {
										sBroadcast.sendBroadcastAPI(
												BroadcastType.B_RequestPhoneLoginVerify_RESP,
												BroadcastType.I_RequestPhoneLoginVerify, "YES%0");
									} else {
										sBroadcast.sendBroadcastAPI(
												BroadcastType.B_RequestPhoneLoginVerify_RESP,
												BroadcastType.I_RequestPhoneLoginVerify, "NO%" + ret);
									}
								}
							}
						}
						// Removes the handled head and drops duplicates of the remaining requests;
						// it runs whether or not a branch matched.
						delTerminalParamList(0);
					}
					
					// The sleep is the pacing point. An interrupt from terminalReceiverFun or
					// stopTerminalLock lands here, or makes the next sleep throw at once if it
					// arrived during a network call.
					try {
						sleep(67000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Skips the periodic refresh below and goes back to the loop condition, so
						// a stop request ends the loop and a newly queued request is handled
						// immediately.
						continue;
					}
					// Reached only after a full 67-second sleep: it queues a terminal-list request
					// built from the stored login user, password and phone ID, giving a periodic
					// refresh.
					TerminalParam tpp = new TerminalParam();
					tpp.setUser(GlobalArea.LoginUser);
					tpp.setPassword(GlobalArea.LoginPassword);
					tpp.setInstructID(BroadcastType.B_GetTerminalList_REQ);
					tpp.setIdentifier(GlobalArea.getPhoneID());
					setTerminalParamList(tpp);
				}
				// Resets the shared state so the next terminalReceiverFun call starts a new
				// worker.
				TerminalLockThread = null;
				TerminalLockThreadState = false;
				TerminalLockThreadRunState = false;
			}
		};
	}

	/**
	 * The stop flag is cleared first so that a worker left stopped by stopTerminalLock can be
	 * replaced.
	 */
	public void startTerminalLock() {
		TerminalLockThreadState = false;
		TerminalLockFun();
		if (TerminalLockThread != null) {
			// The run state is set before start(), so a broadcast arriving before run() begins is
			// queued for this worker instead of starting a second one.
			TerminalLockThreadRunState = true;
			TerminalLockThread.start();
		}
	}

	/**
	 * Wakes the worker without stopping it; it does nothing when no worker exists.
	 */
	public void interruptTerminalLock() {
		if (TerminalLockThread != null) {
			TerminalLockThread.interrupt();
		}
	}

	/**
	 * The flag is set before the interrupt, so the worker's continue after the interrupted sleep
	 * sees it and leaves the loop.
	 */
	public void stopTerminalLock() {
		TerminalLockThreadState = true;
		if (TerminalLockThread != null) {
			TerminalLockThread.interrupt();
		}
	}

	/**
	 * Returns the live shared list, not a copy; the lock covers only reading the reference, so
	 * callers that use the list work outside the lock.
	 */
	public static List<TerminalParam> getTerminalParamList() {
		synchronized (synTerminalParam) {
			return TerminalParamList;
		}
	}

	/**
	 * Returns null when the index is past the end of the queue.
	 */
	public static TerminalParam getTerminalParamListNode(int index) {
		synchronized (synTerminalParam) {
			return TerminalParamList != null && TerminalParamList.size() > index ? TerminalParamList
					.get(index) : null;
		}
	}

	public static int getTerminalParamListLength() {
		synchronized (synTerminalParam) {
			return TerminalParamList != null ? TerminalParamList.size() : 0;
		}
	}

	/**
	 * Appends to the tail of the queue; a null node is logged and not added.
	 */
	public static void setTerminalParamList(TerminalParam node) {
		synchronized (synTerminalParam) {
			if (TerminalParamList != null && node != null) {
				TerminalParamList.add(node);
			} else {
				UtilYF.Log(UtilYF.SeriousError, "TerminalHandler", UtilYF.getLineInfo()
						+ " TerminalParamList is null.");
			}
		}
	}

	/**
	 * The index argument is ignored: the head at position 0 is always the entry removed.
	 */
	public static void delTerminalParamList(int index) {
		synchronized (synTerminalParam) {
			if (TerminalParamList != null && TerminalParamList.size() > 0) {
				TerminalParamList.remove(0);
			} else {
				UtilYF.Log(UtilYF.SeriousError, "TerminalHandler", UtilYF.getLineInfo()
						+ " TerminalParamList is null.  TerminalParamList.size() "
						+ TerminalParamList.size());
			}
			// Dedup pass: for each unflagged entry, later entries with the same instruction ID are
			// flagged, except the last entry of the list. Example: [A, B, A, A] flags only the A
			// at index 2 and leaves [A, B, A].
			if (TerminalParamList != null && TerminalParamList.size() > 0) {
				int len = TerminalParamList.size();
				for (int i = 0; i < len; i++) {
					if (!TerminalParamList.get(i).isFlage()) {
						String tmpID = TerminalParamList.get(i)
								.getInstructID();
						int klen = TerminalParamList.size();
						for (int ki = i + 1; ki < klen; ki++) {
							if (tmpID.equals(TerminalParamList.get(ki)
									.getInstructID()) && ki  < klen - 1) {
								TerminalParamList.get(ki).setFlage(true);
							}
						}
					}
				}
				len = TerminalParamList.size();
				// Removes the flagged entries; after each removal, i and len are stepped back so
				// the entry that shifted into slot i is not skipped.
				for (int i = 0; i < len; i++) {
					if (TerminalParamList.get(i).isFlage()) {
						TerminalParam param = TerminalParamList.get(i);
						TerminalParamList.remove(i);
						len--;
						i--;
					}
				}
			}
		}
	}

	/**
	 * Empties the queue under the lock by removing the head once for each entry that was counted.
	 */
	public static void cleanTerminalParamList() {
		synchronized (synTerminalParam) {
			if (TerminalParamList != null && TerminalParamList.size() > 0) {
				int len = TerminalParamList.size();
				for (int i = 0; i < len; i++) {
					TerminalParam param = TerminalParamList.get(i);
				}
				len = TerminalParamList.size();
				for (int i = 0; i < len; i++) {
					TerminalParamList.remove(0);
				}
			}
		}
	}
}
