package com.mbeye;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.CalneDor.CalneDorApi.IAXCloud;
import com.sellavio.activity.ChooseLanguageActivity;
import com.sellavio.activity.Login_activity;
import com.sellavio.activity.SmartHome;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.LoginPSWInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.data.DatabaseService;
import com.sellavio.fragment.EditPushNewFragment;
import com.sellavio.fragment.PushNewFatherFragment;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.push.SdkPushUtil;
import com.sellavio.set.PushSet;
import com.sellavio.template.FragmentActivityTemplate;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.ResumeFromBreakPoint.RFBPAssistant;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：登录后显示账户的设备列表（名称、在线状态），带报警消息角标，可进入智能家居、推送设置、
 * 语言设置，可注销或退出。
 */
public class MainActivity extends FragmentActivityTemplate implements PushNewFatherFragment.SendEditPushNewFragmentListener {
	private static final String TAG = "MainActivity";
	private Context mContext;
	private ListView lv_devices;
	/** 主界面的页面容器：设备列表之外的页面在这里切换显示 */
	private View fl_main_page;
	private Fragment shownPage = null;
	private TextView tv_empty;
	private final List<DevListInfo> devices = new ArrayList<DevListInfo>();
	private DeviceAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		GxsUtil.badge = (TextView) findViewById(R.id.tv_badge);
		GxsUtil.droidRed = findViewById(R.id.iv_droid_red);
		lv_devices = (ListView) findViewById(R.id.lv_devices);
		fl_main_page = findViewById(R.id.fl_main_page);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		adapter = new DeviceAdapter();
		lv_devices.setAdapter(adapter);
		lv_devices.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showDeviceMenu(devices.get(position));
				return true;
			}
		});
		((TextView) findViewById(R.id.tv_main_user)).setText(GetuiApplication.UserName);
		((Button) findViewById(R.id.btn_logout)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				logout();
			}
		});
		((Button) findViewById(R.id.btn_exit)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				exit();
			}
		});
		openOnClick(R.id.btn_smarthome, SmartHome.class);
		openOnClick(R.id.btn_pushset, PushSet.class);
		openOnClick(R.id.btn_language, ChooseLanguageActivity.class);
		saveAccount();
		setnoread(GxsUtil.badge, 0, GxsUtil.droidRed);
		IntentFilter filter = new IntentFilter(BroadcastType.B_InternetDevlist_RESP);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		showDevices();
		initAlarmPush();
	}

	/** 显示一个页面（代替设备列表）；返回键回到设备列表。 */
	private void showPage(Fragment page) {
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_page, page).commit();
		shownPage = page;
		fl_main_page.setVisibility(View.VISIBLE);
		lv_devices.setVisibility(View.GONE);
		tv_empty.setVisibility(View.GONE);
	}

	private void closePage() {
		getSupportFragmentManager().beginTransaction().remove(shownPage).commit();
		shownPage = null;
		fl_main_page.setVisibility(View.GONE);
		lv_devices.setVisibility(View.VISIBLE);
		tv_empty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** 菜单项：打开树中没有其他入口的界面 */
	private void openOnClick(int id, final Class<?> screen) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(mContext, screen));
			}
		});
	}

	/**
	 * 设备菜单（长按设备行）：只对这一台设备工作、别处没有入口的界面，每个界面一项。
	 */
	private void showDeviceMenu(final DevListInfo dev) {
		final List<String> labels = new ArrayList<String>();
		final List<Runnable> screens = new ArrayList<Runnable>();
		if (labels.isEmpty()) {
			return;
		}
		new AlertDialog.Builder(mContext).setTitle(dev.getDevName())
				.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						screens.get(which).run();
					}
				}).show();
	}

	/******************************** 报警推送与报警消息 ********************************/

	/** 报警消息页面中正在显示的消息列表 */
	private EditPushNewFragment newsList = null;

	/**
	 * 报警消息：入口按钮与未读角标，从报警通知打开程序时（startMode）直接进入消息页面；
	 * 启动告警文件的断点续传下载，开始同步报警列表（每 85 秒一次，收到推送时立即）。
	 */
	private void initAlarmPush() {
		findViewById(R.id.btn_news).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPage(new PushNewFatherFragment());
			}
		});
		showNoread();
		IntentFilter filter = new IntentFilter(BroadcastType.B_ReferAlarmInfoList_RESP);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(alarmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(alarmReceiver, filter);
		}
		RFBPAssistant.exitRFBPSysteam(); // 上次登录时启动的先停止
		IAXCloud.InitCalneDor(getApplicationContext(), GetuiApplication.UserName, GetuiApplication.PassWord);
		SdkPushUtil.ReferAlarmInfo("");
		if (GetuiApplication.firstgotoflag != null) {
			GetuiApplication.firstgotoflag = null;
			showPage(new PushNewFatherFragment());
		}
	}

	private void showNoread() {
		DatabaseService service = new DatabaseService(mContext);
		setnoread(GxsUtil.badge, GxsUtil.ishavenoreadnews(mContext, service), GxsUtil.droidRed);
		service.close();
	}

	/** 报警列表同步后刷新角标和正在显示的消息列表 */
	private final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			showNoread();
			if (newsList != null) {
				newsList.onEditPushChange(null, 1);
			}
		}
	};

	public void onFragmentSelected(EditPushNewFragment editPushNewFragment) {
		newsList = editPushNewFragment;
	}

	public void onGetHowSort(int sort) {
		ToastUtil.gxsLog(TAG, "onGetHowSort " + sort);
	}

	/** 记住登录成功的账户，供登录界面的账户下拉列表选择。 */
	private void saveAccount() {
		LoginPSWInfo info = new LoginPSWInfo();
		info.setLoginname(GetuiApplication.UserName);
		info.setPassword(GetuiApplication.PassWord);
		info.setServerAddress(GetuiApplication.ServerAddress);
		DatabaseService service = new DatabaseService(mContext);
		service.saveLoginInfo(info);
		service.close();
	}

	/** 报警消息角标：有未读消息时显示数目和红点，没有时隐藏。 */
	public static void setnoread(TextView badge, int noread, View droidRed) {
		if (badge == null) {
			return;
		}
		if (noread > 0) {
			badge.setText(String.valueOf(noread));
			badge.setVisibility(View.VISIBLE);
			if (droidRed != null) {
				droidRed.setVisibility(View.VISIBLE);
			}
		} else {
			badge.setVisibility(View.GONE);
			if (droidRed != null) {
				droidRed.setVisibility(View.GONE);
			}
		}
	}

	private void showDevices() {
		devices.clear();
		for (int i = 0; i < LanDeviceList.getInternetDeviceListLength(); i++) {
			DevListInfo node = LanDeviceList.getInternetDeviceListNode(i);
			if (node != null) {
				devices.add(node);
			}
		}
		adapter.notifyDataSetChanged();
		tv_empty.setVisibility(devices.isEmpty() && shownPage == null ? View.VISIBLE : View.GONE);
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (BroadcastType.B_InternetDevlist_RESP.equals(intent.getAction())) {
				ToastUtil.gxsLog(TAG, "B_InternetDevlist_RESP " + intent.getStringExtra(BroadcastType.I_InternetDevlist));
				showDevices();
			}
		}
	};

	/** 注销：回收资源，清除保存的密码，回到登录界面。 */
	private void logout() {
		GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ, BroadcastType.I_InternetLogin, "");
		GetuiApplication.sendbroadcast(BroadcastType.B_ResourcesRecovery_REQ, BroadcastType.I_ResourcesRecovery, "YES");
		PreferenceUtil.write(mContext, "dev_login_", "LOGIN_CET_password", "");
		GetuiApplication.PassWord = "";
		GetuiApplication.loginOK = false;
		startActivity(new Intent(mContext, Login_activity.class));
		finish();
	}

	private void exit() {
		GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ, BroadcastType.I_InternetLogin, "");
		GetuiApplication.sendbroadcast(BroadcastType.B_ExitSystem_REQ, BroadcastType.I_ExitSystem, "YES");
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && shownPage != null) {
			closePage();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(receiver);
			unregisterReceiver(alarmReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	private class DeviceAdapter extends BaseAdapter {
		public int getCount() {
			return devices.size();
		}

		public Object getItem(int position) {
			return devices.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.main_device_item, parent, false);
			DevListInfo info = devices.get(position);
			((TextView) view.findViewById(R.id.tv_dev_name)).setText(info.getDevName());
			((TextView) view.findViewById(R.id.tv_dev_id)).setText(info.getDevID());
			boolean online = info.getonlinestate() != null && !info.getonlinestate().equals("0")
					&& !info.getonlinestate().equals("");
			TextView state = (TextView) view.findViewById(R.id.tv_dev_state);
			state.setText(online ? R.string.main_dev_online : R.string.main_dev_offline);
			state.setTextColor(getResources().getColor(online ? R.color.main_online : R.color.main_offline, null));
			return view;
		}
	}
}
