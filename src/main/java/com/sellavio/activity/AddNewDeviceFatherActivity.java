/*
 * Runs the add-device flow as fragment steps in fl_content, driven by B_AddDevFatherFragment_REQ
 * broadcasts from those steps, then waits for the newly configured device. While waiting, a
 * handler polls every 2 seconds. It first looks on the LAN for a device reporting the current
 * configuration ID and asks the server to add it to the user. It then keeps requesting the
 * internet device list until that ID appears, which the receiver detects before finishing. A
 * separate timeout message ends the wait after WAIT_MILLIS.
 */
package com.sellavio.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.fragment.AddChildAccountFragment;
import com.sellavio.fragment.AddNewDeviceSendSoundFragment;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.FragmentActivityTemplate;
import com.sellavio.util.ToastUtil;
import com.sellavio.util.Wifi_Configure;
import com.syvorix.lib360net.Data.DiscoverDeviceNode;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.taldaza.sdkData.SDKInternetDeviceList;
import com.taldaza.sdkinterface.DeviceSysteam;
import com.mbeye.R;

/**
 * 添加设备：指示灯检查（AddChildAccountFragment）→ 选择 Wi-Fi（Wifi_Configure）→ 声波配网
 * （AddNewDeviceSendSoundFragment）。各步骤用 B_AddDevFatherFragment_REQ 通知这里："set" 选择 Wi-Fi，
 * "save_connected_ssid" 只记下（选中的 Wi-Fi 已在 GetuiApplication.CONNETING_WIFI_SSID），"result_qc_scan"
 * 换到声波配网，"waiting_ok" 等待新设备，"back"（以及指示灯页返回的 "wifi"、"Choose_type"）退出。等待时在局域网设备中找报出本次配网 ID（GetuiApplication.CONNETING_WIFI_SETID）
 * 的设备，把它添加到账号，它出现在设备列表中后结束；超时提示。
 */
public class AddNewDeviceFatherActivity extends FragmentActivityTemplate {
	private static final String TAG = "AddNewDeviceFatherActivity";
	/** 等待新设备连上网络的时间，与 SDK 的声波配网（DeviceSysteam）相同 */
	private static final long WAIT_MILLIS = 104 * 1000;
	private static final int MSG_LOOK = 0;
	private static final int MSG_TIMEOUT = 1;
	private Context mContext;
	private Dialog waitDialog = null;
	/** 找到的新设备：已请求添加到账号，等它出现在设备列表中 */
	private String newDevID = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnewdevice_fragment);
		mContext = this;
		// Finishing here happens before the receiver is registered, which is why onDestroy's
		// unregister is wrapped in a catch.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		// Wi-Fi 选择界面在上面时也要收到各步骤的通知
		IntentFilter filter = new IntentFilter(BroadcastType.B_AddDevFatherFragment_REQ);
		filter.addAction(BroadcastType.B_InternetDevlist_RESP);
		// The export flag exists from Android 13; NOT_EXPORTED limits the receiver to broadcasts
		// from inside this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		showStep(new AddChildAccountFragment());
	}

	private void showStep(Fragment step) {
		// commitAllowingStateLoss lets a step change arriving by broadcast after
		// onSaveInstanceState go through instead of throwing, at the cost of possibly losing it if
		// the activity is recreated.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, step, TAG).commitAllowingStateLoss();
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A list response only counts once a device has been found and requested; before that,
			// or while the ID is not yet listed, it is ignored.
			if (BroadcastType.B_InternetDevlist_RESP.equals(intent.getAction())) {
				if (newDevID != null && SDKInternetDeviceList.getInternetDevListNode(newDevID) != null) {
					stopWaiting();
					ToastUtil.toast(mContext, getString(R.string.adddev_added_a16));
					finish();
				}
				return;
			}
			// String.valueOf turns a missing extra into "null", which matches no step; like
			// "save_connected_ssid", it falls through with no action.
			String step = String.valueOf(intent.getStringExtra(BroadcastType.I_AddDevFragment));
			ToastUtil.gxsLog(TAG, "B_AddDevFatherFragment_REQ " + step);
			if (step.equals("set")) {
				startActivity(new Intent(mContext, Wifi_Configure.class));
			} else if (step.equals("result_qc_scan")) {
				showStep(new AddNewDeviceSendSoundFragment());
			} else if (step.equals("waiting_ok")) {
				waitNewDevice();
			} else if (step.equals("back") || step.equals("wifi") || step.equals("Choose_type")) {
				finish();
			}
		}
	};

	private void waitNewDevice() {
		// A second "waiting_ok" during a wait is ignored, so only one poll loop and one timeout
		// run.
		if (waitDialog != null) {
			return;
		}
		newDevID = null;
		waitDialog = MyProgressDialog.show(mContext, getString(R.string.adddev_waiting_a16), false, true);
		// The first look runs at once; MSG_LOOK then re-arms itself every 2 seconds until
		// stopWaiting clears the handler.
		handler.sendEmptyMessage(MSG_LOOK);
		handler.sendEmptyMessageDelayed(MSG_TIMEOUT, WAIT_MILLIS);
	}

	private void stopWaiting() {
		// Clearing every message stops both the poll loop and the pending timeout; this runs on
		// success, on timeout and in onDestroy.
		handler.removeCallbacksAndMessages(null);
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	/** 局域网中报出本次配网 ID 的设备，没有为 null */
	private static String findNewDevice() {
		for (int i = 0; i < LanDeviceList.getLanDeviceListLength(); i++) {
			DiscoverDeviceNode node = LanDeviceList.getLanDeviceListNode(i);
			// With an empty configuration ID nothing matches, so no device is taken.
			if (node != null && GetuiApplication.CONNETING_WIFI_SETID.length() > 0
					&& GetuiApplication.CONNETING_WIFI_SETID.equals(node.getD360().getSetid())) {
				// The first matching LAN node wins.
				return node.getD360().getDevid();
			}
		}
		return null;
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_LOOK) {
				// AddDevToUser is sent only on the tick that first finds the device; later ticks
				// skip the LAN search and only refresh the list.
				if (newDevID == null) {
					newDevID = findNewDevice();
					if (newDevID != null) {
						DeviceSysteam.getDeviceSysteam().AddDevToUser(GlobalArea.LoginSvr, GlobalArea.LoginPort,
								GetuiApplication.UserName, GetuiApplication.PassWord, newDevID, GlobalArea.getPhoneID());
					}
				}
				if (newDevID != null) {
					// 添加是在后台完成的：每次都重新取设备列表，直到新设备出现
					GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist,
							GetuiApplication.UserName + "%" + GetuiApplication.PassWord);
				}
				sendEmptyMessageDelayed(MSG_LOOK, 2000);
			} else if (msg.what == MSG_TIMEOUT) {
				// The timeout ends the wait and toasts, but leaves the activity open on its
				// current step.
				stopWaiting();
				ToastUtil.toast(mContext, getString(R.string.Timeout));
			}
		}
	};

	@Override
	protected void onDestroy() {
		stopWaiting();
		try {
			// Throws if onCreate finished before registering; the exception is ignored.
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
