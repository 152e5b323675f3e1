/*
 * Reads or writes one device's settings in the logged-in user's preferences. Each method reads the
 * user name, then scans that user's indexed entries from 0 to "listsize" − 1 for a "devid"+i equal
 * to DevID, and uses the key with that same index. An unmatched device gets a default on reads and
 * no change on writes.
 */
package com.sellavio.util;

import android.content.Context;

import com.sellavio.lib360.push.GetuiApplication;

public class GxsShareUtil {
	// 读取单个设备的访问权限
	public static int getOneDevPermission(Context mContext,String DevID){
		// 0 is returned when the list is empty or nothing matches; null "devid" slots are skipped
		// rather than ending the scan.
		int permisssion = 0;
		String userString = PreferenceUtil.readString(mContext,
				"dev_login_","LOGIN_CET_username");
		int size = PreferenceUtil.readInt(mContext,userString,"listsize");
		for(int i=0;i<size;i++){
			String devID = PreferenceUtil.
					readString(GetuiApplication.mApplication, userString,"devid"+i);
			if(devID==null)
				continue;
			// DevID must be non-null whenever the list has entries. The first match wins, so a
			// duplicate ID at a later index is never used.
			if(DevID.equals(devID)){
				permisssion =PreferenceUtil.
						readInt(mContext,userString,("devAccessPermission"+i));
				break;
			}
		}
		return permisssion;
	}
	public  static int getOneDevTimeZoneIndex(Context mContext,String DevID){
		// Returned unchanged when no entry matches.
		int devTimeZones = 76;
		String userString = PreferenceUtil.readString(mContext,
				"dev_login_","LOGIN_CET_username");
		int size = PreferenceUtil.readInt(mContext,userString,"listsize");
		for(int i=0;i<size;i++){
			String devID = PreferenceUtil.
					readString(GetuiApplication.mApplication, userString,"devid"+i);
			if(devID==null)
				continue;
			if(DevID.equals(devID)){
				devTimeZones =PreferenceUtil.
						readInt(mContext,userString,("devTimeZones"+i));
				break;
			}
		}
		return devTimeZones;
	}
	//设置单个设备的时区信息
	public static void setOneDevTimeZoneIndex(Context mContext,String DevID,int index){
		// Writes only at an existing index; a device absent from the list gets no time zone entry.
		String userString = PreferenceUtil.readString(mContext,
				"dev_login_","LOGIN_CET_username");
		int size = PreferenceUtil.readInt(mContext,userString,"listsize");
		for(int i=0;i<size;i++){
			 
			String devID = PreferenceUtil.
					readString(GetuiApplication.mApplication, userString,"devid"+i);
			if(devID==null)
				continue;
			if(DevID.equals(devID)){
				PreferenceUtil.write(mContext, userString, "devTimeZones"+i, index);
				break;
			}
		}
	}
	// 读取单个设备的分享权限
	public  static int getOneDevsharePerssion(Context mContext,String DevID){
		// Same scan on "setPerssion"+i, again defaulting to 0.
		int setPerssion = 0;
		String userString = PreferenceUtil.readString(mContext,
				"dev_login_","LOGIN_CET_username");
		int size = PreferenceUtil.readInt(mContext,userString,"listsize");
		for(int i=0;i<size;i++){
			String devID = PreferenceUtil.
					readString(GetuiApplication.mApplication, userString,"devid"+i);
			if(devID==null)
				continue;
			if(DevID.equals(devID)){
				setPerssion =PreferenceUtil.
						readInt(mContext,userString,("setPerssion"+i));
				break;
			}
		}
		return setPerssion;
	}
}
