package com.sellavio.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sellavio.bean.LoginPSWInfo;
import com.sellavio.common.FileUtil;
import com.sellavio.lib360.push.DeveceInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.photo.PhotoMessage;
import com.syvorix.lib360net.Util.UtilYF;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes the phone database (camerafamily.db, built by DBOpenHelper): the alarm
 * messages (alarmInfo), the saved logins (LoginInfo) and the photo records (photoInfo). The
 * database is opened on each call, so the service still works after close().
 */
public class DatabaseService {
	private static final String TAG = "DatabaseService";
	private DBOpenHelper dbOpenHelper;

	public DatabaseService(Context context) {
		this.dbOpenHelper = new DBOpenHelper(context);
	}

	public void close() {
		dbOpenHelper.close();
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	private static long parseLong(String s) {
		if (s == null) {
			return 0;
		}
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static DeveceInfo readAlarm(Cursor cursor) {
		DeveceInfo info = new DeveceInfo();
		info.setDevID(nonNull(cursor.getString(cursor.getColumnIndex("devID"))));
		info.setdevPassword(nonNull(cursor.getString(cursor.getColumnIndex("devPassword"))));
		info.setdevName(nonNull(cursor.getString(cursor.getColumnIndex("devName"))));
		info.setdevLocation(nonNull(cursor.getString(cursor.getColumnIndex("devLocation"))));
		info.setuserName(nonNull(cursor.getString(cursor.getColumnIndex("userName"))));
		info.setServerAddress(nonNull(cursor.getString(cursor.getColumnIndex("serverAddress"))));
		info.setalarmTime(nonNull(cursor.getString(cursor.getColumnIndex("alarmTime"))));
		info.setalarmType(nonNull(cursor.getString(cursor.getColumnIndex("alarmType"))));
		info.setChannel(nonNull(cursor.getString(cursor.getColumnIndex("Channel"))));
		info.setalarmAreaName(nonNull(cursor.getString(cursor.getColumnIndex("alarmAreaName"))));
		info.setdownPicName(nonNull(cursor.getString(cursor.getColumnIndex("downPicName"))));
		String read = cursor.getString(cursor.getColumnIndex("newsIsRead"));
		info.setnewsIsRead(read == null ? "false" : read);
		info.setTid(parseLong(cursor.getString(cursor.getColumnIndex("Tid"))));
		info.setTimeStamp(parseLong(cursor.getString(cursor.getColumnIndex("timeStamp"))));
		return info;
	}

	/**
	 * Stores one alarm message, unread unless the message says otherwise. A message already stored
	 * for the same device, time, type, user and server is not stored twice.
	 */
	public void saveAlarmInfo(DeveceInfo info) {
		if (info == null) {
			return;
		}
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select id from alarmInfo where devID=? and alarmTime=? and alarmType=?"
				+ " and userName=? and serverAddress=?",
				new String[] { nonNull(info.getDevID()), nonNull(info.getalarmTime()), nonNull(info.getalarmType()),
						nonNull(info.getuserName()), nonNull(info.getServerAddress()) });
		boolean had = cursor.moveToFirst();
		cursor.close();
		if (had) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " alarm already stored " + info.getDevID()
					+ " " + info.getalarmTime());
			return;
		}
		ContentValues values = new ContentValues();
		values.put("devID", nonNull(info.getDevID()));
		values.put("devPassword", nonNull(info.getdevPassword()));
		values.put("devName", nonNull(info.getdevName()));
		values.put("devLocation", nonNull(info.getdevLocation()));
		values.put("userName", nonNull(info.getuserName()));
		values.put("serverAddress", nonNull(info.getServerAddress()));
		values.put("alarmTime", nonNull(info.getalarmTime()));
		values.put("alarmType", nonNull(info.getalarmType()));
		values.put("Channel", nonNull(info.getChannel()));
		values.put("alarmAreaName", nonNull(info.getalarmAreaName()));
		values.put("downPicName", nonNull(info.getdownPicName()));
		values.put("newsIsRead", info.getnewsIsRead() == null ? "false" : info.getnewsIsRead());
		values.put("Tid", String.valueOf(info.getTid()));
		values.put("timeStamp", String.valueOf(info.getTimeStamp()));
		db.insert("alarmInfo", null, values);
	}

	/**
	 * All alarm messages of user on svr, by alarm time: oldest first when sortState is "ASC",
	 * newest first otherwise.
	 */
	public ArrayList<DeveceInfo> findallAlarmInfo(String user, String sortState, String svr) {
		ArrayList<DeveceInfo> list = new ArrayList<DeveceInfo>();
		String order = "ASC".equalsIgnoreCase(sortState) ? "ASC" : "DESC";
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from alarmInfo where userName=? and serverAddress=? order by alarmTime "
				+ order + ", id " + order, new String[] { nonNull(user), nonNull(svr) });
		while (cursor.moveToNext()) {
			list.add(readAlarm(cursor));
		}
		cursor.close();
		return list;
	}

	/**
	 * The alarm messages of one device at one alarm time.
	 */
	public ArrayList<DeveceInfo> findAlarmInfoIsHad(String devID, String user, String alarmTime, String svr) {
		ArrayList<DeveceInfo> list = new ArrayList<DeveceInfo>();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from alarmInfo where devID=? and userName=? and alarmTime=?"
				+ " and serverAddress=?", new String[] { nonNull(devID), nonNull(user), nonNull(alarmTime), nonNull(svr) });
		while (cursor.moveToNext()) {
			list.add(readAlarm(cursor));
		}
		cursor.close();
		return list;
	}

	/**
	 * Number of unread alarm messages of user on svr.
	 */
	public int findallTotalAlarmInfo(String user, String svr) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from alarmInfo where userName=? and serverAddress=?"
				+ " and (newsIsRead is null or newsIsRead<>'true')", new String[] { nonNull(user), nonNull(svr) });
		int count = 0;
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * Sets the read flag ("true" or "false") of every alarm message of user on svr.
	 */
	public void updatealarmInfoalltohadread(String state, String user, String svr) {
		ContentValues values = new ContentValues();
		values.put("newsIsRead", nonNull(state));
		dbOpenHelper.getWritableDatabase().update("alarmInfo", values, "userName=? and serverAddress=?",
				new String[] { nonNull(user), nonNull(svr) });
	}

	/**
	 * Deletes the alarm message of one device at one alarm time and type.
	 */
	public void deleteAlarmInfo(String devID, String alarmTime, String alarmType, String user, String svr) {
		dbOpenHelper.getWritableDatabase().delete("alarmInfo",
				"devID=? and alarmTime=? and alarmType=? and userName=? and serverAddress=?", new String[] { nonNull(devID),
						nonNull(alarmTime), nonNull(alarmType), nonNull(user), nonNull(svr) });
	}

	/**
	 * The largest alarm Tid stored for user on svr, 0 when there is none.
	 */
	public long findMaxTidAlarmInfo(String user, String svr) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select max(cast(Tid as integer)) from alarmInfo where userName=?"
				+ " and serverAddress=?", new String[] { nonNull(user), nonNull(svr) });
		long tid = 0;
		if (cursor.moveToFirst() && !cursor.isNull(0)) {
			tid = cursor.getLong(0);
		}
		cursor.close();
		return tid;
	}

	/**
	 * The saved logins, the latest first.
	 */
	public ArrayList<LoginPSWInfo> findALLLoginInfo() {
		ArrayList<LoginPSWInfo> list = new ArrayList<LoginPSWInfo>();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select Username,Password,serverAddress from LoginInfo order by id desc", null);
		while (cursor.moveToNext()) {
			LoginPSWInfo info = new LoginPSWInfo();
			info.setLoginname(nonNull(cursor.getString(0)));
			info.setPassword(nonNull(cursor.getString(1)));
			info.setServerAddress(nonNull(cursor.getString(2)));
			list.add(info);
		}
		cursor.close();
		return list;
	}

	/**
	 * Saves a login for the drop-down of saved accounts; an earlier row of the same user and
	 * server is replaced.
	 */
	public void saveLoginInfo(LoginPSWInfo info) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.delete("LoginInfo", "Username=? and ifnull(serverAddress,'')=?",
				new String[] { nonNull(info.getLoginname()), nonNull(info.getServerAddress()) });
		ContentValues values = new ContentValues();
		values.put("Username", nonNull(info.getLoginname()));
		values.put("Password", nonNull(info.getPassword()));
		values.put("serverAddress", nonNull(info.getServerAddress()));
		db.insert("LoginInfo", null, values);
	}

	/**
	 * Removes the saved login with this user name, password and server.
	 */
	public void deleteOneLoginInfo(LoginPSWInfo info) {
		if (info == null) {
			return;
		}
		dbOpenHelper.getWritableDatabase().delete("LoginInfo",
				"Username=? and Password=? and ifnull(serverAddress,'')=?",
				new String[] { nonNull(info.getLoginname()), nonNull(info.getPassword()), nonNull(info.getServerAddress()) });
	}

	/**
	 * Records a photo or recording saved under the photo folder, with the current time and user.
	 */
	public void savePhotoInfo(PhotoMessage info) {
		if (info == null) {
			return;
		}
		Date now = new Date();
		String fileName = nonNull(info.getFileName());
		ContentValues values = new ContentValues();
		values.put("DevID", "");
		values.put("FileType", fileName.toLowerCase(Locale.US).endsWith(".mp4") ? "2" : "1");
		values.put("DevLocation", nonNull(info.getDevLocation()));
		values.put("DevName", nonNull(info.getDevName()));
		values.put("TakedTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
		values.put("Takedyear", new SimpleDateFormat("yyyy", Locale.US).format(now));
		values.put("Takedmonth", new SimpleDateFormat("MM", Locale.US).format(now));
		values.put("Takedday", new SimpleDateFormat("dd", Locale.US).format(now));
		values.put("StorePath", FileUtil.getSDphotoPath());
		values.put("UserName", nonNull(GetuiApplication.UserName));
		values.put("FileName", fileName);
		dbOpenHelper.getWritableDatabase().insert("photoInfo", null, values);
	}
}
