/*
 * Checks a user name and a password typed twice, sends them as one broadcast request, and reports
 * the reply through a progress dialog and toasts. The layout, view IDs, texts and broadcast
 * actions are read from protected fields, which a subclass can replace before onCreate runs.
 * register() sends the request and starts a 30-second timeout. The receiver is registered only
 * between onResume and onPause. It cancels that timeout and posts the result to the handler, which
 * closes the dialog and then either finishes the screen or shows an error.
 */
package com.sellavio.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

/**
 * 注册新用户：发送 B_RegisterUser_REQ "用户名%密码"，按 B_RegisterUser_RESP 显示结果，成功后返回登录界面。
 * 找回密码（ToFindPassword）是同样的界面，只换布局、文字和请求。
 */
public class RegisterUserName extends BaseActivity {
	protected static final String TAG = "RegisterUserName";
	/** 注册成功 */
	private static final int MSG_SUCCESS = 0;
	/** 注册失败，obj 为回复内容 */
	private static final int MSG_FAILED = 1;
	/** 30 秒内没有回复 */
	private static final int MSG_TIMEOUT = 2;

	/** 本界面的布局、控件、文字和请求，ToFindPassword 换成它自己的 */
	protected String tag = TAG;
	/**
	 * These fields are read in onCreate, findView and register, not when the class loads, so a
	 * subclass that reassigns them in an instance initializer changes the whole screen.
	 */
	protected int layoutRes = R.layout.register_user_name;
	protected int passwordId = R.id.ET_password;
	protected int confirmId = R.id.ET_password_confirm;
	protected int buttonId = R.id.btn_register;
	protected int titleRes = R.string.register_title;
	protected int inputPasswordRes = R.string.input_password;
	protected int inputConfirmRes = R.string.register_input_confirm_password;
	protected int inProgressRes = R.string.register_in_progress;
	protected int successRes = R.string.register_success;
	protected int failedRes = R.string.register_failed;
	protected String reqAction = BroadcastType.B_RegisterUser_REQ;
	/**
	 * reqKey names both the extra in the request and the extra that the receiver reads from the
	 * reply.
	 */
	protected String reqKey = BroadcastType.I_RegisterUser;
	protected String respAction = BroadcastType.B_RegisterUser_RESP;

	private Context mContext;
	private TitleBarView mTitleBarView;
	private EditText ET_username;
	private EditText ET_password;
	private EditText ET_password_confirm;
	private Button btn_register;
	private Dialog myDialog;
	/**
	 * True between the register call in onResume and the unregister call in onPause, so a second
	 * onPause does not unregister twice.
	 */
	private boolean hasRegister = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layoutRes must already hold the subclass value here, and findView then looks up the
		// matching view IDs.
		setContentView(layoutRes);
		mContext = this;
		findView();
		init();
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		ET_username = (EditText) findViewById(R.id.ET_username);
		ET_password = (EditText) findViewById(passwordId);
		ET_password_confirm = (EditText) findViewById(confirmId);
		btn_register = (Button) findViewById(buttonId);
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE,
				View.GONE, View.GONE);
		mTitleBarView.setTitleText(titleRes);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		GxsUtil.inputFilterSpace(ET_username);
		GxsUtil.inputFilterSpace(ET_password);
		GxsUtil.inputFilterSpace(ET_password_confirm);

		btn_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	/**
	 * The checks run in this order: name, password, confirmation, then whether the two passwords
	 * match. The first check that fails shows its toast, and nothing is sent.
	 */
	private void register() {
		String username = ET_username.getText().toString();
		String password = ET_password.getText().toString();
		String confirm = ET_password_confirm.getText().toString();
		if (username.equals("")) {
			ToastUtil.toast(mContext, getResources().getString(R.string.et_phoneNumber_hint));
			return;
		}
		if (password.equals("")) {
			ToastUtil.toast(mContext, getResources().getString(inputPasswordRes));
			return;
		}
		if (confirm.equals("")) {
			ToastUtil.toast(mContext, getResources().getString(inputConfirmRes));
			return;
		}
		if (!password.equals(confirm)) {
			ToastUtil.toast(mContext, getResources().getString(R.string.register_password_not_same));
			return;
		}
		UtilYF.Log(UtilYF.KeyProcess, tag, UtilYF.getLineInfo() + " " + reqAction + " user: " + username);
		// The payload is the name and the password joined by %; for example, user1 and abc123 give
		// "user1%abc123".
		GetuiApplication.sendbroadcast(reqAction, reqKey, username + "%" + password);
		// The dialog is shown after sending, and every handler message closes it.
		myDialog = MyProgressDialog.show(mContext,
				getResources().getString(inProgressRes), false, true);
		// 回复到达时由 receiver 移除
		handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 30 * 1000);
	}

	/**
	 * Created with the activity on the main thread, so its messages run there and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == MSG_SUCCESS) {
				ToastUtil.toast(mContext, getResources().getString(successRes));
				finish();
			} else if (msg.what == MSG_FAILED) {
				// A reply of "NO%5" (length 4) goes to errorCord with field 2. "NO%" alone, null
				// or any other text shows the generic failure string instead.
				String author = (String) msg.obj;
				// "NO%错误码" 按错误码提示，其他回复只提示失败
				if (author == null || !author.startsWith("NO%") || author.length() <= 3) {
					ToastUtil.toast(mContext, getResources().getString(failedRes));
				} else {
					ToastUtil.toast(mContext, GetuiApplication
							.errorCord(GetuiApplication.getSubString(author, 2)));
				}
			} else if (msg.what == MSG_TIMEOUT) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_connection_timeout));
			}
		}
	};

	/**
	 * The timeout is removed before the result is posted, so no timeout toast follows a reply.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(respAction)) {
				String author = intent.getStringExtra(reqKey);
				UtilYF.Log(UtilYF.KeyProcess, tag, UtilYF.getLineInfo() + " " + respAction + ": " + author);
				handler.removeMessages(MSG_TIMEOUT);
				// Success needs the exact string "YES%0"; anything else, including null, goes to
				// the failure branch.
				if ("YES%0".equals(author)) {
					handler.sendEmptyMessage(MSG_SUCCESS);
				} else {
					handler.sendMessage(handler.obtainMessage(MSG_FAILED, author));
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(respAction);
		hasRegister = true;
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps do
		// not reach it.
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (hasRegister) {
			hasRegister = false;
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
			myDialog = null;
		}
		// Removing all messages drops any pending timeout, so it cannot toast after the screen is
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
