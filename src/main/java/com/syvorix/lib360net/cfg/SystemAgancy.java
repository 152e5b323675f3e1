package com.syvorix.lib360net.cfg;

import android.content.Context;

import com.syvorix.lib360net.Data.SysteamConfig;
import com.syvorix.lib360net.Util.SystemGC;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;

/**
 * SDK bootstrap: keeps the application context, marks the system as running, starts the
 * memory-collection thread and asks HandlerSystemEnv (B_SystemInit_REQ) to start the network
 * library and LAN discovery.
 */
public class SystemAgancy {

	private static final String TAG = "SystemAgancy";
	private static SystemAgancy mInstance = null;
	private Context mContext = null;

	private SystemAgancy() {
	}

	public static synchronized SystemAgancy getInstance() {
		if (mInstance == null) {
			mInstance = new SystemAgancy();
		}
		return mInstance;
	}

	/**
	 * Returns 0 once the init request is sent, -1 for a null context (nothing is done then).
	 */
	public int initSysteam(Context context) {
		if (context == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " initSysteam context is null");
			return -1;
		}
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		SysteamConfig.setSysteamRun();
		SystemGC.startSystemGCThreadFun();
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " send B_SystemInit_REQ");
		GetuiApplication.sendbroadcast(BroadcastType.B_SystemInit_REQ, BroadcastType.I_SystemInit, "YES");
		return 0;
	}
}
