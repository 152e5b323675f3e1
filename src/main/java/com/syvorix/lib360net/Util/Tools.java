package com.syvorix.lib360net.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Byte/number conversions for the device and server wire headers (little-endian unless the
 * name says otherwise), date strings for file names and time comparisons, and a few network and
 * phone helpers.
 */
public class Tools {

	private static final String TAG = "Tools";
	private static final String DateTimeFormat = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Unsigned 32-bit little-endian value of the first four bytes.
	 */
	public static long bytesToIntL_H(byte[] b) {
		return bytesToIntL_H2(b, 0);
	}

	/**
	 * Unsigned 32-bit little-endian value of the four bytes from offset; 0 when they are not
	 * all there.
	 */
	public static long bytesToIntL_H2(byte[] b, int offset) {
		if (b == null || offset < 0 || offset + 4 > b.length) {
			return 0;
		}
		return ((long) (b[offset] & 0xFF))
				| ((long) (b[offset + 1] & 0xFF) << 8)
				| ((long) (b[offset + 2] & 0xFF) << 16)
				| ((long) (b[offset + 3] & 0xFF) << 24);
	}

	/**
	 * Signed 32-bit little-endian error code of the four bytes from offset (negative codes stay
	 * negative).
	 */
	public static long bytesToIntL_errorCode(byte[] b, int offset) {
		return (int) bytesToIntL_H2(b, offset);
	}

	/**
	 * Signed 32-bit little-endian value of the first four bytes.
	 */
	public static int bytesToRealInt(byte[] b) {
		return (int) bytesToIntL_H2(b, 0);
	}

	/**
	 * Signed 32-bit big-endian value of the first four bytes (the stream sign field).
	 */
	public static int bytesToInt(byte[] b) {
		if (b == null || b.length < 4) {
			return 0;
		}
		return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
	}

	/**
	 * Signed 32-bit little-endian value of the four bytes from offset.
	 */
	public static int BytesToInt(byte[] b, int offset) {
		return (int) bytesToIntL_H2(b, offset);
	}

	/**
	 * Unsigned 16-bit little-endian value of the first two bytes.
	 */
	public static int bytesToShortL_H(byte[] b) {
		if (b == null || b.length < 2) {
			return 0;
		}
		return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8);
	}

	/**
	 * 16-bit little-endian value of the two bytes from offset.
	 */
	public static short BytesToShort(byte[] b, int offset) {
		if (b == null || offset < 0 || offset + 2 > b.length) {
			return 0;
		}
		return (short) ((b[offset] & 0xFF) | ((b[offset + 1] & 0xFF) << 8));
	}

	/**
	 * The byte at offset as an unsigned value (0..255), so 0x82 compares equal to 0x82.
	 */
	public static short bytesToByte(byte[] b, int offset) {
		if (b == null || offset < 0 || offset >= b.length) {
			return 0;
		}
		return (short) (b[offset] & 0xFF);
	}

	/**
	 * A byte as an unsigned value (0..255).
	 */
	public static int UnBytetoShort(byte b) {
		return b & 0xFF;
	}

	/**
	 * Four bytes, little-endian.
	 */
	public static byte[] int4Byte(int v) {
		byte[] b = new byte[4];
		b[0] = (byte) (v & 0xFF);
		b[1] = (byte) ((v >> 8) & 0xFF);
		b[2] = (byte) ((v >> 16) & 0xFF);
		b[3] = (byte) ((v >> 24) & 0xFF);
		return b;
	}

	/**
	 * The low two bytes, little-endian.
	 */
	public static byte[] int2Byte(int v) {
		byte[] b = new byte[2];
		b[0] = (byte) (v & 0xFF);
		b[1] = (byte) ((v >> 8) & 0xFF);
		return b;
	}

	/**
	 * Upper-case hex, two digits a byte, no separator; "" for null.
	 */
	public static String bytesToHexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		if (b == null) {
			return "";
		}
		for (byte x : b) {
			String hex = Integer.toHexString(x & 0xFF);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex.toUpperCase(Locale.US));
		}
		return sb.toString();
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" as a file name part "yyyyMMdd_HHmmss". Text in another form keeps
	 * its digits, with '_' between the date and the time.
	 */
	public static String getyyyyMMdd_hhmmss(String time) {
		if (time == null) {
			return "";
		}
		try {
			Date d = new SimpleDateFormat(DateTimeFormat, Locale.US).parse(time);
			return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(d);
		} catch (ParseException e) {
			return time.trim().replace("-", "").replace(":", "").replace(' ', '_');
		}
	}

	/**
	 * Now as "yyyyMMdd_HHmmss_SSS".
	 */
	public static String getyyyyMMdd_hhmmss_SSS() {
		return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
	}

	/**
	 * Now as "yyyyMMdd_HHmmss".
	 */
	public static String getDateyyyyMMdd_HHmmss() {
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
	}

	private static long toMillis(String time, String tag, String line) throws ParseException {
		try {
			return new SimpleDateFormat(DateTimeFormat, Locale.US).parse(time).getTime();
		} catch (ParseException e) {
			UtilYF.Log(UtilYF.SeriousError, tag, line + " CompareDate bad time: " + time);
			throw e;
		} catch (NullPointerException e) {
			UtilYF.Log(UtilYF.SeriousError, tag, line + " CompareDate null time");
			throw new ParseException("null", 0);
		}
	}

	/**
	 * True when time1 ("yyyy-MM-dd HH:mm:ss") is later than time2.
	 */
	public static boolean CompareDate(String time1, String time2, String tag, String line) throws ParseException {
		return toMillis(time1, tag, line) > toMillis(time2, tag, line);
	}

	/**
	 * True when time1 ("yyyy-MM-dd HH:mm:ss") is later than the millisecond stamp time2.
	 */
	public static boolean CompareDate(String time1, long time2, String tag, String line) throws ParseException {
		return toMillis(time1, tag, line) > time2;
	}

	/**
	 * True when the millisecond stamp time1 is later than time2.
	 */
	public static boolean CompareDate(long time1, long time2, String tag, String line) throws ParseException {
		return time1 > time2;
	}

	/**
	 * The first address of a host name (or the address itself); null when it cannot be
	 * resolved.
	 */
	public static String fromDomainGetIp(String domain) {
		if (!UtilYF.StringValidity(TAG, "fromDomainGetIp", domain)) {
			return null;
		}
		try {
			return InetAddress.getByName(domain.trim()).getHostAddress();
		} catch (UnknownHostException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " unknown host " + domain);
			return null;
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * The UPnP port this phone asks for: base + userBase + the last part of its LAN address, so
	 * phones on one router get different ports. 0 for an address that is not dotted IPv4.
	 */
	public static int getUpnpPort(String localIP, int base, int userBase) {
		if (!UtilYF.StringValidity(TAG, "getUpnpPort", localIP)) {
			return 0;
		}
		String[] parts = localIP.split("\\.");
		if (parts.length != 4) {
			return 0;
		}
		try {
			int last = Integer.parseInt(parts[3]);
			if (last < 0 || last > 255) {
				return 0;
			}
			return base + userBase + last;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * True for a sample rate the AAC encoder takes.
	 */
	public static boolean getAudioSample(int sample) {
		switch (sample) {
			case 8000:
			case 11025:
			case 12000:
			case 16000:
			case 22050:
			case 24000:
			case 32000:
			case 44100:
			case 48000:
				return true;
			default:
				return false;
		}
	}

	/**
	 * An identifier of this phone: the Android ID, or, where the system has none, a random one
	 * made once and kept in the "yf_phone" preferences. "" without a context.
	 */
	public static String getDeviceIMEI(Context context) {
		String id = null;
		if (context == null) {
			return "";
		}
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + e);
		}
		if (id == null || id.length() == 0) {
			SharedPreferences sp = context.getSharedPreferences("yf_phone", Context.MODE_PRIVATE);
			id = sp.getString("phone_id", null);
			if (id == null) {
				id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
				sp.edit().putString("phone_id", id).commit();
			}
		}
		return id;
	}
}
