/*
 * Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory); neither the
 * WeChat app nor its SDK can be had here. The API it hands out acts as WeChat on the phone that
 * takes every message it is given (it writes the text to the log) and answers as WeChat does: it
 * starts the app's WXEntryActivity (the activity of the manifest that bears that name) with its
 * response, which handleIntent passes to the handler's onResp. The response's code is 0 (sent).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class WXAPIFactory {
	private static final String TAG = "WXAPIFactory";
	/** The extra of the intent that carries WeChat's response: its code. */
	private static final String ERR_CODE = "wxapi_resp_errcode";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WeChatApi(context.getApplicationContext());
	}

	private static class WeChatApi implements IWXAPI {
		private final Context context;

		WeChatApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			Log.i(TAG, "registerApp " + appId);
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req instanceof SendMessageToWX.Req) {
				Log.i(TAG, "WeChat sends: " + ((SendMessageToWX.Req) req).message.mediaObject.text);
			}
			try {
				for (ActivityInfo a : context.getPackageManager().getPackageInfo(context.getPackageName(),
						PackageManager.GET_ACTIVITIES).activities) {
					if (a.name.endsWith(".WXEntryActivity")) {
						Intent resp = new Intent().setClassName(context, a.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						resp.putExtra(ERR_CODE, 0);
						context.startActivity(resp);
						return true;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG, "sendReq: " + e);
			}
			return false;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(ERR_CODE)) {
				// WeChat did not start this intent: there is no request or response to pass on.
				return false;
			}
			BaseResp resp = new SendMessageToWX.Resp();
			resp.errCode = intent.getIntExtra(ERR_CODE, 0);
			handler.onResp(resp);
			return true;
		}
	}
}
