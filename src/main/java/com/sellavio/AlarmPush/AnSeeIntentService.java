package com.sellavio.AlarmPush;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * 推送消息服务：WelcomeActivity 用 PushManager.registerPushIntentService 登记，推送 SDK 把收到的事件以 Intent 交给它。
 */
public class AnSeeIntentService extends Service {
	private static final String TAG = "AnSeeIntentService";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Bundle extras = intent.getExtras();
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " receive push event " + intent.getAction()
					+ " extras " + (extras == null ? "null" : extras.keySet()));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
