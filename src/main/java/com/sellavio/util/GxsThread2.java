/*
 * Rebuilds the shared alarm news list on a worker thread, keeps the highest alarm tid stored, and
 * then notifies a Handler. For type 1, every alarm record for the current user and server becomes
 * a NewsItem with an icon flag, a zone display name and a device name, and the list replaces
 * GetuiApplication.newslist. Type 2 runs an empty method. The message code given at construction
 * is sent afterwards for any type.
 */
package com.sellavio.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.sellavio.bean.NewsItem;
import com.sellavio.data.DatabaseService;
import com.sellavio.lib360.push.DeveceInfo;
import com.sellavio.lib360.push.GetuiApplication;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class GxsThread2 implements Runnable{
	private Context mContext;
	// 1.Find1获取通知数据 2.Find2
	private int type=0;
	private int msg = 0;// 下次要发送的消息是什么
	private Bundle bundle;
	private List<NewsItem> newslist = new ArrayList<NewsItem>();
	private Handler timehandler;
	public GxsThread2(Context mContext, int type,
			Handler timehandler, int msg, Bundle bundle) {
		super();
		this.mContext = mContext;
		this.type = type;
		this.timehandler = timehandler;
		this.msg = msg;
		this.bundle = bundle;
	}
	@Override
	public void run() {
			// Type 1 rebuilds only when the shared list already exists and needs a bundle with
			// "SortState"; this is also the only path that updates the stored tid.
			switch (type) {
			case 1:
				if (GetuiApplication.newslist != null) {
					GetuiApplication.newslist.clear();
					GetuiApplication.newslist = Find1(bundle.getString("SortState"));
				}
				
				break;
			case 2:
				Find2();
				break;
			}
		// Sent only when context and handler are both present, with send errors swallowed; an
		// exception from Find1 escapes run and skips the message.
		try {
			if (null != mContext) {
				if (null != timehandler) {
					timehandler.sendEmptyMessage(msg);
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Synchronized on this instance only, so separate instances can run it at once. Records are
	 * turned into items in query order.
	 */
	public  synchronized List<NewsItem> Find1(String SortState) {
		List<NewsItem> news = new ArrayList<NewsItem>();  
		DatabaseService UserDBservice=new DatabaseService(mContext);
		ArrayList<DeveceInfo> alarminfoes=UserDBservice.findallAlarmInfo(GetuiApplication.UserName, SortState, GetuiApplication.ServerAddress); 
		for(int i=0;i<alarminfoes.size();i++)
		{
			int iconflag=geticonflag(alarminfoes.get(i).getDevID(),alarminfoes.get(i).getdevLocation());
			String  accnameString=findAlarmAccName(UserDBservice,alarminfoes.get(i).getDevID(),alarminfoes.get(i).getalarmTime(),alarminfoes.get(i).getalarmType());
			String devnameString=GxsUtil.getDEVname(mContext, alarminfoes.get(i).getDevID());
			news.add(new NewsItem(iconflag,  devnameString , accnameString ,alarminfoes.get(i).getalarmTime(),
					alarminfoes.get(i).getnewsIsRead(), alarminfoes.get(i).getnewsIsRead(),alarminfoes.get(i).getuserName(), false, alarminfoes.get(i).getDevID(),alarminfoes.get(i).getalarmType(),alarminfoes.get(i).getTimeStamp()));
		}
		// 保存数据库与本地记录中较大的alarmTid
		long alarmTid=UserDBservice.findMaxTidAlarmInfo(GetuiApplication.UserName, GetuiApplication.ServerAddress);
		// The stored tid is keyed by user name joined with server address and never decreases. A
		// database maximum of 120 against a stored 150 keeps 150, while 200 against 150 stores
		// 200.
		if(alarmTid<=AppUtil.getAlarmTid(mContext, GetuiApplication.UserName+ GetuiApplication.ServerAddress)){
			alarmTid=AppUtil.getAlarmTid(mContext, GetuiApplication.UserName+ GetuiApplication.ServerAddress);
		}
		AppUtil.setAlarmTid(mContext, GetuiApplication.UserName+ GetuiApplication.ServerAddress, alarmTid);
		return news;
	}
	public synchronized void Find2(){
		
	}
	// 获取图片标记 --1--告警  -- 11---非告警
	private int geticonflag(String DevID,String devLocation) {
		// Stays 1 with no stored zones or no zone name matching devLocation. The first match
		// decides: type "1" gives 1, and anything else gives 11.
		int iconflag = 1;
		int zoonenumber = PreferenceUtil.readInt(mContext,
				"dev_id_" + DevID,"ZONEZONES_SIZE");
		if (zoonenumber > 0) {
			for (int i = 0; i < zoonenumber; i++) {
				String devZoneName = SavePreference.readOneDevInfo(mContext,
						DevID, "ZONENAME" + i);
				// 名字相等
				if (devZoneName.equals(devLocation)) {
					// 再比较防区告警类型
					if (SavePreference.readOneDevInfo(mContext, DevID,
							"ZONEZONETYPE" + i).equals("1")) {
						iconflag = 1;
					} else {
						iconflag = 11;
					}
					break;
				}
			}
		}
		return iconflag;
	}
	private String findAlarmAccName(DatabaseService UserDBservice,  String DEVID,  String alarmTime,String accid) {
		String accnameString =accid;
		boolean hadfindflag=false;
		try {
			int num = PreferenceUtil.readInt(mContext,
					"dev_id_" + DEVID,
					"ZONEZONES_SIZE");
			
			// With no stored zones, the database record's area name is used. GET_zoneName_show is
			// used instead when that name is the literal "NULL" or no record matches.
			if (num == 0) {
				ArrayList<DeveceInfo> persons = UserDBservice.findAlarmInfoIsHad(
						DEVID, GetuiApplication.UserName, alarmTime, GetuiApplication.ServerAddress);
				if (persons.size()>0) {
					accnameString= persons.get(0).getalarmAreaName();
					if (accnameString.equals("NULL")) {
						accnameString = GxsAppUtil.GET_zoneName_show(mContext,  GxsAppUtil.LongtoHexString(accid));

					}
					// Logs the record's raw area name, which can be "NULL" even after a display
					// name was substituted.
					ToastUtil.gxsLog("123456", "devname="+persons.get(0).getdevName()+"="+persons.get(0).getalarmAreaName());
				}else{
					 accnameString=GxsAppUtil.GET_zoneName_show(mContext,  GxsAppUtil.LongtoHexString(accid));
				}
			} else {
				for (int i = 0; i < num; i++) {
					String ZONEZID = SavePreference.readOneDevInfo(mContext,
							DEVID, "ZONEZID" + i);
					// The hex zone ID is compared as a decimal string, so a stored "1a" matches an
					// accid of "26".
					BigInteger big1 = new BigInteger(ZONEZID, 16);//16进制转10进制
					if ((big1 + "").equals(accid)) {
						accnameString = SavePreference
								.readOneDevInfo(mContext, DEVID,
										"ZONENAME" + i);
						hadfindflag=true;
						break;
					}
				}
				// No stored zone matched, so the database-then-zone-name lookup of the zero-zone
				// case applies.
				if (!hadfindflag) {
					ArrayList<DeveceInfo> persons = UserDBservice
							.findAlarmInfoIsHad(DEVID, GetuiApplication.UserName,
									alarmTime, GetuiApplication.ServerAddress);
					if (persons.size()>0) {
						accnameString=persons.get(0).getalarmAreaName();
						if (accnameString.equals("NULL")) {
							 accnameString=GxsAppUtil.GET_zoneName_show(mContext,  GxsAppUtil.LongtoHexString(accid));

						}
					} else {
						 accnameString=GxsAppUtil.GET_zoneName_show(mContext,  GxsAppUtil.LongtoHexString(accid));
					}
				}
			}
		} catch (Exception e) {
			// Any exception above repeats the database lookup with a new service; exceptions
			// raised inside this block are not caught and leave Find1 and run.
			UserDBservice=new DatabaseService(mContext);
			ArrayList<DeveceInfo> persons = UserDBservice.findAlarmInfoIsHad(
					DEVID, GetuiApplication.UserName, alarmTime, GetuiApplication.ServerAddress);
			if (persons.size()>0) {
				accnameString=persons.get(0).getalarmAreaName();
				if (accnameString.equals("NULL")) {
					accnameString=GxsAppUtil.GET_zoneName_show(mContext,  GxsAppUtil.LongtoHexString(accid));

				}
			} else {
				accnameString=GxsAppUtil.GET_zoneName_show(mContext,  GxsAppUtil.LongtoHexString(accid));
			}
		}
		return accnameString;
		
	}
	public List<NewsItem> getNewslist() {
		return newslist;
	}
	public void setNewslist(List<NewsItem> newslist) {
		this.newslist = newslist;
	}
}
