/*
 * Writes data to files in append mode through one stream held by a single shared instance, and
 * builds per-user, per-device directory trees under external storage paths. The stream is used in
 * order: openImageFile, then any number of saveImage calls, then closeImageFile; opening again
 * closes the earlier stream first. The directory helpers first check that storage is mounted, then
 * create each level from the top down with createPath, because each call makes only one level.
 */
package com.sellavio.lib360.push;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AlarmSdcard {
	public static AlarmSdcard sdcardInstance = null;
	FileOutputStream fos;

	public static AlarmSdcard getInstance() {
		if (sdcardInstance == null) {
			sdcardInstance = new AlarmSdcard();
		}
		return sdcardInstance;
	}

	// 开始保存
	public Boolean openImageFile(String Uid, String Imagename) {
		// Closes any stream left from an earlier file, so only one file is open at a time.
		closeImageFile();
		try {
			// The two parts are joined with nothing between them, so Uid must end with a
			// separator, e.g. "/sdcard/a/" + "1.jpg"; the true flag appends to an existing file.
			fos = new FileOutputStream(Uid + Imagename, true);// 打开SDCARD
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	// 系统添加,保存图片
	public void saveImage(byte[] buffer, int count) throws Exception {
		// Writes the first count bytes of buffer; before any file is opened the data is dropped
		// without error.
		if (fos != null) {
			fos.write(buffer, 0, count);
		}
	}

	// 保存的结束
	public void closeImageFile() {
		try {
			if (fos != null) {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能描述：判断SD卡是否已经插入
	 * 
	 * @return boolean判断SD卡是否已经插入
	 */public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();// 得到SD卡的状态
		if (state.equals(Environment.MEDIA_MOUNTED)) {// 判断SD卡的状态是否为“已装载”
			return true;// 已经安装
		} else {
			return false;// 表示没有安装SD卡
		}
	}

	/**
	 * Same mounted check as hasSdcard, but any exception from the check gives false.
	 */
	public boolean IsCanUseSdCard() {
		try {
			return Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 功能描述：设置SD卡上图片与视频保存的路径
	 * 
	 * @return void
	 */
	public static void setPicVideoFlie(String info_uid) {

		String SDPATH2 = "/sdcard/Anxin/";// 存放图片路径
		String SDPATH3 = SDPATH2 + ConstantVar.Username + "/";
		String SDPATH4 = SDPATH3 + info_uid + "/";
		String SDPATH = SDPATH4 + "images/";// 存放图片路径
		String SDPATH1 = SDPATH4 + "videos/";// 存放视频路径
		String SDPATH5 = SDPATH4 + "alarm/";// 存放报警图片

		if (hasSdcard()) {
			System.out.println("SD is exist");
			// Order matters: createPath makes a single level with mkdir, so each parent must exist
			// before its child.
			createPath(SDPATH2);
			createPath(SDPATH3);
			createPath(SDPATH4);
			createPath(SDPATH);
			createPath(SDPATH1);
			createPath(SDPATH5);
		} else {
			System.out.println("SD is not exist");
		}
	}

	// 存储报警的图片
	public static String makeALarmIamgeDir(String info_uid) {
		String SDPATH6 = "/mnt/sdcard/MyBv2/";// 存放图片路径
		String SDPATH7 = SDPATH6 + ConstantVar.Username + "/";
		String SDPATH8 = SDPATH7 + info_uid + "/";// 存放图片路径
		String SDPATH2 = SDPATH8 + "alarm/";// 存放报警图片地址
		if (hasSdcard()) {
			System.out.println("SD is exist");
			createPath(SDPATH6);
			createPath(SDPATH7);
			createPath(SDPATH8);
			createPath(SDPATH2);
		} else {
			System.out.println("SD is not exist");
			// Callers get an empty path instead of the alarm directory when no card is mounted.
			SDPATH2 = "";
		}
		return SDPATH2;// 返回报警图片路径名
	}

	public static void setalarmFlie(String name) {
		String SDPATH2 = "/sdcard/Anxin/";// 存放图片路径
		String SDPATH3 = SDPATH2 + name + "/";
		if (hasSdcard()) {
			System.out.println("SD is exist");
			createPath(SDPATH2);
			createPath(SDPATH3);
		} else {
			System.out.println("SD is not exist");
		}
	}

	/**
	 * The "failure" message is printed when the path already exists.
	 */
	public static void createPath(String name) {
		File myFilePath = new File(name);
		if (!myFilePath.exists()) {
			myFilePath.mkdir();// 创建文件夹
			System.out.println(" Create" + name + "successful");
		} else {
			System.out.println(" Create" + name + "failure");
		}
	}

}
