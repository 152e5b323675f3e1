package com.sellavio.bean;

import android.content.Context;
import android.os.Handler;

import com.dalneTia.AllSmartDeviceList;
import com.sellavio.adapter.ChildStatusEntity;
import com.sellavio.adapter.GroupStatusEntity;
import com.sellavio.common.ElectricDeviceMsgRecord;
import com.sellavio.common.SmartDeviceInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Background task (run on GetuiApplication.cachedThreadPool) that rebuilds one of the app's smart
 * home or electric-record lists and then sends message `what` to the handler:
 * 4/5 the control accessories of all devices (GetuiApplication.fregment1datas), 6/9 the other
 * (security) accessories of all devices (fregment2datas), 7/8 the accessories of the device in
 * GetuiApplication.NowchooseDevID (videopalySmartdatas), 10 the alarm records of one electric
 * monitor grouped by day (ELC_alarm_dataList). The second number of each pair is the refresh after
 * new accessory states arrived; it rebuilds the same way.
 */
public class MyThread implements Runnable {
	private static final String TAG = "MyThread";
	/**
	 * Zone types (first two characters of a zone id) of the accessories that are controlled:
	 * light controller, placard, power plug, locks, switches, curtains, remote control, password
	 * lock and lifter.
	 */
	private static final List<String> CONTROL_TYPES = Arrays.asList("13", "14", "15", "17", "19", "21", "22",
			"23", "24", "26", "27", "28");

	private Context mContext;
	private int type;
	private Handler handler;
	private int what;
	private int which;
	private String startTime;
	private String endTime;
	private String elcDevID;
	private String elcDevName;

	public MyThread(Context context, int type, Handler handler, int what) {
		this.mContext = context;
		this.type = type;
		this.handler = handler;
		this.what = what;
	}

	/**
	 * For type 10: which list (1 the alarm records), the time range ("yyyy-MM-dd HH:mm:ss") and
	 * the monitor's id and name.
	 */
	public MyThread(Context context, int type, Handler handler, int what, int which, String startTime,
			String endTime, String elcDevID, String elcDevName) {
		this(context, type, handler, what);
		this.which = which;
		this.startTime = startTime;
		this.endTime = endTime;
		this.elcDevID = elcDevID;
		this.elcDevName = elcDevName;
	}

	@Override
	public void run() {
		try {
			switch (type) {
			case 4:
			case 5:
				replace(GetuiApplication.fregment1datas, allDevicesZones(true));
				break;
			case 6:
			case 9:
				replace(GetuiApplication.fregment2datas, allDevicesZones(false));
				break;
			case 7:
			case 8:
				replace(GetuiApplication.videopalySmartdatas, deviceZones(GetuiApplication.NowchooseDevID));
				break;
			case 10:
				buildElcAlarmList();
				break;
			default:
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " unknown type " + type);
				return;
			}
		} catch (Exception e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " type " + type + " " + e);
		}
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	private static <T> void replace(List<T> target, List<T> items) {
		synchronized (target) {
			target.clear();
			target.addAll(items);
		}
	}

	private static String zoneType(String zoneID) {
		if (zoneID == null || zoneID.length() < 2) {
			return "";
		}
		return zoneID.substring(0, 2).toUpperCase();
	}

	private ArrayList<SmartHomeDevInfo> allDevicesZones(boolean control) {
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		for (int i = 0; i < LanDeviceList.getInternetDeviceListLength(); i++) {
			DevListInfo dev = LanDeviceList.getInternetDeviceListNode(i);
			if (dev == null) {
				continue;
			}
			for (SmartHomeDevInfo zone : deviceZones(dev.getDevID())) {
				if (CONTROL_TYPES.contains(zoneType(zone.getZoneID())) == control) {
					list.add(zone);
				}
			}
		}
		return list;
	}

	/**
	 * The zones stored for devID (its "dev_id_" preferences), each with the latest state the
	 * gateway reported for it.
	 */
	private ArrayList<SmartHomeDevInfo> deviceZones(String devID) {
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		if (devID == null || devID.length() == 0) {
			return list;
		}
		int size = PreferenceUtil.readInt(mContext, "dev_id_" + devID, "ZONEZONES_SIZE");
		for (int i = 0; i < size; i++) {
			String zid = SavePreference.readOneDevInfo(mContext, devID, "ZONEZID" + i);
			if (zid.length() == 0) {
				continue;
			}
			SmartHomeDevInfo info = new SmartHomeDevInfo();
			info.setDevID(devID);
			info.setZoneID(zid);
			info.setZoneName(SavePreference.readOneDevInfo(mContext, devID, "ZONENAME" + i));
			info.setZoneType(SavePreference.readOneDevInfo(mContext, devID, "ZONEZONETYPE" + i));
			info.setZoneAction(SavePreference.readOneDevInfo(mContext, devID, "ZONEZONEACTION" + i));
			info.setZoneDelayTime(SavePreference.readOneDevInfo(mContext, devID, "ZONEDELAY" + i));
			info.setUsername(GetuiApplication.UserName);
			info.setPassword(GetuiApplication.PassWord);
			info.setServiceaddress(GetuiApplication.ServerAddress);
			setState(info);
			list.add(info);
		}
		return list;
	}

	private static boolean sameZone(String zoneID, String id) {
		if (zoneID == null || id == null) {
			return false;
		}
		if (zoneID.equalsIgnoreCase(id)) {
			return true;
		}
		try {
			return Long.parseLong(zoneID, 16) == Long.parseLong(id);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static void setState(SmartHomeDevInfo info) {
		SmartDeviceInfo state = new SmartDeviceInfo();
		for (int i = 0; i < AllSmartDeviceList.getSmartDeviceInfoListLength(); i++) {
			if (!AllSmartDeviceList.getSmartDeviceInfoListNode(i, state)) {
				break;
			}
			if (info.getDevID().equals(state.getDevID()) && sameZone(info.getZoneID(), state.getId())) {
				info.setSample0(String.valueOf(state.getSt0()));
				info.setSample1(String.valueOf(state.getSt1()));
				info.setSample2(String.valueOf(state.getSt2()));
				info.setSample3(String.valueOf(state.getSt3()));
				info.setSampleTime(String.valueOf(state.getUpdateTime() / 1000));
				return;
			}
		}
	}

	/**
	 * Groups the stored alarm records of the monitor by day, the latest day and record first.
	 */
	private void buildElcAlarmList() {
		ArrayList<ElectricDeviceMsgRecord> records = new ArrayList<ElectricDeviceMsgRecord>();
		if (which == 1) {
			records = GetuiApplication.DatabaseContext_findOneELCgsmAlarm_Info(elcDevID, GetuiApplication.UserName,
					GetuiApplication.ServerAddress, startTime, endTime);
		}
		int resId = mContext.getResources().getIdentifier("elcgsminfo50", "string", mContext.getPackageName());
		String suffix = resId == 0 ? "" : mContext.getResources().getString(resId);
		ArrayList<String> dates = new ArrayList<String>();
		for (ElectricDeviceMsgRecord record : records) {
			String date = datePart(record.getTime());
			if (!dates.contains(date)) {
				dates.add(date);
			}
		}
		ArrayList<GroupStatusEntity> groups = new ArrayList<GroupStatusEntity>();
		for (int y = dates.size() - 1; y >= 0; y--) {
			GroupStatusEntity group = new GroupStatusEntity();
			group.setGroupName(dates.get(y));
			ArrayList<ChildStatusEntity> children = new ArrayList<ChildStatusEntity>();
			for (int z = records.size() - 1; z >= 0; z--) {
				String time = records.get(z).getTime();
				if (dates.get(y).equals(datePart(time))) {
					ChildStatusEntity child = new ChildStatusEntity();
					child.setCompleteTime(timePart(time) + (elcDevName == null ? "" : elcDevName) + suffix);
					child.setIsfinished(true);
					child.setCorrentTime(time);
					children.add(child);
				}
			}
			group.setChildList(children);
			groups.add(group);
		}
		replace(GetuiApplication.ELC_alarm_dataList, groups);
	}

	private static String datePart(String time) {
		if (time == null) {
			return "";
		}
		return time.length() >= 10 ? time.substring(0, 10) : time;
	}

	private static String timePart(String time) {
		if (time == null) {
			return "";
		}
		return time.length() > 11 ? time.substring(11) : "";
	}
}
