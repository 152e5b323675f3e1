/*
 * Edits a device's name and address against the cloud. onCreate fills the name from the intent or
 * the saved LOCATION and asks the cloud for all nine detail fields. When the details arrive they
 * are kept in detail, and if the location is not empty the handler shows it with the address.
 * Saving requires a non-empty name and loaded details. It writes back the typed name as the
 * location, the typed address and the other seven loaded fields unchanged. On success the handler
 * broadcasts a name refresh and a device list request and closes the screen.
 */
package com.sellavio.set;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.CalneDor.CalneDorApi.IAXCloud;
import com.CalneDor.interfaces.BaseComback;
import com.CalneDor.interfaces.IDeviceDetailInfo;
import com.mbeye.R;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

/**
 * 修改设备名称和地址：从云端读取当前设备（GetuiApplication.Choosed_DevID）的详细信息
 * （IAXCloud.GetDevDetailedInfo），保存时写回（IAXCloud.SetDevDetailedInfo，名称即位置），
 * 成功后保存 LOCATION、发送 B_RefreshDevName_REQ 并刷新设备列表。
 */
public class Modify_Address extends BaseActivity {
	private Context mContext;
	/**
	 * Read once when the activity is created, from the device chosen elsewhere in the app.
	 */
	private String devid = GetuiApplication.Choosed_DevID;
	private EditText ET_dev_name, ET_dev_address;
	private Dialog myDialog;
	/** 读到的详细信息：位置、时间、联系人、手机、电话、邮箱、微信、备注、地址 */
	private String[] detail = new String[] { "", "", "", "", "", "", "", "", "" };
	/** 是否已从云端读到详细信息 */
	private volatile boolean detailLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_address);
		mContext = this;
		// When gotowelcomeactivity returns true the screen closes before any view or cloud call is
		// set up.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		titleBar.setTitleText(R.string.dev_info);
		titleBar.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		titleBar.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ET_dev_name = (EditText) findViewById(R.id.ET_dev_name);
		ET_dev_address = (EditText) findViewById(R.id.ET_dev_address);
		String name = getIntent().getStringExtra("DEVName");
		ET_dev_name.setText(name != null ? name : PreferenceUtil.readString(mContext, "dev_id_" + devid, "LOCATION"));
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
		IAXCloud.GetDevDetailedInfo(devid, new IDeviceDetailInfo() {
			public void DeviceDetailInfo(String devID, String location, String atTime, String contact, String mobile,
					String tel, String email, String wechat, String remark, String address) {
				// Replaced as a whole array in the order location, time, contact, mobile, tel,
				// email, wechat, remark, address, which save() and message 0 index into.
				detail = new String[] { location, atTime, contact, mobile, tel, email, wechat, remark, address };
				// detailLoaded is volatile, so this write is visible to save() on whatever thread
				// reads it.
				detailLoaded = true;
				// An empty location leaves the fields as already filled from the intent or
				// preferences.
				if (!location.equals("")) {
					handler.sendEmptyMessage(0);
				}
			}
		});
	}

	private void save() {
		final String name = ET_dev_name.getText().toString().trim();
		if (name.equals("")) {
			ToastUtil.toast(mContext, getResources().getString(R.string.address_name_empty));
			return;
		}
		// Before the details arrive, detail still holds the placeholder empty strings, which would
		// be passed in place of the stored fields, so saving is refused.
		if (!detailLoaded) {
			ToastUtil.toast(mContext, getResources().getString(R.string.failed_save));
			return;
		}
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
		IAXCloud.SetDevDetailedInfo(devid, name, detail[1], detail[2], detail[3], detail[4], detail[5], detail[6], detail[7],
				ET_dev_address.getText().toString(), new BaseComback() {
					public int Comback(boolean bResult, int errorCode) {
						if (bResult) {
							// LOCATION is written only on success, inside the callback, before the
							// result is posted.
							PreferenceUtil.write(mContext, "dev_id_" + devid, "LOCATION", name);
						}
						handler.sendEmptyMessage(bResult ? 1 : 2);
						return 0;
					}
				});
	}

	/** 0 显示读到的信息，1 保存成功，2 保存失败 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 comes from the load, not a save, so it only fills the fields and leaves
			// the dialog alone.
			if (msg.what == 0) {
				ET_dev_name.setText(detail[0]);
				ET_dev_address.setText(detail[8]);
				return;
			}
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
			}
			if (msg.what == 1) {
				// Announces the new name for this device and requests the device list again with
				// the stored user name and password.
				GetuiApplication.sendbroadcast(BroadcastType.B_RefreshDevName_REQ, "I_RefreshDevName", devid);
				GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist,
						GetuiApplication.UserName + "%" + GetuiApplication.PassWord);
				ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
				finish();
			} else {
				ToastUtil.toast(mContext, getResources().getString(R.string.failed_save));
			}
		}
	};
}
