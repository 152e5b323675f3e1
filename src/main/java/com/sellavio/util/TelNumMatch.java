/*
 * Checks phone number format with one regular expression.
 */
package com.sellavio.util;

import java.util.regex.Pattern;

/**
 * 手机号码格式校验。
 */
public class TelNumMatch {
	/** 手机号：可带国家区号，5 至 15 位数字 */
	private static final Pattern PHONE = Pattern.compile("^\\+?\\d{5,15}$");

	private TelNumMatch() {
	}

	public static boolean isValidPhoneNumber(String number) {
		if (number == null) {
			return false;
		}
		// Surrounding spaces are ignored; "+12345" passes while "1234" or "12-345" fails.
		return PHONE.matcher(number.trim()).matches();
	}
}
