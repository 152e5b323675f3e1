/*
 * Edits the sixteen pre-alarm and alarm thresholds of one electricity monitor. Opening sends a
 * query and saving sends the filled fields as a JSON message; each request shows a progress dialog
 * and arms a 30-second timeout. The receiver accepts only replies whose second field is this
 * device. It cancels the timeout and posts 0 for a query reply or 2 for a save reply, with arg1
 * set to 1 when the first field is "YES". The handler closes the dialog and, on success, refills
 * the fields from GlobalArea's latest threshold record.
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
import android.view.View;
import android.widget.EditText;

import com.mbeye.R;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.PreAlarm_AlarmThreshold;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电量监测器的预警、告警阈值（extras：elcname 名称，elcID 设备ID）：打开时向设备查询
 * （B_GetPreAlarmShould_REQ），显示设备回复的阈值（GlobalArea.getPreAlarm_AlarmThreshold）；
 * 保存时把填写的阈值作为消息发给设备（B_ElectricDevSendMsg_REQ "设备ID%消息"），显示设备回复的新阈值。
 * 设备以十分之一为单位（℃、A、mA），界面显示为一位小数。
 */
public class ElcGSM_threshold extends BaseActivity {
	/** 阈值名称（设备消息中的名称），与 FIELDS 一一对应：先预警，后告警 */
	private static final String[] NAMES = { "preAlarmTempA", "preAlarmTempB", "preAlarmTempC", "preAlarmTemp",
			"preAlarmCurrentA", "preAlarmCurrentB", "preAlarmCurrentC", "preAlarmCurrentLeft", "alarmTempA",
			"alarmTempB", "alarmTempC", "alarmTemp", "alarmCurrentA", "alarmCurrentB", "alarmCurrentC",
			"alarmCurrentLeft" };
	/**
	 * The getter order of the values array in show() must follow this same order, or values land
	 * in the wrong fields.
	 */
	private static final int[] FIELDS = { R.id.ET_preAlarmTempA, R.id.ET_preAlarmTempB, R.id.ET_preAlarmTempC,
			R.id.ET_preAlarmTemp, R.id.ET_preAlarmCurrentA, R.id.ET_preAlarmCurrentB, R.id.ET_preAlarmCurrentC,
			R.id.ET_preAlarmCurrentLeft, R.id.ET_alarmTempA, R.id.ET_alarmTempB, R.id.ET_alarmTempC,
			R.id.ET_alarmTemp, R.id.ET_alarmCurrentA, R.id.ET_alarmCurrentB, R.id.ET_alarmCurrentC,
			R.id.ET_alarmCurrentLeft };
	private Context mContext;
	/**
	 * Defaults to "" so the equals checks in show() and the receiver never meet a null.
	 */
	private String elcID = "";
	private Dialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elcgsm_threshold);
		mContext = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getString("elcID") != null) {
			elcID = bundle.getString("elcID");
		}
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
		titleBar.setTitleText(bundle == null ? "" : bundle.getString("elcname"));
		titleBar.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		titleBar.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setBtnRightText(R.string.elc_threshold_save);
		titleBar.setBtnRightOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
		IntentFilter filter = new IntentFilter(BroadcastType.B_GetPreAlarmShould_RESP);
		filter.addAction(BroadcastType.B_ElectricDevSendMsg_RESP);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		// Sent only after the receiver is registered, so the reply cannot arrive unheard.
		request(BroadcastType.B_GetPreAlarmShould_REQ, BroadcastType.I_GetPreAlarmShould, elcID);
	}

	/** 发出请求，30 秒内没有回复则提示超时 */
	private void request(String action, String key, String payload) {
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
		// Dropping any earlier timeout first means only the latest request's 30 seconds count.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 30000);
		GetuiApplication.sendbroadcast(action, key, payload);
	}

	/** 把填写的阈值（空的不发）发给设备 */
	private void save() {
		JSONObject message = new JSONObject();
		try {
			for (int i = 0; i < FIELDS.length; i++) {
				String value = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
				if (!value.equals("")) {
					// Sent in tenths: "45.6" becomes 456, and "0.25" becomes Math.round(2.5) = 3.
					message.put(NAMES[i], Math.round(Float.parseFloat(value) * 10));
				}
			}
		} catch (NumberFormatException e) {
			ToastUtil.toast(mContext, getResources().getString(R.string.elc_threshold_invalid));
			return;
		} catch (JSONException e) {
			ToastUtil.gxsLog("threshold " + e);
			return;
		}
		// The payload is the ID, "%", then the JSON text; if every field is empty, the message is
		// just {}.
		request(BroadcastType.B_ElectricDevSendMsg_REQ, BroadcastType.I_ElectricDevSendMsg, elcID + "%" + message);
	}

	/** 显示设备回复的阈值 */
	private void show() {
		PreAlarm_AlarmThreshold t = GlobalArea.getPreAlarm_AlarmThreshold();
		// The record is shared and also filled by background queries for other devices, so it is
		// shown only when its ID is this device's.
		if (t == null || !elcID.equals(t.getSmartID())) {
			return;
		}
		int[] values = { t.getPreAlarmTempA(), t.getPreAlarmTempB(), t.getPreAlarmTempC(), t.getPreAlarmTemp(),
				t.getPreAlarmCurrentA(), t.getPreAlarmCurrentB(), t.getPreAlarmCurrentC(), t.getPreAlarmCurrentLeft(),
				t.getAlarmTempA(), t.getAlarmTempB(), t.getAlarmTempC(), t.getAlarmTemp(), t.getAlarmCurrentA(),
				t.getAlarmCurrentB(), t.getAlarmCurrentC(), t.getAlarmCurrentLeft() };
		for (int i = 0; i < FIELDS.length; i++) {
			((EditText) findViewById(FIELDS[i])).setText(String.valueOf(values[i] / 10.0F));
		}
	}

	/** 0 查询的回复，2 保存的回复（arg1 为 1 表示成功），1 超时 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every outcome, including the timeout, closes the dialog first.
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 1) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Timeout));
			} else if (msg.arg1 != 1) {
				// A failed query and a failed save show different messages.
				ToastUtil.toast(mContext, getResources().getString(msg.what == 0 ? R.string.elcgsminfo41 : R.string.set_failure));
			} else {
				// Both successful replies redraw the fields from GlobalArea's record; only a save
				// also toasts.
				show();
				if (msg.what == 2) {
					ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
				}
			}
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any action other than the query reply is treated as a save reply.
			boolean query = intent.getAction().equals(BroadcastType.B_GetPreAlarmShould_RESP);
			String author = intent.getStringExtra(query ? BroadcastType.I_GetPreAlarmShould
					: BroadcastType.I_ElectricDevSendMsg);
			// 只处理本设备的回复（后台轮询也会查询各设备的阈值）
			if (!elcID.equals(GetuiApplication.getSubString(author, 2))) {
				return;
			}
			// A matching reply cancels the timeout before posting, so it cannot also report a
			// timeout afterwards.
			handler.removeMessages(1);
			handler.obtainMessage(query ? 0 : 2, "YES".equals(GetuiApplication.getSubString(author, 1)) ? 1 : 0, 0)
					.sendToTarget();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the timeout keeps it from toasting after the activity is gone.
		handler.removeMessages(1);
		unregisterReceiver(receiver);
	}
}
