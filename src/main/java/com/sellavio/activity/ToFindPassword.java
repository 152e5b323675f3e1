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
 * 找回密码：发送 B_ResetPassword_REQ "用户名%新密码"，按 B_ResetPassword_RESP 显示结果，成功后返回登录界面。
 */
public class ToFindPassword extends BaseActivity {
	protected static final String TAG = "ToFindPassword";
	/** 重置成功 */
	private static final int MSG_SUCCESS = 0;
	/** 重置失败，obj 为回复内容 */
	private static final int MSG_FAILED = 1;
	/** 30 秒内没有回复 */
	private static final int MSG_TIMEOUT = 2;

	private Context mContext;
	private TitleBarView mTitleBarView;
	private EditText ET_username;
	private EditText ET_new_password;
	private EditText ET_new_password_confirm;
	private Button btn_reset_password;
	private Dialog myDialog;
	private boolean hasRegister = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_find_password);
		mContext = this;
		findView();
		init();
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		ET_username = (EditText) findViewById(R.id.ET_username);
		ET_new_password = (EditText) findViewById(R.id.ET_new_password);
		ET_new_password_confirm = (EditText) findViewById(R.id.ET_new_password_confirm);
		btn_reset_password = (Button) findViewById(R.id.btn_reset_password);
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE,
				View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.findpassword_title);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		GxsUtil.inputFilterSpace(ET_username);
		GxsUtil.inputFilterSpace(ET_new_password);
		GxsUtil.inputFilterSpace(ET_new_password_confirm);

		btn_reset_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetpassword();
			}
		});
	}

	private void resetpassword() {
		String username = ET_username.getText().toString();
		String password = ET_new_password.getText().toString();
		String confirm = ET_new_password_confirm.getText().toString();
		if (username.equals("")) {
			ToastUtil.toast(mContext, getResources().getString(R.string.et_phoneNumber_hint));
			return;
		}
		if (password.equals("")) {
			ToastUtil.toast(mContext, getResources().getString(R.string.findpassword_input_new_password));
			return;
		}
		if (confirm.equals("")) {
			ToastUtil.toast(mContext, getResources().getString(R.string.findpassword_input_confirm_password));
			return;
		}
		if (!password.equals(confirm)) {
			ToastUtil.toast(mContext, getResources().getString(R.string.register_password_not_same));
			return;
		}
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " reset password of user: " + username);
		GetuiApplication.sendbroadcast(BroadcastType.B_ResetPassword_REQ,
				BroadcastType.I_ResetPassword, username + "%" + password);
		myDialog = MyProgressDialog.show(mContext,
				getResources().getString(R.string.findpassword_in_progress), false, true);
		// 回复到达时由 receiver 移除
		handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 30 * 1000);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == MSG_SUCCESS) {
				ToastUtil.toast(mContext, getResources().getString(R.string.findpassword_success));
				finish();
			} else if (msg.what == MSG_FAILED) {
				String author = (String) msg.obj;
				// "NO%错误码" 按错误码提示，其他回复只提示重置失败
				if (author == null || !author.startsWith("NO%") || author.length() <= 3) {
					ToastUtil.toast(mContext, getResources().getString(R.string.findpassword_failed));
				} else {
					ToastUtil.toast(mContext, GetuiApplication
							.errorCord(GetuiApplication.getSubString(author, 2)));
				}
			} else if (msg.what == MSG_TIMEOUT) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_connection_timeout));
			}
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_ResetPassword_RESP)) {
				String author = intent.getStringExtra(BroadcastType.I_ResetPassword);
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " B_ResetPassword_RESP: " + author);
				handler.removeMessages(MSG_TIMEOUT);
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
		intentFilter.addAction(BroadcastType.B_ResetPassword_RESP);
		hasRegister = true;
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
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
