/*
 * Takes a zone id and a name from two fields and sends one UpdateSmartDevice request using the
 * stored login, the chosen device and the chosen channel. The result is not returned by the call.
 * It arrives later as a B_UpdateSmartDevice_RESP broadcast, which the receiver registered in
 * onCreate matches to this screen's last request. A matching "YES" reply asks for fresh device
 * configuration and closes the screen. The receiver is unregistered in onDestroy.
 */
package com.sellavio.addhardware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mbeye.R;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.MakeXML;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.syvorix.lib360net.ClientApiEX.ClientApiExAssaint;

/**
 * 添加配件：给当前网关（GetuiApplication.NowchooseDevID）添加一个配件并命名，
 * 配件绑定到选择的通道（GetuiApplication.crrect_chn）。成功后取回设备配置（智能家居页面随之刷新）。
 */
public class Add_HardWare_Setname extends BaseActivity {
	/**
	 * Sent with the request and expected back as the last field of the reply, so replies meant for
	 * other screens are ignored.
	 */
	private static final String TAG = "Add_HardWare_Setname";
	/** 添加配件时预先填好的名称（如智能开关的型号） */
	public static final String EXTRA_NAME = "name";

	/** 智能家居页面：配件添加、修改或删除后刷新 */
	public interface AddHardwareReflashListener {
		void onReflashBack(String DevID, int page);
	}

	private Context mContext;
	private EditText et_hw_zoneid;
	private EditText et_hw_name;
	/**
	 * DevID is fixed once in onCreate. ZoneID is overwritten on every add() and is what the
	 * receiver matches against.
	 */
	private String DevID;
	private String ZoneID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// When this returns true the screen closes before its layout is set and before the
		// receiver is registered. That is why onDestroy guards the unregister call.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		setContentView(R.layout.add_hardware_setname);
		DevID = GetuiApplication.NowchooseDevID;
		TitleBarView title = (TitleBarView) findViewById(R.id.title_bar);
		title.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		title.setTitleText(R.string.addhw_title);
		title.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		et_hw_zoneid = (EditText) findViewById(R.id.et_hw_zoneid);
		et_hw_name = (EditText) findViewById(R.id.et_hw_name);
		// Set when Add_SmartSWITCH_Choose opens this screen with a model name. The user can still
		// edit it before adding.
		if (getIntent().getStringExtra(EXTRA_NAME) != null) {
			et_hw_name.setText(getIntent().getStringExtra(EXTRA_NAME));
		}
		findViewById(R.id.btn_hw_sure).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				add();
			}
		});
		IntentFilter filter = new IntentFilter(BroadcastType.B_UpdateSmartDevice_RESP);
		// RECEIVER_NOT_EXPORTED stops broadcasts from other apps reaching this receiver. The flag
		// only exists from API 33, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	private void add() {
		ZoneID = et_hw_zoneid.getText().toString().trim();
		String name = et_hw_name.getText().toString().trim();
		// Both fields are trimmed first, so input made only of spaces counts as empty and nothing
		// is sent.
		if (ZoneID.equals("") || name.equals("")) {
			ToastUtil.toast(mContext, R.string.addhw_empty);
			return;
		}
		// A non-zero return is shown as a failure at once. On zero, the outcome comes later
		// through the receiver.
		if (ClientApiExAssaint.UpdateSmartDevice(GetuiApplication.UserName, GetuiApplication.PassWord, DevID, ZoneID, name,
				0, true, TAG, 0, GetuiApplication.crrect_chn) != 0) {
			ToastUtil.toast(mContext, R.string.addhw_fail);
		}
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String author = intent.getStringExtra(BroadcastType.I_UpdateSmartDevice);
			// For example, with DevID "D1" and ZoneID "5" the reply must end in
			// "%D1%5%Add_HardWare_Setname". A late reply for an earlier attempt with another zone
			// is therefore ignored.
			if (author == null || !author.endsWith("%" + DevID + "%" + ZoneID + "%" + TAG)) {
				return;
			}
			if (author.startsWith("YES%")) {
				ToastUtil.toast(mContext, R.string.addhw_ok);
				// The configuration is fetched again so the smart-home page shows the new
				// accessory, and only then does the screen close.
				MakeXML.sendGXSREFRESHBordcast();
				finish();
			} else {
				ToastUtil.toast(mContext, R.string.addhw_fail);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Unregistering throws if the early finish in onCreate skipped registration. That
		// exception is swallowed here.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
