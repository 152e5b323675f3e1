/*
 * Puts database files in a Database folder under FileUtil.getPath() by overriding getDatabasePath,
 * openOrCreateDatabase and deleteDatabase, so an SdCardDBHelper built on this context opens its
 * file there. The helper is created lazily on first use unless Set_dbOpenHelper supplies one. Each
 * save method either inserts only when no row with the same key exists, or updates by key and
 * inserts when no row changed. Each find method runs a parameterized query and copies columns into
 * beans through col and intCol. Several methods scope rows by the GetuiApplication user name and
 * server address as they are at call time.
 */
package com.sellavio.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.dalneTia.SmartDeviceState;
import com.sellavio.bean.DisalarmInfo;
import com.sellavio.bean.HW_value_Info;
import com.sellavio.bean.HardwareFlagInfo;
import com.sellavio.bean.LockRemarkname;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.ElectricDeviceMsgRecord;
import com.sellavio.common.ElectricDeviceState;
import com.sellavio.common.FileUtil;
import com.sellavio.common.LockRecord;
import com.sellavio.common.PreAlarm_AlarmThreshold;
import com.sellavio.lib360.push.GetuiApplication;
import com.syvorix.lib360net.Util.UtilYF;

import java.io.File;
import java.util.ArrayList;

/**
 * A Context whose databases live in the app's storage folder (FileUtil.getPath(), on the SD
 * card when there is one), and the reads and writes of the tables SdCardDBHelper builds there:
 * smart accessories and their samples, lock records and card names, the electric monitor's data,
 * alarms and thresholds, and the operation log.
 */
public class DatabaseContext extends ContextWrapper {
	private static final String TAG = "DatabaseContext";
	/**
	 * Null until Set_dbOpenHelper or the first helper() call sets it.
	 */
	private SdCardDBHelper dbOpenHelper = null;

	public DatabaseContext(Context base) {
		super(base);
	}

	/**
	 * Replaces the helper used by every later read and write; calling it after helper() has made
	 * one swaps in the new one.
	 */
	public void Set_dbOpenHelper(SdCardDBHelper helper) {
		this.dbOpenHelper = helper;
	}

	/**
	 * synchronized so that two threads arriving together share one helper instead of each creating
	 * their own.
	 */
	private synchronized SdCardDBHelper helper() {
		if (dbOpenHelper == null) {
			// Passing this makes the helper open its file through the path overrides below rather
			// than the app's default database folder.
			dbOpenHelper = new SdCardDBHelper(this);
		}
		return dbOpenHelper;
	}

	@Override
	public File getDatabasePath(String name) {
		// For name "x.db" the file is FileUtil.getPath()/Database/x.db. If mkdirs fails, the error
		// is logged and the same path is still returned.
		File dir = new File(FileUtil.getPath(), "Database");
		if (!dir.exists() && !dir.mkdirs()) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " mkdirs failed " + dir);
		}
		return new File(dir, name);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
		// mode is ignored; only the redirected path and the factory are used.
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
			DatabaseErrorHandler errorHandler) {
		// The same redirection applies to the overload that also takes an error handler.
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
	}

	@Override
	public boolean deleteDatabase(String name) {
		// Deletes at the redirected path, so it removes the same file that the open methods
		// created.
		return SQLiteDatabase.deleteDatabase(getDatabasePath(name));
	}

	/**
	 * Query and update arguments go through this because SQLite's string bind arguments reject
	 * null.
	 */
	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Returns "" both for a column missing from the result and for SQL NULL, so beans filled here
	 * never get null strings.
	 */
	private static String col(Cursor cursor, String name) {
		int index = cursor.getColumnIndex(name);
		if (index < 0 || cursor.isNull(index)) {
			return "";
		}
		return cursor.getString(index);
	}

	/**
	 * Text that is not an integer becomes 0: "12" gives 12, while "12.5", "" and a missing column
	 * all give 0.
	 */
	private static int intCol(Cursor cursor, String name) {
		String value = col(cursor, name);
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Table and condition are concatenated into the SQL, and only the values go through args, so
	 * the placeholders in where must match args in number and order. The cursor is closed before
	 * returning.
	 */
	private boolean exists(SQLiteDatabase db, String table, String where, String[] args) {
		Cursor cursor = db.rawQuery("select id from " + table + " where " + where + " limit 1", args);
		boolean had = cursor.moveToFirst();
		cursor.close();
		return had;
	}

	/*********************************** 智能家居设备 ***********************************/

	/**
	 * The stored accessory rows of zone zid for user on svr.
	 */
	public ArrayList<SmartHomeDevInfo> findSmartHomeDev_Info(String zid, String user, String svr) {
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		// The collation applies only to the ZoneID comparison, so zone ids match regardless of
		// case while user and server must match exactly.
		Cursor cursor = helper().getReadableDatabase().rawQuery("select * from SmartHomeDevInfo where ZoneID=?"
				+ " collate nocase and Username=? and Serviceaddress=?", new String[] { nonNull(zid), nonNull(user), nonNull(svr) });
		// moveToNext starts before the first row, so each row is read once and an empty result
		// gives an empty list.
		while (cursor.moveToNext()) {
			SmartHomeDevInfo info = new SmartHomeDevInfo();
			info.setZoneName(col(cursor, "ZoneName"));
			info.setZoneID(col(cursor, "ZoneID"));
			info.setUsername(col(cursor, "Username"));
			info.setPassword(col(cursor, "Password"));
			info.setServiceaddress(col(cursor, "Serviceaddress"));
			info.setDevID(col(cursor, "DevID"));
			info.setZoneType(col(cursor, "ZoneType"));
			info.setZoneAlarmType(col(cursor, "ZoneAlarmType"));
			info.setZoneAction(col(cursor, "ZoneAction"));
			info.setLastID(col(cursor, "LastID"));
			info.setSample0(col(cursor, "Sample0"));
			info.setSample1(col(cursor, "Sample1"));
			info.setSample2(col(cursor, "Sample2"));
			info.setSample3(col(cursor, "Sample3"));
			info.setSampleTime(col(cursor, "SampleTime"));
			info.setZoneDelayTime(col(cursor, "ZoneDelayTime"));
			info.setZoneOpenState(col(cursor, "ZoneOpenState"));
			info.setZoneCanDelete(col(cursor, "ZoneCanDelete"));
			list.add(info);
		}
		cursor.close();
		return list;
	}

	/**
	 * Stores the four samples of an accessory's state in its row for the current user and server,
	 * adding the row when there is none yet.
	 */
	public void saveSmartHomeDev_Info(SmartDeviceState sds) {
		// The smart id is the row key, so a state without one is rejected rather than stored under
		// a null key.
		if (sds == null || sds.getSmartID() == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " SmartDeviceState is null");
			return;
		}
		SQLiteDatabase db = helper().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("Sample0", String.valueOf(sds.getSample0()));
		values.put("Sample1", String.valueOf(sds.getSample1()));
		values.put("Sample2", String.valueOf(sds.getSample2()));
		values.put("Sample3", String.valueOf(sds.getSample3()));
		// User and server come from GetuiApplication at call time, so rows are scoped to whoever
		// is signed in when this runs.
		String[] args = new String[] { sds.getSmartID(), nonNull(GetuiApplication.UserName),
				nonNull(GetuiApplication.ServerAddress) };
		// update returns how many rows it changed. Only when that is 0 is a new row inserted,
		// holding the samples plus the three key columns; an existing row keeps its other columns
		// such as ZoneName.
		int rows = db.update("SmartHomeDevInfo", values, "ZoneID=? collate nocase and Username=? and Serviceaddress=?", args);
		if (rows == 0) {
			values.put("ZoneID", sds.getSmartID());
			values.put("Username", args[1]);
			values.put("Serviceaddress", args[2]);
			db.insert("SmartHomeDevInfo", null, values);
		}
	}

	/**
	 * Stores one accessory sample unless the same record (device, zone, record id) is stored.
	 */
	public void saveHW_value_Info(HW_value_Info info) {
		if (info == null) {
			return;
		}
		SQLiteDatabase db = helper().getWritableDatabase();
		String user = nonNull(GetuiApplication.UserName);
		String svr = nonNull(GetuiApplication.ServerAddress);
		// The duplicate key includes HwTid, so receiving the same record a second time adds
		// nothing.
		if (exists(db, "HW_value_Info", "DevID=? and ZoneID=? and HwTid=? and Username=? and Svr=?",
				new String[] { nonNull(info.getDevID()), nonNull(info.getZoneID()), nonNull(info.getHwTid()), user, svr })) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("DevID", nonNull(info.getDevID()));
		values.put("ZoneID", nonNull(info.getZoneID()));
		values.put("Sample0", nonNull(info.getSample0()));
		values.put("Sample1", nonNull(info.getSample1()));
		values.put("Sample2", nonNull(info.getSample2()));
		values.put("Sample3", nonNull(info.getSample3()));
		values.put("HwTid", nonNull(info.getHwTid()));
		values.put("SampleTime", nonNull(info.getSampleTime()));
		values.put("Username", user);
		values.put("Svr", svr);
		db.insert("HW_value_Info", null, values);
	}

	/**
	 * The samples of accessory zid of device devID stored for the user on the server, oldest first.
	 */
	public ArrayList<HW_value_Info> findHW_value_Info(String devID, String zid) {
		ArrayList<HW_value_Info> list = new ArrayList<HW_value_Info>();
		// SampleTime ties keep insertion order through the id tiebreak.
		Cursor cursor = helper().getReadableDatabase().rawQuery("select * from HW_value_Info where DevID=? and ZoneID=?"
				+ " collate nocase and Username=? and Svr=? order by SampleTime asc, id asc", new String[] { nonNull(devID),
				nonNull(zid), nonNull(GetuiApplication.UserName), nonNull(GetuiApplication.ServerAddress) });
		// Only these five fields are filled; Sample1 to Sample3 of the bean are left unset.
		while (cursor.moveToNext()) {
			HW_value_Info info = new HW_value_Info();
			info.setDevID(col(cursor, "DevID"));
			info.setZoneID(col(cursor, "ZoneID"));
			info.setHwTid(col(cursor, "HwTid"));
			info.setSample0(col(cursor, "Sample0"));
			info.setSampleTime(col(cursor, "SampleTime"));
			list.add(info);
		}
		cursor.close();
		return list;
	}

	/**
	 * Marks an accessory as checked for a user and server (one row per accessory and key).
	 */
	public void saveHardWareFlagInfo(HardwareFlagInfo info) {
		if (info == null) {
			return;
		}
		SQLiteDatabase db = helper().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ischeck", nonNull(info.getIscheck()));
		// One row per pair of smart id and combined user-and-server key; a second save for the
		// same pair only changes ischeck.
		String[] args = new String[] { nonNull(info.getSmartID()), nonNull(info.getUserandserviceaddress()) };
		int rows = db.update("hardware_flag_Info", values, "smartID=? and userandserviceaddress=?", args);
		if (rows == 0) {
			values.put("smartID", args[0]);
			values.put("userandserviceaddress", args[1]);
			db.insert("hardware_flag_Info", null, values);
		}
	}

	/*********************************** 门锁 ***********************************/

	/**
	 * Stores one lock record unless the same record is stored already.
	 */
	public void saveLockRecordInfo_Info(LockRecord record) {
		if (record == null) {
			return;
		}
		SQLiteDatabase db = helper().getWritableDatabase();
		// The array order follows the placeholders of the where clause, and the insert below reads
		// the same indices, so both must change together.
		String[] key = new String[] { nonNull(record.getSmartID()), nonNull(record.getIdCard()), nonNull(record.getDevID()),
				nonNull(record.getAction()), nonNull(record.getTime()), nonNull(record.getUser()), nonNull(record.getSvr()) };
		if (exists(db, "LockRecordInfo", "ZoneID=? collate nocase and CardID=? and devID=? and action=? and recordTime=?"
				+ " and username=? and serviceaddress=?", key)) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("ZoneID", key[0]);
		values.put("CardID", key[1]);
		values.put("devID", key[2]);
		// areaName is always stored empty.
		values.put("areaName", "");
		values.put("action", key[3]);
		values.put("recordTime", key[4]);
		values.put("username", key[5]);
		values.put("serviceaddress", key[6]);
		db.insert("LockRecordInfo", null, values);
	}

	/**
	 * The records of lock zid (hex detector id) of device devID for user on svr, oldest first.
	 */
	public ArrayList<LockRecord> findOneZIDLockRecordInfo(String devID, String zid, String user, String svr) {
		ArrayList<LockRecord> list = new ArrayList<LockRecord>();
		// Rows with the same recordTime come back in insertion order through the id tiebreak.
		Cursor cursor = helper().getReadableDatabase().rawQuery("select * from LockRecordInfo where devID=?"
				+ " and ZoneID=? collate nocase and username=? and serviceaddress=? order by recordTime asc, id asc",
				new String[] { nonNull(devID), nonNull(zid), nonNull(user), nonNull(svr) });
		while (cursor.moveToNext()) {
			LockRecord record = new LockRecord();
			record.setSmartID(col(cursor, "ZoneID"));
			record.setIdCard(col(cursor, "CardID"));
			record.setDevID(col(cursor, "devID"));
			record.setAction(col(cursor, "action"));
			record.setTime(col(cursor, "recordTime"));
			record.setUser(col(cursor, "username"));
			record.setSvr(col(cursor, "serviceaddress"));
			list.add(record);
		}
		cursor.close();
		return list;
	}

	/**
	 * Stores the name of a lock card, replacing the name stored for the same lock, card, user and
	 * server.
	 */
	public void saveLockCardInfo_Info(LockRemarkname info) {
		if (info == null) {
			return;
		}
		SQLiteDatabase db = helper().getWritableDatabase();
		// DevID is written on both update and insert but is not part of the key, so a save moves
		// an existing name to the new DevID.
		ContentValues values = new ContentValues();
		values.put("CardRemakename", nonNull(info.getCardRemakename()));
		values.put("DevID", nonNull(info.getDevID()));
		String[] args = new String[] { nonNull(info.getZoneID()), nonNull(info.getCardID()), nonNull(info.getUsername()),
				nonNull(info.getSvr()) };
		// The key is lock, card, user and server; saving again for the same four replaces the name
		// instead of adding a row.
		int rows = db.update("LockCardInfo", values, "ZoneID=? and CardID=? and Username=? and Svr=?", args);
		if (rows == 0) {
			values.put("ZoneID", args[0]);
			values.put("CardID", args[1]);
			values.put("Username", args[2]);
			values.put("Svr", args[3]);
			db.insert("LockCardInfo", null, values);
		}
	}

	/**
	 * The stored names of the card info.getCardID() of lock info.getZoneID() for its user and
	 * server.
	 */
	public ArrayList<LockRemarkname> findLockCardInfo_Info(LockRemarkname info) {
		ArrayList<LockRemarkname> list = new ArrayList<LockRemarkname>();
		// A null request returns an empty list without querying.
		if (info == null) {
			return list;
		}
		Cursor cursor = helper().getReadableDatabase().rawQuery("select * from LockCardInfo where ZoneID=?"
				+ " and CardID=? and Username=? and Svr=?", new String[] { nonNull(info.getZoneID()),
				nonNull(info.getCardID()), nonNull(info.getUsername()), nonNull(info.getSvr()) });
		while (cursor.moveToNext()) {
			LockRemarkname name = new LockRemarkname();
			name.setZoneID(col(cursor, "ZoneID"));
			name.setCardID(col(cursor, "CardID"));
			name.setCardRemakename(col(cursor, "CardRemakename"));
			name.setDevID(col(cursor, "DevID"));
			name.setUsername(col(cursor, "Username"));
			name.setSvr(col(cursor, "Svr"));
			list.add(name);
		}
		cursor.close();
		return list;
	}

	/*********************************** 电力保安器 ***********************************/

	/**
	 * Stores one reading of an electric monitor (its smartID is the monitor's id).
	 */
	public void saveOneELCgsmData_Info(ElectricDeviceState eds) {
		// There is no duplicate check, so every call adds a row.
		if (eds == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("ELC_DevID", nonNull(eds.getSmartID()));
		values.put("ELC_DevName", nonNull(eds.getelcDevname()));
		values.put("RecTime", nonNull(eds.getRecTime()));
		// Readings are stored as the text of their getter values.
		values.put("APhaseCurrent", String.valueOf(eds.getAPhaseCurrent()));
		values.put("APhaseTemperature", String.valueOf(eds.getAPhaseTemperature()));
		values.put("BPhaseCurrent", String.valueOf(eds.getBPhaseCurrent()));
		values.put("BPhaseTemperature", String.valueOf(eds.getBPhaseTemperature()));
		values.put("CPhaseCurrent", String.valueOf(eds.getCPhaseCurrent()));
		values.put("CPhaseTemperature", String.valueOf(eds.getCPhaseTemperature()));
		values.put("leftCurrent", String.valueOf(eds.getLeftCurrent()));
		values.put("temperature", String.valueOf(eds.getTemperature()));
		values.put("datastate", nonNull(eds.getDataState()));
		values.put("Username", nonNull(eds.getusename()));
		values.put("Svr", nonNull(eds.getSvr()));
		values.put("ElectricSignal", String.valueOf(eds.getElectricSignal()));
		helper().getWritableDatabase().insert("ELC_GSM_DATA_Info", null, values);
	}

	/**
	 * Stores the thresholds of an electric monitor for the current user and server, replacing the
	 * stored ones.
	 */
	public void saveOneELCgsmThreshold_Info(PreAlarm_AlarmThreshold paat) {
		if (paat == null) {
			return;
		}
		// The thresholds row is updated in place when it exists and inserted with its three key
		// columns otherwise, so each monitor has at most one row per user and server through this
		// method.
		SQLiteDatabase db = helper().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("preAlarmTempA", String.valueOf(paat.getPreAlarmTempA()));
		values.put("preAlarmTempB", String.valueOf(paat.getPreAlarmTempB()));
		values.put("preAlarmTempC", String.valueOf(paat.getPreAlarmTempC()));
		values.put("preAlarmTemp", String.valueOf(paat.getPreAlarmTemp()));
		values.put("preAlarmCurrentA", String.valueOf(paat.getPreAlarmCurrentA()));
		values.put("preAlarmCurrentB", String.valueOf(paat.getPreAlarmCurrentB()));
		values.put("preAlarmCurrentC", String.valueOf(paat.getPreAlarmCurrentC()));
		values.put("preAlarmCurrentLeft", String.valueOf(paat.getPreAlarmCurrentLeft()));
		values.put("alarmTempA", String.valueOf(paat.getAlarmTempA()));
		values.put("alarmTempB", String.valueOf(paat.getAlarmTempB()));
		values.put("alarmTempC", String.valueOf(paat.getAlarmTempC()));
		values.put("alarmTemp", String.valueOf(paat.getAlarmTemp()));
		values.put("alarmCurrentA", String.valueOf(paat.getAlarmCurrentA()));
		values.put("alarmCurrentB", String.valueOf(paat.getAlarmCurrentB()));
		values.put("alarmCurrentC", String.valueOf(paat.getAlarmCurrentC()));
		values.put("alarmCurrentLeft", String.valueOf(paat.getAlarmCurrentLeft()));
		String[] args = new String[] { nonNull(paat.getSmartID()), nonNull(GetuiApplication.UserName),
				nonNull(GetuiApplication.ServerAddress) };
		int rows = db.update("ELC_GSM_threshold_Info", values, "ELC_DevID=? and Username=? and Svr=?", args);
		if (rows == 0) {
			values.put("ELC_DevID", args[0]);
			values.put("Username", args[1]);
			values.put("Svr", args[2]);
			db.insert("ELC_GSM_threshold_Info", null, values);
		}
	}

	/**
	 * Stores one alarm record of an electric monitor for the current user and server, unless a
	 * record of that monitor at that time is stored already.
	 */
	public void saveOneELCgsmAlarm_Info(ElectricDeviceMsgRecord record) {
		if (record == null) {
			return;
		}
		SQLiteDatabase db = helper().getWritableDatabase();
		String user = nonNull(GetuiApplication.UserName);
		String svr = nonNull(GetuiApplication.ServerAddress);
		// The key is monitor, time, user and server, so a second alarm for the same monitor at the
		// same time is dropped even if its type differs.
		if (exists(db, "ELC_GSM_alarm_Info", "ELC_DevID=? and alarmtime=? and Username=? and Svr=?",
				new String[] { nonNull(record.getDevID()), nonNull(record.getTime()), user, svr })) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("ELC_DevID", nonNull(record.getDevID()));
		values.put("ELC_DevName", nonNull(record.getDevName()));
		values.put("RecTime", nonNull(record.getTime()));
		values.put("APhaseCurrent", String.valueOf(record.getAPhaseCurrent()));
		values.put("APhaseTemperature", String.valueOf(record.getAPhaseTemperature()));
		values.put("BPhaseCurrent", String.valueOf(record.getBPhaseCurrent()));
		values.put("BPhaseTemperature", String.valueOf(record.getBPhaseTemperature()));
		values.put("CPhaseCurrent", String.valueOf(record.getCPhaseCurrent()));
		values.put("CPhaseTemperature", String.valueOf(record.getCPhaseTemperature()));
		values.put("leftCurrent", String.valueOf(record.getLeftCurrent()));
		values.put("temperature", String.valueOf(record.getTemperature()));
		// The alarm type goes into the datastate column, and findELCgsmAlarm reads it back with
		// intCol.
		values.put("datastate", String.valueOf(record.getAlarmType()));
		values.put("msgID", "");
		// The time is written to both RecTime and alarmtime; the duplicate check and all alarm
		// queries use alarmtime.
		values.put("alarmtime", nonNull(record.getTime()));
		values.put("data3", "");
		values.put("Username", user);
		values.put("Svr", svr);
		db.insert("ELC_GSM_alarm_Info", null, values);
	}

	/**
	 * where may use only ? placeholders that match args. Rows come back ordered by alarmtime, with
	 * ties in insertion order.
	 */
	private ArrayList<ElectricDeviceMsgRecord> findELCgsmAlarm(String where, String[] args) {
		ArrayList<ElectricDeviceMsgRecord> list = new ArrayList<ElectricDeviceMsgRecord>();
		Cursor cursor = helper().getReadableDatabase().rawQuery("select * from ELC_GSM_alarm_Info where " + where
				+ " order by alarmtime asc, id asc", args);
		while (cursor.moveToNext()) {
			ElectricDeviceMsgRecord record = new ElectricDeviceMsgRecord();
			record.setDevID(col(cursor, "ELC_DevID"));
			record.setDevName(col(cursor, "ELC_DevName"));
			record.setTime(col(cursor, "alarmtime"));
			// Numbers stored as text are parsed back here, and anything that is not an integer
			// reads as 0.
			record.setAlarmType(intCol(cursor, "datastate"));
			record.setAPhaseCurrent(intCol(cursor, "APhaseCurrent"));
			record.setAPhaseTemperature(intCol(cursor, "APhaseTemperature"));
			record.setBPhaseCurrent(intCol(cursor, "BPhaseCurrent"));
			record.setBPhaseTemperature(intCol(cursor, "BPhaseTemperature"));
			record.setCPhaseCurrent(intCol(cursor, "CPhaseCurrent"));
			record.setCPhaseTemperature(intCol(cursor, "CPhaseTemperature"));
			record.setLeftCurrent(intCol(cursor, "leftCurrent"));
			record.setTemperature(intCol(cursor, "temperature"));
			list.add(record);
		}
		cursor.close();
		return list;
	}

	/**
	 * The alarm records of a monitor for user on svr whose time lies from startTime to endTime
	 * ("yyyy-MM-dd HH:mm:ss"; an empty bound is open), oldest first.
	 */
	public ArrayList<ElectricDeviceMsgRecord> findOneELCgsmAlarm_Info(String elcID, String user, String svr,
			String startTime, String endTime) {
		String start = nonNull(startTime);
		String end = nonNull(endTime);
		// Each bound is passed twice: an empty bound makes the ?='' test true and skips the
		// comparison. With a fixed-width "yyyy-MM-dd HH:mm:ss" text, string order equals time
		// order, so >= and <= compare times correctly.
		return findELCgsmAlarm("ELC_DevID=? and Username=? and Svr=? and (?='' or alarmtime>=?) and (?='' or alarmtime<=?)",
				new String[] { nonNull(elcID), nonNull(user), nonNull(svr), start, start, end, end });
	}

	/**
	 * The alarm records of a monitor for user on svr at exactly this time.
	 */
	public ArrayList<ElectricDeviceMsgRecord> findOneTimeELCgsmAlarm_Info(String elcID, String user, String svr,
			String time) {
		return findELCgsmAlarm("ELC_DevID=? and Username=? and Svr=? and alarmtime=?",
				new String[] { nonNull(elcID), nonNull(user), nonNull(svr), nonNull(time) });
	}

	/**
	 * The time of the latest stored alarm record of a monitor, where the next alarm list starts;
	 * "2000-01-01 00:00:00" (all of them) when there is none.
	 */
	public String findLastTime_ELC_GSM_alarm_Info(String elcID) {
		// max over no rows yields one row holding NULL, which the isNull check below handles.
		Cursor cursor = helper().getReadableDatabase().rawQuery("select max(alarmtime) from ELC_GSM_alarm_Info"
				+ " where ELC_DevID=? and Username=? and Svr=?", new String[] { nonNull(elcID),
				nonNull(GetuiApplication.UserName), nonNull(GetuiApplication.ServerAddress) });
		// The default is returned when the monitor has no stored alarm for the current user and
		// server.
		String last = "2000-01-01 00:00:00";
		if (cursor.moveToFirst() && !cursor.isNull(0)) {
			last = cursor.getString(0);
		}
		cursor.close();
		return last;
	}

	/*********************************** 操作日志 ***********************************/

	/**
	 * Stores one operation-log row unless the same row (device, server, user, time, action, type)
	 * is stored already.
	 */
	public void saveOperationLogInfo_Info(DisalarmInfo info) {
		if (info == null) {
			return;
		}
		SQLiteDatabase db = helper().getWritableDatabase();
		// key[3] is the text form of settime and is used only for the duplicate check; the insert
		// stores the number itself.
		String[] key = new String[] { nonNull(info.getDEVID()), nonNull(info.getServiceaddress()), nonNull(info.getUsername()),
				String.valueOf(info.getSettime()), nonNull(info.getSetaction()), nonNull(info.getSettype()) };
		if (exists(db, "OperationLogInfo", "devID=? and serviceaddress=? and username=? and settime=? and setaction=?"
				+ " and settype=?", key)) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("devID", key[0]);
		values.put("serviceaddress", key[1]);
		values.put("username", key[2]);
		values.put("settime", info.getSettime());
		values.put("setaction", key[4]);
		values.put("settype", key[5]);
		values.put("info1", nonNull(info.getInfo1()));
		values.put("info2", nonNull(info.getInfo2()));
		db.insert("OperationLogInfo", null, values);
	}

	private static DisalarmInfo readLog(Cursor cursor) {
		DisalarmInfo info = new DisalarmInfo();
		info.setDEVID(col(cursor, "devID"));
		info.setServiceaddress(col(cursor, "serviceaddress"));
		info.setUsername(col(cursor, "username"));
		info.setSetaction(col(cursor, "setaction"));
		info.setSettype(col(cursor, "settype"));
		int index = cursor.getColumnIndex("settime");
		// A missing or NULL settime reads as 0.
		info.setSettime(index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index));
		info.setInfo1(col(cursor, "info1"));
		info.setInfo2(col(cursor, "info2"));
		return info;
	}

	/**
	 * The operation-log rows of a device on svr, newest first. An empty action, type or userName
	 * matches any; startTime (milliseconds as text, empty for any) keeps rows from that time on.
	 */
	public ArrayList<DisalarmInfo> find_specified_OperationLog_Info(String devID, String svr, String action,
			String type, String userName, String startTime) {
		ArrayList<DisalarmInfo> list = new ArrayList<DisalarmInfo>();
		String a = nonNull(action);
		String t = nonNull(type);
		String u = nonNull(userName);
		String s = nonNull(startTime).trim();
		long start = 0;
		// An unparsable startTime is logged and leaves start at 0, so only the rows with settime
		// below 0 are dropped.
		if (s.length() > 0) {
			try {
				start = Long.parseLong(s);
			} catch (NumberFormatException e) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " startTime " + startTime);
			}
		}
		// Each optional filter is bound twice, as in the alarm query: an empty action, type or
		// user name makes its ?='' test true.
		Cursor cursor = helper().getReadableDatabase().rawQuery("select * from OperationLogInfo where devID=?"
				+ " and serviceaddress=? and (?='' or setaction=?) and (?='' or settype=?) and (?='' or username=?)"
				+ " and settime>=? order by settime desc, id desc",
				new String[] { nonNull(devID), nonNull(svr), a, a, t, t, u, u, String.valueOf(start) });
		while (cursor.moveToNext()) {
			list.add(readLog(cursor));
		}
		cursor.close();
		return list;
	}

	/**
	 * One row per user name found in the operation log of a device on svr (only the user name is
	 * filled).
	 */
	public ArrayList<DisalarmInfo> find_username_OperationLog_Info(String devID, String svr) {
		ArrayList<DisalarmInfo> list = new ArrayList<DisalarmInfo>();
		// distinct yields each stored user name once, sorted ascending.
		Cursor cursor = helper().getReadableDatabase().rawQuery("select distinct username from OperationLogInfo"
				+ " where devID=? and serviceaddress=? order by username", new String[] { nonNull(devID), nonNull(svr) });
		while (cursor.moveToNext()) {
			DisalarmInfo info = new DisalarmInfo();
			// A NULL user name becomes "", matching what col would give.
			info.setUsername(cursor.isNull(0) ? "" : cursor.getString(0));
			list.add(info);
		}
		cursor.close();
		return list;
	}
}
