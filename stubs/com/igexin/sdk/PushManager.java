/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which cannot be had here.
 * Plain: it starts no push service and opens no connection to a push server. It only keeps the
 * service classes the app hands it, so the start chain runs as it does with the SDK present.
 */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
	private static final String TAG = "PushManager";
	private static PushManager mPushManager = null;

	private Class<?> pushServiceClass = null;
	private Class<?> intentServiceClass = null;

	private PushManager() {
	}

	public static synchronized PushManager getInstance() {
		if (mPushManager == null) {
			mPushManager = new PushManager();
		}
		return mPushManager;
	}

	/**
	 * Keeps the app's push service class. The service is not started: no push channel exists.
	 */
	public void initialize(Context context, Class<?> serviceClass) {
		pushServiceClass = serviceClass;
		Log.i(TAG, "initialize " + serviceClass + ": push stand-in, no service started");
	}

	/**
	 * Keeps the class that would receive push messages. None arrive from this stand-in.
	 */
	public void registerPushIntentService(Context context, Class<?> serviceClass) {
		intentServiceClass = serviceClass;
		Log.i(TAG, "registerPushIntentService " + serviceClass + ": push stand-in, nothing will be delivered");
	}
}
