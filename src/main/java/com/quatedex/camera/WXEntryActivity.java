/*
 * Activity that receives callbacks from the WX SDK. onCreate builds an IWXAPI from
 * ProductConfig.WXAPPID, registers it, and hands the launching intent to the SDK with this object
 * as handler. onResp then turns the response error code into a string resource, shows it as a long
 * toast and closes the activity.
 */
package com.quatedex.camera;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sellavio.template.BaseActivity;
import com.mbeye.R;
import com.product.ProductConfig;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		api = WXAPIFactory.createWXAPI(this, ProductConfig.WXAPPID, true);
		api.registerApp(ProductConfig.WXAPPID);
		// This has to come after api is assigned. The SDK then calls back onReq or onResp on this
		// object.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		
		Log.e("wzytest","run in wxentry onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		int result;
		switch (resp.errCode) {
		case -5:
			result = R.string.error_bluetooth_not_supported;
			break;
		case 0:
			result = R.string.errcode_success;
			break;
		case -2:
			result = R.string.errcode_deny;
			break;
		case -4:
			result = R.string.errcode_unknown;
			break;
		
		// Any code not listed above, such as -3, is logged with its error string and then reported
		// as unsupported.
		default:
			Log.e("wzytest","resp.errCode:"+resp.errCode+" errstr:"+resp.errStr);
			result = R.string.errcode_unsupported;
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}
}
