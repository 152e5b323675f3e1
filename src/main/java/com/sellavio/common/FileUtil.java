package com.sellavio.common;

import android.content.Context;
import android.os.Environment;

import com.sellavio.lib360.push.GetuiApplication;
import com.syvorix.lib360net.Util.UtilYF;

import java.io.File;

/**
 * The app's storage folders, all under the app's external files dir (its files dir when there
 * is no external storage), and small file helpers. Every folder getter creates its folder and
 * returns its path ending in "/", so a file name can be appended directly.
 */
public class FileUtil {
	private static final String TAG = "FileUtil";
	/**
	 * Folder used when no application object exists yet.
	 */
	private static final String DEFAULT_ROOT = "MyBv2";

	private static String getRoot() {
		File root = null;
		Context context = GetuiApplication.mApplication;
		if (context != null) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				root = context.getExternalFilesDir(null);
			}
			if (root == null) {
				root = context.getFilesDir();
			}
		} else {
			root = new File(Environment.getExternalStorageDirectory(), DEFAULT_ROOT);
		}
		return root.getAbsolutePath() + "/";
	}

	private static String makeDir(String path) {
		File dir = new File(path);
		if (!dir.exists() && !dir.mkdirs()) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " mkdirs failed " + path);
		}
		return path;
	}

	/**
	 * 图片的根目录
	 */
	public static String getPath() {
		return makeDir(getRoot());
	}

	public static String getRecentChatPath() {
		return makeDir(getRoot() + "RecentChat/");
	}

	/**
	 * 拍照和录像的保存目录
	 */
	public static String getSDphotoPath() {
		return makeDir(getRoot() + "Photo/");
	}

	/**
	 * 设备缩略图目录
	 */
	public static String getThumbnailPath() {
		return makeDir(getRoot() + "Thumbnail/");
	}

	/**
	 * 设备配置XML目录
	 */
	public static String getDevMXLPath() {
		return makeDir(getRoot() + "DevXml/");
	}

	/**
	 * 报警图片目录, one per device
	 */
	public static String getDownPicturePath(String devID) {
		return makeDir(getRoot() + "Alarm/" + devID + "/Picture/");
	}

	/**
	 * 报警录像目录, one per device
	 */
	public static String getDownSDvideoPath(String devID) {
		return makeDir(getRoot() + "Alarm/" + devID + "/Video/");
	}

	/**
	 * 手机录制的视频目录
	 */
	public static String getVideoDir() {
		return makeDir(getRoot() + "Video/");
	}

	/**
	 * 压缩后的视频目录
	 */
	public static String getVideoSmailDir() {
		return makeDir(getRoot() + "Video/Small/");
	}

	public static boolean fileIsExists(String path) {
		if (path == null || path.length() == 0) {
			return false;
		}
		try {
			return new File(path).exists();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Deletes one file; false when it was not there or could not be deleted.
	 */
	public static boolean deletefile(String path) {
		if (!fileIsExists(path)) {
			return false;
		}
		File file = new File(path);
		if (!file.isFile()) {
			return false;
		}
		return file.delete();
	}
}
