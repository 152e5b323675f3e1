/*
 * Keeps a service running for the push SDK, which starts it; the service does no work of its own
 * beyond logging its create, start and destroy. START_STICKY asks the system to recreate it after
 * it is killed.
 */
package com.sellavio.AlarmPush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * 推送服务：WelcomeActivity 把它交给 PushManager.initialize，由推送 SDK 启动并保持运行。
 */
public class AnseePushService extends Service {
	private static final String TAG = "AnseePushService";

	@Override
	public void onCreate() {
		super.onCreate();
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " push service create ");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " push service start ");
		return START_STICKY;
	}

	/**
	 * Started only; binding is refused.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " push service destroy ");
		super.onDestroy();
	}
}
