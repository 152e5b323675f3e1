/*
 * Requests an invite code for sharing the chosen device and delivers it according to the "type"
 * extra. getcode() combines the ticked boxes into a permission bitmask, calls
 * CSAgent.GetInviteCode, and starts a 30-second timeout. The B_GetInviteCode_RESP reply reaches
 * the receiver, which is registered only between onResume and onPause, and passes the code to
 * showcode(). The handler closes the progress dialog for both its messages: message 1 is the
 * timeout and also shows a toast, while message 0 is sent on reply just to close the dialog.
 */
package com.sellavio.share_to_other;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalneDor.implemete.Deviceshare.DeviceSharePermission;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.mbeye.R;
import com.product.ProductConfig;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.ercode.LogoConfig;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.AXLog;
import com.sellavio.util.ToastUtil;
import com.syvorix.lib360net.ClientApiEX.CSAgent;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享设备：选择给对方的权限，向服务器获取当前设备（GetuiApplication.Choosed_DevID）的邀请码，
 * 再按打开方式（intent 的 "type"）把邀请码显示成二维码（create_QR）、通过微信发送（weixinshare）
 * 或写进短信（msgshare）。
 */
public class SetPowerForOther extends BaseActivity {
	private static final String TAG = "SetPowerForOther";
	/** 二维码边长（像素） */
	private static final int QR_SIZE = 480;
	private Context mContext;
	/**
	 * May be null when the extra is absent; showcode() then only shows the code as text.
	 */
	private String type;
	private CheckBox cb_power_remote, cb_power_safe, cb_power_control, cb_power_ptz, cb_power_electric;
	private TextView tv_invite_code;
	private ImageView iv_qr_code;
	private Dialog basicdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_power_for_other);
		mContext = this;
		type = getIntent().getStringExtra("type");
		cb_power_remote = (CheckBox) findViewById(R.id.cb_power_remote);
		cb_power_safe = (CheckBox) findViewById(R.id.cb_power_safe);
		cb_power_control = (CheckBox) findViewById(R.id.cb_power_control);
		cb_power_ptz = (CheckBox) findViewById(R.id.cb_power_ptz);
		cb_power_electric = (CheckBox) findViewById(R.id.cb_power_electric);
		tv_invite_code = (TextView) findViewById(R.id.tv_invite_code);
		iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
		findViewById(R.id.RL_btnback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_get_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getcode();
			}
		});
	}

	/** 按勾选的权限获取邀请码，结果由 B_GetInviteCode_RESP 广播送回，30 秒没有回复算超时 */
	private void getcode() {
		// With no box ticked, the request is still sent with a permission of 0.
		int permission = 0;
		if (cb_power_remote.isChecked()) {
			permission |= DeviceSharePermission.REMOTE;
		}
		if (cb_power_safe.isChecked()) {
			permission |= DeviceSharePermission.SMART_SAFE;
		}
		if (cb_power_control.isChecked()) {
			permission |= DeviceSharePermission.SMART_CONTROL;
		}
		if (cb_power_ptz.isChecked()) {
			permission |= DeviceSharePermission.PTZ;
		}
		if (cb_power_electric.isChecked()) {
			permission |= DeviceSharePermission.ELECTRIC;
		}
		// The dialog and timeout start only when the call returns 0; other results show nothing.
		if (CSAgent.GetInviteCode(GetuiApplication.Choosed_DevID, permission) == 0) {
			basicdialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
			handler.sendEmptyMessageDelayed(1, 30000);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both message 0 and message 1 close the dialog.
			if (basicdialog != null && basicdialog.isShowing()) {
				basicdialog.dismiss();
			}
			// Only the timeout message shows a toast.
			if (msg.what == 1) {
				ToastUtil.toast(mContext, getResources().getString(R.string.share_code_timeout_a14));
			}
		}
	};

	/** 显示邀请码，并按打开方式生成二维码、发微信或发短信 */
	private void showcode(String code) {
		tv_invite_code.setText(getString(R.string.share_code_a14, code));
		// The shared message contains both the device ID and the code.
		String text = getString(R.string.share_message_a14, GetuiApplication.Choosed_DevID, code);
		// The literal comes first in each comparison, so a null type matches none of the cases.
		if ("create_QR".equals(type)) {
			iv_qr_code.setImageBitmap(createQRcode(code));
			iv_qr_code.setVisibility(View.VISIBLE);
		} else if ("weixinshare".equals(type)) {
			// The app is registered with the same app ID before the request is sent.
			IWXAPI api = WXAPIFactory.createWXAPI(mContext, ProductConfig.WXAPPID, true);
			api.registerApp(ProductConfig.WXAPPID);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// A text-only message built from the share text.
			req.message = new WXMediaMessage(new WXTextObject(text));
			api.sendReq(req);
		} else if ("msgshare".equals(type)) {
			// "smsto:" without a number lets the user pick the recipient; the body goes in the
			// "sms_body" extra.
			Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			sms.putExtra("sms_body", text);
			try {
				startActivity(sms);
			} catch (ActivityNotFoundException e) {
				ToastUtil.gxsLog("sendsms error");
			}
		}
	}

	/** 邀请码的二维码（高纠错级别），中间放上应用标志（LogoConfig 给标志加白底） */
	private Bitmap createQRcode(String code) {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// Level H can recover roughly 30% damaged modules, so the 96×96 logo can cover about 4% of
		// the 480×480 image.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// Sets a one-module quiet zone around the code.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			// An encoding failure is logged, and null is returned in place of a bitmap.
			matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
		} catch (WriterException e) {
			AXLog.e(TAG, "QR code of " + code + ": " + e);
			return null;
		}
		// Row-major pixel array: the module at x, y goes to index y × 480 + x.
		int[] pixels = new int[QR_SIZE * QR_SIZE];
		for (int y = 0; y < QR_SIZE; y++) {
			for (int x = 0; x < QR_SIZE; x++) {
				pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap qr = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
		qr.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
		// A white 96-pixel square is passed with the decoded logo to LogoConfig.modifyLogo.
		Bitmap bg = Bitmap.createBitmap(QR_SIZE / 5, QR_SIZE / 5, Bitmap.Config.ARGB_8888);
		bg.eraseColor(Color.WHITE);
		Bitmap logo = new LogoConfig().modifyLogo(bg, BitmapFactory.decodeResource(getResources(), R.drawable.qr_logo));
		// Centered using the returned logo's own size; for example, a 96-pixel logo is drawn at
		// 192, 192.
		new Canvas(qr).drawBitmap(logo, (QR_SIZE - logo.getWidth()) / 2, (QR_SIZE - logo.getHeight()) / 2, null);
		return qr;
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_GetInviteCode_RESP)) {
				String result = intent.getStringExtra(BroadcastType.I_GetInviteCode);
				// YES%设备ID%邀请码 或 NO%设备ID%错误码
				handler.removeMessages(1);
				// Message 0 only closes the dialog, with no timeout toast.
				handler.sendEmptyMessage(0);
				if (GetuiApplication.getSubString(result, 1).equals("YES")) {
					showcode(GetuiApplication.getSubString(result, 3));
				} else {
					ToastUtil.toast(mContext, getResources().getString(R.string.share_code_failed_a14));
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Replies are handled only while the screen is in front.
		registerReceiver(receiver, new IntentFilter(BroadcastType.B_GetInviteCode_RESP));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}
}
