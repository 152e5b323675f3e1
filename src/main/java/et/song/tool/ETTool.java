/*
 * Converts between hex text and bytes at two characters per byte, for example "A5F0" to {0xA5,
 * 0xF0} and back.
 */
package et.song.tool;

/**
 * 红外码的十六进制文字与字节之间的转换。
 */
public class ETTool {
	/** "A5F0..." 转为字节；null 或长度为奇数时为 null */
	public static byte[] HexStringToBytes(String hex) {
		if (hex == null || hex.length() % 2 != 0) {
			return null;
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// A non-hex character makes parseInt throw NumberFormatException.
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/** 字节转为大写十六进制文字 */
	public static String BytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking turns a byte of -91 into 165, printed A5.
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}
}
