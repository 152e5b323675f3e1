/*
 * Caches per-device SDK data in local SQL tables and reads it back. The data covers basic info,
 * image settings, run state, record and alarm plans, sensor zones, channels and file download
 * progress. Every public method is synchronized on the instance and works through the one
 * DBManager built in the constructor: reads use rawQuery on the readable database, writes use
 * execSQL on the writable database, and every value is passed as a bound ? argument. Readers walk
 * the cursor and close it. The insert methods and deleteDevInfo catch SQLException and return -1,
 * while the other update and delete methods let it reach the caller.
 */
package com.taldaza.SDKDB;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.SmartDeviceAssistant;
import com.taldaza.sdkData.MirrorInfo;
import com.taldaza.sdkData.SDKAlarmZones;
import com.taldaza.sdkData.SDKDeviceBasicInfo;
import com.taldaza.sdkData.SDKDowloadPlan;
import com.sellavio.SDKInterface.AlarmPlan;
import com.sellavio.SDKInterface.AlarmZones;
import com.sellavio.SDKInterface.ChannelInfo;
import com.sellavio.SDKInterface.DevRunState;
import com.sellavio.SDKInterface.DeviceBasicInfo;
import com.sellavio.SDKInterface.RecordPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库  表操作类,封装并定义CRUD操作的方法，在Activity中调用这些方法来实现数据库的访问<br/>
 * 
 * 数据库  中查询、 删除、插入、更新缓冲数据
 */
public class SDKDBOperation {

	// --------------- LOG settings ---------------
	private static final String TAG = "SDKDBOperation";

	// --- Member(private) ---
	private DBManager DBMangerInstance = null;

	// --------------- Constructor(构造函数)
	public SDKDBOperation(Context context) {
		// This one DBManager backs every method. Because each method is synchronized on this
		// object, calls through the same SDKDBOperation run one at a time, but separate instances
		// each build their own DBManager and hold separate locks.
		DBMangerInstance = new DBManager(context);
	}

	/**
	 *
	 * 
	 * 查询设备更新时间
	 *
	 * @param Svrip 服务器ip
	 * @param user	用户
	 * @param devID 设备ID
	 * @return 设备更新时间
	 */
	public synchronized String queryDevCfgUpdteTime(String Svrip, String user,
			String devID) {
		// Starts as an empty string, so both early exits return "" rather than null.
		String updateTime = "";
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return updateTime;
		}
		// Matches on server, user and device together, so the same devID cached under another
		// server or user is a different row.
		String sqlCommand = "select updateTicker from DeviceBasic where svrIP=? and user=? and devID=?";
		Cursor pickuper = DBMangerInstance.getReadableDatabase().rawQuery(
				sqlCommand, new String[] { Svrip, user, devID });
		if (pickuper == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "   sql no data   " + sqlCommand);
			return updateTime;
		}

		// 拿到cursor对象，里面包含满足条件的数据，它的方
		// getColumnCount getColumnName getColumnIndex / getColumnNames is
		// moveToFirst/After
		pickuper.moveToFirst(); // 指向第一行数据
		// updateTime is overwritten on each row before the validity test. If no row passes
		// UtilYF.StringValidity, the last row's value is returned rather than "". With no rows,
		// moveToFirst leaves the cursor after the end, the loop never runs and "" comes back.
		while (!pickuper.isAfterLast()) { // 循环查询到的所有行
			updateTime = pickuper.getString(0);
			// 找到第一个有效的更新时间即停止
			if (UtilYF.StringValidity(TAG, TAG, updateTime)) {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  devID  "
						+ devID + "设备配置文件更新时间 " + updateTime);
				break;
			}
			pickuper.moveToNext();
		}
		pickuper.close(); // 关闭游标
		return updateTime;
	}

	/**
	 * 
	 * 查询设备基本信息
	 *
	 * 
	 * @return 设备基本信息描述结构对象 DeviceBasicInfo
	 */
	public synchronized DeviceBasicInfo queryDeviceBasicInfo(String Svr,
			String user, String devID) {
		DeviceBasicInfo mBasicInfo = null;
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return mBasicInfo;
		}
		// The lookup matches on devID alone, so a devID stored under several server/user pairs
		// yields whichever row the cursor lists first.
		String sqlCommand = "select devID,devName,devType,appVer,RomVer,alarmEn,alPreTime,alRecTime,alInterval,alContinueTime "
				+ " from DeviceBasic where devID=?";
		Cursor pickuper = DBMangerInstance.getReadableDatabase().rawQuery(
				sqlCommand, new String[] { devID });
		if (pickuper == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "   sql no data   " + sqlCommand);
			return mBasicInfo;
		}

		// 拿到cursor对象，里面包含满足条件的数据，它的方
		// getColumnCount getColumnName getColumnIndex / getColumnNames is
		// moveToFirst/After
		pickuper.moveToFirst(); // 指向第一行数据
		// The break after the first pass makes this a single-row read; null comes back only when
		// the manager or cursor is missing or no row matches.
		while (!pickuper.isAfterLast()) { // 只取第一行
			{

				mBasicInfo = new DeviceBasicInfo();

				// Each name given to getColumnIndex must appear in the select list above; a name
				// missing there gives index -1 and the getter call fails.
				mBasicInfo.setDevID(pickuper.getString(pickuper
						.getColumnIndex("devID")));
				mBasicInfo.setDevName(pickuper.getString(pickuper
						.getColumnIndex("devName")));
				mBasicInfo.setDevType(pickuper.getString(pickuper
						.getColumnIndex("devType")));
				mBasicInfo.setDevAppVersion(pickuper.getString(pickuper
						.getColumnIndex("appVer")));
				mBasicInfo.setDevROMVersion(pickuper.getString(pickuper
						.getColumnIndex("RomVer")));

				// alarmEn is the column SetDeviceAlarmBuffer rewrites, so this reflects the latest
				// cached alarm switch for the device.
				mBasicInfo.setAlarmEnable(pickuper.getInt(pickuper
						.getColumnIndex("alarmEn")));
				mBasicInfo.setPreRecTime(pickuper.getInt(pickuper
						.getColumnIndex("alPreTime")));
				mBasicInfo.setRecTime(pickuper.getInt(pickuper
						.getColumnIndex("alRecTime")));
				mBasicInfo.setAlarmTerval(pickuper.getInt(pickuper
						.getColumnIndex("alInterval")));
				mBasicInfo.setAlarmContinuedTime(pickuper.getInt(pickuper
						.getColumnIndex("alContinueTime")));
			}
			break;
		}
		pickuper.close(); // 关闭游标
		return mBasicInfo;
	}

	/**
	 * 
	 * 查询设备录像计划，一个设备 可以设置 N个录像计划
	 *
	 * 
	 * @return 录像计划 List<RecordPlan>，RecordPlan描述结构对象
	 */
	public synchronized List<RecordPlan> queryDeviceRecordPlan(String devID) {
		// The returned list is never null: both early exits and a cursor with no rows give an
		// empty list.
		List<RecordPlan> recordPlans = new ArrayList<RecordPlan>();
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return recordPlans;
		}
		String sqlCommand = "select devID,startTime,endTime,recycle from recPlan where devID=?";
		Cursor pickuper = DBMangerInstance.getReadableDatabase().rawQuery(
				sqlCommand, new String[] { devID });
		if (pickuper == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "   sql no data   " + sqlCommand);
			return recordPlans;
		}

		// 拿到cursor对象，里面包含满足条件的数据，它的方
		// getColumnCount getColumnName getColumnIndex / getColumnNames is
		// moveToFirst/After
		pickuper.moveToFirst(); // 指向第一行数据

		// Builds one RecordPlan per row in cursor order, so the list length equals the number of
		// recPlan rows for devID; calling AddRecPlan twice with the same times gives two entries.
		while (!pickuper.isAfterLast()) { // //循环查询到的所有行
			{
				RecordPlan recordPlan = new RecordPlan();
				recordPlan.setStartAlarmTime(pickuper.getString(pickuper
						.getColumnIndex("startTime")));
				recordPlan.setEndAlarmTime(pickuper.getString(pickuper
						.getColumnIndex("endTime")));
				recordPlan
						.setRecycle(pickuper.getInt(pickuper
								.getColumnIndex("recycle")));

				// save
				recordPlans.add(recordPlan);
			}
			pickuper.moveToNext();
		}
		pickuper.close(); // 关闭游标
		return recordPlans;
	}

	/**
	 * 
	 * 查询设备报警计划，一个设备 可以有 N个报警计划
	 *
	 * 
	 * @return 报警计划 List<AlarmPlan>，AlarmPlan描述结构对象
	 */
	public synchronized List<AlarmPlan> queryDeviceAlarmPlan(String devID) {
		List<AlarmPlan> recordPlans = new ArrayList<AlarmPlan>();
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return recordPlans;
		}
		// alarmAction is copied into the plan's alarm state, the same field AddAlarmPlan writes
		// back into alarmAction, so a plan round-trips through these two methods.
		String sqlCommand = "select devID,startTime,endTime,recycle,alarmAction from alarmPlan where devID=?";
		Cursor pickuper = DBMangerInstance.getReadableDatabase().rawQuery(
				sqlCommand, new String[] { devID });
		if (pickuper == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "   sql no data   " + sqlCommand);
			return recordPlans;
		}

		// 拿到cursor对象，里面包含满足条件的数据，它的方
		// getColumnCount getColumnName getColumnIndex / getColumnNames is
		// moveToFirst/After
		pickuper.moveToFirst(); // 指向第一行数据

		while (!pickuper.isAfterLast()) { // //循环查询到的所有行
			{
				AlarmPlan Plan = new AlarmPlan();
				Plan.setStartAlarmTime(pickuper.getString(pickuper
						.getColumnIndex("startTime")));
				Plan.setEndAlarmTime(pickuper.getString(pickuper
						.getColumnIndex("endTime")));
				Plan.setRecycle(pickuper.getInt(pickuper
						.getColumnIndex("recycle")));
				Plan.setAlarmState(pickuper.getInt(pickuper
						.getColumnIndex("alarmAction")));
				// save
				recordPlans.add(Plan);
			}
			pickuper.moveToNext();
		}
		pickuper.close(); // 关闭游标
		return recordPlans;
	}

	/**
	 * 
	 * 查询设备所有报警传感器配置信息
	 *
	 * 
	 */
	public synchronized List<AlarmZones> querySmartDeviceInfo(String devID) {
		List<AlarmZones> recordPlans = new ArrayList<AlarmZones>();
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return recordPlans;
		}
		// smX and smY are not selected here, so these AlarmZones carry only id, name, action,
		// delay and type; the two-argument overload below also reads the coordinates.
		String sqlCommand = "select smartID,smName,smAction,smDelay,smType from smartDetector where devID=?";
		Cursor pickuper = DBMangerInstance.getReadableDatabase().rawQuery(
				sqlCommand, new String[] { devID });
		if (pickuper == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "   sql no data   " + sqlCommand);
			return recordPlans;
		}

		// 拿到cursor对象，里面包含满足条件的数据，它的方
		// getColumnCount getColumnName getColumnIndex / getColumnNames is
		// moveToFirst/After
		pickuper.moveToFirst(); // 指向第一行数据

		while (!pickuper.isAfterLast()) { // //循环查询到的所有行
			{
				AlarmZones Plan = new AlarmZones();
				Plan.setZoneID(pickuper.getString(pickuper
						.getColumnIndex("smartID")));
				Plan.setZoneName(pickuper.getString(pickuper
						.getColumnIndex("smName")));
				// smAction is read as a string; UpdateDevZonesBuffer later parses the same column
				// as an integer, so that path needs numeric text stored here.
				Plan.setZoneAction(pickuper.getString(pickuper
						.getColumnIndex("smAction")));
				Plan.setZoneDelay(pickuper.getInt(pickuper
						.getColumnIndex("smDelay")));
				Plan.setZoneType(pickuper.getInt(pickuper
						.getColumnIndex("smType")));

				// save
				recordPlans.add(Plan);
			}
			pickuper.moveToNext();
		}
		pickuper.close(); // 关闭游标
		return recordPlans;
	}

	/**
	 * 
	 * 查询设备指定报警传感器配置信息
	 *
	 * 
	 */
	public synchronized SDKAlarmZones querySmartDeviceInfo(String devID,
			String smartID) {
		// Stays null unless a row matches both devID and smartID; UpdateDevZonesBuffer relies on
		// this null to report a missing zone.
		SDKAlarmZones recordPlans = null;
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return recordPlans;
		}
		String sqlCommand = "select smartID,smName,smAction,smDelay,smType,smX,smY from smartDetector where devID=? and smartID= ?";
		Cursor pickuper = DBMangerInstance.getReadableDatabase().rawQuery(
				sqlCommand, new String[] { devID, smartID });
		if (pickuper == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "   sql no data   " + sqlCommand);
			return recordPlans;
		}

		// 拿到cursor对象，里面包含满足条件的数据，它的方
		// getColumnCount getColumnName getColumnIndex / getColumnNames is
		// moveToFirst/After
		pickuper.moveToFirst(); // 指向第一行数据

		while (!pickuper.isAfterLast()) { // //循环查询到的所有行
			{
				// A fresh object is created for each row, so if several rows share the devID and
				// smartID, the last one the cursor yields is returned.
				recordPlans = new SDKAlarmZones();
				recordPlans.setZoneID(pickuper.getString(pickuper
						.getColumnIndex("smartID")));
				recordPlans.setZoneName(pickuper.getString(pickuper
						.getColumnIndex("smName")));
				recordPlans.setZoneAction(pickuper.getString(pickuper
						.getColumnIndex("smAction")));
				recordPlans.setZoneDelay(pickuper.getInt(pickuper
						.getColumnIndex("smDelay")));
				recordPlans.setZoneType(pickuper.getInt(pickuper
						.getColumnIndex("smType")));
				recordPlans.setSmX(pickuper.getInt(pickuper
						.getColumnIndex("smX")));
				recordPlans.setSmY(pickuper.getInt(pickuper
						.getColumnIndex("smY")));
			}
			pickuper.moveToNext();
		}
		pickuper.close(); // 关闭游标
		return recordPlans;
	}

	/**
	 * 
	 * 查询画面镜像设置
	 *
	 * 
	 * @return 镜像设置，无数据时为 -1
	 * 
	 */
	public synchronized int getDeviceMirror(String devID) {
		// -1 marks that no value was read: manager missing, cursor missing, or no DeviceMedia row
		// for devID. Otherwise the last matching row's mirror value is returned.
		int ret = -1;
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}
		String sqlCommand = "select mirror from DeviceMedia where devID=?";
		Cursor pickuper = DBMangerInstance.getReadableDatabase().rawQuery(
				sqlCommand, new String[] { devID });
		if (pickuper == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "   sql no data   " + sqlCommand);
			return ret;
		}

		// 拿到cursor对象，里面包含满足条件的数据，它的方
		// getColumnCount getColumnName getColumnIndex / getColumnNames is
		// moveToFirst/After
		pickuper.moveToFirst(); // 指向第一行数据

		while (!pickuper.isAfterLast()) { // //循环查询到的所有行
			{
				ret = pickuper.getInt(pickuper.getColumnIndex("mirror"));
			}
			pickuper.moveToNext();
		}
		pickuper.close(); // 关闭游标
		return ret;
	}

	/**
	 * 
	 * 查询设备图像 镜像、对比度 
	 *
	 * 
	 * @return MirrorInfo 图像 镜像、对比度等状态信息
	 * 
	 */
	public synchronized MirrorInfo getDeviceMirrorInfo(String devID) {
		MirrorInfo mirrorInfo = null;
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return mirrorInfo;
		}
		String sqlCommand = "select mirror,Hue,saturation,sharpness,contrast from DeviceMedia where devID=?";
		Cursor pickuper = DBMangerInstance.getReadableDatabase().rawQuery(
				sqlCommand, new String[] { devID });
		if (pickuper == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "   sql no data   " + sqlCommand);
			return mirrorInfo;
		}

		// 拿到cursor对象，里面包含满足条件的数据，它的方
		// getColumnCount getColumnName getColumnIndex / getColumnNames is
		// moveToFirst/After
		pickuper.moveToFirst(); // 指向第一行数据
		// Created before the loop, so any non-null cursor yields a non-null MirrorInfo. With no
		// matching row, its fields keep MirrorInfo's initial values; with several rows, the last
		// row's values win.
		mirrorInfo = new MirrorInfo();
		while (!pickuper.isAfterLast()) { // //循环查询到的所有行
			{
				mirrorInfo.setMirror(pickuper.getInt(pickuper
						.getColumnIndex("mirror")));
				mirrorInfo.setContrast(pickuper.getInt(pickuper
						.getColumnIndex("contrast")));
				mirrorInfo.setHue(pickuper.getInt(pickuper
						.getColumnIndex("Hue")));
				mirrorInfo.setSaturation(pickuper.getInt(pickuper
						.getColumnIndex("saturation")));
				mirrorInfo.setSharpness(pickuper.getInt(pickuper
						.getColumnIndex("sharpness")));
			}
			pickuper.moveToNext();
		}
		pickuper.close(); // 关闭游标
		return mirrorInfo;
	}

	/**
	 * 
	 * 查询设备的运行状态信息
	 *
	 *
	 * @return DevRunState 录像、报警、布防状态等
	 * 
	 */
	public synchronized DevRunState getDevRunState(String devID) {
		DevRunState mirrorInfo = null;
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return mirrorInfo;
		}
		String sqlCommand = "select devID,alarm,record,secret,signal from  DevRunState where devID=?";
		Cursor pickuper = DBMangerInstance.getReadableDatabase().rawQuery(
				sqlCommand, new String[] { devID });
		if (pickuper == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "   sql no data   " + sqlCommand);
			return mirrorInfo;
		}

		// 拿到cursor对象，里面包含满足条件的数据，它的方
		// getColumnCount getColumnName getColumnIndex / getColumnNames is
		// moveToFirst/After
		pickuper.moveToFirst(); // 指向第一行数据
		// As in getDeviceMirrorInfo, the object exists even when no row matches, and then devID is
		// never set by this method; with several rows, the last one's values overwrite the earlier
		// ones.
		mirrorInfo = new DevRunState();
		while (!pickuper.isAfterLast()) { // //循环查询到的所有行
			{
				mirrorInfo.setAlarm(pickuper.getInt(pickuper
						.getColumnIndex("alarm")));
				mirrorInfo.setRecord(pickuper.getInt(pickuper
						.getColumnIndex("record")));
				mirrorInfo.setSecret(pickuper.getInt(pickuper
						.getColumnIndex("secret")));
				mirrorInfo.setSignal(pickuper.getInt(pickuper
						.getColumnIndex("signal")));
				mirrorInfo.setDevID(pickuper.getString(pickuper
						.getColumnIndex("devID")));

			}
			pickuper.moveToNext();
		}
		pickuper.close(); // 关闭游标
		return mirrorInfo;
	}

	/**
	 * 
	 * 删除所有设备相关数据表的信息
	 *
	 * 
	 */
	public synchronized int deleteDevInfo(String svrIP, String user,
			String devID) {
		// Deletes by devID alone across five tables: record plans, alarm plans, sensors, basic
		// info and media. Rows in DevRunState, chnelInfo and DowloadPlan stay; DelChannelInfo
		// clears channels separately.
		int ret = -1;

		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}

		// The five deletes run as separate statements with no transaction around them. An
		// SQLException part way through leaves the earlier tables already cleared and returns -1.
		try {

			// 删除录像计划
			String sqlCommand = "delete from  recPlan WHERE devID=?";
			DBMangerInstance.getWritableDatabase().execSQL(sqlCommand,
					new String[] { devID });

			// 删除报警计划
			sqlCommand = "delete from  AlarmPlan WHERE devID=?";
			DBMangerInstance.getWritableDatabase().execSQL(sqlCommand,
					new String[] { devID });

			// 删除报警传感器
			sqlCommand = "delete from  smartDetector WHERE devID=?";
			DBMangerInstance.getWritableDatabase().execSQL(sqlCommand,
					new String[] { devID });

			// 删除设备基本信息
			sqlCommand = "delete from  DeviceBasic WHERE devID=?";
			DBMangerInstance.getWritableDatabase().execSQL(sqlCommand,
					new String[] { devID });

			// 删除设备画面调节信息
			sqlCommand = "delete from  DeviceMedia WHERE devID=?";
			DBMangerInstance.getWritableDatabase().execSQL(sqlCommand,
					new String[] { devID });

			// Reached only after all five deletes return normally; a devID with no rows in any
			// table still gets 0, since execSQL reports no row count.
			ret = 0;
		} catch (SQLException e) {
			return ret;
		}
		return ret;
	}

	/**
	 * 
	 * 添加设备报警传感器状态信息数据到数据表
	 *
	 * 
	 */
	public synchronized int AddSmartDetector(SDKAlarmZones mAlarmZones) {
		int ret = -1;

		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}

		try {
			// Bind values follow the column list: devID, smartID, name, action, delay, type, smX,
			// smY. devID comes from the zone object itself, and both querySmartDeviceInfo
			// overloads match on it.
			String sql = "insert into smartDetector(devID,smartID,smName,smAction,smDelay,smType,smX,smY)"
					+ " values(?,?,?,?,?,?,?,?)";
			DBMangerInstance.getWritableDatabase().execSQL(
					sql,
					new Object[] { mAlarmZones.getDevID(),
							mAlarmZones.getZoneID(),
							mAlarmZones.getZoneName(),
							mAlarmZones.getZoneAction(),
							mAlarmZones.getZoneDelay(),
							mAlarmZones.getZoneType(), mAlarmZones.getSmX(),
							mAlarmZones.getSmY() });
			// Set only if execSQL returns normally; an SQLException from the insert is caught and
			// returned as -1 without any log line.
			ret = 0;
		} catch (SQLException e) {
			return ret;
		}
		return ret;
	}

	/**
	 * 
	 * 添加设备图像调节状态信息数据到数据表
	 *
	 * 
	 */
	public synchronized int AddDeviceMediaInfo(String devID, int mirror,
			int Hue, int saturation, int sharpness, int contrast) {
		int ret = -1;

		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}

		try {
			// No existing DeviceMedia row for devID is looked for first. If the table accepts a
			// second row, getDeviceMirror and getDeviceMirrorInfo report the later one because
			// they keep the last row.
			String sql = "insert into DeviceMedia(devID,mirror,Hue,saturation,sharpness,contrast)"
					+ " values(?,?,?,?,?,?)";
			DBMangerInstance.getWritableDatabase().execSQL(
					sql,
					new Object[] { devID, mirror, Hue, saturation, sharpness,
							contrast });
			ret = 0;
		} catch (SQLException e) {
			return ret;
		}
		return ret;
	}

	/**
	 * 
	 * 添加设备报警计划状态信息数据到数据表
	 *
	 * 
	 */
	public synchronized int AddAlarmPlan(String devID, AlarmPlan mAlarmPlan) {
		int ret = -1;

		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}

		try {
			// Bind order follows the column list, with the alarm state going into alarmAction
			// first; queryDeviceAlarmPlan reads these same five columns back.
			String sql = "insert into alarmPlan(devID,alarmAction,startTime,endTime,recycle)"
					+ " values(?,?,?,?,?)";
			DBMangerInstance.getWritableDatabase().execSQL(
					sql,
					new Object[] { devID, mAlarmPlan.getAlarmState(),
							mAlarmPlan.getStartAlarmTime(),
							mAlarmPlan.getEndAlarmTime(),
							mAlarmPlan.getRecycle() });
		} catch (SQLException e) {
			return ret;
		}

		// ret becomes 0 only when the try block finishes; the catch returns the initial -1 before
		// reaching here.
		ret = 0;

		return ret;
	}

	/**
	 * 
	 * 添加设备录像计划状态信息数据到数据表
	 *
	 * 
	 */
	public synchronized int AddRecPlan(String devID, RecordPlan mRecPlan) {
		int ret = -1;

		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}

		try {

			// Only start time, end time and recycle are stored with devID, matching the columns
			// queryDeviceRecordPlan reads back into a RecordPlan.
			String sql = "insert into recPlan(devID,startTime,endTime,recycle)"
					+ " values(?,?,?,?)";
			DBMangerInstance.getWritableDatabase().execSQL(
					sql,
					new Object[] { devID, mRecPlan.getStartAlarmTime(),
							mRecPlan.getEndAlarmTime(), mRecPlan.getRecycle() });
		} catch (SQLException e) {
			return ret;
		}

		ret = 0;

		return ret;
	}

	// --- Update DeviceRunState
	/**
	 * 
	 * 添加设备的运行状态信息数据到数据表
	 *
	 * 
	 */
	public synchronized int AddDevRunState(DevRunState devRunState) {
		int ret = -1;

		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}

		try {
			// Each call inserts a row. getDevRunState keeps the last row for a devID, so if the
			// table allows repeats, it shows the row the cursor yields last.
			String sql = "insert into DevRunState(devID, alarm , record , secret, signal)"
					+ " VALUES(?,?,?,?,?)";
			DBMangerInstance.getWritableDatabase().execSQL(
					sql,
					new Object[] { devRunState.getDevID(),
							devRunState.getAlarm(), devRunState.getRecord(),
							devRunState.getSecret(), devRunState.getSignal() });

		} catch (SQLException e) {
			return ret;
		}

		ret = 0;

		return ret;

	}

	// --- Update DeviceBasic
	/**
	 * 
	 * 添加设备基本信息到数据表
	 *
	 * 
	 */
	public synchronized int AddDeviceBasic(SDKDeviceBasicInfo mBasicInfo) {
		int ret = -1;

		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}

		try {
			// The insert names no columns, so the 28 bound values fill DeviceBasic's columns in
			// table order; the argument order below must match that order exactly, and so must the
			// number of ? marks.
			String sql = "insert into DeviceBasic "
					+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			// Ordering starts with svrIP, user, devID and updateTicker, the three keys and the
			// timestamp that queryDevCfgUpdteTime filters and reads.
			DBMangerInstance.getWritableDatabase().execSQL(
					sql,
					new Object[] { mBasicInfo.getSvrIP(), mBasicInfo.getUser(),
							mBasicInfo.getDevID(),
							mBasicInfo.getUpdateTicker(),
							mBasicInfo.getDevName(), mBasicInfo.getDevType(),
							mBasicInfo.getDevCenterSvr(),
							mBasicInfo.getDevCentPort(),
							mBasicInfo.getOwnerName(), mBasicInfo.getMode360(),
							mBasicInfo.getDevAppVersion(),
							mBasicInfo.getDevROMVersion(),
							mBasicInfo.getAlarmEnable(),
							mBasicInfo.getPreRecTime(),
							mBasicInfo.getRecTime(),
							mBasicInfo.getAlarmTerval(),
							mBasicInfo.getAlarmContinuedTime(),
							mBasicInfo.getEthType(), mBasicInfo.getEthIP(),
							mBasicInfo.getEthMast(), mBasicInfo.getEthGW(),
							mBasicInfo.getEthMac(), mBasicInfo.getWfEnable(),
							mBasicInfo.getWfSSID(), mBasicInfo.getWfPassword(),
							mBasicInfo.getWfSecurity(), mBasicInfo.getWfHex(),
							mBasicInfo.getNch() });

		} catch (SQLException e) {
			return ret;

		}

		ret = 0;

		return ret;
	}

	// --- Udpate Device information: Name
	/**
	 * 
	 * 更新数据表中的设备名称
	 *
	 * 
	 */
	public synchronized int SetDeviceNameBuffer(String devID, String name) {
		int ret = -1;

		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}

		// devID and name are validated together; if either fails, nothing is written, both values
		// are logged and -1 is returned.
		if (!UtilYF.StringValidity(TAG, TAG, devID, name)) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ " devID " + devID + " name " + name);
			return ret;
		}

		// execSQL returns no row count, so 0 comes back even when no DeviceBasic row has this
		// devID. An SQLException is not caught here and reaches the caller.
		String sql = "update DeviceBasic set devName=? where devID=?";
		DBMangerInstance.getWritableDatabase().execSQL(sql,
				new Object[] { name, devID });
		ret = 0;
		return ret;
	}

	// --- Udpate Device information: Mirror
	/**
	 * 
	 * 更新数据表中的设备图像镜像
	 *
	 * 
	 */
	public synchronized int SetDevImageMirrorBuffer(String devID, int mirror) {
		int ret = -1;

		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}

		if (!UtilYF.StringValidity(TAG, TAG, devID)) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "----------- devID " + devID);
			return ret;
		}

		// Only the mirror column changes; Hue, saturation, sharpness and contrast keep their
		// stored values. A devID without a DeviceMedia row is a silent no-op that still returns 0.
		String sql = "update DeviceMedia set mirror=? where devID=?";
		DBMangerInstance.getWritableDatabase().execSQL(sql,
				new Object[] { mirror, devID });
		ret = 0;
		return ret;
	}

	// --- Udpate Device information: Zones
	/**
	 * 
	 * 更新设备报警传感器状态信息到数据表
	 *
	 * 
	 */
	public synchronized int UpdateDevZonesBuffer(String devID, String smartID,
			String smartName, boolean enableSmart, int smartDelay) {
		int ret = -1;

		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}

		// devID and smartName are checked; smartID finds the row to update.
		if (!UtilYF.StringValidity(TAG, TAG, devID, smartName)) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "----------- devID " + devID);
			return ret;
		}

		// Reads the stored zone first so that its action, type and coordinates can be carried into
		// the update. The nested call re-enters this object's lock, which Java monitors allow. If
		// no zone matches, -1 is returned.
		SDKAlarmZones zone = querySmartDeviceInfo(devID, smartID);

		if (zone == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "buffer no find  ----------- devID " + devID
					+ " samrtID " + smartID);
			return ret;
		}

		SmartDeviceAssistant mAssistant = SmartDeviceAssistant.getInstance();
		// The stored action text is parsed with Integer.valueOf, which throws
		// NumberFormatException for null or non-numeric text. GetZoneAble then combines it with
		// enableSmart, and the int result is stored back as a string.
		zone.setZoneAction(String.valueOf(mAssistant.GetZoneAble(
				Integer.valueOf(zone.getZoneAction()), enableSmart)));

		// Name, action and delay take new values, while type, smX and smY are written back
		// unchanged from the row just read, so every non-key column is set in one statement.
		String sql = "update smartDetector set smName=?,smAction=?,smDelay=?,smType=?"
				+ ",smX = ?,smY=?  where devID=? and smartID=?";
		DBMangerInstance.getWritableDatabase().execSQL(
				sql,
				new Object[] { smartName, zone.getZoneAction(), smartDelay,
						zone.getZoneType(), zone.getSmX(), zone.getSmY(), devID,
						smartID });
		ret = 0;
		return ret;
	}

	/**
	 * 
	 * 添加设备报警传感器状态信息数据到数据表
	 *
	 * 
	 */
	public synchronized int AddDevZonesBuffer(SDKAlarmZones mAlarmZones) {
		int ret = -1;

		if (DBMangerInstance == null || mAlarmZones == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "DBManger instance is null or mAlarmZones is null.");
			return ret;
		}

		if (!UtilYF.StringValidity(TAG, TAG, mAlarmZones.getDevID(),
				mAlarmZones.getZoneName())) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "----------- devID " + mAlarmZones.getDevID());
			return ret;
		}

		// --- add directly, never care union key
		{

			// AddSmartDetector re-enters the same lock and its 0 or -1 result is returned
			// unchanged; its SQLException handling covers this path too.
			ret = AddSmartDetector(mAlarmZones);

		}
		return ret;
	}

	/**
	 * 
	 * 删除设备报警传感器状态信息到数据表
	 *
	 * 
	 */
	public synchronized int DelDevZonesBuffer(String devID, String samrtID) {
		int ret = -1;
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "DBManger instance is null or mAlarmZones is null.");
			return ret;
		}

		if (!UtilYF.StringValidity(TAG, TAG, devID, samrtID)) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "----------- devID " + devID + " samrtID " + samrtID);
			return ret;
		}

		// Removes every row for this devID and smartID pair. It returns 0 whether or not a row
		// matched, and an SQLException propagates to the caller.
		String sqlCommand = "delete from  smartDetector WHERE devID=? "
				+ "and smartID = ?";
		DBMangerInstance.getWritableDatabase().execSQL(sqlCommand,
				new String[] { devID, samrtID });

		ret = 0;
		return ret;
	}

	// --- update Device information: Alarm
	/**
	 * 
	 * 更新设备报警状态到数据表
	 *
	 * 
	 */
	public synchronized int SetDeviceAlarmBuffer(String devID, int state) {
		int ret = -1;

		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}

		if (!UtilYF.StringValidity(TAG, TAG, devID)) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ " devID " + devID);
			return ret;
		}

		// Writes the same alarmEn column that queryDeviceBasicInfo reads back through
		// setAlarmEnable; a devID without a DeviceBasic row changes nothing and still returns 0.
		String sql = "update DeviceBasic set alarmEn=? where devID=?";
		DBMangerInstance.getWritableDatabase().execSQL(sql,
				new Object[] { state, devID });
		ret = 0;
		return ret;

	}

	/**
	 * 
	 * 删除设备通道信息（NVR、DVR 及连接的IPC）
	 *
	 *
	 */
	public synchronized int DelChannelInfo(String devID) {
		int ret = -1;
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "DBManger instance is null or mAlarmZones is null.");
			return ret;
		}

		if (!UtilYF.StringValidity(TAG, TAG, devID)) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "----------- devID " + devID);
			return ret;
		}

		// AddChannelInfo only inserts, so if a device's channels are re-added without this delete
		// first, queryDevChannelInfo returns the old and new rows together.
		String sqlCommand = "delete from  chnelInfo WHERE devID=?";
		DBMangerInstance.getWritableDatabase().execSQL(sqlCommand,
				new String[] { devID });

		ret = 0;
		return ret;
	}

	/**
	 * 
	 * 增加设备通道信息数据到数据表
	 *
	 * 
	 */
	public synchronized int AddChannelInfo(String devID, int nchn,
			int nextern, int online, String ChannelName, int enable) {
		int ret = -1;
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}

		if (!UtilYF.StringValidity(TAG, TAG, devID)) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "----------- devID " + devID);
			return ret;
		}

		try {
			// Bind order follows the column list: devID, channel number, nextern, online, name,
			// enable; queryDevChannelInfo reads the same six columns.
			String sql = "insert into chnelInfo(devID , chn , nextern, online,chnnelName,enable) "
					+ "VALUES(?,?,?,?,?,?)";
			DBMangerInstance.getWritableDatabase().execSQL(
					sql,
					new Object[] { devID, nchn, nextern, online, ChannelName,
							enable });
		} catch (SQLException e) {
			return ret;
		}

		ret = 0;
		return ret;
	}

	/**
	 * 
	 * 查询设备通道信息
	 *
	 * 
	 * @return 设备通道信息，List<ChannelInfo> ，ChannelInfo 通道信息结构体
	 */
	public synchronized List<ChannelInfo> queryDevChannelInfo(String devID,
			int devType) {
		// Unlike the other list readers, this one returns null rather than an empty list when the
		// manager or cursor is missing. With no matching rows it returns an empty list.
		List<ChannelInfo> recordPlans = null;
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return recordPlans;
		}
		String sqlCommand = "select devID , chn , nextern, online,chnnelName,enable from chnelInfo where devID=?";
		Cursor pickuper = DBMangerInstance.getReadableDatabase().rawQuery(
				sqlCommand, new String[] { devID });
		if (pickuper == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "   sql no data   " + sqlCommand);
			return recordPlans;
		}

		recordPlans = new ArrayList<ChannelInfo>();

		// 拿到cursor对象，里面包含满足条件的数据，它的方
		// getColumnCount getColumnName getColumnIndex / getColumnNames is
		// moveToFirst/After
		pickuper.moveToFirst(); // 指向第一行数据

		while (!pickuper.isAfterLast()) { // //循环查询到的所有行
			{
				// skip local channels (nextern == 0) on devices without local channel support
				boolean localChannel = HHDeviceType
						.supportLocalChannel(devType);
				int externChannel = pickuper.getInt(pickuper
						.getColumnIndex("nextern")); // "nextern"; 0 no external

				// Example: if HHDeviceType.supportLocalChannel(devType) is false and rows have
				// nextern 0, 1 and 2, only the rows with 1 and 2 become ChannelInfo entries. When
				// it is true, every row is kept.
				if (!localChannel && externChannel == 0) {
					UtilYF.Log(UtilYF.SeriousError, "AsdkSDKDBOperation",
							UtilYF.getLineInfo()
									+ "     no support local cheannnl info ....  ");
					// The skip path must advance the cursor itself: continue jumps past the
					// moveToNext at the loop's end, and without this call the same row would be
					// read again forever.
					pickuper.moveToNext();

					continue;
				}

				ChannelInfo channelInfo = new ChannelInfo();
				channelInfo.setDevID(pickuper.getString(pickuper
						.getColumnIndex("devID")));
				channelInfo.setChnnelName(pickuper.getString(pickuper
						.getColumnIndex("chnnelName")));

				channelInfo.setChn(pickuper.getInt(pickuper
						.getColumnIndex("chn")));
				channelInfo.setEnable(pickuper.getInt(pickuper
						.getColumnIndex("enable")));
				channelInfo.setNextern(pickuper.getInt(pickuper
						.getColumnIndex("nextern")));
				channelInfo.setOnline(pickuper.getInt(pickuper
						.getColumnIndex("online")));

				// Logs at SeriousError level for each kept channel, adding one error-level line
				// per channel on every call.
				UtilYF.Log(UtilYF.SeriousError, "AsdkSDKDBOperation",
						UtilYF.getLineInfo() + "channelInfo chn "
								+ channelInfo.getChn() + " name "
								+ channelInfo.getChnnelName());

				// save
				recordPlans.add(channelInfo);

			}
			pickuper.moveToNext();
		}
		pickuper.close(); // 关闭游标
		return recordPlans;
	}

	/**
	 * 
	 * 删除设备图像录像下载计划
	 *
	 * 
	 */
	public synchronized int DelDownloadPlan(String devID, String user,
			String alarmTime, int fileType) {
		int ret = -1;

		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "DBManger instance is null or mAlarmZones is null.");
			return ret;
		}

		if (!UtilYF.StringValidity(TAG, TAG, devID, user, alarmTime)) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "----------- devID " + devID + " alarmTime " + alarmTime
					+ " user " + user);
			return ret;
		}

		// All four keys must match; fileType is converted to a string because the bind array here
		// is a String[].
		String sqlCommand = "delete from  DowloadPlan WHERE devID=? and user = ? and alarmTime = ? and filetype = ?";
		DBMangerInstance.getWritableDatabase().execSQL(sqlCommand,
				new String[] { devID, user, alarmTime, String.valueOf(fileType) });

		ret = 0;
		return ret;
	}

	/**
	 * 
	 * 增加设备图像录像下载计划到数据表
	 *
	 * 
	 */
	public synchronized int AddDowloadPlanRec(SDKDowloadPlan dplan) {
		int ret = -1;

		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}

		try {

			// Values follow the column list with user first and devID second, while the delete,
			// update and query methods take devID first; per and pos start from whatever dplan
			// holds.
			String sql = "insert into DowloadPlan(user, devID , alarmTime , filename, filetype,per,pos,length) "
					+ "VALUES(?,?,?,?,?,?,?,?)";
			DBMangerInstance.getWritableDatabase().execSQL(
					sql,
					new Object[] { dplan.getUser(), dplan.getDevid(),
							dplan.getAlarmTime(), dplan.getFileName(),
							dplan.getFileType(), dplan.getPer(),
							dplan.getPos(), dplan.getLength() });
		} catch (SQLException e) {
			return ret;
		}

		ret = 0;
		return ret;
	}

	/**
	 * 
	 * 更新设备图像录像下载进度到数据表
	 *
	 * 
	 */
	public synchronized int UpdateDowloadPlan(String devID, String user,
			String alarmTime, int fileType, int pos, int per) {
		int ret = -1;

		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return ret;
		}

		if (!UtilYF.StringValidity(TAG, TAG, devID, user, alarmTime)) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "----------- devID " + devID);
			return ret;
		}

		// Only pos and per change, and like the keys they are bound as strings; filename, length
		// and the other columns keep their inserted values. Example: pos 4096 and per 50 on the
		// matching row make queryDowloadPlanPer return 50.
		String sql = "update DowloadPlan set pos=?,per=?  where devID=? and user=? and alarmTime=? and filetype=?";
		DBMangerInstance
				.getWritableDatabase()
				.execSQL(
						sql,
						new Object[] { String.valueOf(pos),
								String.valueOf(per), devID, user, alarmTime,
								String.valueOf(fileType) });
		ret = 0;
		return ret;
	}

	/**
	 * 
	 * 查询设备图像录像下载完成度信息
	 *
	 * 
	 * @return 下载完成度
	 */
	public synchronized int queryDowloadPlanPer(String devID, String alarm,
			String user, int type) {
		// 0 is returned both when nothing matches and when the stored progress is 0, so this value
		// alone does not tell a missing plan from one that has not started.
		int per = 0;
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return per;
		}

		if (!UtilYF.StringValidity(TAG, TAG, devID, alarm, user)) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " devid "
					+ devID + " alarm " + alarm + " user " + user + "  is null");
			return per;
		}

		String sqlCommand = "select per from DowloadPlan where devID=? and alarmTime= ? and user= ? and filetype= ?";
		Cursor pickuper = DBMangerInstance.getReadableDatabase().rawQuery(
				sqlCommand, new String[] { devID, alarm, user, String.valueOf(type) });
		if (pickuper == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "   sql no data   " + sqlCommand);
			return per;
		}

		// 拿到cursor对象，里面包含满足条件的数据，它的方
		// getColumnCount getColumnName getColumnIndex / getColumnNames is
		// moveToFirst/After
		pickuper.moveToFirst(); // 指向第一行数据

		// With several matching rows, each pass overwrites per, so the last row the cursor yields
		// decides the result.
		while (!pickuper.isAfterLast()) { // //循环查询到的所有行
			{
				per = pickuper.getInt(pickuper.getColumnIndex("per"));
			}
			pickuper.moveToNext();
		}
		pickuper.close(); // 关闭游标
		return per;
	}

	/**
	 * 
	 * 查询设备图像录像下载相关信息，包括设备ID、文件名、下载状态信息等
	 *
	 * 
	 * @return 设备图像录像下载相关信息，SDKDowloadPlan
	 */
	public synchronized SDKDowloadPlan GetFileDowloadInfo(String devID,
			String alarm, String user, int type) {
		SDKDowloadPlan dowloadPlan = null;
		if (DBMangerInstance == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "DBManger instance is null.");
			return dowloadPlan;
		}

		if (!UtilYF.StringValidity(TAG, TAG, devID, alarm, user)) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " devid "
					+ devID + " alarm " + alarm + " user " + user + "  is null");
			return dowloadPlan;
		}

		String sqlCommand = "select user,devID,alarmTime, filename,filetype,per,pos,length from DowloadPlan where devID=? and alarmTime= ? and user= ? and filetype= ?";
		Cursor pickuper = DBMangerInstance.getReadableDatabase().rawQuery(
				sqlCommand, new String[] { devID, alarm, user, String.valueOf(type) });
		if (pickuper == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "   sql no data   " + sqlCommand);
			return dowloadPlan;
		}

		// 拿到cursor对象，里面包含满足条件的数据，它的方
		// getColumnCount getColumnName getColumnIndex / getColumnNames is
		// moveToFirst/After
		pickuper.moveToFirst(); // 指向第一行数据

		// Created before the loop, so any non-null cursor gives a non-null plan. With no matching
		// row, its fields keep SDKDowloadPlan's initial values rather than stored ones.
		dowloadPlan = new SDKDowloadPlan();

		while (!pickuper.isAfterLast()) { // //循环查询到的所有行
			{

				// Every selected column is copied, so the plan mirrors one stored row; if several
				// rows match, the last one overwrites the rest.
				String tmpID = pickuper.getString(pickuper
						.getColumnIndex("devID"));
				String tmpTime = pickuper.getString(pickuper
						.getColumnIndex("alarmTime"));
				String tmpUser = pickuper.getString(pickuper
						.getColumnIndex("user"));
				int tmpType = pickuper.getInt(pickuper
						.getColumnIndex("filetype"));
				int tmpPer = pickuper.getInt(pickuper
						.getColumnIndex("per"));

				dowloadPlan.setAlarmTime(tmpTime);
				dowloadPlan.setDevid(tmpID);
				dowloadPlan.setPer(tmpPer);
				dowloadPlan.setUser(tmpUser);
				dowloadPlan.setFileType(tmpType);
				dowloadPlan
						.setFileName(pickuper.getString(pickuper
								.getColumnIndex("filename")));

				dowloadPlan.setLength(pickuper.getInt(pickuper
						.getColumnIndex("length")));
				dowloadPlan.setPos(pickuper.getInt(pickuper
						.getColumnIndex("pos")));
			}
			pickuper.moveToNext();
		}
		pickuper.close(); // 关闭游标
		return dowloadPlan;
	}

}
