/*
 * Creates and migrates the app's local SQLite database, camerafamily.db, at schema version 4.
 * SQLiteOpenHelper calls onCreate when the file does not exist yet and onUpgrade when the stored
 * version is below version. onCreate builds the five tables at the latest layout. onUpgrade brings
 * older databases up to that layout by adding columns one step at a time.
 */
package com.sellavio.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sellavio.util.AXLog;

public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String name = "camerafamily.db"; //数据库名称
    /**
     * Raising this triggers onUpgrade with the stored old version, so a new column must be added
     * both in onCreate and as a new step in onUpgrade.
     */
    private static final int version = 4; //数据库版本

    public DBOpenHelper(Context context) {
        super(context, name, null, version);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
            // A fresh database already gets alarmInfo.timeStamp and LoginInfo's serverAddress and
            // country columns here, because onUpgrade does not run for it.
            db.execSQL("CREATE TABLE IF NOT EXISTS alarmInfo (id integer primary key autoincrement, devID text,  devPassword text,devName text,devLocation text,userName text,serverAddress text,alarmTime text,alarmType text,Channel text,alarmAreaName text,downPicName text,newsIsRead text,Tid text,timeStamp text);");
            db.execSQL("CREATE TABLE IF NOT EXISTS deviceListInfo (id integer primary key autoincrement, devID text,  devPassword text,devName text,devLocation text,userName text,serverAddress text,alarmTime text,alarmType text,Channel text,alarmAreaName text,downPicName text,newsIsRead text);");
            db.execSQL("CREATE TABLE IF NOT EXISTS photoInfo (id integer primary key autoincrement, DevID text, FileType text,  DevLocation text,DevName text,TakedTime text,Takedyear text,Takedmonth text,Takedday text,StorePath text,UserName text,FileName text);");
            db.execSQL("CREATE TABLE IF NOT EXISTS LanDeviceListInfo (id integer primary key autoincrement, DevID text, Chn text,  TransIP text,TransPort text,LocalIP text,LocalPort text,P2pIp text,P2pPort text,StreamType text,UserName text,Mode text,DevName text,Password text);");
            db.execSQL("CREATE TABLE IF NOT EXISTS LoginInfo (id integer primary key autoincrement, object text, Username text,Password text, serverAddress text,country text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps are separate ifs, not else-ifs, so they run in order from the stored version.
        // For example, oldVersion 1 adds serverAddress, then timeStamp, then country, and
        // oldVersion 3 runs only the last step.
        if (oldVersion < 2) {
            //数据库更新操作放这里
            {
                Cursor cursor = db.rawQuery("PRAGMA table_info([LoginInfo])", null);
                boolean NeedAddSer = true;
                while (cursor.moveToNext()) {
                    String column_name = cursor.getString(1);
                    if ("serverAddress".equals(column_name)) {
                        NeedAddSer = false;
                    }
                }
                if (NeedAddSer) {
                    AXLog.e("wzytest", "需要增加列serverAddress");
                    db.execSQL("ALTER TABLE 'LoginInfo'  ADD COLUMN 'serverAddress' text");
                }
                cursor.close();
            }

        }
        if (oldVersion < 3) {
            // Same check as above, applied to alarmInfo's timeStamp column.
            Cursor cursor = db.rawQuery("PRAGMA table_info([alarmInfo])", null);
            boolean NeedAddSer = true;
            while (cursor.moveToNext()) {
                String column_name = cursor.getString(1);
                if ("timeStamp".equals(column_name)) {
                    NeedAddSer = false;
                }
            }
            if (NeedAddSer) {
                AXLog.e("wzytest", "需要增加列timeStamp");
                db.execSQL("ALTER TABLE 'alarmInfo'  ADD COLUMN 'timeStamp' text");
            }
            cursor.close();
        }
        if (oldVersion < 4) {
            // Unlike the steps above, this adds country without first checking table_info.
            db.execSQL("ALTER TABLE 'LoginInfo'  ADD COLUMN 'country' text");
        }

    }
}
