/*
 * Lets the user enter the cloud server address, verify it and store it. Pressing the button trims
 * the text, rejects an empty value and starts verification. The button is disabled, a progress
 * dialog shows, and IAXCloud.VerifyDealerName runs on the shared thread pool. Its result comes
 * back to the handler as MSG_VERIFY_RESULT, which closes the dialog and re-enables the button.
 * When the result is 0 it saves the address to preferences, IAXCloud and
 * GetuiApplication.ServerAddress, then leaves the screen.
 */
package com.sellavio.set;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.CalneDor.CalneDorApi.IAXCloud;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.activity.Login_activity;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.AXLog;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

/**
 * 设置云服务器地址：校验后保存，type=0（启动界面进入）转到登录界面，type=1（登录界面进入）返回登录界面。
 */
public class Set_Server_Address_Activity extends BaseActivity {
	protected static final String TAG = "Set_Server_Address_Activity";
	/** 校验服务器地址的结果，arg1 为 IAXCloud.VerifyDealerName 的返回值 */
	private static final int MSG_VERIFY_RESULT = 0;

	private Context mContext;
	private TitleBarView mTitleBarView;
	private EditText ET_serveraddress;
	private Button btn_sure;
	private Dialog myDialog;
	/** 0：启动界面进入；1：登录界面进入 */
	private int type;
	private String serveraddress = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_server_address);
		mContext = this;
		// A missing extra counts as 0, the startup path, which also hides the back button.
		type = getIntent().getIntExtra("type", 0);
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " type: " + type);
		findView();
		init();
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		ET_serveraddress = (EditText) findViewById(R.id.ET_serveraddress);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		// 预填已保存的服务器地址，光标放在末尾
		ET_serveraddress.setText(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_serveraddress"));
		Editable etext = ET_serveraddress.getText();
		// Puts the cursor after the prefilled text.
		Selection.setSelection(etext, etext.length());
	}

	private void init() {
		// 启动界面进入时没有可返回的界面，不显示返回按钮
		mTitleBarView.setCommonTitle(type == 1 ? View.VISIBLE : View.GONE, View.VISIBLE,
				View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.serveraddress_title);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Surrounding spaces are removed before both the empty check and verification.
				serveraddress = ET_serveraddress.getText().toString().trim();
				if (serveraddress.equals("")) {
					ToastUtil.toast(mContext, getResources().getString(R.string.serveraddress_empty));
					return;
				}
				verify(serveraddress);
			}
		});
	}

	/**
	 * 在线程池中校验地址（可能需要访问网络），结果交给 handler。
	 */
	private void verify(final String addr) {
		// Disabled until the result arrives, so a second tap cannot start a parallel verification.
		btn_sure.setEnabled(false);
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.serveraddress_verifying),
				false, true);
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				int ret = IAXCloud.VerifyDealerName(addr);
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " VerifyDealerName " + addr + " ret: " + ret);
				// arg1 carries the return code and obj the address that was verified, so saving
				// uses that address even if the text changed while waiting.
				handler.sendMessage(handler.obtainMessage(MSG_VERIFY_RESULT, ret, 0, addr));
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != MSG_VERIFY_RESULT) {
				return;
			}
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				// Cleared so onDestroy does not dismiss it a second time.
				myDialog = null;
			}
			// Re-enabled before the finishing check, so the button works again after any result.
			btn_sure.setEnabled(true);
			// A screen that is already closing neither shows a toast nor saves.
			if (isFinishing()) {
				return;
			}
			// 0 表示地址可用，其他值表示无效
			if (msg.arg1 != 0) {
				ToastUtil.toast(mContext, getResources().getString(R.string.serveraddress_invalid));
				return;
			}
			saveaddress((String) msg.obj);
		}
	};

	private void saveaddress(String addr) {
		// Stored in preferences so findView prefills it next time, then set in IAXCloud and copied
		// to GetuiApplication.ServerAddress for the running app.
		PreferenceUtil.write(mContext, "dev_login_", "LOGIN_CET_serveraddress", addr);
		IAXCloud.SetDealerName(addr);
		GetuiApplication.ServerAddress = addr;
		AXLog.e(TAG, "GetuiApplication.ServerAddress:" + GetuiApplication.ServerAddress);
		ToastUtil.toast(mContext, getResources().getString(R.string.serveraddress_saved));
		// From startup the login screen is opened next; from the login screen, finishing returns
		// to it.
		if (type == 0) {
			Intent intent = new Intent(mContext, Login_activity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
			myDialog = null;
		}
		// Drops a result already queued so it is not handled after destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
