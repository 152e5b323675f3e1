/*
 * Creates and upgrades the app's local SQLite database through Android's SQLiteOpenHelper, which
 * calls onCreate on a fresh install and onUpgrade when the stored version is below
 * DATABASE_VERSION. onCreate builds ten tables: photos, hardware flags, smart-home zones, lock
 * records and cards, sensor samples, three power-monitor tables and an operation log. onUpgrade
 * reruns the same CREATE TABLE IF NOT EXISTS statements to add any table an older install lacks.
 * It then applies version-gated steps: it adds the ElectricSignal column to pre-4 databases,
 * checked first with checkColumnExist1, and it empties the operation log for pre-5 databases.
 */
package com.sellavio.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sellavio.util.ToastUtil;

/**
 * 用于创建SQLite数据库时 以及更新表结构数据库版本时实现相应的sql语句
 *
 */
public class SdCardDBHelper extends SQLiteOpenHelper
{
	public static final String TAG = "SdCardDBHelper";
	
	/**
	 * A bare file name, so SQLiteOpenHelper keeps the database in the app's default database
	 * directory rather than at an explicit path.
	 */
	public static String DATABASE_NAME = "sddb.db";
	
	//数据库版本，若有修改时，则该值加1
	public static int DATABASE_VERSION = 5;
	
	public SdCardDBHelper(Context context)
	{
		// A null factory selects the default cursor factory; nothing is opened here, and onCreate
		// or onUpgrade runs on the first getWritableDatabase or getReadableDatabase call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		try
		{
			// Every data column is declared text, including the capture date, which is also stored
			// split into separate year, month and day columns.
			String sql = "CREATE TABLE IF NOT EXISTS photoInfo (id integer primary key autoincrement, "
					+ "DevID text, " + "FileType text, " + " DevLocation text,"
					+ "DevName text," + "TakedTime text," + "Takedyear text,"
					+ "Takedmonth text," + "Takedday text," + "StorePath text,"
					+ "UserName text," + "FileName text);";
			
			// Each CREATE uses IF NOT EXISTS, so rerunning onCreate against a partly built
			// database skips the tables that already exist instead of failing.
			db.execSQL(sql);

			String sql7 = "CREATE TABLE IF NOT EXISTS hardware_flag_Info (id integer primary key autoincrement, "
					+ "smartID text,"
					+ "userandserviceaddress text,"
					+ " ischeck text);";


			db.execSQL(sql7);

        	String sql8= "CREATE TABLE IF NOT EXISTS SmartHomeDevInfo (id integer primary key autoincrement, "
					+ "ZoneName text, "
					+ "ZoneID text,"
					+ "Username text,"
					+ "Password text,"
					+ "Serviceaddress text,"
					+ "DevID text,"
					+ "ZoneType text,"
					+ "ZoneAlarmType text,"
					+ "ZoneAction text,"
					+ "LastID text,"
					+ "Sample0 text,"
					+ "Sample1 text,"
					+ "Sample2 text,"
					+ "Sample3 text,"
					+ "SampleTime text,"
					+ "ZoneDelayTime text,"
					+ "ZoneOpenState text,"
					+ "ZoneCanDelete text);";
        	
			
        	db.execSQL(sql8);

			String sql9= "CREATE TABLE IF NOT EXISTS LockRecordInfo (id integer primary key autoincrement, "
					+ " ZoneID text,"
					+ "CardID text,"
					+ "devID text,"
					+ "areaName text,"
					+ "action text,"
					+ "recordTime text,"
					+ "username text,"
					+ "serviceaddress text);";

			// The same statements are repeated in onUpgrade; a column change here must be made
			// there too, or upgraded devices and fresh installs end up with different schemas.
			db.execSQL(sql9);

			String sql10= "CREATE TABLE IF NOT EXISTS LockCardInfo (id integer primary key autoincrement, "
					+ " ZoneID text,"
					+ "CardRemakename text,"
					+ "CardID text,"
					+ "DevID text,"
					+ "Username text,"
					+ "Svr text);";

			db.execSQL(sql10);

			String sql11= "CREATE TABLE IF NOT EXISTS HW_value_Info (id integer primary key autoincrement, "
					+ " DevID text,"
					+ "ZoneID text,"
					+ "Sample0 text,"
					+ "Sample1 text,"
					+ "Sample2 text,"
					+ "Sample3 text,"
					+ "HwTid text,"
					+ "SampleTime text,"
					+ "standby1 text,"
					+ "standby2 text,"
					+ "standby3 text,"
					+ "Username text,"
					+ "Svr text);";

			db.execSQL(sql11);

// 			创建电力保安器需要的三个表
			String sql12 = "CREATE TABLE IF NOT EXISTS ELC_GSM_DATA_Info (id integer primary key autoincrement, "
					+ " ELC_DevID text,"
					+ "ELC_DevName text,"
					+ "RecTime text, "
					+ "APhaseCurrent text,"
					+ "APhaseTemperature text,"
					+ "BPhaseCurrent text,"
					+ "BPhaseTemperature text,"
					+ "CPhaseCurrent text,"
					+ "CPhaseTemperature text,"
					+ "leftCurrent text,"
					+ "temperature text,"
					+ "datastate text,"
					+ "Username text,"
					+ "Svr text,"
					+ "ElectricSignal text);";

			// ElectricSignal is the column that onUpgrade adds to pre-4 databases, so fresh
			// installs get it here directly.
			db.execSQL(sql12);

			String sql13 = "CREATE TABLE IF NOT EXISTS ELC_GSM_alarm_Info (id integer primary key autoincrement, "
					+ " ELC_DevID text,"
					+ "ELC_DevName text,"
					+ "RecTime text, "
					+ "APhaseCurrent text,"
					+ "APhaseTemperature text,"
					+ "BPhaseCurrent text,"
					+ "BPhaseTemperature text,"
					+ "CPhaseCurrent text,"
					+ "CPhaseTemperature text,"
					+ "leftCurrent text,"
					+ "temperature text,"
					+ "datastate text,"
					+ "msgID text,"
					+ "alarmtime text,"
					+ "data3 text,"
					+ "Username text,"
					+ "Svr text);";

			db.execSQL(sql13);

			String sql14 = "CREATE TABLE IF NOT EXISTS ELC_GSM_threshold_Info (id integer primary key autoincrement, "
					+ " ELC_DevID text,"
					+ "ELC_DevName text,"
					+ "preAlarmTempA text,"
					+ "preAlarmTempB text,"
					+ "preAlarmTempC text,"
					+ "preAlarmTemp text,"
					+ "preAlarmCurrentA text,"
					+ "preAlarmCurrentB text,"
					+ "preAlarmCurrentC text,"
					+ "preAlarmCurrentLeft text,"
					+ "alarmTempA text,"
					+ "alarmTempB text,"
					+ "alarmTempC text,"
					+ "alarmTemp text,"
					+ "alarmCurrentA text,"
					+ "alarmCurrentB text,"
					+ "alarmCurrentC text,"
					+ "alarmCurrentLeft text,"
					+ "Username text,"
					+ "Svr text);";

			// The threshold table holds one text column per phase (A, B, C) plus an overall or
			// leakage value, for both pre-alarm and alarm limits.
			db.execSQL(sql14);

//			操作日志
			String sql15 = "CREATE TABLE IF NOT EXISTS OperationLogInfo (id integer primary key autoincrement, "
					+ " username text,"
					+ "settype text,"
					+ "setaction text, "
					+ "settime INTEGER,"
					+ "devID text,"
					+ "info1 text,"
					+ "info2 text,"
					+ "serviceaddress text);";

			// settime is the only non-text data column in the schema, so log times sort
			// numerically rather than as strings.
			db.execSQL(sql15);

 			Log.e(TAG,"创建离线所需数据库表成功");
			
		}
		catch(SQLException se)
		{
			// Because the exception is caught, onCreate returns normally, and the tables created
			// before the failing statement remain in place.
			se.printStackTrace();
			Log.e(TAG,"创建离线所需数据库表失败");
			ToastUtil.gxsLog("888777","---------------------------------失败----");
		}
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		if(newVersion>oldVersion){
			// Runs for any forward upgrade: for example, going from 3 to 5 runs this block, then
			// both the oldVersion < 4 and the oldVersion < 5 steps below.
			ToastUtil.gxsLog("888777","--------------------1-----------------"+oldVersion+" x= "+newVersion);
			//create any tables missing from the old database

			String sql = "CREATE TABLE IF NOT EXISTS photoInfo (id integer primary key autoincrement, "
					+ "DevID text, " + "FileType text, " + " DevLocation text,"
					+ "DevName text," + "TakedTime text," + "Takedyear text,"
					+ "Takedmonth text," + "Takedday text," + "StorePath text,"
					+ "UserName text," + "FileName text);";

			db.execSQL(sql);

			String sql7 = "CREATE TABLE IF NOT EXISTS hardware_flag_Info (id integer primary key autoincrement, "
					+ "smartID text,"
					+ "userandserviceaddress text,"
					+ " ischeck text);";


			db.execSQL(sql7);

			String sql8= "CREATE TABLE IF NOT EXISTS SmartHomeDevInfo (id integer primary key autoincrement, "
					+ "ZoneName text, "
					+ "ZoneID text,"
					+ "Username text,"
					+ "Password text,"
					+ "Serviceaddress text,"
					+ "DevID text,"
					+ "ZoneType text,"
					+ "ZoneAlarmType text,"
					+ "ZoneAction text,"
					+ "LastID text,"
					+ "Sample0 text,"
					+ "Sample1 text,"
					+ "Sample2 text,"
					+ "Sample3 text,"
					+ "SampleTime text,"
					+ "ZoneDelayTime text,"
					+ "ZoneOpenState text,"
					+ "ZoneCanDelete text);";


			db.execSQL(sql8);

			String sql9= "CREATE TABLE IF NOT EXISTS LockRecordInfo (id integer primary key autoincrement, "
					+ " ZoneID text,"
					+ "CardID text,"
					+ "devID text,"
					+ "areaName text,"
					+ "action text,"
					+ "recordTime text,"
					+ "username text,"
					+ "serviceaddress text);";

			db.execSQL(sql9);

			String sql10= "CREATE TABLE IF NOT EXISTS LockCardInfo (id integer primary key autoincrement, "
					+ " ZoneID text,"
					+ "CardRemakename text,"
					+ "CardID text,"
					+ "DevID text,"
					+ "Username text,"
					+ "Svr text);";

			db.execSQL(sql10);

			String sql11= "CREATE TABLE IF NOT EXISTS HW_value_Info (id integer primary key autoincrement, "
					+ " DevID text,"
					+ "ZoneID text,"
					+ "Sample0 text,"
					+ "Sample1 text,"
					+ "Sample2 text,"
					+ "Sample3 text,"
					+ "HwTid text,"
					+ "SampleTime text,"
					+ "standby1 text,"
					+ "standby2 text,"
					+ "standby3 text,"
					+ "Username text,"
					+ "Svr text);";

			db.execSQL(sql11);

// 			创建电力保安器需要的三个表
			String sql12 = "CREATE TABLE IF NOT EXISTS ELC_GSM_DATA_Info (id integer primary key autoincrement, "
					+ " ELC_DevID text,"
					+ "ELC_DevName text,"
					+ "RecTime text, "
					+ "APhaseCurrent text,"
					+ "APhaseTemperature text,"
					+ "BPhaseCurrent text,"
					+ "BPhaseTemperature text,"
					+ "CPhaseCurrent text,"
					+ "CPhaseTemperature text,"
					+ "leftCurrent text,"
					+ "temperature text,"
					+ "datastate text,"
					+ "Username text,"
					+ "Svr text,"
					+ "ElectricSignal text);";

			db.execSQL(sql12);

			String sql13 = "CREATE TABLE IF NOT EXISTS ELC_GSM_alarm_Info (id integer primary key autoincrement, "
					+ " ELC_DevID text,"
					+ "ELC_DevName text,"
					+ "RecTime text, "
					+ "APhaseCurrent text,"
					+ "APhaseTemperature text,"
					+ "BPhaseCurrent text,"
					+ "BPhaseTemperature text,"
					+ "CPhaseCurrent text,"
					+ "CPhaseTemperature text,"
					+ "leftCurrent text,"
					+ "temperature text,"
					+ "datastate text,"
					+ "msgID text,"
					+ "alarmtime text,"
					+ "data3 text,"
					+ "Username text,"
					+ "Svr text);";

			db.execSQL(sql13);

			String sql14 = "CREATE TABLE IF NOT EXISTS ELC_GSM_threshold_Info (id integer primary key autoincrement, "
					+ " ELC_DevID text,"
					+ "ELC_DevName text,"
					+ "preAlarmTempA text,"
					+ "preAlarmTempB text,"
					+ "preAlarmTempC text,"
					+ "preAlarmTemp text,"
					+ "preAlarmCurrentA text,"
					+ "preAlarmCurrentB text,"
					+ "preAlarmCurrentC text,"
					+ "preAlarmCurrentLeft text,"
					+ "alarmTempA text,"
					+ "alarmTempB text,"
					+ "alarmTempC text,"
					+ "alarmTemp text,"
					+ "alarmCurrentA text,"
					+ "alarmCurrentB text,"
					+ "alarmCurrentC text,"
					+ "alarmCurrentLeft text,"
					+ "Username text,"
					+ "Svr text);";

			db.execSQL(sql14);

//			操作日志
			String sql15 = "CREATE TABLE IF NOT EXISTS OperationLogInfo (id integer primary key autoincrement, "
					+ " username text,"
					+ "settype text,"
					+ "setaction text, "
					+ "settime INTEGER,"
					+ "devID text,"
					+ "info1 text,"
					+ "info2 text,"
					+ "serviceaddress text);";

			db.execSQL(sql15);

		}
//		旧版本的 ELC_GSM_DATA_Info 表补充 ElectricSignal 字段
		if (oldVersion < 4) {

			String tableName = "ELC_GSM_DATA_Info";
			String columnName = "ElectricSignal";
			// The check is needed because, if the table was only just created by the block above,
			// it already has ElectricSignal, and adding the column a second time raises a
			// duplicate-column SQLException.
			if (!checkColumnExist1(db, tableName, columnName)) {
				String sql = "ALTER TABLE ELC_GSM_DATA_Info ADD COLUMN ElectricSignal text";
				db.execSQL(sql);
				ToastUtil.gxsLog("888777","--------------------add---ElectricSignal--------------"+oldVersion+" x= "+newVersion);
			}else {
				ToastUtil.gxsLog("888777","--------------------have added---ElectricSignal--------------"+oldVersion+" x= "+newVersion);
			}
		}
		// Removes every row but keeps the table. SQLite's autoincrement counter for
		// OperationLogInfo is not reset, so new ids continue from the old maximum.
		if (oldVersion < 5) {
			// 清空操作日志数据库表
			db.execSQL("delete from  OperationLogInfo where 1=1");
		}
	}
	
	//  检查表中是否已存在某个字段
	private boolean checkColumnExist1(SQLiteDatabase db, String tableName
			, String columnName) {
		// Stays false when the query throws, for example when the table does not exist, so the
		// caller then treats the column as absent.
		boolean result = false;
		Cursor cursor = null;

		try{
			// LIMIT 0 fetches no rows, but the cursor still carries the table's column names,
			// which is all getColumnIndex needs.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
			// getColumnIndex returns -1 for a name that is not in the result, so a present column
			// gives true.
			result = cursor != null && cursor.getColumnIndex(columnName) != -1;
		}catch (Exception e){
			Log.e(TAG,"checkColumnExists1..." + e.getMessage());
		}finally{
			// Closed in finally so the cursor is released on both the success path and the
			// exception path.
			if(null != cursor && !cursor.isClosed()){
				cursor.close();
			}
		}

		return result;

	}

}
