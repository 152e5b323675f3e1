package com.syvorix.lib360net.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

/**
 * File size and delete helpers for recordings.
 */
public class YFFileHandler {

	private static final String TAG = "YFFileHandler";

	/**
	 * The unit a length is reported in.
	 */
	public enum FileUnit {
		MB
	}

	/**
	 * The length of the file in bytes (RecordMp4 compares it with byte limits: 20480 and
	 * 20*1024*1024); unit is the unit the size is also logged in. A missing file throws
	 * FileNotFoundException.
	 */
	public static long getFileLength(String path, FileUnit unit) throws IOException {
		if (path == null) {
			throw new FileNotFoundException("null path");
		}
		File f = new File(path);
		if (!f.isFile()) {
			throw new FileNotFoundException(path);
		}
		long len = f.length();
		if (unit == FileUnit.MB) {
			UtilYF.Log(UtilYF.KeyValue, TAG, UtilYF.getLineInfo() + path + " "
					+ String.format(Locale.US, "%.2f", len / (1024.0 * 1024.0)) + " MB");
		}
		return len;
	}

	/**
	 * True when the file existed and is gone now.
	 */
	public static boolean deleteFile(String path) {
		if (path == null) {
			return false;
		}
		File f = new File(path);
		return f.isFile() && f.delete();
	}
}
