/*
 * Scans an invite-code QR code with the camera and submits the decoded text through
 * CSAgent.CommitInviteCode. The camera is opened in onResume and released in onPause. The preview
 * starts once both the camera and the surface exist, from either onResume or surfaceCreated. Every
 * preview frame is decoded with ZXing's QRCodeReader. The committing field acts as a lock that
 * stops decoding until a failed commit, the 30-second timeout, or an error reply clears it.
 */
package com.sellavio.share_to_other;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mbeye.R;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.AXLog;
import com.sellavio.util.ToastUtil;
import com.syvorix.lib360net.ClientApiEX.CSAgent;

import java.io.IOException;

/**
 * 扫描邀请码二维码：打开手机摄像头预览，从预览帧中解出二维码里的邀请码，像输入邀请码一样提交
 * （CSAgent.CommitInviteCode），成功后刷新设备列表并显示分享成功界面；失败提示后继续扫描。
 */
public class QRCaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private static final String TAG = "QRCaptureActivity";
	private Context mContext;
	/**
	 * Null whenever the activity is paused or the camera could not be opened.
	 */
	private Camera camera;
	private SurfaceHolder holder;
	/** 已解出、正在提交的邀请码；提交期间不再解码 */
	private String committing = null;
	private Dialog basicdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_capture);
		mContext = this;
		holder = ((SurfaceView) findViewById(R.id.sv_preview)).getHolder();
		// surfaceCreated starts the preview when the surface appears after the camera is already
		// open.
		holder.addCallback(this);
		findViewById(R.id.RL_btnback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_CommitInviteCode_RESP);
		intentFilter.addAction(BroadcastType.B_CLOSE_ADDHARDWARESHOW_RESP);
		// Registered for the activity's whole life and unregistered in onDestroy.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open throws a RuntimeException when the camera is busy or missing; the error
			// is logged and no preview starts.
			camera = Camera.open();
			camera.setPreviewCallback(this);
			// When returning from a pause, the surface can already exist, so surfaceCreated will
			// not fire again and is called directly.
			if (holder.getSurface().isValid()) {
				surfaceCreated(holder);
			}
		} catch (RuntimeException e) {
			AXLog.e(TAG, "camera: " + e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is removed before release, so no frame reaches a camera that is being
			// released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// The surface can be created while the camera is closed or failed to open; the preview
		// then waits for onResume.
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			AXLog.e(TAG, "preview: " + e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
	}

	/** 预览帧（NV21）：解出二维码就提交其中的邀请码 */
	@Override
	public void onPreviewFrame(byte[] data, Camera frameCamera) {
		// Frames are ignored while a code is being submitted.
		if (committing != null) {
			return;
		}
		// The frame dimensions come from the camera's current preview size.
		Camera.Size size = frameCamera.getParameters().getPreviewSize();
		try {
			// The whole frame is used, from the top-left corner at full width and height without
			// mirroring. PlanarYUVLuminanceSource reads the first width×height bytes, the Y plane
			// of an NV21 frame.
			committing = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
					size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
		} catch (ReaderException e) {
			return; // 这一帧里没有二维码
		}
		// A non-zero result clears the lock without a message, so the next frame is decoded and
		// submitted again.
		if (CSAgent.CommitInviteCode(committing) != 0) {
			committing = null;
			return;
		}
		basicdialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
		// Message 2 fires after 30,000 ms if no reply has cancelled it.
		handler.sendEmptyMessageDelayed(2, 30000);
	}

	/** 2：提交超时 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (basicdialog != null && basicdialog.isShowing()) {
				basicdialog.dismiss();
			}
			// Clearing the lock lets scanning resume after the timeout.
			committing = null;
			ToastUtil.toast(mContext, getResources().getString(R.string.app_translate52));
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// This broadcast closes the scanner without touching the lock or the timeout.
			if (intent.getAction().equals(BroadcastType.B_CLOSE_ADDHARDWARESHOW_RESP)) {
				finish();
				return;
			}
			// The reply cancels the pending timeout.
			handler.removeMessages(2);
			if (basicdialog != null && basicdialog.isShowing()) {
				basicdialog.dismiss();
			}
			String result = intent.getStringExtra(BroadcastType.I_CommitInviteCode);
			// On "YES" the device list is requested again and the success screen opened;
			// committing stays set, so no more frames are decoded.
			if (GetuiApplication.getSubString(result, 1).equals("YES")) {
				GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist,
						GetuiApplication.UserName + "%" + GetuiApplication.PassWord);
				startActivity(new Intent(mContext, SHow_sharetootherOK.class));
				return;
			}
			String code = GetuiApplication.getSubString(result, 2);
			// -119 and -114 get their own messages; every other code gets the general one.
			int text = code.equals("-119") ? R.string.app_translate311
					: code.equals("-114") ? R.string.app_translate62 : R.string.app_translate315;
			ToastUtil.toast(mContext, getResources().getString(text));
			// After an error the lock is cleared and scanning continues with the next frame.
			committing = null;
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreate.
		unregisterReceiver(receiver);
	}
}
