/*
 * Shows the about screen: the installed app version, a company row that opens Instructions with
 * the official website name, an underlined website label, and a back button that finishes the
 * activity. Views are wired only when GetuiApplication.gotowelcomeactivity returns false. The
 * class also holds date-range helpers sharing four lists: setsystemtime splits each range in
 * daytestlist into per-day pieces in arealist, then deletearealist trims those pieces against the
 * end times in deletetestlist. ishaveday and savelist read and append day entries in daylist.
 */
package com.sellavio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sellavio.bean.DateInfo;
import com.sellavio.common.OneDayRecordInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AboutUs extends BaseActivity {
	static Logger NSLog = LoggerFactory.getLogger("libAnseeUIR");
	private Context mContext;
	private RelativeLayout RL_btn_back;
	private TitleBarView mTitleBarView;
	List<DateInfo> daylist = new ArrayList<DateInfo>();// 所选择的日期
	List<OneDayRecordInfo> daytestlist = new ArrayList<OneDayRecordInfo>();// 录像启动时间
	List<OneDayRecordInfo> deletetestlist = new ArrayList<OneDayRecordInfo>();// 设置启动时间
	private List<OneDayRecordInfo> arealist = new ArrayList<OneDayRecordInfo>();
	private String BroadcastTAG = "Modify_systemtime";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		mContext = this;
		// The layout is already set, but when this check is true the activity finishes without
		// wiring any views, so findView and init run only on the false branch.
		if(GetuiApplication.gotowelcomeactivity(mContext))
		{
			finish();
		}
		else
		{
			findView();
			init();
		}
		
	}

	private void findView() {
		RL_btn_back = (RelativeLayout) findViewById(R.id.RL_btn_back);
		TextView text_website = (TextView) findViewById(R.id.text_website);
		RelativeLayout RL_showcompany=(RelativeLayout) findViewById(R.id.RL_showcompany);
		//app版本号
		TextView tv_Versioninformation=(TextView) findViewById(R.id.tv_Versioninformation);
		tv_Versioninformation.setText(getAppVersionName(this));
		RL_showcompany.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent11=new Intent();
				intent11=new Intent(mContext,Instructions.class);
				intent11.putExtra("http", mContext.getResources().getString(R.string.official_websitename));
				startActivity(intent11);
			}
		});
		
	    // Paint.setFlags replaces every paint flag and so clears anti-aliasing, which is why
	    // setAntiAlias(true) must come after it.
	    text_website.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	    text_website.getPaint().setAntiAlias(true);//抗锯齿	     
		text_website.setTextColor(Color.WHITE);
			
			
		
	}

	/**
	 * Reads versionName from the app's own PackageInfo. Returns an empty string when the name is
	 * null or empty, or when the lookup throws; the exception is only logged, so the label shows
	 * blank text.
	 */
	private String getAppVersionName(Context context) {
		   String versionName = "";
		   try {
		        // ---get the package info---
		        PackageManager pm = context.getPackageManager();
		        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
		        versionName = pi.versionName;
		        int  versionCode = pi.versionCode;
		        if (versionName == null || versionName.length() <= 0) {
		            return "";
		        }
		    } catch (Exception e) {
		        Log.e("VersionInfo", "Exception", e);
		    }
		    return versionName;
		}
	private void init() {

		RL_btn_back.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

	}


	/**
	 * Each range string is cut at characters 0–10 for the date, parsed as "yyyy-MM-dd", and from
	 * character 11 on for the time. A null list from GxsUtil.printDay keeps the range as one entry
	 * on the start date. On a ParseException the affected Calendar keeps the current time from
	 * getInstance.
	 */
	private void setsystemtime() {
		arealist.clear();
		for (int i = 0; i < daytestlist.size(); i++) {
			String startdate = daytestlist.get(i).getStartTime()
					.substring(0, 10);
			String enddate = daytestlist.get(i).getEndTime().substring(0, 10);
			Calendar startDay = Calendar.getInstance();
			Calendar endDay = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				startDay.setTime(format.parse(startdate)); // 设置时间为startDay
				endDay.setTime(format.parse(enddate)); // 设置时间为endDay

			} catch (ParseException e) {
				e.printStackTrace();
			}
			List<String> mlist = new ArrayList<String>();
			mlist = GxsUtil.printDay(startDay, endDay);
			if (mlist == null) {
				OneDayRecordInfo fileInfo = new OneDayRecordInfo();
				fileInfo.setCurrentDate(startdate);
				fileInfo.setStartTime(daytestlist.get(i).getStartTime()
						.substring(11));
				fileInfo.setEndTime(daytestlist.get(i).getEndTime()
						.substring(11));
				arealist.add(fileInfo);
			} else {
				// Example: a range from day A 22:00:00 to day C 06:00:00, with printDay returning
				// [B], yields three pieces: A 22:00:00–23:59:59, B 00:00:00–23:59:59 and C
				// 00:00:00–06:00:00.
				if (mlist != null && mlist.size() > 0) {
					OneDayRecordInfo fileInfo = new OneDayRecordInfo();
					fileInfo.setCurrentDate(startdate);
					fileInfo.setStartTime(daytestlist.get(i).getStartTime()
							.substring(11));
					fileInfo.setEndTime("23:59:59");
					arealist.add(fileInfo);
					for (int j = 0; j < mlist.size(); j++) {
						OneDayRecordInfo mfileinfo = new OneDayRecordInfo();
						mfileinfo.setCurrentDate(mlist.get(j));
						mfileinfo.setStartTime("00:00:00");
						mfileinfo.setEndTime("23:59:59");
						arealist.add(mfileinfo);
					}
					OneDayRecordInfo fileInfo1 = new OneDayRecordInfo();
					fileInfo1.setCurrentDate(enddate);
					fileInfo1.setStartTime("00:00:00");
					fileInfo1.setEndTime(daytestlist.get(i).getEndTime()
							.substring(11));
					arealist.add(fileInfo1);
				} else if (mlist != null && mlist.size() == 0) {
					OneDayRecordInfo fileInfo = new OneDayRecordInfo();
					fileInfo.setCurrentDate(startdate);
					fileInfo.setStartTime(daytestlist.get(i).getStartTime()
							.substring(11));
					fileInfo.setEndTime("23:59:59");
					arealist.add(fileInfo);
					OneDayRecordInfo fileInfo1 = new OneDayRecordInfo();
					fileInfo1.setCurrentDate(enddate);
					fileInfo1.setStartTime("00:00:00");
					fileInfo1.setEndTime(daytestlist.get(i).getEndTime()
							.substring(11));
					arealist.add(fileInfo1);
				}
			}
		}
		deletearealist();
	}

	/**
	 * For each deletetestlist entry, builds "date time" strings for every arealist piece and
	 * passes them to GxsUtil.getDays with that entry's end time. A negative result for the piece's
	 * end marks it for removal. Otherwise, a negative result for its start replaces it with a copy
	 * that starts at the deletion end time and keeps its own end. The loop stops once arealist is
	 * empty.
	 */
	private void deletearealist() {
		for (int i = 0; i < deletetestlist.size(); i++) {
			if (arealist.size() == 0) {
				break;
			}
			List<Integer> listbuf = new ArrayList<Integer>();// 保存移出的元素的列表
			for (int j = 0; j < arealist.size(); j++) {
				if (GxsUtil.getDays(arealist.get(j).getCurrentDate() + " "
						+ arealist.get(j).getEndTime(), deletetestlist.get(i)
						.getEndTime()) < 0) {
					listbuf.add(j);
				} else {
					if (GxsUtil.getDays(arealist.get(j).getCurrentDate() + " "
							+ arealist.get(j).getStartTime(), deletetestlist
							.get(i).getEndTime()) < 0) {
						OneDayRecordInfo fileInfo = new OneDayRecordInfo();
						fileInfo.setCurrentDate(arealist.get(j)
								.getCurrentDate());
						fileInfo.setStartTime(deletetestlist.get(i)
								.getEndTime().substring(11));
						fileInfo.setEndTime(arealist.get(j).getEndTime());
						arealist.set(j, fileInfo);
					}
				}
			}

			// Removes as many pieces from the front of arealist as were marked; the stored indices
			// are not used, so this relies on the marked pieces being the leading ones.
			if (listbuf != null) {
				for (int j = 0; j < listbuf.size(); j++) {
					arealist.remove(0);
				}
			}
		}
		for (int i = 0; i < arealist.size(); i++) {
			ToastUtil.gxsLog("ccc",
					arealist.get(i).getCurrentDate() + "S="
							+ arealist.get(i).getStartTime() + "E="
							+ arealist.get(i).getEndTime());
		}
	}

	/**
	 * Joins each DateInfo's year, month and day with hyphens and returns true on the first exact
	 * match. A null list or no match returns false. Padding counts, so month and day must be
	 * stored exactly as they appear in date.
	 */
	private boolean ishaveday(List<DateInfo> daylist, String date) {
		if (daylist != null) {
			for (int j = 0; j < daylist.size(); j++) {
				String dayString = daylist.get(j).getYear() + "-"
						+ daylist.get(j).getMonth() + "-"
						+ daylist.get(j).getDay();
				if (dayString.equals(date)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Cuts a "yyyy-MM-dd" string at characters 0–4, 5–7 and 8–10, so month and day keep their
	 * two-digit padding. Appends to daylist without checking for duplicates.
	 */
	private void savelist(String date) {
		String myear = date.substring(0, 4);
		String mmonth = date.substring(5, 7);
		String mday = date.substring(8, 10);
		DateInfo dateInfonow1 = new DateInfo();
		dateInfonow1.setYear(myear);
		dateInfonow1.setMonth(mmonth);
		dateInfonow1.setDay(mday);
		NSLog.error("OOOOOOOOOOOOOOOOOOOOOOOO==========");
		daylist.add(dateInfonow1);
		ToastUtil.gxsLog("xxx", "daylistv2++  " + date);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}
}
