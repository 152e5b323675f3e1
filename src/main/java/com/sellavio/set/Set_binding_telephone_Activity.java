/*
 * Lets the signed-in user bind a phone number in two steps: request a verification code, then
 * submit it with the number. The code request goes out as an app broadcast, and its answer comes
 * back through the receiver registered in onResume. The bind goes through IAXCloud.BindTelPhone
 * and answers through the mcomback callback. Both paths post numbered messages to handler, where a
 * delayed message acts as a 30-second timeout that the real answer removes. A successful code
 * request starts a one-second Timer countdown, kept in StaticData and shown on the code button
 * through timehandler.
 */
package com.sellavio.set;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.CalneDor.CalneDorApi.IAXCloud;
import com.CalneDor.interfaces.BaseComback;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.AXLog;
import com.sellavio.util.StaticData;
import com.sellavio.util.TelNumMatch;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.util.Timer;
import java.util.TimerTask;

public class Set_binding_telephone_Activity extends BaseActivity {
	private Context mContext;

	private TitleBarView mTitleBarView;
	private TextView CET_username;

	private Button btn_identifying_code;
	private Button btn_sure;
	private EditText ET_identifying_code; // 验证码
	private EditText CET_bindingtelphone;
	/**
	 * Created by message 1 of handler; cancelled and cleared when the countdown reaches zero or in
	 * onDestroy.
	 */
	private Timer timer;
	/**
	 * The progress dialog currently shown, if any; every handler message dismisses and clears it.
	 */
	private Dialog myDialog;
	/**
	 * Error text that the receiver prepares before posting message 9, which toasts it.
	 */
	private String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.binding_telephone);
		mContext = this;
		findView();
		init();
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		CET_username = (TextView) findViewById(R.id.CET_username);
		CET_bindingtelphone = (EditText) findViewById(R.id.CET_bindingtelphone);
		ET_identifying_code = (EditText) findViewById(R.id.ET_identifying_code);
		btn_identifying_code = (Button) findViewById(R.id.btn_identifying_code);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		// The account name comes from the app-wide GetuiApplication.UserName; it is appended to
		// the code request and must be non-empty for both buttons.
		CET_username.setText(GetuiApplication.UserName);
		// Places the cursor after any text already in the phone field.
		Editable etext = CET_bindingtelphone.getText();
		int position = etext.length();
		Selection.setSelection(etext, position);
	}

	private void init() {
		btn_identifying_code.setOnClickListener(listener1);
		btn_sure.setOnClickListener(listener1);

		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE,
				View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.bindingtelephoneinfo1);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		// Leaving by the back arrow returns result code 1 with an empty "result" extra, as the
		// hardware back key does. On success the extra holds the bound number, so the extra alone
		// tells a cancel from a bind.
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("result", "");
				Set_binding_telephone_Activity.this.setResult(1, intent);
				Set_binding_telephone_Activity.this.finish();
			}
		});

	}

	/**
	 * Sends the code request as a "%"-separated string: a fixed 4, the typed number, 86, then the
	 * account name. The dialog and the delayed message 8 start together. Message 8 fires after 30
	 * * 1000 = 30,000 ms unless the receiver removes it first.
	 */
	private void sendtelephone() {
		GetuiApplication.sendbroadcast(
				BroadcastType.B_GetVerifyCode_REQ,
				BroadcastType.I_GetVerifyCode,
				"4%" + CET_bindingtelphone.getText().toString() + "%86%"
						+ CET_username.getText().toString());
		myDialog = MyProgressDialog.show(mContext, getResources().getString(
				R.string.Send_please_later), false, true);
		handler.sendEmptyMessageDelayed(8, 30 * 1000);
	}

	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Each failed check toasts and breaks, so sendtelephone runs only with a non-empty
			// name and a number that TelNumMatch.isValidPhoneNumber accepts.
			case R.id.btn_identifying_code: // 获取验证码
				if (CET_username.getText().toString().equals("")) {
					ToastUtil.toast(
							mContext,
							getResources().getString(
									R.string.et_phoneNumber_hint));
					break;
				}
				if (CET_bindingtelphone.getText().toString().equals("")) {
					ToastUtil.toast(
							mContext,
							getResources().getString(
									R.string.bindingtelephoneinfo2));
					break;
				}

				if (!TelNumMatch.isValidPhoneNumber(CET_bindingtelphone
						.getText().toString())) {
					ToastUtil.toast(
							mContext,
							getResources().getString(
									R.string.bindingtelephoneinfo8));
					break;
				}
				AXLog.e("wzytest", "发送手机短信");

				sendtelephone();
				break;
			case R.id.btn_sure: // 确定页面
				// The keyboard is hidden first, even when a check below then fails.
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// 验证用户名
				if (CET_username.getText().toString().equals("")) {
					ToastUtil.toast(
							mContext,
							getResources().getString(
									R.string.et_phoneNumber_hint));
					break;
				}
				if (CET_bindingtelphone.getText().toString().equals("")) {
					ToastUtil.toast(
							mContext,
							getResources().getString(
									R.string.bindingtelephoneinfo2));
					break;
				}
				// 验证验证码
				if (ET_identifying_code.getText().toString().equals("")) {
					ToastUtil.toast(
							mContext,
							getResources().getString(
									R.string.input_verification_code));
					break;
				}
				int errorCode;
				// A nonzero return shows a toast and stops here, so the progress dialog and the
				// 30-second timeout below do not start.
				errorCode = IAXCloud.BindTelPhone(86, ET_identifying_code
						.getText().toString(), CET_bindingtelphone.getText()
						.toString(), mcomback);
				if (0 != errorCode) {
					ToastUtil
							.toast(mContext, mContext.getResources().getString(
									R.string.app_translate1));
					break;
				}
				myDialog = MyProgressDialog.show(
						mContext,
						getResources().getString(R.string.communication),
						false, true);
				handler.sendEmptyMessageDelayed(2, 30 * 1000);
				break;
			default:
				break;
			}
		}
	};

	// 绑定手机回调函数
	BaseComback mcomback = new BaseComback() {
		@Override
		public int Comback(boolean bResult, int errorCode) {
			// Removing message 2 first keeps the 30-second timeout from toasting after the answer.
			// Posting 6 or 7 moves the UI work onto handler's thread. The error code is only
			// stored in merrorCode.
			handler.removeMessages(2);
			if (bResult) {
				handler.sendEmptyMessage(6); // 绑定成功
			} else {
				handler.sendEmptyMessage(7);
			}
			merrorCode = errorCode;
			return 0;
		}
	};

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back sends the same empty result as the title arrow, and the key event still reaches the
		// base class after finish.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.putExtra("result", "");
			setResult(1, intent);
			finish();
			break;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Every message first closes the progress dialog. The what values are: 1 code sent, 2 bind
	 * timeout, 5 server code -612, 6 bound, 7 bind failed, 8 code request timeout, 9 other code
	 * request error.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 1) {
				AXLog.e("wzytest", "handleMessage what = 1");
				// The countdown lives in static StaticData fields, so every reader of them shares
				// it. The first tick runs at once: 60 drops to 59 immediately. The tick that
				// brings it to 0 comes about 59 seconds later and posts message 2, which
				// re-enables the button.
				StaticData.verification_time = 60;
				StaticData.verification_flag = true;
				btn_identifying_code.setEnabled(false);

				timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						AXLog.e("wzytest", "TimerTask is runing ");
						// Runs on the Timer's own thread, so it only changes the count and posts
						// to timehandler, which alone touches the button.
						StaticData.verification_time--;
						if (StaticData.verification_time > 0) {
							timehandler.sendEmptyMessage(1);
						} else {
							timehandler.sendEmptyMessage(2);
						}

					}
				}, 0, 1000);
				btn_identifying_code
						.setText("" + StaticData.verification_time);
				btn_identifying_code.setTextColor(Color.parseColor("#ffffff"));
				ToastUtil.toast(
						mContext,
						getResources().getString(R.string.vercode_hassend)
								+ CET_bindingtelphone.getText().toString());

			} else if (msg.what == 2) // 绑定手机超时
			{
				ToastUtil.toast(mContext, getResources().getString(
						R.string.bindingtelephoneinfo6));
			} else if (msg.what == 5) {

				ToastUtil.toast(mContext, getResources().getString(
						R.string.bindingtelephoneinfo13));
			} else if (msg.what == 6) // 绑定成功
			{
				ToastUtil.toast(mContext,
						mContext.getResources().getString(
								R.string.bindingtelephoneinfo3));
				Intent intent = new Intent();
				AXLog.e("test",
						"CET_bindingtelphone.getText().toString():"
								+ CET_bindingtelphone.getText().toString());
				// The typed number goes back to the caller in the "result" extra.
				intent.putExtra("result", CET_bindingtelphone.getText()
						.toString());
				Set_binding_telephone_Activity.this.setResult(1, intent);
				finish();
			} else if (msg.what == 7) // 绑定失败
			{
				ToastUtil
						.toast(mContext, mContext.getResources().getString(
								R.string.bindingtelephoneinfo4));
			} else if (msg.what == 8) {
				ToastUtil
						.toast(mContext, mContext.getResources().getString(
								R.string.bindingtelephoneinfo5));
			} else if (msg.what == 9) {
				ToastUtil.toast(mContext, result);
			}
		}
	};

	private Handler timehandler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				btn_identifying_code.setText(""
						+ StaticData.verification_time);
			} else if (msg.what == 2) {
				// Stops the ticks and resets the count to 60, so a later request starts a full
				// countdown again.
				if (timer != null) {
					timer.cancel();// 取消计时器的所有任务，通常也退出timer
					timer = null;
				}
				StaticData.verification_time = 60;
				btn_identifying_code.setEnabled(true);
				btn_identifying_code.setText(getResources().getString(
						R.string.get_verification_code));
			}
		}
	};

	/**
	 * Last error code from the bind callback; it is only stored.
	 */
	private int merrorCode;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_GetVerifyCode_RESP)) {
				// 手机请求验证码的回应

				handler.removeMessages(8);
				// The reply is "%"-separated. Field 1 "YES" together with field 2 "0" means the
				// code was sent. Any other field 2 is an error code: -700 swaps in the
				// not-registered text, -612 posts message 5, and the rest post message 9 to show result.
				String author = intent
						.getStringExtra(BroadcastType.I_GetVerifyCode);
				AXLog.e("wzytest", "author:" + author);
				if (GetuiApplication.getSubString(author, 1).equals("YES")
						&& GetuiApplication.getSubString(author, 2).equals("0")) {
					handler.sendEmptyMessage(1);
				} else {
					result = GetuiApplication.errorCord(GetuiApplication
							.getSubString(author, 2));
					if (GetuiApplication.getSubString(author, 2).equals("-700")) {
						result = getResources().getString(R.string.noregister);
					}
					if (GetuiApplication.getSubString(author, 2).equals("-612")) {
						handler.sendEmptyMessage(5);
					} else {
						handler.sendEmptyMessage(9);
					}
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// 注册验证码回应广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_GetVerifyCode_RESP);

		// Registered on every resume but unregistered only in onDestroy.
		registerReceiver(receiver, intentFilter);
	}

	public void onDestroy() {
		// Cancelling stops ticks that would still post to timehandler after the screen is gone.
		// Any exception from unregisterReceiver, for example for a receiver that is not
		// registered, is ignored.
		if (timer != null) {
			timer.cancel();// 取消计时器的所有任务，通常也退出timer
			timer = null;
		}
		super.onDestroy();

		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {

		}

	}
}
