/*
 * Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). The API it
 * hands out behaves as on a phone without WeChat: the app cannot be registered with WeChat,
 * nothing is sent to it, and no intent carries a WeChat request or response.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WXAPIFactory {
	private static final String TAG = "WXAPIFactory";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new NoWeChatApi();
	}

	private static class NoWeChatApi implements IWXAPI {

		@Override
		public boolean registerApp(String appId) {
			Log.i(TAG, "registerApp " + appId + ": WeChat is not installed");
			return false;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			// WeChat never started this intent, so there is no request or response to pass on.
			return false;
		}
	}
}
