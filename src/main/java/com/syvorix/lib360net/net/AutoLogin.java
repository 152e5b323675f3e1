/*
 * Receives broadcasts that start or stop a background thread which, every 30 seconds, asks the
 * LibNet360 singleton for server info using GlobalArea's server, port, login user, password and
 * phone ID. A start request carries a %-separated string whose second and third fields become
 * GlobalArea.LoginUser and LoginPassword before the loop is restarted. A stop request sets a
 * shared flag, interrupts the thread and waits up to about 1.5 seconds for it to report exit. The
 * thread reference and both flags are static, so they persist across receiver instances and
 * broadcasts.
 */
package com.syvorix.lib360net.net;

import static com.syvorix.lib360net.Util.UtilYF.KeyProcess;
import static com.syvorix.lib360net.Util.UtilYF.Log;
import static com.syvorix.lib360net.Util.UtilYF.SeriousError;
import static com.syvorix.lib360net.Util.UtilYF.StringValidity;
import static com.syvorix.lib360net.Util.UtilYF.getLineInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;

public class AutoLogin extends BroadcastReceiver {

	protected static final String TAG = "TempletJavaThread";
	/**
	 * Refreshed from LibNet360.getInstance() on each loop pass.
	 */
	private static LibNet360 mLibNet360 = null;

	private static Thread autoLoginThread = null;
	/**
	 * Set true by stopautoLoginThreadFun to end the loop; the thread resets it to false when it
	 * starts.
	 */
	private static boolean autoLoginThreadState = false;
	/**
	 * True while no loop is running; the thread clears it on start and sets it back on exit, and
	 * stopautoLoginThreadFun polls it.
	 */
	private static boolean autoLoginExit = true;
	
	
	@Override
	public void onReceive(Context mContext, Intent intent) {
		String protocString = null;
		if (intent.getAction().equals(BroadcastType.B_AutoInternetLogin_REQ)) {
			Bundle b = intent.getExtras();
			// The payload is read under the stop-request key, not the start action's key.
			protocString = b.getString(BroadcastType.B_AutoStopLogin_REQ);
			Log(SeriousError, TAG, getLineInfo() + " B_AutoInternetLogin_REQ");

			boolean bCheck = false;
			bCheck = StringValidity(TAG, TAG + getLineInfo(), protocString);
			if (bCheck == true) {
				// expected format: "<prefix>%<user>%<password>"
				String[] newsplitstr = protocString.split("%");
				bCheck = false;
				// Example: "p%u%pw" splits into three non-empty-checked fields; "p%u" gives two
				// and is rejected.
				if (newsplitstr.length == 3) {
					bCheck = StringValidity(TAG, TAG + getLineInfo(), newsplitstr);
				}
				if (bCheck == false) {
					Log(SeriousError, TAG, getLineInfo() + " protol is error, fields: " + newsplitstr.length);
					return;
				}

				GlobalArea.LoginUser = newsplitstr[1];
				GlobalArea.LoginPassword = newsplitstr[2];
				
				// Credentials are stored first so the thread's first request already uses them.
				startautoLoginThreadFun();
			}

		} else if (intent.getAction().equals(BroadcastType.B_AutoStopLogin_REQ)) {
			Log(KeyProcess, TAG, getLineInfo() + " BroadcastType.B_AutoStopLogin_REQ  B_AutoStopLogin_REQ " + protocString);
			stopautoLoginThreadFun();
		}

	}
	
	/**
	 * Only builds the thread; the caller must start it.
	 */
	private void autoLoginThreadFun() {
		autoLoginThread = new Thread() {
			@Override
			public void run() {

				Log(KeyProcess, TAG, getLineInfo() + " start  autoLoginThread  ");
				
				autoLoginExit = false;

				autoLoginThreadState = false;
				while (autoLoginThreadState != true) {

					try {
						// The first request goes out only after the initial 30 s; an interrupt
						// during the sleep ends the loop.
						sleep(30000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
					
					mLibNet360 = LibNet360.getInstance();
					if (mLibNet360 != null) {
						mLibNet360.getSvrInfo(
								GlobalArea.topSvr, 
								GlobalArea.topPort, 
								GlobalArea.LoginUser, 
								GlobalArea.LoginPassword, 
								GlobalArea.getPhoneID()
								);
					}
				}
				
				// A thread that has since been replaced leaves the shared fields alone, so it
				// cannot clear its successor's reference.
				if (autoLoginThread == this) {
					autoLoginThread = null;
					autoLoginThreadState = false;
					autoLoginExit = true;
				}

				Log(KeyProcess, TAG, getLineInfo() + " end  autoLoginThread  ");
			}
		};
	}

	public void startautoLoginThreadFun() {
		// Any previous loop is interrupted but not awaited before the replacement starts.
		if (autoLoginThread != null) {
			autoLoginThread.interrupt();
		}
		autoLoginThreadState = false;
		autoLoginThreadFun();
		if (autoLoginThread != null) {
			autoLoginThread.start();
		}
	}

	/**
	 * Interrupts without setting the stop flag; because the loop breaks on InterruptedException, a
	 * sleeping loop still ends.
	 */
	public void interruptautoLoginThreadFun() {
		if (autoLoginThread != null) {
			autoLoginThread.interrupt();
		}
	}

	public void stopautoLoginThreadFun() {
		autoLoginThreadState = true;
		if (autoLoginThread != null) {
			autoLoginThread.interrupt();
		}

		// Polls every 200 ms for up to 1500 ms, blocking the caller meanwhile.
		long mill = System.currentTimeMillis();
		while (autoLoginExit == false) {
			if (System.currentTimeMillis() - mill < 1500) {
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
		if (autoLoginExit == false) {
			Log(KeyProcess, TAG, getLineInfo()
					+ " autoLoginThread exit failure ");
		} else {
			Log(KeyProcess, TAG, getLineInfo()
					+ " autoLoginThread exit succesfully ");
		}
	}
}
