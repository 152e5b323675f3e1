/*
 * Static helpers for toasts shown to the user, Logcat output, the app's version name and masked
 * phone numbers. The first toast group builds an android.widget.Toast on each call and places it
 * centred, at the top or at the bottom. The second group hands the text or resource ID and a
 * duration to the object from DisplayToast.getInstance(). The gxsLog overloads choose a Logcat
 * level from a key of 1 to 5 or use a fixed one, and ShowPhoneNumber strips the country zone held
 * by GlobalArea.getUser360Info() and puts it back around the masked digits.
 */
package com.sellavio.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavio.common.GlobalArea;

public class ToastUtil {
	private Toast toast;
	private TextView tvToast;

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private ToastUtil() {

	}

	/** 显示toast短提示 */
	public static void toast(Context context, String msg) {
		// A null message shows nothing; otherwise the toast is centred on both axes with zero
		// offset.
		if (null != msg) {
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		}
	}

	/** 显示toast短提示 */
	public static void toast(Context context, int strID) {
		// An ID missing from the resources makes getString throw Resources.NotFoundException
		// before any toast is built.
		String msg = context.getResources().getString(strID);
		if (null != msg) {
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		}
	}

	/** 显示Top toast短提示 */
	public static void toastTop(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		// Offsets are in pixels: 20 below the top edge here and 20 above the bottom edge in
		// toastDown. Neither method checks for a null message.
		toast.setGravity(Gravity.TOP,0,20);
		toast.show();
	}

	/** 显示Down toast短提示 */
	public static void toastDown(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM,0,20);
		toast.show();
	}

	/** 显示toast提示，时长由参数指定 */
	public static void toast(Context context, String msg, int time) {
		// time goes straight to Toast.makeText as the duration, which takes Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		Toast toast = Toast.makeText(context, msg, time);
		toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}

	/** 取得 versionInfo */
	public static String getVersion(Context context) {
		String versionInfo;
		// Any exception, such as the package not being found, is printed and the fixed fallback
		// string below is returned instead.
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionInfo = packageInfo.versionName;
		} catch (Exception e) {
			versionInfo = "\u03b4\u05aa";
			e.printStackTrace();
		}
		return versionInfo;
	}

	/** 封装系统输出log */
	public static void systemPrintln(String str) {
		System.out.println(str);
	}

	/** 封装Android的log，key为1到5，依次对应v、d、i、w、e */
	public static void gxsLog(int key, String Tag, String text) {
		// A key outside 1 to 5 matches no case and writes nothing.
		switch (key) {
		case 1:
			Log.v(Tag, text);
			break;
		case 2:
			Log.d(Tag, text);
			break;
		case 3:
			Log.i(Tag, text);
			break;
		case 4:
			Log.w(Tag, text);
			break;
		case 5:
			Log.e(Tag, text);
			break;
		}
	}

	/** 封装Android的log，默认的Tag为gxs */
	public static void gxsLog(int key, String text) {
		String Tag = "gxs";
		switch (key) {
		case 1:
			Log.v(Tag, text);
			break;
		case 2:
			Log.d(Tag, text);
			break;
		case 3:
			Log.i(Tag, text);
			break;
		case 4:
			Log.w(Tag, text);
			break;
		case 5:
			Log.e(Tag, text);
			break;
		}
	}

	/** 封装Android的log，默认为调试输出log，默认的Tag为gxs */
	public static void gxsLog(String text) {
		String Tag = "gxs";
		// The key is fixed, so only the Log.d branch can run.
		int key = 2;
		switch (key) {
		case 1:
			Log.v(Tag, text);
			break;
		case 2:
			Log.d(Tag, text);
			break;
		case 3:
			Log.i(Tag, text);
			break;
		case 4:
			Log.w(Tag, text);
			break;
		case 5:
			Log.e(Tag, text);
			break;
		}
	}

	/** 封装Android的log，默认为错误输出log */
	public static void gxsLog(String Tag, String text) {
		// With the key fixed at 5 this always writes at error level. ShowSmartStateUtil logs
		// through this variant with tag 7777.
		int key = 5;
		switch (key) {
		case 1:
			Log.v(Tag, text);
			break;
		case 2:
			Log.d(Tag, text);
			break;
		case 3:
			Log.i(Tag, text);
			break;
		case 4:
			Log.w(Tag, text);
			break;
		case 5:
			Log.e(Tag, text);
			break;
		}
	}

	/** 封装Android的log，默认为错误输出log，Tag为aaa */
	public static void gxsLog2(String text) {
		String Tag = "aaa";
		int key = 5;
		switch (key) {
		case 1:
			Log.v(Tag, text);
			break;
		case 2:
			Log.d(Tag, text);
			break;
		case 3:
			Log.i(Tag, text);
			break;
		case 4:
			Log.w(Tag, text);
			break;
		case 5:
			Log.e(Tag, text);
			break;
		}
	}

	// 显示手机号遮蔽算法
	public static String ShowPhoneNumber(String userName) {
		// Returns an empty string when no user info is loaded. A null userName throws as soon as
		// it is read.
		String strphone = "";
		String phonecode = "";
		if (GlobalArea.getUser360Info() != null) {
			// 国家区号
			phonecode = String.valueOf(GlobalArea.getUser360Info().getZone());
			// 区号不为0时，先去掉号码中的区号
			if (!phonecode.equals("0")) {
				// Only a leading zone code is removed; the same digits elsewhere in the number are
				// kept.
				userName = userName.startsWith(phonecode) ? userName.substring(phonecode.length()) : userName;
			}
			// Masking depends on the length left after the zone is removed. For example "1234567"
			// gives "1****67", "12345678" gives "12****78", and "12345678901" gives "123****8901".
			// Lengths 0, 1 and 2 give an empty part.
			int posPhone = userName.length();
			String strShowPhone;
			// Lengths 6 and 7 share one pattern: the first digit, four stars, then the rest from
			// index 5, so 123456 becomes 1****6. Length 3 keeps the outer digits, so 123 becomes
			// 1*3, and length 4 turns 1234 into 1**4.
			switch (posPhone) {
			// 一位号码，不显示
			case 0:
			case 1:
				strphone = "";
				break;
			// 两位号码，不显示
			case 2:
				strphone = "";
				break;
			// 三位号码，遮蔽中间一位
			case 3:
				strShowPhone = userName.substring(0, 1) + "*"
						+ userName.substring(2, userName.length());
				strphone = strShowPhone;
				break;
			case 4:
				strShowPhone = userName.substring(0, 1) + "**"
						+ userName.substring(3, userName.length());
				strphone = strShowPhone;
				break;
			case 5:
				strShowPhone = userName.substring(0, 1) + "***"
						+ userName.substring(4, userName.length());
				strphone = strShowPhone;
				break;
			case 6:
				strShowPhone = userName.substring(0, 1) + "****"
						+ userName.substring(5, userName.length());
				strphone = strShowPhone;
				break;
			case 7:
				strShowPhone = userName.substring(0, 1) + "****"
						+ userName.substring(5, userName.length());
				strphone = strShowPhone;
				break;
			case 8:
				strShowPhone = userName.substring(0, 2) + "****"
						+ userName.substring(6, userName.length());
				strphone = strShowPhone;
				break;
			default:
				strShowPhone = userName.substring(0, 3) + "****"
						+ userName.substring(7, userName.length());
				strphone = strShowPhone;
				break;
			}
			// The zone code is put back in front, so for lengths 0 to 2 the result is the zone
			// code alone. For example, with zone 1 and userName 12345678901, the stripped
			// 2345678901 has length 10, masks to 234****8901 and returns 1234****8901.
			if (!phonecode.equals("0")) {
				strphone = phonecode + strphone;
			}

		} else {
			strphone = "";
		}

		return strphone;

	}

	public static void shortToast(String content) {
		// These helpers pass text or a resource ID and a duration to the
		// DisplayToast.getInstance() object, and cancel asks that same object to dismiss.
		DisplayToast.getInstance().display(content, Toast.LENGTH_SHORT);
	}

	public static void longToast(String content) {
		DisplayToast.getInstance().display(content, Toast.LENGTH_LONG);
	}

	public static void timeToast(String content, int time) {
		DisplayToast.getInstance().display(content, time);
	}

	public static void shortToast(int resId) {
		DisplayToast.getInstance().display(resId, Toast.LENGTH_SHORT);
	}

	public static void longToast(int resId) {
		DisplayToast.getInstance().display(resId, Toast.LENGTH_LONG);
	}

	public static void timeToast(int resId, int time) {
		DisplayToast.getInstance().display(resId, time);
	}

	public static void cancel() {
		DisplayToast.getInstance().dismiss();
	}
}
