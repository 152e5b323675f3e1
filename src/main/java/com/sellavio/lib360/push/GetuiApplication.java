/*
 * An Application subclass that holds process-wide state in public static fields: login, the chosen
 * device and playback, alarms, smart-home lists, sharing and Wi-Fi setup values. It also offers
 * static helpers that read and write that state. onCreate stores the instance in mApplication and
 * then applies the saved language. Helpers that need resources, preferences or a database return
 * "", 0 or nothing while mApplication is still null. The video connection parameters are read and
 * written under one lock. The SD-card database context is built lazily and cached, while the
 * phone-memory DatabaseService is opened and closed on each call.
 */
package com.sellavio.lib360.push;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalneTia.SmartDeviceState;
import com.mbeye.R;
import com.sellavio.activity.WelcomeActivity;
import com.sellavio.adapter.GroupStatusEntity;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.DisalarmInfo;
import com.sellavio.bean.HW_value_Info;
import com.sellavio.bean.HardwareFlagInfo;
import com.sellavio.bean.LockRemarkname;
import com.sellavio.bean.NewsItem;
import com.sellavio.bean.ShowALLsmartInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.DeviceShareInfo;
import com.sellavio.common.ElectricDeviceMsgRecord;
import com.sellavio.common.ElectricDeviceState;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.LockRecord;
import com.sellavio.common.LoginInfo;
import com.sellavio.common.PolicdDefenceInfo;
import com.sellavio.common.PreAlarm_AlarmThreshold;
import com.sellavio.common.RelatedUserInfo;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.DatabaseService;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.photo.PhotoMessage;
import com.sellavio.util.AXLog;
import com.sellavio.util.AppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用程序对象：保存全局的登录、设备、界面状态，提供应用内广播、语言设置、会话检查及数据库读写等静态帮助方法。
 */
public class GetuiApplication extends Application {
	private static final String TAG = "GetuiApplication";

	/** 应用对象，onCreate 时设置 */
	public static GetuiApplication mApplication;
	/** 公用线程池 */
	public static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

	/******************************** 登录信息 ********************************/
	public static String UserName = "";
	/**
	 * When this is null or "", getLoginInfo falls back to GlobalArea.LoginPassword.
	 */
	public static String PassWord = "";
	/**
	 * Together with UserName, this keys the stored alarm Tid in getMAXTidFromDatebaseservice.
	 */
	public static String ServerAddress = "";
	/** 是否已登录成功 */
	public static boolean loginOK = false;
	/** 启动方式（WelcomeActivity 的 startMode，推送通知打开程序时带入） */
	public static String firstgotoflag;
	/** 修改密码后需要重新登录 */
	public static boolean is_changpws_tooffline_flag = false;
	/** 终端锁被关闭后需要重新登录：1 是，0 否 */
	public static int is_terminal_close_flag = 0;
	/** 当前界面语言环境（"zh-CN"、"zh-TW"、"en" ...） */
	public static String language = "";

	/******************************** 当前设备与播放 ********************************/
	public static String Choosed_DevID = "";
	public static int Choosed_DevType = 0;
	public static String NowchooseDevID = "";
	/** 正在播放的设备 */
	public static DevListInfo videoplay_DevInfo = new DevListInfo();
	/** 正在播放的设备类型 */
	public static int video_playing_dev_type = 0;
	/** 局域网视频连接参数 */
	public static LanDeviceInfo gxsLanDeviceInfo = new LanDeviceInfo();
	/** 当前通道及多通道设备的类型 */
	public static int crrect_chn = 0;
	public static int crrect_devtype = 0;
	/** 当前设备是否有云台：1 有，0 无 */
	public static int is_have_ptz_flag = 0;
	/** 视频界面的智能设备列表 */
	public static ArrayList<SmartHomeDevInfo> videopalySmartdatas = new ArrayList<SmartHomeDevInfo>();
	public static boolean issetflag = false;
	public static boolean isgetalldataflag = false;
	/** 对讲音量 */
	public static int mic_seekbar_getProgress = 0;
	public static int spk_seekbar_getProgress = 0;
	/** 请求序号 */
	public static int PUC_ID = 1;

	/******************************** 报警消息 ********************************/
	public static List<NewsItem> newslist = new ArrayList<NewsItem>();
	public static String newalarmDevID = "";
	public static String newalarmDate = "";
	public static String newalarmDevname = "";
	public static ArrayList<GroupStatusEntity> ELC_alarm_dataList = new ArrayList<GroupStatusEntity>();

	/******************************** 智能家居 ********************************/
	public static ArrayList<SmartHomeDevInfo> fregment1datas = new ArrayList<SmartHomeDevInfo>();
	public static ArrayList<SmartHomeDevInfo> fregment2datas = new ArrayList<SmartHomeDevInfo>();
	public static ArrayList<ShowALLsmartInfo> allsmartlist = new ArrayList<ShowALLsmartInfo>();
	public static ArrayList<ShowALLsmartInfo> allsmartlist2 = new ArrayList<ShowALLsmartInfo>();
	/** 当前智能家居页面（实现 Add_HardWare_Setname.AddHardwareReflashListener） */
	public static Object SmarthomeFragmentBUF = null;
	public static int whichsmarthomePage = 0;
	public static String lockcorrect_DEVID = "";
	public static String lockcorrect_ZID = "";
	public static String lockcorrect_ZoneName = "";
	public static String lockcorrect_ZoneCardID = "";
	public static String lockcorrect_CardName = "";
	public static boolean dialogoutflag = false;

	/******************************** 分享与关联账号 ********************************/
	public static ArrayList<DeviceShareInfo> sharelistdatas = new ArrayList<DeviceShareInfo>();
	/**
	 * A copy-on-write list, so it can be iterated while another thread adds or removes accounts
	 * without ConcurrentModificationException. Iterators see a snapshot taken when they were
	 * created.
	 */
	public static CopyOnWriteArrayList<RelatedUserInfo> associatedaccounts_List = new CopyOnWriteArrayList<RelatedUserInfo>();
	public static int is_had_getassociated_flag = 0;

	/******************************** 子账号申请 ********************************/
	public static String whichTypechoose = "";
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static boolean ishaveshenqing = false;
	public static String shenqingtime = "";
	public static String shenqingState = "";
	public static ArrayList<PolicdDefenceInfo> passedDEVlist = new ArrayList<PolicdDefenceInfo>();

	/******************************** 添加设备 WIFI ********************************/
	public static String CONNETING_WIFI_SSID = "";
	public static String CONNETING_WIFI_PASSWORD = "";
	public static String CONNETING_WIFI_SETID = "";
	/** 加密方式：1 无，2 WEP，3 WPA */
	public static int CONNETING_WIFICIPHER = 0;
	public static String SAVE_WIFI_SSID = "";
	public static boolean isbtn_checked = false;

	/** 视频连接参数（startRTStream 保存，码流线程读取） */
	private static InternetSetInfo mInternetSetInfo = null;
	/**
	 * Lock shared by setInternetSetInfo and gettInternetSetInfo, so a reader never sees a
	 * half-assigned mInternetSetInfo.
	 */
	private static final String synInternetSetInfo = "InternetSetInfoSyn";
	/** SD 卡数据库 */
	private static DatabaseContext sdcardDbContext = null;

	@Override
	public void onCreate() {
		// The framework requires super.onCreate before anything else in this method.
		super.onCreate();
		// This must be set before DefaulteChooselanguage runs, because that method returns at once
		// while mApplication is null.
		mApplication = this;
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " application onCreate ");
		DefaulteChooselanguage();
	}

	/****************************************************************************
	 * 应用内广播
	 ****************************************************************************/

	/**
	 * 在本应用内发送广播 action，附带 key=payload。
	 */
	public static void sendbroadcast(String action, String key, String payload) {
		// Delegates to the SendBroadcast singleton; the receivers registered for action get
		// payload under key.
		SendBroadcast.getInstance().sendBroadcastAPI(action, key, payload);
	}

	/**
	 * 取以 "%" 分隔的第 index 段（从 1 开始），不存在时返回 ""。
	 */
	public static String getSubString(String str, int index) {
		// Fields are counted from 1, so an index of 0 or below gives "", as does a null str.
		if (str == null || index < 1) {
			return "";
		}
		// Limit -1 keeps trailing empty fields. So "12%ab%" splits into three fields: index 2
		// gives "ab", index 3 gives "" (an empty field) and index 4 gives "" (out of range).
		String[] fields = str.split("%", -1);
		if (index > fields.length) {
			return "";
		}
		return fields[index - 1];
	}

	/**
	 * 把服务器返回的错误码转成提示文字；"" 或 null 返回 ""。
	 */
	public static String errorCord(String code) {
		// Resources come from mApplication, so nothing can be translated before onCreate.
		if (code == null || code.trim().equals("") || mApplication == null) {
			return "";
		}
		Resources res = mApplication.getResources();
		int value;
		try {
			// The code is trimmed before parsing, so " -100" maps like "-100". A non-numeric code
			// such as "abc" gives the unknown text followed by "abc".
			value = Integer.parseInt(code.trim());
		} catch (NumberFormatException e) {
			return res.getString(R.string.errorcord_h3_unknown) + code;
		}
		switch (value) {
		case 0:
			return res.getString(R.string.errorcord_h3_0);
		case -100:
			return res.getString(R.string.errorcord_h3_100);
		case -200:
			return res.getString(R.string.errorcord_h3_200);
		case -300:
			return res.getString(R.string.errorcord_h3_300);
		case -400:
			return res.getString(R.string.errorcord_h3_400);
		case -401:
			return res.getString(R.string.errorcord_h3_401);
		case -402:
			return res.getString(R.string.errorcord_h3_402);
		case -500:
			return res.getString(R.string.errorcord_h3_500);
		case -555:
			return res.getString(R.string.errorcord_h3_555);
		case -600:
			return res.getString(R.string.errorcord_h3_600);
		case -610:
			return res.getString(R.string.errorcord_h3_610);
		// Codes -611, -612 and -613 all share one message.
		case -611:
		case -612:
		case -613:
			return res.getString(R.string.errorcord_h3_611);
		case -614:
			return res.getString(R.string.errorcord_h3_614);
		case -700:
			return res.getString(R.string.errorcord_h3_700);
		case -800:
			return res.getString(R.string.errorcord_h3_800);
		case -900:
			return res.getString(R.string.errorcord_h3_900);
		default:
			// The untrimmed original code is appended, so "-1" gives the unknown text followed by
			// "-1".
			return res.getString(R.string.errorcord_h3_unknown) + code;
		}
	}

	/****************************************************************************
	 * 语言
	 ****************************************************************************/

	/**
	 * 把保存的语言（"MyBv2choose_language"/"MyBv2language"）应用到资源配置，并更新 language。
	 */
	public static void DefaulteChooselanguage() {
		if (mApplication == null) {
			return;
		}
		String choose = PreferenceUtil.readString(mApplication, "MyBv2choose_language", "MyBv2language");
		// With nothing saved, the marker "defaulte" is passed to AppUtil.choose_language.
		if (choose.equals("")) {
			choose = "defaulte";
		}
		Resources resources = mApplication.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// choose_language changes config in place, and updateConfiguration on the next line pushes
		// it into resources, so both steps must stay in this order.
		AppUtil.choose_language(choose, config);
		resources.updateConfiguration(config, dm);
		// language is read after the configuration is updated, so it describes the setting just
		// applied.
		language = AppUtil.getLanguageEnv(mApplication);
	}

	/****************************************************************************
	 * 会话检查
	 ****************************************************************************/

	/**
	 * 登录状态已丢失（没有登录成功 loginOK，或 GetuiApplication 与 GlobalArea 都没有登录用户，例如
	 * 注销后或程序被系统回收后重建，或网络库未在运行）时回到 WelcomeActivity 并返回 true。
	 */
	public static boolean gotowelcomeactivity(Context context) {
		// A user counts as present if either this class or GlobalArea has a non-empty login name.
		// Only when both are empty is there no user.
		boolean noUser = (UserName == null || UserName.equals(""))
				&& (GlobalArea.LoginUser == null || GlobalArea.LoginUser.equals(""));
		boolean lost = !loginOK || noUser;
		if (!lost) {
			// The network library is asked only when the local login checks pass, and a run state
			// of -1 counts as a lost session.
			LibNet360 ln360 = LibNet360.getInstance();
			lost = ln360.New360GetLibRunState() == -1;
		}
		if (lost) {
			AXLog.e(TAG, "session lost, goto WelcomeActivity");
			Intent intent = new Intent(context, WelcomeActivity.class);
			// NEW_TASK is needed because context may not be an Activity. CLEAR_TOP removes any
			// activities above an existing WelcomeActivity in the task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		return lost;
	}

	/****************************************************************************
	 * 通知与后台线程
	 ****************************************************************************/

	/** 清除本应用发出的全部通知 */
	public void removeNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancelAll();
		}
	}

	/** 停止打开用户推送的线程（本程序中没有启动该线程的代码，只记录日志） */
	public void stopopenUserPushEnableThread() {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " stopopenUserPushEnableThread ");
	}

	/** 启动获取应用服务器信息的线程（本程序中没有该线程的内容，只记录日志） */
	public void startAPPSvrInfoThreadFun() {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " startAPPSvrInfoThreadFun ");
	}

	/****************************************************************************
	 * 视频连接参数
	 ****************************************************************************/

	public static void setInternetSetInfo(InternetSetInfo info) {
		// The lock makes the null check and the assignment one step with respect to the getter.
		synchronized (synInternetSetInfo) {
			if (info == null) {
				mInternetSetInfo = null;
			} else {
				// The stored object is a new InternetSetInfo filled through setInternetSetInfo,
				// not the caller's instance.
				InternetSetInfo copy = new InternetSetInfo();
				copy.setInternetSetInfo(info);
				mInternetSetInfo = copy;
			}
		}
	}

	public static InternetSetInfo gettInternetSetInfo() {
		synchronized (synInternetSetInfo) {
			// The stored object itself is returned, so callers share it, and it is null until set.
			return mInternetSetInfo;
		}
	}

	/****************************************************************************
	 * 其它帮助方法
	 ****************************************************************************/

	/** 把 ListView 的高度设为全部行高之和（嵌套在 ScrollView 中时使用） */
	public static void getTotalHeightofListView(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built with a null convertView and measured UNSPECIFIED to get its
			// natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Without layout params the ListView is left unchanged, even though the rows were
		// measured.
		if (params == null) {
			return;
		}
		// Dividers sit only between rows. For example, 3 rows of 50 px with a 2 px divider give
		// 150 + 2 * 2 = 154, and Math.max keeps an empty list at 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/** 设备保存的音频采样率 */
	public static String getStringAUDIOSAMPLERATE(String devID) {
		if (mApplication == null) {
			return "";
		}
		// Read from the per-device preferences for devID under the key "AUDIOSAMPLERATE".
		return SavePreference.readOneDevInfo(mApplication, devID, "AUDIOSAMPLERATE");
	}

	/** 设备保存的音频采样位数 */
	public static String getStringAUDIOSAMPLESIZE(String devID) {
		if (mApplication == null) {
			return "";
		}
		return SavePreference.readOneDevInfo(mApplication, devID, "AUDIOSAMPLESIZE");
	}

	/** 已取得的最大报警 Tid：数据库与本地记录中较大者 */
	public static long getMAXTidFromDatebaseservice() {
		if (mApplication == null) {
			return 0;
		}
		// A new DatabaseService is opened for this lookup and closed right after it.
		DatabaseService service = new DatabaseService(mApplication);
		long tid = service.findMaxTidAlarmInfo(UserName, ServerAddress);
		service.close();
		long saved = AppUtil.getAlarmTid(mApplication, UserName + ServerAddress);
		// The larger of the two values wins. For example, a database Tid of 120 and a saved Tid of
		// 150 give 150.
		return tid > saved ? tid : saved;
	}

	/** 当前登录信息：工作服务器、端口、用户名和密码 */
	public static LoginInfo getLoginInfo() {
		LoginInfo info = new LoginInfo();
		info.setWorkSvr(EnvBuffer.workSvr);
		info.setWorkPort(EnvBuffer.workPort);
		// An empty or null UserName falls back to GlobalArea.LoginUser. For example, "" and "u1"
		// give "u1".
		String user = (UserName == null || UserName.equals("")) ? GlobalArea.LoginUser : UserName;
		String password = (PassWord == null || PassWord.equals("")) ? GlobalArea.LoginPassword : PassWord;
		info.setLastUser(user);
		info.setPassword(password);
		return info;
	}

	/** 手机唯一标识（保存的 IMEI） */
	public static String getPHONE_IMEI() {
		if (mApplication == null) {
			return "";
		}
		String imei = PreferenceUtil.readString(mApplication, "dev_login_", "IMEI");
		// On first use the device identifier is read and saved, so later calls return the saved
		// value without asking the device again.
		if (imei.equals("")) {
			imei = GxsUtil.getDeviceIMEI(mApplication);
			PreferenceUtil.write(mApplication, "dev_login_", "IMEI", imei);
		}
		return imei;
	}

	/**
	 * 操作日志的动作文字转动作码："app_translate31" 1，"app_translate32" 2，"app_translate274" 3，其它 0。
	 */
	public int getSetActon(String action) {
		if (action == null || mApplication == null) {
			return 0;
		}
		Resources res = mApplication.getResources();
		// Comparison is against strings in the current locale, so text saved in another language
		// maps to 0.
		if (action.equals(res.getString(R.string.app_translate31))) {
			return 1;
		} else if (action.equals(res.getString(R.string.app_translate32))) {
			return 2;
		} else if (action.equals(res.getString(R.string.app_translate274))) {
			return 3;
		}
		return 0;
	}

	/** 操作日志的动作码（"1"、"2"、"3"）转动作文字，未知为 "" */
	public String getSetAction(String action) {
		if (action == null || mApplication == null) {
			return "";
		}
		Resources res = mApplication.getResources();
		// This is the inverse of getSetActon. For example, "2" returns the localized
		// app_translate32 text.
		if (action.equals("1")) {
			return res.getString(R.string.app_translate31);
		} else if (action.equals("2")) {
			return res.getString(R.string.app_translate32);
		} else if (action.equals("3")) {
			return res.getString(R.string.app_translate274);
		}
		return "";
	}

	/**
	 * 操作日志的方式：传入方式文字（operationloginfoN）时返回方式码 N；
	 * 传入方式码（如 "7"，操作日志记录里保存的形式）时返回该方式文字的字符串资源 ID，
	 * 未知的方式码返回 R.string.operationlog_unknown_h3；其它返回 0。
	 */
	public int getSettype(String type) {
		if (type == null || mApplication == null) {
			return 0;
		}
		// codes and ids are parallel arrays, and entry i of one belongs to entry i of the other.
		int[] codes = getSettypeCodes();
		int[] ids = getSettypeIds();
		Resources res = mApplication.getResources();
		for (int i = 0; i < ids.length; i++) {
			// Matching the localized text is tried first. For example, the operationloginfo7 text
			// returns code 7.
			if (type.equals(res.getString(ids[i]))) {
				return codes[i];
			}
		}
		// An integer-looking input returns a resource ID, not a code. For example, "7" gives
		// R.string.operationloginfo7, "5" gives R.string.operationlog_unknown_h3 and "abc" gives
		// 0. So callers must know which form they passed.
		if (type.matches("-?\\d+")) {
			for (int i = 0; i < codes.length; i++) {
				if (type.equals(String.valueOf(codes[i]))) {
					return ids[i];
				}
			}
			return R.string.operationlog_unknown_h3;
		}
		return 0;
	}

	/**
	 * Must keep the same length and order as getSettypeIds; a new array is built on each call.
	 */
	private static int[] getSettypeCodes() {
		return new int[] { 1, 2, 7, 8, 9, 10 };
	}

	private static int[] getSettypeIds() {
		return new int[] { R.string.operationloginfo1, R.string.operationloginfo2, R.string.operationloginfo7,
				R.string.operationloginfo8, R.string.operationloginfo9, R.string.operationloginfo10 };
	}

	/****************************************************************************
	 * 数据库（DatabaseService：手机内存数据库）
	 ****************************************************************************/

	public static void DatabaseService_saveAlarmInfo(DeveceInfo info) {
		if (mApplication == null) {
			return;
		}
		// Each save opens its own DatabaseService and closes it after the one write.
		DatabaseService service = new DatabaseService(mApplication);
		service.saveAlarmInfo(info);
		service.close();
	}

	public static void DatabaseService_savePhotoInfo(PhotoMessage info) {
		if (mApplication == null) {
			return;
		}
		DatabaseService service = new DatabaseService(mApplication);
		service.savePhotoInfo(info);
		service.close();
	}

	/****************************************************************************
	 * 数据库（DatabaseContext：SD 卡数据库）
	 ****************************************************************************/

	private static synchronized DatabaseContext getSdcardDbContext() {
		// 数据库随程序（mApplication）而建
		if ((sdcardDbContext == null || sdcardDbContext.getBaseContext() != mApplication) && mApplication != null) {
			// The context is rebuilt when nothing is cached or the cached one was built from a
			// different application object. The method is synchronized, so concurrent first calls
			// build a single context and helper.
			sdcardDbContext = new DatabaseContext(mApplication);
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(sdcardDbContext);
			// The helper must be attached before any find or save call on the context.
			sdcardDbContext.Set_dbOpenHelper(dbOpenHelper);
		}
		return sdcardDbContext;
	}

	public static String DatabaseContext_findLastTime_ELC_GSM_alarm_Info(String elcID) {
		// Each SD-card helper below goes through getSdcardDbContext, so the first call of any of
		// them builds the shared context.
		return getSdcardDbContext().findLastTime_ELC_GSM_alarm_Info(elcID);
	}

	public static ArrayList<ElectricDeviceMsgRecord> DatabaseContext_findOneELCgsmAlarm_Info(String elcID,
			String userName, String serverAddress, String startTime, String endTime) {
		return getSdcardDbContext().findOneELCgsmAlarm_Info(elcID, userName, serverAddress, startTime, endTime);
	}

	public static ArrayList<ElectricDeviceMsgRecord> DatabaseContext_findOneTimeELCgsmAlarm_Info(String elcID,
			String userName, String serverAddress, String time) {
		return getSdcardDbContext().findOneTimeELCgsmAlarm_Info(elcID, userName, serverAddress, time);
	}

	public static void DatabaseContext_saveOneELCgsmAlarm_Info(ElectricDeviceMsgRecord info) {
		getSdcardDbContext().saveOneELCgsmAlarm_Info(info);
	}

	public static void DatabaseContext_saveOneELCgsmData_Info(ElectricDeviceState info) {
		getSdcardDbContext().saveOneELCgsmData_Info(info);
	}

	public static void DatabaseContext_saveOneELCgsmThreshold_Info(PreAlarm_AlarmThreshold info) {
		getSdcardDbContext().saveOneELCgsmThreshold_Info(info);
	}

	public static void DatabaseContext_saveSmartHomeDev_Info(SmartDeviceState info) {
		getSdcardDbContext().saveSmartHomeDev_Info(info);
	}

	public static void DatabaseContext_saveHW_value_Info(HW_value_Info info) {
		getSdcardDbContext().saveHW_value_Info(info);
	}

	public static ArrayList<HW_value_Info> DatabaseContext_findHW_value_Info(String devID, String zid) {
		return getSdcardDbContext().findHW_value_Info(devID, zid);
	}

	public static void DatabaseContext_saveHardWareFlagInfo(HardwareFlagInfo info) {
		getSdcardDbContext().saveHardWareFlagInfo(info);
	}

	public static void DatabaseContext_saveLockRecordInfo_Info(LockRecord info) {
		getSdcardDbContext().saveLockRecordInfo_Info(info);
	}

	public static ArrayList<LockRecord> DatabaseContext_findOneZIDLockRecordInfo(String devID, String zid,
			String userName, String serverAddress) {
		return getSdcardDbContext().findOneZIDLockRecordInfo(devID, zid, userName, serverAddress);
	}

	public static void DatabaseContext_saveLockCardInfo_Info(LockRemarkname info) {
		getSdcardDbContext().saveLockCardInfo_Info(info);
	}

	public static ArrayList<LockRemarkname> DatabaseContext_findLockCardInfo_Info(LockRemarkname info) {
		return getSdcardDbContext().findLockCardInfo_Info(info);
	}

	public static void DatabaseContext_saveOperationLogInfo_Info(DisalarmInfo info) {
		getSdcardDbContext().saveOperationLogInfo_Info(info);
	}

	public static ArrayList<DisalarmInfo> DatabaseContext_find_specified_OperationLog_Info(String devID,
			String serverAddress, String action, String type, String userName, String startTime) {
		// Arguments are passed through in the same order the caller gives them.
		return getSdcardDbContext().find_specified_OperationLog_Info(devID, serverAddress, action, type, userName,
				startTime);
	}

	public static ArrayList<DisalarmInfo> DatabaseContext_find_username_OperationLog_Info(String devID,
			String serverAddress) {
		return getSdcardDbContext().find_username_OperationLog_Info(devID, serverAddress);
	}

	/**
	 * 局域网视频连接参数：设备 IP、视频端口、通道、码流类型。
	 */
	public static class LanDeviceInfo {
		private String Ip;
		private int Vport;
		private int Chn;
		private int StreamType;

		public void setIp(String ip) {
			Ip = ip;
		}

		public void setVport(int vport) {
			Vport = vport;
		}

		public void setChn(int chn) {
			Chn = chn;
		}

		public void setStreamType(int streamType) {
			StreamType = streamType;
		}

		public String getIp() {
			return Ip;
		}

		public int getVport() {
			return Vport;
		}

		public int getChn() {
			return Chn;
		}

		public int getStreamType() {
			return StreamType;
		}
	}
}
