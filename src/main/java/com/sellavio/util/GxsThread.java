/*
 * Rebuilds the shared alarm news list on a worker thread, then notifies a Handler. For type 1 it
 * reads every alarm record for the current user and server and gives each one an icon flag, a zone
 * display name and a device name from per-device preferences. It then replaces
 * GetuiApplication.newslist with the result; type 2 runs an empty method. The message code given
 * at construction is sent afterwards for any type.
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

public class GxsThread implements Runnable{
	private Context mContext;
	// 1.Find1获取通知数据 2.Find2
	private int type=0;
	private int msg = 0;// 下次要发送的消息是什么
	private Bundle bundle;
	private List<NewsItem> newslist = new ArrayList<NewsItem>();
	private Handler timehandler;
	public GxsThread(Context mContext, int type,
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
			// Type 1 rebuilds only when the shared list already exists, and then needs a bundle
			// carrying "SortState"; other types go straight to the notification.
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
		// Sending needs both context and handler, and send errors are swallowed; an exception from
		// the work above escapes run, so no message is sent.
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
	 * Synchronized on this instance only. Each record yields one NewsItem in the order the query
	 * returns, with SortState passed to the query unchanged.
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
		return news;
	}
	public synchronized void Find2(){
		
	}
	// 获取图片标记 --1--告警  -- 11---非告警
	private int geticonflag(String DevID,String devLocation) {
		// Stays 1 when the device has no stored zones or no zone name equals devLocation. The
		// first name match decides: zone type "1" gives 1 and anything else gives 11.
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
			
			// With no stored zones, the name is the matching database record's area name. If that
			// name is the literal "NULL" or no record exists, accid is parsed as a decimal long
			// and looked up in hex: "26" becomes "1a".
			if (num == 0) {
				ArrayList<DeveceInfo> persons = UserDBservice.findAlarmInfoIsHad(
						DEVID, GetuiApplication.UserName, alarmTime, GetuiApplication.ServerAddress);
				if (persons.size()>0) {
					accnameString= persons.get(0).getalarmAreaName();
					if (accnameString.equals("NULL")) {
						accnameString = GxsAppUtil.GET_zoneName_show(mContext,  Long.toHexString(Long.parseLong(accid)));

					}
				}else{
					 accnameString=GxsAppUtil.GET_zoneName_show(mContext,  Long.toHexString(Long.parseLong(accid)));
				}
			} else {
				for (int i = 0; i < num; i++) {
					String ZONEZID = SavePreference.readOneDevInfo(mContext,
							DEVID, "ZONEZID" + i);
					// Stored zone IDs are hex and accid is decimal, so each ID is converted before
					// the string comparison; "1a" gives 26 and matches an accid of "26".
					BigInteger big1 = new BigInteger(ZONEZID, 16);
					if ((big1 + "").equals(accid)) {
						accnameString = SavePreference
								.readOneDevInfo(mContext, DEVID,
										"ZONENAME" + i);
						hadfindflag=true;
						break;
					}
				}
				if (hadfindflag==false) {
					ArrayList<DeveceInfo> persons = UserDBservice
							.findAlarmInfoIsHad(DEVID, GetuiApplication.UserName,
									alarmTime, GetuiApplication.ServerAddress);
					if (persons.size()>0) {
						accnameString=persons.get(0).getalarmAreaName();
						if (accnameString.equals("NULL")) {
							 accnameString=GxsAppUtil.GET_zoneName_show(mContext,  Long.toHexString(Long.parseLong(accid)));

						}
					} else {
						 accnameString=GxsAppUtil.GET_zoneName_show(mContext,  Long.toHexString(Long.parseLong(accid)));
					}
				}
			}
		} catch (Exception e) {
			// Any exception above, such as a non-hex zone ID, repeats the database lookup with a
			// new service; exceptions thrown in this block are not caught here and leave Find1.
			UserDBservice=new DatabaseService(mContext);
			ArrayList<DeveceInfo> persons = UserDBservice.findAlarmInfoIsHad(
					DEVID, GetuiApplication.UserName, alarmTime, GetuiApplication.ServerAddress);
			if (persons.size()>0) {
				accnameString=persons.get(0).getalarmAreaName();
				if (accnameString.equals("NULL")) {
					accnameString=GxsAppUtil.GET_zoneName_show(mContext,  Long.toHexString(Long.parseLong(accid)));

				}
			} else {
				accnameString=GxsAppUtil.GET_zoneName_show(mContext,  Long.toHexString(Long.parseLong(accid)));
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
