/*
 * Static helpers shared by screens: device lookups over the cloud device list held by
 * LanDeviceList, online state from cloud and LAN presence, zone records stored per device in
 * preferences, bit tests on numeric status strings, alarm-type and icon mappings, and date-string
 * helpers. Device lookups go through findInternetDev, which rescans the cloud list by index on
 * every call, so results follow the list's current contents. readZone and writeZone use one key
 * scheme and mirror each other field for field, and ZONEZONES_SIZE bounds which indexes are read.
 * The public static fields hold UI state that callers set and read across screens.
 */
package com.sellavio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mbeye.R;
import com.sellavio.SDKInterface.DevRunState;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.HardWarechooseDevInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.data.DatabaseService;
import com.sellavio.lib360.push.GetuiApplication;
import com.syvorix.lib360net.Data.BaseDevInfo;
import com.syvorix.lib360net.Data.DiscoverDeviceNode;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.UtilYF;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 界面与设备的公用工具：设备列表查找、在线状态、防区读写、状态位判断、时间与文字转换等。
 */
public class GxsUtil {
	/**
	 * Tag passed to UtilYF.Log by updateZone and getLockrecordinfo.
	 */
	private static final String TAG = "GxsUtil";
	private static final String DEV_PREFIX = "dev_id_";
	private static final String ZONE_SIZE = "ZONEZONES_SIZE";

	/** 设备运行状态列表（信号强度等），由设备列表刷新时填入 */
	public static CopyOnWriteArrayList<DevRunState> DevlistruntimeInfos = new CopyOnWriteArrayList<DevRunState>();
	/** 报警消息界面是否处于编辑状态 */
	public static boolean isineditnewes = false;
	/** 主界面“消息”标签上的未读数及红点（由主界面设置） */
	public static TextView badge;
	public static View droidRed;

	/** 布防计划编辑中的循环（按位表示星期，最高位 128 表示启用）及时间 */
	public static int RECYCLE = 0;
	public static String RECYCLEString = "";
	public static String TV_Armingstarttime = "";
	public static String TV_Armingendtime = "";
	/** 录像计划编辑中的循环及时间 */
	public static int RecordRECYCLE = 0;
	public static String RecordRECYCLEString = "";
	public static String TV_Recordstarttime = "";
	public static String TV_Recordendtime = "";

	private GxsUtil() {
	}

	/****************************************************************************
	 * 手机与网络
	 ****************************************************************************/

	/**
	 * 手机唯一标识：系统的 ANDROID_ID，取不到时为首次生成并保存的随机标识。
	 */
	public static String getDeviceIMEI(Context context) {
		String id = null;
		try {
			// A failure reading ANDROID_ID is caught and treated like an empty ID, so the stored
			// fallback is used.
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			id = null;
		}
		if (id == null || id.equals("")) {
			id = PreferenceUtil.readString(context, "dev_login_", "PHONE_UUID");
			if (id.equals("")) {
				// A random UUID without its four dashes is 32 hex characters; it is saved under
				// PHONE_UUID so later calls return the same ID.
				id = UUID.randomUUID().toString().replace("-", "");
				PreferenceUtil.write(context, "dev_login_", "PHONE_UUID", id);
			}
		}
		return id;
	}

	/**
	 * 网络是否可用；不可用时以 time（Toast 时长）提示 msg。
	 */
	public static boolean checknetworkStatus(Context context, String msg, int time) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both count as offline, and the toast
		// is shown only on that path.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		ToastUtil.toast(context, msg, time);
		return false;
	}

	/** 输入框不接受空格 */
	public static void inputFilterSpace(EditText editText) {
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Only the inserted text (source from start to end) is checked. Returning null
				// tells Android to accept it unchanged, while a returned string replaces it, so
				// pasted "a b" becomes "ab".
				String text = source.subSequence(start, end).toString();
				if (text.contains(" ")) {
					return text.replace(" ", "");
				}
				return null;
			}
		};
		// The new filter is appended after the existing ones, so filters already set, such as a
		// length limit, keep working; calling this twice adds the filter twice.
		InputFilter[] old = editText.getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = filter;
		editText.setFilters(filters);
	}

	/** 取以 "%" 分隔的第 index 段（从 1 开始），不存在时返回 "" */
	public static String getSubString(String str, int index) {
		return GetuiApplication.getSubString(str, index);
	}

	/****************************************************************************
	 * 设备列表与在线状态
	 ****************************************************************************/

	/** 云端设备列表中的设备，找不到时返回 DevID 为空的对象 */
	public static DevListInfo get_OneInternetDevinfo(String DevID) {
		DevListInfo info = findInternetDev(DevID);
		// Callers test the returned DevID rather than null; the fresh object is not added to any
		// list.
		return info == null ? new DevListInfo() : info;
	}

	/** 局域网搜索到的设备（IP、端口、类型，名称取云端列表），没有时返回 null */
	public static DevListInfo get_OneLanDevinfo(String DevID) {
		DiscoverDeviceNode node = LanDeviceList.getLanDeviceListNode(DevID);
		// A node without D360 data is treated as not found on the LAN.
		if (node == null || node.getD360() == null) {
			return null;
		}
		BaseDevInfo dev = node.getD360();
		DevListInfo info = new DevListInfo();
		info.setDevID(dev.getDevid());
		info.setType(dev.getType());
		info.setIp(dev.getIp());
		info.setVport(dev.getVport());
		// Address and type come from the LAN discovery record. Name, relay, P2P, channel count and
		// online state come from the cloud entry when there is one; otherwise the name falls back
		// to the LAN record's location.
		DevListInfo cloud = findInternetDev(DevID);
		if (cloud != null) {
			info.setDevName(cloud.getDevName());
			info.setTransIP(cloud.getTransIP());
			info.setTransPort(cloud.getTransPort());
			info.setP2pIp(cloud.getP2pIp());
			info.setP2pPort(cloud.getP2pPort());
			info.setChnSum(cloud.getChnSum());
			info.setonlinestate(cloud.getonlinestate());
		} else {
			info.setDevName(dev.getLocation());
		}
		return info;
	}

	/** 云端设备列表（副本） */
	public static CopyOnWriteArrayList<DevListInfo> GETinternetDeviceListBUF() {
		CopyOnWriteArrayList<DevListInfo> list = new CopyOnWriteArrayList<DevListInfo>();
		// Size is read once and null nodes are skipped, so the result can be shorter than the
		// reported length; a new list is built on each call.
		int size = LanDeviceList.getInternetDeviceListLength();
		for (int i = 0; i < size; i++) {
			DevListInfo node = LanDeviceList.getInternetDeviceListNode(i);
			if (node != null) {
				list.add(node);
			}
		}
		return list;
	}

	/** 设备在云端是否在线 */
	public static boolean isOnline(String DevID) {
		DevListInfo info = findInternetDev(DevID);
		// Only the string "1" counts as online; a missing device or a null state gives false.
		return info != null && "1".equals(info.getonlinestate());
	}

	/** 设备在局域网内是否在线 */
	public static boolean isLANOnline(String DevID) {
		return LanDeviceList.findDevFromLanDevList(DevID);
	}

	/**
	 * 连接方式：0 离线，1 只在云端在线，2 只在局域网在线，3 局域网和云端都在线（局域网优先）。
	 */
	public static int deceiveOnlineFlag(String DevID) {
		boolean internet = isOnline(DevID);
		boolean lan = isLANOnline(DevID);
		// Example: online on the LAN but offline in the cloud gives 2, online in both gives 3; the
		// LAN check picks the upper pair first.
		if (lan) {
			return internet ? 3 : 2;
		}
		return internet ? 1 : 0;
	}

	/** 设备名称（云端列表，其次设备配置中的 LOCATION），找不到时为设备ID */
	public static String getDEVname(Context context, String DevID) {
		DevListInfo info = findInternetDev(DevID);
		// Name sources in order: a non-empty cloud name, a non-empty stored LOCATION, then the ID
		// itself, or "" for a null ID.
		if (info != null && info.getDevName() != null && !info.getDevName().equals("")) {
			return info.getDevName();
		}
		String location = SavePreference.readOneDevInfo(context, DevID, "LOCATION");
		if (!location.equals("")) {
			return location;
		}
		return DevID == null ? "" : DevID;
	}

	/** 设备类型，找不到时为 0 */
	public static int getDEVtype(String DevID) {
		DevListInfo info = findInternetDev(DevID);
		return info == null ? 0 : info.getType();
	}

	/** 设备类型，找不到时为 0 */
	public static int GetOneDevType(String DevID) {
		return getDEVtype(DevID);
	}

	/**
	 * 设备的连接参数：局域网在线时为局域网地址（模式 0），否则为云端转发地址（模式 1）。
	 */
	public static AllParam getDEVdata(Context context, String DevID) {
		// User and password come from the application's logged-in values, the same for every
		// device.
		AllParam param = new AllParam();
		param.setDevID(DevID);
		param.setUser(GetuiApplication.UserName);
		param.setPassword(GetuiApplication.PassWord);
		DevListInfo cloud = findInternetDev(DevID);
		if (cloud != null) {
			param.setTransIP(cloud.getTransIP());
			param.setTransport(cloud.getTransPort());
			param.setDevType(cloud.getType());
		}
		// The relay address is filled whenever a cloud entry exists, but the mode depends only on
		// LAN discovery. Found gives mode 0 with the LAN address and port; otherwise mode 1.
		DevListInfo lan = get_OneLanDevinfo(DevID);
		if (lan != null) {
			param.setLocalIp(lan.getIp());
			param.setMsgPort(lan.getVport());
			param.setMode(0);
		} else {
			param.setMode(1);
		}
		return param;
	}

	/** 设备的局域网信令地址，局域网不在线时为 "" */
	public static String get_signalling_Local_ip(String DevID) {
		DevListInfo lan = get_OneLanDevinfo(DevID);
		return lan == null || lan.getIp() == null ? "" : lan.getIp();
	}

	/** 设备的局域网视频端口，局域网不在线时为 0 */
	public static int getvideoLocalPort(String DevID) {
		DevListInfo lan = get_OneLanDevinfo(DevID);
		return lan == null ? 0 : lan.getVport();
	}

	/** 设备是否处于私密模式（设备配置 SECRET 的 EN 为 "1"） */
	public static boolean getseclet(String DevID) {
		// Without the application context no preference can be read, so the answer is false.
		if (GetuiApplication.mApplication == null) {
			return false;
		}
		// Any stored value other than "1", including "", means off.
		return "1".equals(SavePreference.readOneDevInfo(GetuiApplication.mApplication, DevID, "SECRETEN"));
	}

	/** 设备是否处于 GPRS（移动网络）状态（设备配置 GPRS 的 EN 为 "1"） */
	public static boolean getIS_in_GPRSstate(String DevID) {
		if (GetuiApplication.mApplication == null) {
			return false;
		}
		return "1".equals(SavePreference.readOneDevInfo(GetuiApplication.mApplication, DevID, "GPRSEN"));
	}

	/** 设备的 did（设备ID末尾的数字） */
	public static String getDevDid(String DevID) {
		if (DevID == null) {
			return "";
		}
		// Scans backwards over trailing digits: "ab12cd345" gives "345", an ID ending in a letter
		// gives "", and an all-digit ID is returned whole.
		int end = DevID.length();
		int start = end;
		while (start > 0 && Character.isDigit(DevID.charAt(start - 1))) {
			start--;
		}
		return DevID.substring(start, end);
	}

	/** 设备类型代码（PUATYPE）对应的名称 */
	public static String get_dev_type_name(String type) {
		if (type == null || type.equals("") || GetuiApplication.mApplication == null) {
			return "";
		}
		int value;
		try {
			// Accepts hex with a 0x or 0X prefix, or decimal, so "0x0080" and "128" map to the
			// same name; text that parses as neither is returned as given.
			value = type.startsWith("0x") || type.startsWith("0X") ? Integer.parseInt(type.substring(2), 16)
					: Integer.parseInt(type);
		} catch (NumberFormatException e) {
			return type;
		}
		int resId;
		switch (value) {
		case 0x0080:
			resId = R.string.devtype_h3_gateway;
			break;
		case 0x0090:
			resId = R.string.devtype_h3_alarmhub;
			break;
		case 0x0017:
			resId = R.string.devtype_h3_electric;
			break;
		// Any number without its own case, including 0, falls back to the camera name.
		default:
			resId = R.string.devtype_h3_camera;
			break;
		}
		return GetuiApplication.mApplication.getResources().getString(resId);
	}

	/** 可选择的设备（云端列表），zoneType 为 "00" 时列出全部设备 */
	public static List<HardWarechooseDevInfo> HardWarechooseDevInfo(Context context, String zoneType) {
		List<HardWarechooseDevInfo> list = new ArrayList<HardWarechooseDevInfo>();
		CopyOnWriteArrayList<DevListInfo> devs = GETinternetDeviceListBUF();
		for (DevListInfo dev : devs) {
			// Type "00" skips the zone check. Otherwise a device is kept only if one of its stored
			// zones has that type, compared ignoring case.
			if (!"00".equals(zoneType) && !hasZoneType(context, dev.getDevID(), zoneType)) {
				continue;
			}
			HardWarechooseDevInfo info = new HardWarechooseDevInfo();
			info.setDevID(dev.getDevID());
			info.setDevname(getDEVname(context, dev.getDevID()));
			info.setZoneName("");
			// Entries start unchosen with an empty zone name.
			info.setChooseflag(false);
			list.add(info);
		}
		return list;
	}

	private static boolean hasZoneType(Context context, String DevID, String zoneType) {
		for (SmartHomeDevInfo zone : getOnedevzonesInfo(context, DevID)) {
			if (zoneType.equalsIgnoreCase(getZoneType(zone.getZoneID()))) {
				return true;
			}
		}
		return false;
	}

	private static DevListInfo findInternetDev(String DevID) {
		if (DevID == null) {
			return null;
		}
		// Linear scan by index over the shared list. The first node whose ID equals DevID exactly
		// (case-sensitive) wins, and null nodes are skipped.
		int size = LanDeviceList.getInternetDeviceListLength();
		for (int i = 0; i < size; i++) {
			DevListInfo node = LanDeviceList.getInternetDeviceListNode(i);
			if (node != null && DevID.equals(node.getDevID())) {
				return node;
			}
		}
		return null;
	}

	/****************************************************************************
	 * 防区：保存在 "dev_id_"+设备ID 中，ZONEZONES_SIZE 为个数，第 i 个防区的各项为 "ZONE"+属性名+i，
	 * 属性名为设备配置 XML 中 ZONE 的属性：ZID、NAME、ZONETYPE（报警类型）、ZONEACTION、DELAYTIME、
	 * CANDELETE、X、Y、LIVE、CH、BINDV。
	 ****************************************************************************/

	/** 防区ID的类型（前两位，如 "19" 智能开关、"28" 智能锁） */
	public static String getZoneType(String ZoneID) {
		// IDs shorter than two characters give "", so type comparisons on them do not throw;
		// "19A3" gives "19".
		if (ZoneID == null || ZoneID.length() < 2) {
			return "";
		}
		return ZoneID.substring(0, 2);
	}

	/** 设备的全部防区 */
	public static ArrayList<SmartHomeDevInfo> getOnedevzonesInfo(Context context, String DevID) {
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		if (DevID == null) {
			return list;
		}
		// Only indexes 0 to ZONEZONES_SIZE-1 are read; keys stored at higher indexes are ignored.
		int size = PreferenceUtil.readInt(context, DEV_PREFIX + DevID, ZONE_SIZE);
		for (int i = 0; i < size; i++) {
			list.add(readZone(context, DevID, i));
		}
		return list;
	}

	/** 设备中防区ID为 ZID 的防区 */
	public static ArrayList<SmartHomeDevInfo> getOnezoneInfo(Context context, String DevID, String ZID) {
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		for (SmartHomeDevInfo zone : getOnedevzonesInfo(context, DevID)) {
			// The match ignores case, and every matching zone is returned, so duplicates in
			// storage all appear.
			if (zone.getZoneID().equalsIgnoreCase(ZID)) {
				list.add(zone);
			}
		}
		return list;
	}

	/** 所有设备中防区ID为 ZID 的防区 */
	public static ArrayList<SmartHomeDevInfo> getOnesmarthomedevInfoes(Context context, String ZID) {
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		// Only devices in the cloud list are searched; zones stored under other IDs are not
		// visited.
		for (DevListInfo dev : GETinternetDeviceListBUF()) {
			list.addAll(getOnezoneInfo(context, dev.getDevID(), ZID));
		}
		return list;
	}

	/** 绑定了电量监测器 ZoneID 的设备（其防区中有该防区） */
	public static ArrayList<SmartHomeDevInfo> getELCGSMdevInfoes(Context context, String ZoneID) {
		return getOnesmarthomedevInfoes(context, ZoneID);
	}

	/**
	 * 联动可选的防区：which 为 0 时是可作触发条件的防区（报警类和开关类），
	 * 为 1 时是触发设备 IFDEVID 上可执行动作的防区（开关、插座、窗帘、灯、锁），并去掉触发防区 IFZONEID 本身。
	 */
	public static ArrayList<SmartHomeDevInfo> getConnectActionHWInfoes(Context context, int which, String IFZONEID,
			String IFDEVID) {
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		for (DevListInfo dev : GETinternetDeviceListBUF()) {
			// Only which 1 narrows the search to the device IFDEVID. Which 0 adds every zone of
			// every listed device with no type filter, and any other value filters by type across
			// all devices.
			if (which == 1 && !dev.getDevID().equals(IFDEVID)) {
				continue;
			}
			for (SmartHomeDevInfo zone : getOnedevzonesInfo(context, dev.getDevID())) {
				String type = getZoneType(zone.getZoneID());
				if (which == 0) {
					list.add(zone);
				} else if (ISmyActionMorechoose(zone.getZoneID()) || isActionZoneType(type)) {
					// The trigger zone itself is left out, compared ignoring case.
					if (zone.getZoneID().equalsIgnoreCase(IFZONEID)) {
						continue;
					}
					list.add(zone);
				}
			}
		}
		return list;
	}

	private static boolean isActionZoneType(String type) {
		return type.equals("13") || type.equals("15") || type.equals("19") || type.equals("21")
				|| type.equals("22") || type.equals("26") || type.equals("17") || type.equals("27")
				|| type.equals("28");
	}

	/** 防区是否有多个动作（开/关两种）：开关、插座、灯、窗帘 */
	public static boolean ISmyActionMorechoose(String ZoneID) {
		String type = getZoneType(ZoneID);
		return type.equals("13") || type.equals("15") || type.equals("19") || type.equals("21")
				|| type.equals("22") || type.equals("26");
	}

	/** 重新保存设备的全部防区（list 中为同一设备的防区） */
	public static void SaveZonesinfoes(Context context, ArrayList<SmartHomeDevInfo> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		// All zones are written under the first item's device ID, overwriting indexes 0 to n-1,
		// and the count is written last. Entries past n from an earlier, longer list stay stored
		// but are no longer read. A null or empty list writes nothing and leaves the old zones in
		// place.
		String DevID = list.get(0).getDevID();
		for (int i = 0; i < list.size(); i++) {
			writeZone(context, DevID, i, list.get(i));
		}
		PreferenceUtil.write(context, DEV_PREFIX + DevID, ZONE_SIZE, list.size());
	}

	/** 更新智能锁防区 ZID 的信息 */
	public static void SaveAX904UpdateZonesinfoes(Context context, String DevID, String ZID, SmartHomeDevInfo info) {
		updateZone(context, DevID, ZID, info);
	}

	/** 更新开关/灯防区 ZID 的信息 */
	public static void SaveOneLightUpdateZonesinfoes(Context context, String DevID, String ZID, SmartHomeDevInfo info) {
		updateZone(context, DevID, ZID, info);
	}

	private static void updateZone(Context context, String DevID, String ZID, SmartHomeDevInfo info) {
		if (info == null) {
			return;
		}
		// Finds the index by matching the stored ZID ignoring case, then overwrites every field at
		// that index; the count is not changed.
		int size = PreferenceUtil.readInt(context, DEV_PREFIX + DevID, ZONE_SIZE);
		for (int i = 0; i < size; i++) {
			String zid = PreferenceUtil.readString(context, DEV_PREFIX + DevID, "ZONEZID" + i);
			if (zid.equalsIgnoreCase(ZID)) {
				writeZone(context, DevID, i, info);
				return;
			}
		}
		// When no index matches, nothing is written and the miss is only logged.
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " zone not found " + DevID + " " + ZID);
	}

	private static SmartHomeDevInfo readZone(Context context, String DevID, int i) {
		String file = DEV_PREFIX + DevID;
		SmartHomeDevInfo zone = new SmartHomeDevInfo();
		zone.setDevID(DevID);
		zone.setZoneID(PreferenceUtil.readString(context, file, "ZONEZID" + i));
		zone.setZoneName(PreferenceUtil.readString(context, file, "ZONENAME" + i));
		// The type is not stored; it is derived from the zone ID on each read.
		zone.setZoneType(getZoneType(zone.getZoneID()));
		zone.setZoneAlarmType(PreferenceUtil.readString(context, file, "ZONEZONETYPE" + i));
		zone.setZoneAction(PreferenceUtil.readString(context, file, "ZONEZONEACTION" + i));
		zone.setZoneDelayTime(PreferenceUtil.readString(context, file, "ZONEDELAYTIME" + i));
		zone.setZoneCanDelete(PreferenceUtil.readString(context, file, "ZONECANDELETE" + i));
		// writeZone stores numeric fields as strings, and they are parsed back here; a missing or
		// non-numeric value reads as 0.
		zone.setZone_X(readIntValue(context, file, "ZONEX" + i));
		zone.setZone_Y(readIntValue(context, file, "ZONEY" + i));
		zone.setZone_LIVE(readIntValue(context, file, "ZONELIVE" + i));
		zone.setZone_CH(readIntValue(context, file, "ZONECH" + i));
		zone.setZone_BINDV(PreferenceUtil.readString(context, file, "ZONEBINDV" + i));
		// User name and server address come from the current login, not from storage.
		zone.setUsername(GetuiApplication.UserName);
		zone.setServiceaddress(GetuiApplication.ServerAddress);
		return zone;
	}

	private static void writeZone(Context context, String DevID, int i, SmartHomeDevInfo zone) {
		String file = DEV_PREFIX + DevID;
		// Null strings are written as "" so readZone gets non-null values back; key names here
		// must stay in step with readZone.
		PreferenceUtil.write(context, file, "ZONEZID" + i, nonNull(zone.getZoneID()));
		PreferenceUtil.write(context, file, "ZONENAME" + i, nonNull(zone.getZoneName()));
		PreferenceUtil.write(context, file, "ZONEZONETYPE" + i, nonNull(zone.getZoneAlarmType()));
		PreferenceUtil.write(context, file, "ZONEZONEACTION" + i, nonNull(zone.getZoneAction()));
		PreferenceUtil.write(context, file, "ZONEDELAYTIME" + i, nonNull(zone.getZoneDelayTime()));
		PreferenceUtil.write(context, file, "ZONECANDELETE" + i, nonNull(zone.getZoneCanDelete()));
		PreferenceUtil.write(context, file, "ZONEX" + i, "" + zone.getZone_X());
		PreferenceUtil.write(context, file, "ZONEY" + i, "" + zone.getZone_Y());
		PreferenceUtil.write(context, file, "ZONELIVE" + i, "" + zone.getZone_LIVE());
		PreferenceUtil.write(context, file, "ZONECH" + i, "" + zone.getZone_CH());
		PreferenceUtil.write(context, file, "ZONEBINDV" + i, nonNull(zone.getZone_BINDV()));
	}

	private static int readIntValue(Context context, String file, String key) {
		try {
			return Integer.parseInt(PreferenceUtil.readString(context, file, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/**
	 * 向主机 DEVID 请求智能锁记录：发送 B_GetLockRecord_REQ，内容为 "设备ID%用户名%服务器地址"。
	 */
	public static void getLockrecordinfo(Context context, String DEVID, String UserName, String ServerAddress) {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " get lock record " + DEVID);
		GetuiApplication.sendbroadcast(BroadcastType.B_GetLockRecord_REQ, BroadcastType.I_GetLockRecord,
				UtilYF.createMsgPercent(DEVID, UserName, ServerAddress));
	}

	/****************************************************************************
	 * 状态位与报警类型
	 ****************************************************************************/

	/** 状态值 sample（十进制数字串）的第 bit 位是否为 1 */
	public static boolean checklockBYTEstate(int bit, String sample) {
		long value = parseSample(sample);
		// Arithmetic shift, then mask: for "67108864" (2^26), bit 26 is true and bit 25 is false.
		// Java uses only the low six bits of a long shift count, so bit 64 tests bit 0.
		return ((value >> bit) & 1L) == 1L;
	}

	/** 状态值 sample 右移 bit 位后的值（高位部分） */
	public static long getHighBYTEvalue(int bit, String sample) {
		// Uses an unsigned shift, so a negative sample shifts in zeros; for example "768" with bit
		// 8 gives 3.
		return parseSample(sample) >>> bit;
	}

	private static long parseSample(String sample) {
		// Null, blank, non-numeric or out-of-range samples all read as 0, so every bit test on
		// them is false.
		if (sample == null || sample.trim().equals("")) {
			return 0;
		}
		try {
			return Long.parseLong(sample.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 报警类型代码转英文名称 */
	public static String changalarm_type_num_to_en(String type) {
		if (type == null) {
			return "";
		}
		// Codes are trimmed first; an unknown code comes back trimmed but otherwise unchanged, so
		// " 9 " gives "9".
		String t = type.trim();
		if (t.equals("0")) {
			return "Disabled";
		} else if (t.equals("1")) {
			return "Instant";
		} else if (t.equals("2")) {
			return "Delay";
		} else if (t.equals("3")) {
			return "Follow";
		} else if (t.equals("4")) {
			return "24H";
		} else if (t.equals("5")) {
			return "Fire";
		} else if (t.equals("6")) {
			return "Panic";
		} else if (t.equals("7")) {
			return "Home";
		}
		return t;
	}

	/** 报警类型英文名称转当前语言的名称 */
	public static String changRF_type_chinese(Context context, String en) {
		if (en == null) {
			return "";
		}
		int resId;
		// Matching is exact and case-sensitive with no trimming, so "delay" falls through and is
		// returned as given.
		if (en.equals("Disabled")) {
			resId = R.string.alarmtype_h3_disabled;
		} else if (en.equals("Instant")) {
			resId = R.string.alarmtype_h3_instant;
		} else if (en.equals("Delay")) {
			resId = R.string.alarmtype_h3_delay;
		} else if (en.equals("Follow")) {
			resId = R.string.alarmtype_h3_follow;
		} else if (en.equals("24H")) {
			resId = R.string.alarmtype_h3_24h;
		} else if (en.equals("Fire")) {
			resId = R.string.alarmtype_h3_fire;
		} else if (en.equals("Panic")) {
			resId = R.string.alarmtype_h3_panic;
		} else if (en.equals("Home")) {
			resId = R.string.alarmtype_h3_home;
		} else {
			return en;
		}
		return context.getResources().getString(resId);
	}

	/** 防区类型（防区ID前两位）对应的图标 */
	public static int GET_img_show(String type) {
		// Upper-casing with the English locale lets "a0" match "A0" whatever the phone's language.
		// A null type gets the sensor icon, like any unmatched type.
		String t = type == null ? "" : type.toUpperCase(Locale.ENGLISH);
		if (t.equals("17") || t.equals("24") || t.equals("27") || t.equals("28")) {
			return R.drawable.zone_lock_h3;
		} else if (t.equals("13") || t.equals("15") || t.equals("19") || t.equals("21") || t.equals("22")
				|| t.equals("26") || t.equals("14")) {
			return R.drawable.zone_smart_h3;
		} else if (t.equals("A0") || t.equals("A1") || t.equals("50") || t.equals("16") || t.equals("25")) {
			return R.drawable.zone_alarm_h3;
		}
		return R.drawable.zone_sensor_h3;
	}

	/****************************************************************************
	 * 报警消息
	 ****************************************************************************/

	/** 当前用户未读报警消息数 */
	public static int ishavenoreadnews(Context context, DatabaseService service) {
		if (service == null) {
			// A service is created when none is passed, so callers may pass null.
			service = new DatabaseService(context);
		}
		return service.findallTotalAlarmInfo(GetuiApplication.UserName, GetuiApplication.ServerAddress);
	}

	/****************************************************************************
	 * 时间
	 ****************************************************************************/

	/** 当前时间 "yyyy-MM-dd HH:mm:ss" */
	public static String getnowdate() {
		// A new formatter is made on each call, since a SimpleDateFormat holds mutable state and
		// must not be shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
	}

	/** "yyyy-MM-dd HH:mm:ss" 时间的日期部分 */
	public static String getTakedDatewhich(String time) {
		if (time == null) {
			return "";
		}
		String t = time.trim();
		int space = t.indexOf(' ');
		// Splits at the first space after trimming; input without a space is returned whole as the
		// date.
		return space > 0 ? t.substring(0, space) : t;
	}

	/** "yyyy-MM-dd HH:mm:ss" 时间的时刻部分 */
	public static String getTakedtimewhich(String time) {
		if (time == null) {
			return "";
		}
		String t = time.trim();
		int space = t.indexOf(' ');
		// Without a space the time part is ""; with several spaces, everything after the first one
		// is returned.
		return space > 0 ? t.substring(space + 1) : "";
	}

	/**
	 * 两个 "yyyy-MM-dd HH:mm:ss" 时间之差（time1 - time2，毫秒），无法解析时为 0。
	 */
	public static long getDays(String time1, String time2) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		try {
			// Example: "... 10:00:05" minus "... 10:00:00" gives 5000, and an earlier time1 gives
			// a negative value. Null or unparseable input gives 0, the same result as equal times.
			return format.parse(time1.trim()).getTime() - format.parse(time2.trim()).getTime();
		} catch (ParseException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * 两天之间（不含两端）的日期 "yyyy-MM-dd"；同一天时返回 null。
	 */
	public static List<String> printDay(Calendar startDay, Calendar endDay) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		// Days are compared as formatted dates, so hours are ignored, and input on the same day
		// returns null rather than an empty list.
		if (format.format(startDay.getTime()).equals(format.format(endDay.getTime()))) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		// Works on a clone so the caller's startDay is not moved.
		Calendar day = (Calendar) startDay.clone();
		day.add(Calendar.DATE, 1);
		// Example: starting on a Monday evening and ending on a Thursday morning gives Tuesday and
		// Wednesday; an end before the start gives an empty list.
		while (day.before(endDay) && !format.format(day.getTime()).equals(format.format(endDay.getTime()))) {
			list.add(format.format(day.getTime()));
			day.add(Calendar.DATE, 1);
		}
		return list;
	}
}
