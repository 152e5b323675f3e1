/*
 * Main screen of a logged-in account. It lists the devices held in LanDeviceList and opens, for
 * each device, the screens that act on it, setting GetuiApplication's chosen device first where
 * those screens rely on it. One container, fl_main_page, takes the place of the device list
 * whenever a fragment page is shown. shownPage records which page that is, so the back key closes
 * it before it exits the app. Two receivers keep the screen current: one rebuilds the list and
 * handles share-query and volume replies, and the other refreshes the unread badge after alarm
 * sync. The share-user list opens asynchronously: a menu item stores shareListDevID and sends the
 * query, and the reply opens the list.
 */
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
import com.sellavio.activity.AboutUs;
import com.sellavio.activity.AddNewDeviceFatherActivity;
import com.sellavio.activity.AddNewChildAccount;
import com.sellavio.activity.ChooseLanguageActivity;
import com.sellavio.activity.ElcGSMActivity;
import com.sellavio.activity.Login_activity;
import com.sellavio.activity.Show_All_FAQ;
import com.sellavio.activity.SmartHome;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.LoginPSWInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.DeviceShareInfo;
import com.sellavio.data.DatabaseService;
import com.sellavio.fragment.EditPushNewFragment;
import com.sellavio.fragment.MoreAdvancedSettingFragment;
import com.sellavio.fragment.PushNewFatherFragment;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.push.SdkPushUtil;
import com.sellavio.set.Edit_Associated_account;
import com.sellavio.set.Modify_Time_Zone;
import com.sellavio.set.PushSet;
import com.sellavio.share_to_other.ChooseAddShareType;
import com.sellavio.share_to_other.OperationLogActivity;
import com.sellavio.share_to_other.ShareInfoListActivity;
import com.sellavio.share_to_other.Share_to_other;
import com.sellavio.smarthome.Action_Edit_List_Activity;
import com.sellavio.smarthome.HomeFragment_2;
import com.sellavio.smarthome.HomeFragment_5;
import com.sellavio.smarthome.IRRemoteChooser;
import com.sellavio.set.Set_auto_plan;
import com.sellavio.set.Set_binding_telephone_Activity;
import com.sellavio.set.ShowDevInfo;
import com.sellavio.template.FragmentActivityTemplate;
import com.sellavio.util.Constant;
import com.sellavio.util.GxsShareUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsVideoPlayUtil;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.recordvideo.VideoActivity;
import com.sellavio.activity.PreviewActivity;
import com.sellavio.common.FileUtil;
import com.syvorix.lib360net.ClientApiEX.CSAgent;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.ResumeFromBreakPoint.RFBPAssistant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：登录后显示账户的设备列表（名称、在线状态），带报警消息角标，可进入智能家居、推送设置、
 * 语言设置、关于、常见问题、绑定手机、关联账号，长按设备打开它的设置，可注销或退出。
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
	/** 等待分享查询结果以打开分享用户列表的设备，没有为 null */
	private String shareListDevID = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// When the welcome screen takes over, the activity finishes before any view is built or
		// any receiver is registered.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		// The badge views are kept in static GxsUtil fields, where setnoread and the unread count
		// read them. They refer to this activity's views.
		GxsUtil.badge = (TextView) findViewById(R.id.tv_badge);
		GxsUtil.droidRed = findViewById(R.id.iv_droid_red);
		lv_devices = (ListView) findViewById(R.id.lv_devices);
		fl_main_page = findViewById(R.id.fl_main_page);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		adapter = new DeviceAdapter();
		lv_devices.setAdapter(adapter);
		lv_devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes devices directly, because the adapter shows that list in the
				// same order.
				openVideo(devices.get(position));
			}
		});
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
		openOnClick(R.id.btn_addshare, ChooseAddShareType.class);
		openOnClick(R.id.btn_adddevice, AddNewDeviceFatherActivity.class);
		initSettings();
		saveAccount();
		// The badge starts hidden. initAlarmPush later sets it to the real unread count from the
		// database.
		setnoread(GxsUtil.badge, 0, GxsUtil.droidRed);
		IntentFilter filter = new IntentFilter(BroadcastType.B_InternetDevlist_RESP);
		filter.addAction(BroadcastType.B_QueryShareInfo_RESP);
		filter.addAction(BroadcastType.B_SetParam_RESP);
		// API 33 and later accept the RECEIVER_NOT_EXPORTED flag. Older versions use the
		// two-argument registration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		// The list is built from what LanDeviceList holds now. Later changes arrive as
		// B_InternetDevlist_RESP, which calls this again.
		showDevices();
		initAlarmPush();
		initLocalVideo();
		initSmartHome();
	}

	/******************************** 手机短视频与本地录像 ********************************/

	/**
	 * 手机短视频（VideoActivity）；本地录像：用播放界面（PreviewActivity）播放最新的一个录像
	 * （实时视频的录像在拍照目录，手机短视频在视频目录）。
	 */
	private void initLocalVideo() {
		openOnClick(R.id.btn_clip, VideoActivity.class);
		findViewById(R.id.btn_local_video).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				File newest = null;
				// Both directories are scanned, and the newest file is chosen by lastModified
				// across the two.
				for (String dir : new String[] { FileUtil.getSDphotoPath(), FileUtil.getVideoDir() }) {
					File[] files = new File(dir).listFiles();
					// listFiles returns null for a missing or unreadable directory, and the loop
					// guard then skips that directory.
					for (int i = 0; files != null && i < files.length; i++) {
						// Only names ending in ".mp4" (case-sensitive) count. When two files have
						// the same time, the one found first is kept.
						if (files[i].getName().endsWith(".mp4") && (newest == null || files[i].lastModified() > newest.lastModified())) {
							newest = files[i];
						}
					}
				}
				if (newest == null) {
					ToastUtil.toast(mContext, R.string.no_local_video);
				} else {
					startActivity(new Intent(mContext, PreviewActivity.class).putExtra("path", newest.getAbsolutePath()));
				}
			}
		});
	}

	/** 显示一个页面（代替设备列表）；返回键回到设备列表。 */
	private void showPage(Fragment page) {
		// replace drops any fragment already in the container. shownPage is what closePage removes
		// and what the SetParam branch of the receiver checks.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_page, page).commit();
		shownPage = page;
		fl_main_page.setVisibility(View.VISIBLE);
		lv_devices.setVisibility(View.GONE);
		tv_empty.setVisibility(View.GONE);
	}

	private void closePage() {
		// Needs a non-null shownPage, which onKeyUp checks before calling.
		getSupportFragmentManager().beginTransaction().remove(shownPage).commit();
		shownPage = null;
		fl_main_page.setVisibility(View.GONE);
		lv_devices.setVisibility(View.VISIBLE);
		// The empty-list text comes back only when there are no devices.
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
		// Gateways get their two add-accessory items first, passing "00" and "19" as the zone
		// kind.
		if (isGateway(dev.getType())) {
			labels.add(getString(R.string.addhw_menu));
			screens.add(new Runnable() {
				public void run() {
					addHardware(dev, "00");
				}
			});
			labels.add(getString(R.string.addhw_switch_menu));
			screens.add(new Runnable() {
				public void run() {
					addHardware(dev, "19");
				}
			});
		}
		// 设备分享、分享用户（先查询分享，查到后打开列表）、操作日志
		labels.add(getString(R.string.share_title_a14));
		screens.add(new Runnable() {
			public void run() {
				GetuiApplication.Choosed_DevID = dev.getDevID();
				startActivity(new Intent(mContext, Share_to_other.class));
			}
		});
		labels.add(getString(R.string.share_list_title_r4));
		screens.add(new Runnable() {
			public void run() {
				// Nothing opens yet. The B_QueryShareInfo_RESP handler opens the list for this
				// device, and it ignores replies while shareListDevID is null.
				shareListDevID = dev.getDevID();
				CSAgent.QueryShareInfo();
			}
		});
		labels.add(getString(R.string.app_translate53));
		screens.add(new Runnable() {
			public void run() {
				startActivity(new Intent(mContext, OperationLogActivity.class).putExtra("DEVID", dev.getDevID()));
			}
		});
		// 网关（GW-100、AX-904）的红外遥控配件
		if (dev.getType() == Constant.DEV_GW_100 || dev.getType() == Constant.DEV_AX_904) {
			labels.add(getString(R.string.main_ir_remote));
			screens.add(new Runnable() {
				public void run() {
					new IRRemoteChooser(mContext, dev).show();
				}
			});
		}
		// 设置：高级设置页、时区、定时布防、定时录像、设备信息
		labels.add(getString(R.string.menu_advanced));
		screens.add(new Runnable() {
			public void run() {
				chooseDevice(dev);
				showPage(new MoreAdvancedSettingFragment());
			}
		});
		labels.add(getString(R.string.timezonesetinfo1));
		screens.add(new Runnable() {
			public void run() {
				chooseDevice(dev);
				// A saved index above 0 is used as is. Otherwise, including when the stored value
				// is 0, the index falls back to GxsShareUtil.getOneDevTimeZoneIndex.
				int index = PreferenceUtil.readInt(mContext, "dev_id_" + dev.getDevID(), "SYSTIMETZIDX");
				startActivity(new Intent(mContext, Modify_Time_Zone.class).putExtra("currentTimeZoneIndex",
						index > 0 ? index : GxsShareUtil.getOneDevTimeZoneIndex(mContext, dev.getDevID())));
			}
		});
		labels.add(getString(R.string.menu_arming_plan));
		screens.add(new Runnable() {
			public void run() {
				chooseDevice(dev);
				// Arming and recording plans open the same activity; type 0 selects arming and
				// type 1 selects recording.
				startActivity(new Intent(mContext, Set_auto_plan.class).putExtra("type", 0));
			}
		});
		labels.add(getString(R.string.menu_record_plan));
		screens.add(new Runnable() {
			public void run() {
				chooseDevice(dev);
				startActivity(new Intent(mContext, Set_auto_plan.class).putExtra("type", 1));
			}
		});
		labels.add(getString(R.string.dev_info));
		screens.add(new Runnable() {
			public void run() {
				chooseDevice(dev);
				startActivity(new Intent(mContext, ShowDevInfo.class).putExtra("DEVName", dev.getDevName()));
			}
		});
		// 电量监测器的状态页面；接警服务的申请（账号下各设备的申请状态）
		if (HHDeviceType.DeviceCatroy(dev.getType()) == 2) {
			labels.add(getString(R.string.elc_menu));
			screens.add(new Runnable() {
				public void run() {
					startActivity(new Intent(mContext, ElcGSMActivity.class).putExtra("ELCGSM_DEVID", dev.getDevID())
							.putExtra("ELCGSM_DEVname", dev.getDevName()).putExtra("ELCGSM_onlinestate", dev.getonlinestate()));
				}
			});
		}
		// This item is added for every device. The screen it opens takes no device extra.
		labels.add(getString(R.string.police_menu));
		screens.add(new Runnable() {
			public void run() {
				startActivity(new Intent(mContext, AddNewChildAccount.class));
			}
		});
		// labels and screens are filled in step, so the index the user picks in the dialog runs
		// the matching Runnable.
		new AlertDialog.Builder(mContext).setTitle(dev.getDevName())
				.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						screens.get(which).run();
					}
				}).show();
	}

	/** 点击设备：连接并播放实时视频（设备类型决定连接方式、通道选择或演播室界面） */
	private void openVideo(DevListInfo dev) {
		// The chosen id and type are set before connect_video runs.
		GetuiApplication.Choosed_DevID = dev.getDevID();
		GetuiApplication.Choosed_DevType = dev.getType();
		GxsVideoPlayUtil.connect_video(mContext, dev.getDevID());
	}

	/** 网关（可添加配件的设备）：GW-100、报警主机 AX-904、104 系列 */
	private static boolean isGateway(int type) {
		// The 104 range includes both ends, so it depends on the order of the Constant values from
		// DEV_104M to DEV_104N_G.
		return type == Constant.DEV_GW_100 || type == Constant.DEV_AX_904 || (type >= Constant.DEV_104M && type <= Constant.DEV_104N_G);
	}

	/**
	 * 给网关添加配件：先选择配件绑定的摄像机通道（没有通道时直接为通道 0），
	 * zoneKind 为配件种类（防区ID前两位，"19" 智能开关先选型号）。
	 */
	private void addHardware(DevListInfo dev, String zoneKind) {
		GetuiApplication.NowchooseDevID = dev.getDevID();
		// The device's channel names are offered in a selection dialog, and zoneKind is passed
		// along with it.
		GxsVideoPlayUtil.buildingDialog(mContext, GxsVideoPlayUtil.getChannelName(mContext, dev.getDevID()),
				getString(R.string.plschoosechn), 4266, dev.getDevID(), zoneKind);
	}

	/**
	 * 设置：主界面的关于、常见问题、绑定手机、关联账号入口，取回已有设备的配置
	 * （云端 SDK 由 initAlarmPush 初始化，时区、绑定手机、设备详细信息也用到它）。
	 */
	private void initSettings() {
		openOnClick(R.id.btn_about, AboutUs.class);
		openOnClick(R.id.btn_faq, Show_All_FAQ.class);
		openOnClick(R.id.btn_bindphone, Set_binding_telephone_Activity.class);
		openOnClick(R.id.btn_related, Edit_Associated_account.class);
		// Asks for every device's configuration. The receiver asks again each time the device list
		// is updated.
		MakeXML.sendGXSREFRESHBordcast();
	}

	/** 设置界面所针对的设备 */
	private void chooseDevice(DevListInfo dev) {
		GetuiApplication.Choosed_DevID = dev.getDevID();
		GetuiApplication.Choosed_DevType = dev.getType();
	}

	/******************************** 报警推送与报警消息 ********************************/

	/** 报警消息页面中正在显示的消息列表 */
	private EditPushNewFragment newsList = null;

	/**
	 * 报警消息：入口按钮与未读角标，从报警通知打开程序时（startMode）直接进入消息页面；
	 * 初始化云端 SDK（启动告警文件的断点续传下载），开始同步报警列表（每 85 秒一次，收到推送时立即）。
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
		// The cloud SDK starts with the logged-in user name and password.
		IAXCloud.InitCalneDor(getApplicationContext(), GetuiApplication.UserName, GetuiApplication.PassWord);
		SdkPushUtil.ReferAlarmInfo("");
		// The flag is cleared before the page opens, so the messages page opens only once for each
		// time it is set.
		if (GetuiApplication.firstgotoflag != null) {
			GetuiApplication.firstgotoflag = null;
			showPage(new PushNewFatherFragment());
		}
	}

	private void showNoread() {
		DatabaseService service = new DatabaseService(mContext);
		setnoread(GxsUtil.badge, GxsUtil.ishavenoreadnews(mContext, service), GxsUtil.droidRed);
		// The database is closed as soon as the unread count has been read.
		service.close();
	}

	/** 报警列表同步后刷新角标和正在显示的消息列表 */
	private final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			showNoread();
			// The list refreshes only after a message fragment has registered itself through
			// onFragmentSelected.
			if (newsList != null) {
				newsList.onEditPushChange(null, 1);
			}
		}
	};

	/**
	 * Called by the message page to register its list. newsList keeps the last one passed in.
	 */
	public void onFragmentSelected(EditPushNewFragment editPushNewFragment) {
		newsList = editPushNewFragment;
	}

	public void onGetHowSort(int sort) {
		ToastUtil.gxsLog(TAG, "onGetHowSort " + sort);
	}

	/******************************** 智能家居 ********************************/

	/**
	 * 智能家居页面：智能控制（开关、插座、窗帘、门锁）与智能安全（传感器等），页面在显示期间是
	 * GetuiApplication.SmarthomeFragmentBUF；联动设置打开本账户的联动列表。
	 */
	private void initSmartHome() {
		findViewById(R.id.btn_smart_control).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// whichsmarthomePage is set before showPage, so the fragment can read which page
				// it is (0 for control, 1 for safety).
				GetuiApplication.whichsmarthomePage = 0;
				showPage(new HomeFragment_5());
			}
		});
		findViewById(R.id.btn_smart_safe).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GetuiApplication.whichsmarthomePage = 1;
				showPage(new HomeFragment_2());
			}
		});
		findViewById(R.id.btn_scene).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(mContext, Action_Edit_List_Activity.class));
			}
		});
	}

	/** 记住登录成功的账户，供登录界面的账户下拉列表选择。 */
	private void saveAccount() {
		LoginPSWInfo info = new LoginPSWInfo();
		info.setLoginname(GetuiApplication.UserName);
		info.setPassword(GetuiApplication.PassWord);
		info.setServerAddress(GetuiApplication.ServerAddress);
		DatabaseService service = new DatabaseService(mContext);
		// Stores the name, the password and the server address together through DatabaseService.
		service.saveLoginInfo(info);
		service.close();
	}

	/** 报警消息角标：有未读消息时显示数目和红点，没有时隐藏。 */
	public static void setnoread(TextView badge, int noread, View droidRed) {
		// A null badge does nothing, and in that case droidRed is left unchanged too.
		if (badge == null) {
			return;
		}
		// For example, a count of 3 shows "3" and the red dot. A count of 0 or below hides both.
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
		// The list is rebuilt from scratch on every call, and null entries are skipped.
		devices.clear();
		for (int i = 0; i < LanDeviceList.getInternetDeviceListLength(); i++) {
			DevListInfo node = LanDeviceList.getInternetDeviceListNode(i);
			if (node != null) {
				devices.add(node);
			}
		}
		adapter.notifyDataSetChanged();
		// The empty text stays hidden while a page covers the list.
		tv_empty.setVisibility(devices.isEmpty() && shownPage == null ? View.VISIBLE : View.GONE);
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (BroadcastType.B_InternetDevlist_RESP.equals(intent.getAction())) {
				ToastUtil.gxsLog(TAG, "B_InternetDevlist_RESP " + intent.getStringExtra(BroadcastType.I_InternetDevlist));
				showDevices();
				// 设备列表更新后取回各设备的配置
				MakeXML.sendGXSREFRESHBordcast();
			} else if (BroadcastType.B_QueryShareInfo_RESP.equals(intent.getAction()) && shareListDevID != null) {
				// Only field 1 of the reply, compared with "YES", decides whether the list opens.
				showShareList(GetuiApplication.getSubString(intent.getStringExtra(BroadcastType.I_QueryShareInfo), 1).equals("YES"));
			} else if (BroadcastType.B_SetParam_RESP.equals(intent.getAction()) && shownPage instanceof MoreAdvancedSettingFragment
					&& String.valueOf(intent.getStringExtra(BroadcastType.I_SetParam)).startsWith(
							"YES%" + GetuiApplication.Choosed_DevID + "%" + Constant.Volume_SetTAG + "%")) {
				// 高级设置页的音量：设备接受后保存
				((MoreAdvancedSettingFragment) shownPage).savesucceedchange();
			}
		}
	};

	/** 分享用户列表：查询到的分享中属于所选设备的那些 */
	private void showShareList(boolean queried) {
		if (!queried) {
			ToastUtil.toast(mContext, getString(R.string.app_translate81));
		} else {
			// The shared list is cleared first, so it holds only the shares of this one device.
			GetuiApplication.sharelistdatas.clear();
			for (int i = 0; i < CSAgent.GetShareInfoCount(); i++) {
				DeviceShareInfo share = CSAgent.GetShareInfoNode(i);
				if (share.getDevID().equals(shareListDevID)) {
					GetuiApplication.sharelistdatas.add(share);
				}
			}
			startActivity(new Intent(mContext, ShareInfoListActivity.class));
		}
		// Cleared in both cases, so later query replies do not open the list again.
		shareListDevID = null;
	}

	/** 注销：回收资源，清除保存的密码，回到登录界面。 */
	private void logout() {
		// Logging out stops the login, asks for resources to be released, and clears both the
		// saved and the in-memory password before returning to login.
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
		// Unlike logout, exiting asks for the whole system to exit and leaves the saved password
		// in place.
		GetuiApplication.sendbroadcast(BroadcastType.B_ExitSystem_REQ, BroadcastType.I_ExitSystem, "YES");
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The first back press closes an open page. With no page open, back exits the app.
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
			// Exceptions are absorbed here, so destroying the activity after onCreate returned
			// early, with nothing registered, does not crash.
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
			// A recycled row view is reused, and only the name, id and state are reset on it.
			View view = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.main_device_item, parent, false);
			DevListInfo info = devices.get(position);
			((TextView) view.findViewById(R.id.tv_dev_name)).setText(info.getDevName());
			((TextView) view.findViewById(R.id.tv_dev_id)).setText(info.getDevID());
			// A device counts as online unless its state is null, "0" or "". For example, "1"
			// shows as online.
			boolean online = info.getonlinestate() != null && !info.getonlinestate().equals("0")
					&& !info.getonlinestate().equals("");
			TextView state = (TextView) view.findViewById(R.id.tv_dev_state);
			state.setText(online ? R.string.main_dev_online : R.string.main_dev_offline);
			// getColor(int, Theme) needs API 23 or later.
			state.setTextColor(getResources().getColor(online ? R.color.main_online : R.color.main_offline, null));
			return view;
		}
	}
}
