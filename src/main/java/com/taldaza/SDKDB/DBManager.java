/*
 * Opens the local SQLite database SDKFircc.db through SQLiteOpenHelper at schema version 4, so
 * callers read and write it through the helper's inherited database getters. The first time the
 * file is created, onCreate builds eight tables for devices, channels, detectors, alarm and
 * recording plans, run state, image settings and downloads. When an existing file carries an older
 * version, onUpgrade drops and rebuilds only the recording and alarm plan tables. Each SQL
 * statement is logged before it runs.
 */
package com.taldaza.SDKDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvorix.lib360net.Util.UtilYF;

public class DBManager extends SQLiteOpenHelper{
	
	private static final String name = "SDKFircc.db"; //数据库名称 
	/**
	 * SQLiteOpenHelper calls onUpgrade when the stored version is lower than this value. Any
	 * stored version below 4 is also below 5, so every upgrade takes the rebuild branch.
	 */
	private static final int version = 4; //数据库版本 

	private String tag = "DBManagerSDK";

	
	public DBManager(Context context){
		super(context, name, null, version); 
	}
	
	@Override 
	public void onCreate(SQLiteDatabase db) {
		String sql;
		//--创建设备与UID的对应表----------------------------------------------------------------------------------------------------------------------------------------------
		sql = 	"CREATE table if not exists DeviceBasic(svrIP text not null," 
				+"user text not null,"
				+"devID text not null,"
				+"updateTicker text not null,"
				+"devName text,"				//设备名	
				+"devType int,"					//设备类型
				+"devCenterSvr text,"			//所属中心服务器ID
				+"devCentPort DEFAULT 700,"		//所属中心服务器端口
				+"ownerName text,"				//所属中心服务器所属人
				+"mode360 int ,"				//通道模式（BINEN360,ONECH360）
				+"appVer text,"				//APP版本
				+"RomVer text,"	
				+"alarmEn int DEFAULT 0,"
				+"alPreTime int DEFAULT 3 ,"
				+"alRecTime int DEFAULT 15,"
				+"alInterval int DEFAULT 60,"
				+"alContinueTime int,"
				+"ethType int ,"				//网络类型
				+"ethIP text ,"					//IP地址 
				+"ethMast text,"				//子网掩码 
				+"ethGW text,"					//GE网关 
				+"ethMac text,"					//物理地址 
				+"wfEnable int,"				//WIFI使能
				+"wfSSID text,"					//wifi设备名称
				+"wfPassword text,"			//wifi密码
				+"wfSecurity int,"				//wifi加密格式
				+"wfHex int,"
				+"nch int,"

				+"primary key(svrIP,user,devID))";
		UtilYF.Log(UtilYF.KeyProcess, tag,  UtilYF.getLineInfo() +  "sql command " + sql);
		// Because the statement says if not exists, running it again against an existing table
		// does nothing instead of failing.
		db.execSQL(sql); 
		
		//--创建通道扩展信息表----------------------------------------------------------------------------------------------------------------------------------------------
		sql = 	"CREATE table if not exists chnelInfo(id integer primary key autoincrement, "
				+"devID text not null, "		//设备ID
				+"chn int, "
				+"nextern int, "				//通道是否扩展
				+"online int,"
				+"chnnelName text,"										//通道名称
				+"enable int)";					//通道使能
		UtilYF.Log(UtilYF.KeyProcess, tag,  UtilYF.getLineInfo() +  "sql command " + sql);
		db.execSQL(sql);

		//--创建检测器列表----------------------------------------------------------------------------------------------------------------------------------------------
		sql =	"CREATE table if not exists smartDetector(devID text not null,"	//设备ID
				+"smartID text not null,"		//检测器ID	
				+"smName text,"					//检测器名称 
				+"smAction text,"				//联动
				+"smDelay int,"					//延时报警时间
				+"smType int,"					//检测器类型 
				+"smX int DEFAULT(-1),"			//检测器X坐标
				+"smY int DEFAULT(-1),"			//检测器Y坐标
				+"primary key(smartID,devID))";
		UtilYF.Log(UtilYF.KeyProcess, tag,  UtilYF.getLineInfo() +  "sql command " + sql);
		db.execSQL(sql);

		//--创建 报警计划 表----------------------------------------------------------------------------------------------------------------------------------------------
		sql = 	"CREATE table if not exists alarmPlan(id integer primary key autoincrement, "
				+"devID text not null, "
				+"alarmAction int,"			//报警联动动作
				+"startTime text,"				//开始时间
				+"endTime text,"				//结束时间
				+"recycle int)";				//计划、循环模式
		UtilYF.Log(UtilYF.KeyProcess, tag,  UtilYF.getLineInfo() +  "sql command " + sql);
		db.execSQL(sql);	


		//--创建 录像计划 表----------------------------------------------------------------------------------------------------------------------------------------------
		sql = 	"CREATE table if not exists recPlan(id integer primary key autoincrement,  "
				+"devID text not null,"	
				+"startTime text,"			//开始时间
				+"endTime text,"			//结束时间
				+"recycle int)";			//计划、循环模式
		UtilYF.Log(UtilYF.KeyProcess, tag,  UtilYF.getLineInfo() +  "sql command " + sql);
		db.execSQL(sql);	

		//--创建 操作机存在身上的运行状态保存表----------------------------------------------------------------------------------------------------------------------------------------------
		sql = 	"CREATE TABLE if not exists DevRunState "
				+"(devID text PRIMARY KEY NOT NULL,"	//设备ID
				+"alarm int,"					//报警联动
				+"record int,"					//录像联动
				+"secret int,"					//是否加密
				+"signal int)";					//信号
			UtilYF.Log(UtilYF.KeyProcess, tag,  UtilYF.getLineInfo() +  "sql command " + sql);
		db.execSQL(sql);
		

		//--创建 操作机存的一些图像参数 ----------------------------------------------------------------------------------------------------------------------------------------------
		sql = 	"CREATE TABLE if not exists DeviceMedia "
				+"(devID text PRIMARY KEY NOT NULL,"
				+"mirror int,"
				+"Hue int,"
				+"saturation int,"
				+"sharpness  int, " 
				+"contrast int)";

		UtilYF.Log(UtilYF.KeyProcess, tag,  UtilYF.getLineInfo() +  "sql command " + sql);
		db.execSQL(sql);

		//--创建下载计划表----------------------------------------------------------------------------------------------------------------------------------------------
		sql = 	"CREATE table if not exists DowloadPlan(id integer primary key autoincrement, "
				+"user text not null, "	
				+"devID text not null,"	
				+"alarmTime text not null,"
				+"filename text,"
				+"filetype int,"
				+"per int,"
				+"pos int,"
				+"length int)";
		UtilYF.Log(UtilYF.KeyProcess, tag,  UtilYF.getLineInfo() +  "sql command " + sql);
		db.execSQL(sql);
	}
	@Override 
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql;
		UtilYF.Log(UtilYF.SeriousError, tag,  UtilYF.getLineInfo() +  "DB: oldVersion " + oldVersion + " newVersion " + newVersion);
		if(oldVersion < 5) {
			sql = "drop table recPlan";
			db.execSQL(sql);
			sql = "drop table alarmPlan";
			db.execSQL(sql);

			// These definitions repeat the ones in onCreate, so a fresh database and an upgraded
			// one end up with the same plan tables.
			sql = "CREATE table if not exists recPlan(id integer primary key autoincrement,  "
					+ "devID text not null,"
					+ "startTime text,"            //开始时间
					+ "endTime text,"            //结束时间
					+ "recycle int)";            //计划、循环模式
			UtilYF.Log(UtilYF.KeyProcess, tag, UtilYF.getLineInfo() + "sql command " + sql);
			db.execSQL(sql);

			sql = "CREATE table if not exists alarmPlan(id integer primary key autoincrement, "
					+ "devID text not null, "
					+ "alarmAction int,"            //报警联动动作
					+ "startTime text,"                //开始时间
					+ "endTime text,"                //结束时间
					+ "recycle int)";                //计划、循环模式
			UtilYF.Log(UtilYF.KeyProcess, tag, UtilYF.getLineInfo() + "sql command " + sql);
			db.execSQL(sql);
		}
	}
}
