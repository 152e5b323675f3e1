/*
 * Static helpers for 3DES encryption in ECB mode with PKCS5 padding, and for turning bytes into an
 * upper-case hex string. They are used to prepare alarm-server login data.
 */
package com.sellavio.lib360.push;

import com.syvorix.lib360net.Util.UtilYF;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 告警服务器登录用的 3DES（DESede/ECB/PKCS5Padding）加密及十六进制转换。
 */
public class DEES3 {
	private static final String TAG = "DEES3";
	private static final String Algorithm = "DESede";
	private static final String Transformation = "DESede/ECB/PKCS5Padding";

	/**
	 * Only static methods, so no instances are made.
	 */
	private DEES3() {
	}

	/**
	 * 用 24 字节密钥 key 加密 src，失败时返回 null。
	 */
	public static byte[] encrypt_3des(byte[] key, byte[] src) {
		try {
			SecretKey deskey = new SecretKeySpec(key, Algorithm);
			// With PKCS5 padding the output is always the next multiple of 8 bytes, so a 10-byte
			// src gives 16 bytes and an 8-byte src gives 16.
			Cipher c1 = Cipher.getInstance(Transformation);
			c1.init(Cipher.ENCRYPT_MODE, deskey);
			return c1.doFinal(src);
		} catch (Exception e) {
			// Any failure, such as a wrong key length or bad key bytes, is logged here, and the
			// method then returns null.
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " encrypt_3des error " + e);
		}
		return null;
	}

	/**
	 * 字节数组转大写十六进制字符串，null 返回 ""。
	 */
	public static String byte2Hex(byte[] b) {
		if (b == null) {
			return "";
		}
		StringBuilder hs = new StringBuilder();
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF stops sign extension, so byte -1 becomes "ff" and not "ffffffff".
			String stmp = Integer.toHexString(b[n] & 0XFF);
			// A single-digit value gets a leading zero, so 0x0A becomes "0a" and then "0A", which
			// keeps two characters per byte.
			if (stmp.length() == 1) {
				hs.append('0');
			}
			hs.append(stmp);
		}
		return hs.toString().toUpperCase();
	}
}
