/*
 * Reads the chosen device's main-stream parameters into four number fields and writes the edited
 * values back. Both directions pass through GlobalArea's shared main-stream object. Before the get
 * request, a StreamParame holding only the device ID is stored there; before the set request, a
 * filled one is stored. The reply comes as B_GetMainStream_RESP or B_SetMainStream_RESP, whose
 * extra equals "YES%" plus the device ID on success. Each request shows a progress dialog, and the
 * next reply of either kind dismisses it.
 */
package com.sellavio.set;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mbeye.R;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.StreamParame;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

/**
 * 码流参数设置：读取当前设备（GetuiApplication.Choosed_DevID）的主码流参数（分辨率、帧率、码率、画质），
 * 修改后保存到设备（B_GetMainStream_REQ / B_SetMainStream_REQ，由 HandlerParam 处理）。
 */
public class Video_parameter_Set extends BaseActivity {
	private Context mContext;
	/**
	 * Captured when the activity is constructed; later device changes do not affect this screen.
	 */
	private String devid = GetuiApplication.Choosed_DevID;
	private EditText ET_resolution, ET_framerate, ET_bitrate, ET_quality;
	private Dialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_parameter_set);
		mContext = this;
		// The receiver is not registered on this path; the try in onDestroy absorbs the resulting
		// unregister error.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		titleBar.setTitleText(R.string.adv_video_param);
		titleBar.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		titleBar.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ET_resolution = (EditText) findViewById(R.id.ET_resolution);
		ET_framerate = (EditText) findViewById(R.id.ET_framerate);
		ET_bitrate = (EditText) findViewById(R.id.ET_bitrate);
		ET_quality = (EditText) findViewById(R.id.ET_quality);
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
		IntentFilter filter = new IntentFilter(BroadcastType.B_GetMainStream_RESP);
		filter.addAction(BroadcastType.B_SetMainStream_RESP);
		// Registered before the get request below is broadcast, so its reply can be handled.
		registerReceiver(receiver, filter);
		// 读取设备的主码流参数
		StreamParame sp = new StreamParame();
		// Only the device ID is set; the parameter fields remain at their defaults until the reply
		// fills the shared object.
		sp.setDevID(devid);
		GlobalArea.setMainStreamParame(sp);
		GetuiApplication.sendbroadcast(BroadcastType.B_GetMainStream_REQ, BroadcastType.I_GetMainStream, devid);
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
	}

	private void save() {
		// A fresh object is built from the fields instead of changing the one that was read.
		StreamParame sp = new StreamParame();
		sp.setDevID(devid);
		// Any empty or non-numeric field, such as "" or "25fps", makes parseInt throw; a toast is
		// shown and nothing is sent.
		try {
			sp.setResolution(Integer.parseInt(ET_resolution.getText().toString()));
			sp.setFrameRate(Integer.parseInt(ET_framerate.getText().toString()));
			sp.setBitRate(Integer.parseInt(ET_bitrate.getText().toString()));
			sp.setQuality(Integer.parseInt(ET_quality.getText().toString()));
		} catch (NumberFormatException e) {
			ToastUtil.toast(mContext, getResources().getString(R.string.video_param_invalid));
			return;
		}
		// Stored in GlobalArea before the set request is broadcast, the same hand-off the get
		// request uses.
		GlobalArea.setMainStreamParame(sp);
		GetuiApplication.sendbroadcast(BroadcastType.B_SetMainStream_REQ, BroadcastType.I_SetMainStream, devid);
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any reply closes the dialog, whether it succeeds or fails.
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
			}
			// The extra key is chosen to match the action. Success needs an exact "YES%" plus this
			// device ID, so a reply naming another device counts as failure.
			boolean ok = ("YES%" + devid).equals(intent.getStringExtra(
					intent.getAction().equals(BroadcastType.B_GetMainStream_RESP) ? BroadcastType.I_GetMainStream
							: BroadcastType.I_SetMainStream));
			if (intent.getAction().equals(BroadcastType.B_GetMainStream_RESP)) {
				if (!ok) {
					ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies_query_fails));
					return;
				}
				// On success the values are read from the shared object that was seeded before the
				// request.
				StreamParame sp = GlobalArea.getMainStreamParame();
				ET_resolution.setText(String.valueOf(sp.getResolution()));
				ET_framerate.setText(String.valueOf(sp.getFrameRate()));
				ET_bitrate.setText(String.valueOf(sp.getBitRate()));
				ET_quality.setText(String.valueOf(sp.getQuality()));
			} else if (ok) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
				finish();
			} else {
				ToastUtil.toast(mContext, getResources().getString(R.string.failed_save));
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		// Closes a dialog still showing if the screen goes away before a reply.
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}
	}
}
