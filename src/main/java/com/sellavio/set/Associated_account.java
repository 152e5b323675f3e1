/*
 * Lets the user link another account. Once both fields are filled, a request broadcast is sent.
 * Its payload is the logged-in username and password, this device's IMEI, the other account and
 * its password, joined with "%". A progress dialog shows while a 30-second timeout message waits
 * on the handler. The response broadcast cancels that timeout and posts 1 for YES or 3 otherwise.
 * The handler dismisses the dialog, opens the account list on success, sends a stop request on
 * timeout and shows a toast on failure.
 */
package com.sellavio.set;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.mbeye.R;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

/**
 * 添加关联账号：输入另一个账号和它的密码，发送 B_RelatedAccount_REQ（RelationAccountHandler），
 * 成功后回到关联账号列表。
 */
public class Associated_account extends BaseActivity {
	private Context mContext;
	private EditText CET_related_account, CET_related_password;
	private Dialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.associated_account);
		mContext = this;
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		titleBar.setTitleText(R.string.related_add);
		titleBar.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		titleBar.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		CET_related_account = (EditText) findViewById(R.id.CET_related_account);
		CET_related_password = (EditText) findViewById(R.id.CET_related_password);
		findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				relate();
			}
		});
		// Registered here and unregistered in onDestroy, so responses are heard for the whole life
		// of the screen.
		registerReceiver(receiver, new IntentFilter(BroadcastType.B_RelatedAccount_RESP));
	}

	private void relate() {
		String account = CET_related_account.getText().toString().trim();
		String password = CET_related_password.getText().toString();
		// The account is trimmed but the password is used as typed; if either is empty, the
		// failure toast shows and nothing is sent.
		if (account.equals("") || password.equals("")) {
			ToastUtil.toast(mContext, getResources().getString(R.string.related_failed));
			return;
		}
		GetuiApplication.sendbroadcast(BroadcastType.B_RelatedAccount_REQ, BroadcastType.I_RelatedAccount,
				PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username") + "%"
						+ PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password") + "%"
						+ GxsUtil.getDeviceIMEI(mContext) + "%" + account + "%" + password);
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
		// Message 2 is the timeout, delivered 30000 ms after sending unless a response removes it
		// first.
		handler.sendEmptyMessageDelayed(2, 30000);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Cancels the pending timeout so a late message 2 cannot follow the result.
			handler.removeMessages(2);
			// The field getSubString takes at index 1 decides the result: "YES" gives 1, anything
			// else 3.
			handler.sendEmptyMessage(GetuiApplication.getSubString(intent.getStringExtra(BroadcastType.I_RelatedAccount), 1)
					.equals("YES") ? 1 : 3);
		}
	};

	/** 1 关联成功，2 超时，3 失败 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
			}
			if (msg.what == 1) {
				ToastUtil.toast(mContext, getResources().getString(R.string.related_ok));
				startActivity(new Intent(mContext, Edit_Associated_account.class));
				finish();
			} else if (msg.what == 2) {
				// On timeout the outstanding relation request is told to stop, since no answer
				// arrived.
				GetuiApplication.sendbroadcast(BroadcastType.B_StopRelatedAccount_REQ, BroadcastType.I_StopRelatedAccount, "");
				ToastUtil.toast(mContext, getResources().getString(R.string.Timeout));
			} else {
				ToastUtil.toast(mContext, getResources().getString(R.string.related_failed));
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a still-pending timeout so the handler does not act on a destroyed screen.
		handler.removeCallbacksAndMessages(null);
		try {
			// unregisterReceiver throws when the receiver is not registered; that exception is
			// ignored.
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}
}
