/*
 * Helpers for the smart-home screen. They group zones by the two-character type from
 * GxsUtil.getZoneType, turn a device's numeric Sample0 into an on/off/unknown code through
 * single-bit tests, and size a gray icon in dp. The group checks read
 * GetuiApplication.allsmartlist and allsmartlist2, so those shared lists must be filled first.
 */
package com.sellavio.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mbeye.R;
import com.sellavio.bean.ShowALLsmartInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.lib360.push.GetuiApplication;

import java.util.ArrayList;

/**
 * 智能家居页面的工具：按防区类型分组、智能设备当前状态、灰色（关闭/离线）图标。
 */
public class GxsSmartUtil {

	private GxsSmartUtil() {
	}

	/**
	 * 智能设备的显示状态（由状态值 Sample0 得出）：
	 * 没有状态时 2；窗帘类（"22"、"26"）第 26 位关闭（第 27 位未开启）时 1（关），否则 0（开）；
	 * 其它设备第 28 位为 1 时 0（开），否则 1（关）。
	 */
	public static int getChildSmartstate(Context context, SmartHomeDevInfo info) {
		String sample0 = info.getSample0();
		if (sample0 == null || sample0.equals("")) {
			return 2;
		}
		String type = GxsUtil.getZoneType(info.getZoneID());
		if (type.equals("22") || type.equals("26")) {
			// Example: Sample0 "67108864" (2^26) sets bit 26 with bit 27 clear, so the result is
			// 1; "201326592" sets both bits and gives 0.
			boolean close = GxsUtil.checklockBYTEstate(26, sample0) && !GxsUtil.checklockBYTEstate(27, sample0);
			return close ? 1 : 0;
		}
		// Other types test bit 28: "268435456" gives 0, while a non-numeric Sample0 parses as 0
		// and gives 1.
		return GxsUtil.checklockBYTEstate(28, sample0) ? 0 : 1;
	}

	/** 关闭或离线时的灰色图标，大小为 widthDp x heightDp（dp） */
	public static void setImageForAllSmartgary(Context context, ImageView imageView, String zoneID, String res,
			int widthDp, int heightDp) {
		imageView.setBackgroundResource(R.drawable.zone_gray_h3);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		if (params != null) {
			// At density 2.0, 40 dp becomes 80 px, and the int cast drops any fraction; without
			// layout params only the background changes.
			params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp,
					context.getResources().getDisplayMetrics());
			params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
					context.getResources().getDisplayMetrics());
			imageView.setLayoutParams(params);
		}
	}

	/** GetuiApplication.allsmartlist 中是否已有与 ZoneID 同类型的分组 */
	public static boolean ishavethisZoneType(String ZoneID) {
		return hasType(GetuiApplication.allsmartlist, ZoneID);
	}

	/** GetuiApplication.allsmartlist2 中是否已有与 ZoneID 同类型的分组 */
	public static boolean ishavethisZoneTypeFragment6(String ZoneID) {
		return hasType(GetuiApplication.allsmartlist2, ZoneID);
	}

	/** list 中与 ZoneID 同类型的防区 */
	public static ArrayList<SmartHomeDevInfo> getlistzone(String ZoneID, ArrayList<SmartHomeDevInfo> list) {
		return sameType(ZoneID, list);
	}

	/** list 中与 ZoneID 同类型的防区 */
	public static ArrayList<SmartHomeDevInfo> getfragment6listzone(String ZoneID, ArrayList<SmartHomeDevInfo> list) {
		return sameType(ZoneID, list);
	}

	private static boolean hasType(ArrayList<ShowALLsmartInfo> groups, String ZoneID) {
		String type = GxsUtil.getZoneType(ZoneID);
		for (ShowALLsmartInfo group : groups) {
			// Types compare ignoring case, the first match returns true, and an empty group list
			// gives false.
			if (GxsUtil.getZoneType(group.getzoneID()).equalsIgnoreCase(type)) {
				return true;
			}
		}
		return false;
	}

	private static ArrayList<SmartHomeDevInfo> sameType(String ZoneID, ArrayList<SmartHomeDevInfo> list) {
		// Returns a new list in input order; the given list is not changed.
		ArrayList<SmartHomeDevInfo> result = new ArrayList<SmartHomeDevInfo>();
		String type = GxsUtil.getZoneType(ZoneID);
		for (SmartHomeDevInfo info : list) {
			if (GxsUtil.getZoneType(info.getZoneID()).equalsIgnoreCase(type)) {
				result.add(info);
			}
		}
		return result;
	}
}
