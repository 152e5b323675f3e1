/*
 * Shared static helpers for the smart home screens. getHWcorrectinfos queues a control request and
 * announces it by broadcast, while ShowDialog waits for a reply flag on a pool thread.
 * saveChartData turns stored sensor samples into averaged chart keys, which getint and getlong
 * read back. GET_One_Dev_xml_Info parses a device's XML file, updates the Wi-Fi signal in the
 * runtime list, and copies the config into SharedPreferences through saveDevXmlInfo and its
 * saveOne, saveValue and saveList helpers.
 */
package com.sellavio.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mbeye.R;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.HW_value_Info;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.FileUtil;
import com.sellavio.common.SmartHomeControl;
import com.sellavio.SDKInterface.DevRunState;
import com.sellavio.lib360.push.GetuiApplication;
import com.syvorix.lib360net.Util.UtilYF;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * 智能家居与报警界面的公用工具：发送防区控制请求、防区名称、十六进制转换、图表数据读取、设备配置 XML 读取等。
 */
public class GxsAppUtil {
	private static final String TAG = "GxsAppUtil";
	/** 图表数据所在的文件（与 SharedPreferencesUtil 相同） */
	private static final String CHART_FILE = "save_file_name";

	private GxsAppUtil() {
	}

	/**
	 * 把对设备 DevID 防区 ZID 的控制请求放入智能家居控制队列，再发送广播 B_REQ（键 broadcastKey）。
	 * @param retcode 控制码（如 "K_X0X_OPT"）
	 * @param controlXml 控制内容（如 "&lt;OPT VAL="ON" CH="1" /&gt;"）
	 * @param action 动作（如 "LIGHT1OPEN"、"KEY_CLEAR"）
	 */
	public static void getHWcorrectinfos(Context context, String DevID, String ZID, String retcode,
			String controlXml, String action, long st0, long st1, long st2, long st3, String B_REQ,
			String broadcastKey) {
		// The connection settings come from the device's stored parameters and travel with the
		// request.
		AllParam param = GxsUtil.getDEVdata(context, DevID);
		SmartHomeControl control = new SmartHomeControl();
		control.setAction(action);
		control.setControlXml(controlXml);
		control.setDevID(DevID);
		control.setDevType(GxsUtil.getDEVtype(DevID));
		control.setLocalIp(param.getLocalIp());
		control.setMode(param.getMode());
		control.setMsgPort(param.getMsgPort());
		control.setPassword(param.getPassword());
		control.setRetCode(retcode);
		control.setSamrtDetectorID(ZID);
		// The instruction joins DevID and the broadcast action name.
		control.setInstruct(DevID + B_REQ);
		control.setSt0(st0);
		control.setSt1(st1);
		control.setSt2(st2);
		control.setSt3(st3);
		control.setTransIP(param.getTransIP());
		control.setTransport(param.getTransport());
		control.setUser(param.getUser());
		// The request is queued first, and only then is the broadcast sent, with an empty value.
		com.dalneTia.SmartHome.setSmartHomeControlList(control);
		GetuiApplication.sendbroadcast(B_REQ, broadcastKey, "");
	}

	/** 没有名称的防区的显示名：“防区 ”+十六进制防区ID */
	public static String GET_zoneName_show(Context context, String hexZoneID) {
		// A null ID gives the prefix alone; otherwise the ID is upper-cased, so "1a" becomes the
		// prefix + "1A".
		String id = hexZoneID == null ? "" : hexZoneID.toUpperCase(Locale.ENGLISH);
		return context.getResources().getString(R.string.zonename_h3_prefix) + id;
	}

	/** 设备 DEVID 中防区 ZoneID 的名称，没有名称时为 GET_zoneName_show 的结果 */
	public static String findAlarmAccName(Context context, String DEVID, String ZoneID) {
		ArrayList<SmartHomeDevInfo> zones = GxsUtil.getOnezoneInfo(context, DEVID, ZoneID);
		// A saved but empty name is treated like a missing one.
		if (zones.size() > 0 && zones.get(0).getZoneName() != null && !zones.get(0).getZoneName().equals("")) {
			return zones.get(0).getZoneName();
		}
		return GET_zoneName_show(context, ZoneID);
	}

	/** 十六进制字符串转十进制数，无法转换时为 0 */
	public static long StringHextoDec(String hex) {
		if (hex == null || hex.trim().equals("")) {
			return 0;
		}
		try {
			// Example: "ff" gives 255. BigInteger accepts more than 64 bits, and longValue keeps
			// only the low 64.
			return new BigInteger(hex.trim(), 16).longValue();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 十进制数字串转小写十六进制字符串，无法转换时原样返回 */
	public static String LongtoHexString(String dec) {
		try {
			// Example: "255" gives "ff", and a negative number gives its 16-digit two's complement
			// form. Null or non-numeric input is returned unchanged.
			return Long.toHexString(Long.parseLong(dec.trim()));
		} catch (Exception e) {
			return dec;
		}
	}

	/**
	 * 按防区类型给 imageView 设置图标，大小为 widthDp x heightDp（dp）。
	 * @param zoneID 防区ID（前两位为类型）
	 * @param res 防区的遥控图标序号（未使用时为 "" 或 "0"）
	 */
	public static void setImageForActionCHoose(Context context, ImageView imageView, String zoneID, String res,
			int widthDp, int heightDp) {
		// The background is chosen by the zone type derived from zoneID.
		imageView.setBackgroundResource(GxsUtil.GET_img_show(GxsUtil.getZoneType(zoneID)));
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// Without layout params, the size is left unchanged.
		if (params != null) {
			params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp,
					context.getResources().getDisplayMetrics());
			params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
					context.getResources().getDisplayMetrics());
			imageView.setLayoutParams(params);
		}
	}

	/** 读取图表数据中的整数（个数），不存在时为 0 */
	public static int getint(Context context, String key) {
		// Reads through getAll, so a value stored as an int, long or float is accepted; a typed
		// getter would throw on a type mismatch.
		Object value = getChartSp(context).getAll().get(key);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return 0;
	}

	/** 读取图表数据中的一个采样值，不存在时为 0 */
	public static double getlong(Context context, String key) {
		Object value = getChartSp(context).getAll().get(key);
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		return 0;
	}

	/**
	 * 把设备 DevID 传感器 ZID 保存的采样（Sample0）整理成趋势图数据（ChartsActivity 用 getint/getlong 读取）：
	 * 今天的各个采样（ZID+日期+序号，个数为 ZID+日期+"DAY"），本月到今天每天的平均值（ZID+日期，个数为 ZID+月份），
	 * 今年到本月每月的平均值（DevID+ZID+年份+"buf"+序号，个数为 DevID+ZID+年份+"buf"）；没有采样的日、月为 0。
	 */
	public static void saveChartData(Context context, String DevID, String ZID) {
		int year = GxsTimeUtil.getnowyear();
		int month = GxsTimeUtil.getnowmonth();
		String today = GxsTimeUtil.getnowOneDay();
		// Lists the days of the current month up to today, so dates.length equals today's day
		// number.
		String[] dates = getonemontheverydate(year, month, GxsTimeUtil.getnowDAY_OF_MONTH(), true);
		double[] daySum = new double[dates.length];
		int[] dayCount = new int[dates.length];
		// One slot per month, from January to the current month.
		double[] monthSum = new double[month];
		int[] monthCount = new int[month];
		int todayCount = 0;
		SharedPreferences.Editor editor = getChartSp(context).edit();
		for (HW_value_Info sample : GetuiApplication.DatabaseContext_findHW_value_Info(DevID, ZID)) {
			// Sample times are read as "yyyy-MM-dd..." text, with the month at characters 5-6 and
			// the day at 8-9.
			String time = sample.getSampleTime() == null ? "" : sample.getSampleTime();
			double value;
			try {
				// A sample whose value does not parse is skipped entirely.
				value = Double.parseDouble(sample.getSample0());
			} catch (Exception e) {
				continue;
			}
			if (time.startsWith(today)) {
				// Today's samples are stored in database order under consecutive indices starting
				// at 0.
				editor.putFloat(ZID + today + todayCount++, (float) value);
			}
			// Only samples from the current year count toward the day and month averages.
			if (time.length() >= 10 && time.startsWith(String.format(Locale.ENGLISH, "%04d-", year))) {
				int m = Integer.parseInt(time.substring(5, 7));
				int d = Integer.parseInt(time.substring(8, 10));
				// Months after the current one are ignored.
				if (m <= month) {
					monthSum[m - 1] += value;
					monthCount[m - 1]++;
				}
				// For the current month, only days up to today count; on the 5th, a sample dated
				// the 7th is skipped.
				if (m == month && d <= dates.length) {
					daySum[d - 1] += value;
					dayCount[d - 1]++;
				}
			}
		}
		editor.putInt(ZID + today + "DAY", todayCount);
		for (int i = 0; i < dates.length; i++) {
			// Each day's key holds the mean of its samples, so 20 and 22 give 21; a day without
			// samples stores 0.
			editor.putFloat(ZID + dates[i], dayCount[i] == 0 ? 0f : (float) (daySum[i] / dayCount[i]));
		}
		// The day-count key is ZID followed by the month number; in month 3 it appends "3".
		editor.putInt(ZID + month, dates.length);
		String yearKey = DevID + ZID + year + "buf";
		for (int i = 0; i < month; i++) {
			// Monthly means follow the same rule, with index 0 as January.
			editor.putFloat(yearKey + i, monthCount[i] == 0 ? 0f : (float) (monthSum[i] / monthCount[i]));
		}
		editor.putInt(yearKey, month);
		// All keys are written in a single commit.
		editor.commit();
	}

	private static SharedPreferences getChartSp(Context context) {
		return context.getSharedPreferences(CHART_FILE, Context.MODE_PRIVATE);
	}

	/**
	 * 显示等待对话框并开始计时：GetuiApplication.dialogoutflag 变为 true（收到应答）时关闭对话框；
	 * 等待 times 个 100 毫秒仍无应答时关闭对话框并向 handler 发送 what。
	 */
	public static Dialog ShowDialog(Context context, String msg, final Handler handler, final int what,
			final int times) {
		final Dialog dialog = MyProgressDialog.show(context, msg, false, true);
		// The flag is cleared before polling so a reply left over from an earlier request does not
		// close this dialog at once.
		GetuiApplication.dialogoutflag = false;
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Polls every 100 ms, so times = 50 waits about 5 seconds.
					for (int i = 0; i < times; i++) {
						Thread.sleep(100);
						if (GetuiApplication.dialogoutflag) {
							// The flag is consumed here so the next ShowDialog starts clean; no
							// message is sent on success.
							GetuiApplication.dialogoutflag = false;
							dismiss(mainHandler, dialog);
							return;
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Reached on timeout or interruption; both close the dialog and send what to the
				// caller's handler.
				dismiss(mainHandler, dialog);
				handler.sendEmptyMessage(what);
			}
		});
		return dialog;
	}

	private static void dismiss(Handler mainHandler, final Dialog dialog) {
		// The dialog is closed on the main thread; the isShowing check skips a dialog that was
		// already closed.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/** 去掉防区ID为 ZID 的防区后的列表 */
	public static ArrayList<SmartHomeDevInfo> getafterdeleteOneHWlist(ArrayList<SmartHomeDevInfo> list, String ZID) {
		ArrayList<SmartHomeDevInfo> result = new ArrayList<SmartHomeDevInfo>();
		if (list == null) {
			return result;
		}
		for (SmartHomeDevInfo zone : list) {
			// The comparison ignores case, and zones with a null ID are kept; the input list is
			// not changed.
			if (zone.getZoneID() == null || !zone.getZoneID().equalsIgnoreCase(ZID)) {
				result.add(zone);
			}
		}
		return result;
	}

	/**
	 * 读取设备 DevID 的配置 XML（FileUtil.getDevMXLPath() + DevID + ".xml"），
	 * 并把其中的基本信息、防区、摄像头通道等保存到 "dev_id_"+DevID；文件不存在时返回 null。
	 */
	public static GxsXMLinfo GET_One_Dev_xml_Info(String DevID) {
		String path = FileUtil.getDevMXLPath() + DevID + ".xml";
		File file = new File(path);
		// A missing file is logged and returns null without touching any stored state.
		if (!file.exists()) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " no xml " + path);
			return null;
		}
		GxsXMLinfo info = null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// A read error is logged and leaves info null, so nothing is saved and null is
			// returned.
			info = new GxsXmlPullParser().ParserStream(in, DevID + ".xml");
		} catch (IOException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " read xml " + e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		// The runtime state is updated even without an application context; the preferences copy
		// needs one.
		if (info != null) {
			saveRunState(DevID, info);
		}
		if (info != null && GetuiApplication.mApplication != null) {
			saveDevXmlInfo(GetuiApplication.mApplication, DevID, info);
		}
		return info;
	}

	/**
	 * 设备的运行状态（GxsUtil.DevlistruntimeInfos，每台设备一项）：Wi-Fi 信号为配置中 WIFI 的 SIGNAL，
	 * 配置中没有信号时为 0（未连接）。
	 */
	private static void saveRunState(String DevID, GxsXMLinfo info) {
		DevRunState state = null;
		// There is no break, so when several entries share this device ID, the last one is
		// updated.
		for (DevRunState s : GxsUtil.DevlistruntimeInfos) {
			if (s.getDevID().equals(DevID)) {
				state = s;
			}
		}
		if (state == null) {
			state = new DevRunState();
			state.setDevID(DevID);
			GxsUtil.DevlistruntimeInfos.add(state);
		}
		state.setSignal(wifiSignal(info));
	}

	/** 配置中 WIFI 的 SIGNAL（Wi-Fi 信号），配置中没有时为 0（未连接） */
	public static int wifiSignal(GxsXMLinfo info) {
		// The first NET entry with a SIGNAL decides; an unparsable SIGNAL returns 0 without
		// checking later entries.
		for (int i = 0; info.getNETlist() != null && i < info.getNETlist().size(); i++) {
			Map<String, String> wifi = info.getNETlist().get(i);
			if (wifi != null && wifi.get("SIGNAL") != null) {
				try {
					return Integer.parseInt(wifi.get("SIGNAL").trim());
				} catch (NumberFormatException none) {
					return 0;
				}
			}
		}
		return 0;
	}

	/**
	 * 把设备配置保存为 "dev_id_"+DevID 中的键值：组名+属性名（基本信息、版本、网络不加组名，设备名称为 LOCATION，Wi-Fi 名称为 WIFI，
	 * 音量另存为 MICVOL / SPKVOL）；
	 * 多项的组再加序号，个数另存
	 * （防区 ZONE…i / ZONEZONES_SIZE，摄像头 ONVIFCAM_…i / ONVIFONVIF_SIZE，通道 CHANNEL_…i / CHANNEL_SIZE）。
	 */
	private static void saveDevXmlInfo(Context context, String DevID, GxsXMLinfo info) {
		String file = "dev_id_" + DevID;
		// Basic info, version and network are all written without a prefix, so a key present in
		// more than one of them keeps the value written last.
		saveOne(context, file, "", info.getBASIClist());
		saveOne(context, file, "", info.getVERSIONlist());
		saveOne(context, file, "SYSTIME", info.getSYSTIMElist());
		saveValue(context, file, "LOCATION", info.getLOCATIONlist(), "VALUE");
		saveOne(context, file, "SECRET", info.getSECRETlist());
		saveOne(context, file, "AUDIO", info.getAUDIOlist());
		// The audio volumes are stored twice: under their AUDIO-prefixed key and again under the
		// plain MICVOL or SPKVOL key.
		saveValue(context, file, Constant.MICVOL, info.getAUDIOlist(), Constant.MICVOL);
		saveValue(context, file, Constant.SPKVOL, info.getAUDIOlist(), Constant.SPKVOL);
		saveOne(context, file, "GPRS", info.getGPRSlist());
		saveOne(context, file, "ALARM", info.getALARMlist());
		saveOne(context, file, "", info.getNETlist());
		saveValue(context, file, "WIFI", info.getNETlist(), "SSID");
		saveList(context, file, "ZONE", "ZONEZONES_SIZE", info.getZONESlist());
		saveList(context, file, "ONVIFCAM_", "ONVIFONVIF_SIZE", info.getONVIF_list());
		saveList(context, file, "CHANNEL_", "CHANNEL_SIZE", info.getCHANNEL_list());
	}

	private static void saveOne(Context context, String file, String prefix, ArrayList<Map<String, String>> list) {
		if (list == null) {
			return;
		}
		for (Map<String, String> map : list) {
			if (map == null) {
				continue;
			}
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// Null values are written as empty strings.
				PreferenceUtil.write(context, file, prefix + entry.getKey(), entry.getValue() == null ? ""
						: entry.getValue());
			}
		}
	}

	/** 把组中属性 attr 的值另存为 key（设备名称 LOCATION、Wi-Fi 名称 WIFI、音量） */
	private static void saveValue(Context context, String file, String key, ArrayList<Map<String, String>> list,
			String attr) {
		if (list == null) {
			return;
		}
		// If several entries carry attr, the last one written wins.
		for (Map<String, String> map : list) {
			if (map != null && map.get(attr) != null) {
				PreferenceUtil.write(context, file, key, map.get(attr));
			}
		}
	}

	private static void saveList(Context context, String file, String prefix, String sizeKey,
			ArrayList<Map<String, String>> list) {
		if (list == null) {
			return;
		}
		int index = 0;
		// Null entries are skipped without taking an index, so the indices stay contiguous; [A,
		// null, B] writes indices 0 and 1 and a size of 2.
		for (Map<String, String> map : list) {
			if (map == null) {
				continue;
			}
			for (Map.Entry<String, String> entry : map.entrySet()) {
				PreferenceUtil.write(context, file, prefix + entry.getKey() + index,
						entry.getValue() == null ? "" : entry.getValue());
			}
			index++;
		}
		PreferenceUtil.write(context, file, sizeKey, index);
	}

	/**
	 * 一个月的日期 "yyyy-MM-dd"：untilDay 为 false 时为整月，为 true 时到 day 为止。
	 * @param month 1~12
	 */
	public static String[] getonemontheverydate(int year, int month, int day, boolean untilDay) {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time fields so that only the year, the month and day 1 are
		// set.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// The actual length of that month, leap years included.
		int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Example: a 28-day February with day 31 and untilDay true gives 28 entries.
		int count = untilDay ? Math.min(day, last) : last;
		String[] dates = new String[count];
		for (int i = 0; i < count; i++) {
			dates[i] = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, i + 1);
		}
		return dates;
	}
}
