/*
 * getbyteshow calls GxsUtil.checklockBYTEstate on sample0, then returns an empty string.
 */
package com.sellavio.util;

public class GxsELCUtil {
	public static String getbyteshow(String sample0,String ZoneIDtype) {
		String msg = "";

		if (GxsUtil.checklockBYTEstate(0x1F, sample0)) {
		}

		return msg;
	}
}
