/*
 * Shows one device's electric-meter alarm records for a calendar month as an expandable list
 * grouped by day, and lets the user pick any of the last twelve months. onCreate reads the device
 * id and name from the launching Intent, sets the current month's start and end strings, and
 * starts a background load on GetuiApplication.cachedThreadPool; the Handler's what==6 branch
 * copies GetuiApplication.ELC_alarm_dataList into dataList and refreshes the adapter. Picking a
 * month sends a request broadcast and arms a 60-second timeout message; the response broadcast
 * cancels that timeout and reloads the list only after a pick. A second broadcast carrying
 * "group%child" opens the detail screen for that alarm.
 */
package com.sellavio.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.adapter.ChildStatusEntity;
import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.adapter.GroupStatusEntity;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.adapter.StatusExpandAdapter;
import com.sellavio.bean.DateInfo;
import com.sellavio.bean.LoadedImage;
import com.sellavio.bean.MyThread;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.ElectricDeviceMsgRecord;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsTimeUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsVideoPlayUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 电力设备的告警记录
 */

public class ELC_Record_Sub extends BaseActivity {

	@ViewInject(R.id.courses_title)
	private TextView courses_title;
	
	@ViewInject(R.id.ToggleButton_open_Push)
	private ToggleButton ToggleButton_open_Push;
	
	@ViewInject(R.id.RL_openpush)
	private RelativeLayout RL_openpush;

	@ViewInject(R.id.TV_nothing)
	private TextView TV_nothing;
	
	private ExpandableListView expandlistView;
	private StatusExpandAdapter statusAdapter;
	private TitleBarView mTitleBarView;
	/**
	 * Initialized to "1" and compared in init; that branch sets whichflag, which goes to the
	 * background load and selects the record type in getListData.
	 */
	private String which="1";
	private Context mContext;
	/**
	 * correctdate is the month label in the title and is passed to the picker adapter;
	 * correctdateBUF holds the label of the month last picked until it is copied into correctdate.
	 */
	private String correctdate="",correctdateBUF="";
	/**
	 * Query range for the month being viewed, as "yyyy-MM-dd HH:mm:ss"; getnowmonth sets it for
	 * the current month and listener2 for a picked one.
	 */
	private String starttimeBUF="",endtimeBUF="";
	private int whichflag=0;
	private boolean getflag=false;
	private String pushState="off";
	private DialogListAdapter listAdapter;
	/**
	 * The twelve month entries offered in the picker, newest first, filled by getdate.
	 */
	private ArrayList<LoadedImage> items=new ArrayList<LoadedImage>();
	private CustomDialog dialog;
	/**
	 * Backing list of the expandable adapter; it is refilled in place rather than replaced,
	 * because the adapter keeps this same list instance.
	 */
	private ArrayList<GroupStatusEntity>dataList=new ArrayList<GroupStatusEntity>();
	private String correntELC_DEVID="",correntELC_DEVname="";
	/**
	 * Progress dialog shared by the first load and month picks; each path that dismisses it also
	 * sets it to null.
	 */
	private Dialog myDialog;
	/**
	 * True only between a month pick and its response broadcast, so responses that follow no pick
	 * do not trigger a reload.
	 */
	private boolean chooseflag=false;
	/**
	 * Lets onResume register the receiver only once.
	 */
	private boolean receiverRegistered=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_record_timeline);
		
		mContext = this;
		ViewUtils.inject(this);
		expandlistView = (ExpandableListView)this.findViewById(R.id.expandlist);
		
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		
		// init must run first: it sets correntELC_DEVID, whichflag and the start/end range that
		// initExpandListView passes to the load.
		init();
		initExpandListView();
	}
	
	//获取当前月份
	private void getnowmonth()
	{
		// Time.month is zero-based, so month+1 is the calendar month; months 1 to 9 get a "-0"
		// prefix, 10 to 12 none, and the end is that month's last day. Example: month index 1 in
		// 2024 gives "2024-02-01 00:00:00" to "2024-02-29 23:59:59".
		Time mTime=new Time();
		mTime.setToNow();
		int year=mTime.year;
		int month=mTime.month;
		switch(month+1)
		{
		case 4:
		case 6:
		case 9:
       	 starttimeBUF=year+"-0"+(month+1)+"-01 00:00:00";
       	 endtimeBUF=year+"-0"+(month+1)+"-30 23:59:59";
       	 break;
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
      	 starttimeBUF=year+"-0"+(month+1)+"-01 00:00:00";
      	 endtimeBUF=year+"-0"+(month+1)+"-31 23:59:59";
      	 break;
		case 2:
		    // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; 2000 gets
		    // day 29, 1900 gets 28.
		    if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))
		    {
		    	 starttimeBUF=year+"-0"+(month+1)+"-01 00:00:00";
		    	 endtimeBUF=year+"-0"+(month+1)+"-29 23:59:59";
		    }
		    else
		    {
		    	starttimeBUF=year+"-0"+(month+1)+"-01 00:00:00";
		    	endtimeBUF=year+"-0"+(month+1)+"-28 23:59:59";	
		    }
		    break;
		case 10:
	     case 12:
	    	 starttimeBUF=year+"-"+(month+1)+"-01 00:00:00";
	    	 endtimeBUF=year+"-"+(month+1)+"-31 23:59:59";
	    	 break;
		case 11:
	    	 starttimeBUF=year+"-"+(month+1)+"-01 00:00:00";
	    	 endtimeBUF=year+"-"+(month+1)+"-30 23:59:59";
	    	 break;
		}	
	}
	
	private void init()
	{
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		
        // getStringExtra returns null for a missing key, so the id and name can be null from here
        // on; the catch only covers exceptions thrown while reading.
        try {
        	Intent mIntent=getIntent();
        	correntELC_DEVID=mIntent.getStringExtra("ELCGSM_DEVID");
        	correntELC_DEVname=mIntent.getStringExtra("ELCGSM_DEVname");
        } catch (Exception e) {
		}
        
        Time mTime=new Time();
		mTime.setToNow();
		int year=mTime.year;
		int month=mTime.month;
		// Title label, e.g. 2024 plus the year string plus 3 plus the month string; the month is
		// not zero-padded here, unlike the query strings.
		correctdate=year+mContext.getResources().getString(R.string.year)+(month+1)+mContext.getResources().getString(R.string.month);
		
		getnowmonth();
		String correntTime=GetuiApplication.DatabaseContext_findLastTime_ELC_GSM_alarm_Info(correntELC_DEVID);
		String nowTime=GxsTimeUtil.getnowTime();
		ToastUtil.gxsLog("mmm", "zzstarttimeBUF="+starttimeBUF);
		ToastUtil.gxsLog("mmm", "zzendtimeBUF="+endtimeBUF);
		
		mTitleBarView.setTitleText(correctdate);
		// No pick is pending yet, so the buffered label matches the shown one.
		correctdateBUF=correctdate;
		
		// Builds the picker entries now so the right title button can open the dialog at once.
		getdate();
				
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ELC_Record_Sub.this.finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}
		});
		
		mTitleBarView.showbtnright3(View.VISIBLE);
		mTitleBarView.setbtnright3(R.drawable.btn_selectmore);
		mTitleBarView.setBtnRight3OnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				buildingDialog(mContext.getResources().getString(R.string.remindinfo34));
			}
		});
		
		
		// which is not reassigned in this class, so this branch sets whichflag to 1, shows the
		// device name with the alarm-record caption, and hides the push-toggle row.
		if(which.equals("1"))//电表报警记录
		{
			whichflag=1;
		    courses_title.setText(correntELC_DEVname+mContext.getResources().getString(R.string.elcgsminfo49));
		    RL_openpush.setVisibility(View.GONE);
		}
		
		
	}
	
	private void initExpandListView()
	{
		// The loading dialog is shown before the task starts; the Handler closes it on whatever
		// message arrives first. The task gets the handler, the value 6 (the code the Handler's
		// refresh branch tests), whichflag, the current range and the device id and name.
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.xlistview_header_hint_loading), false, true);
		GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 10, handler,6,whichflag,starttimeBUF,endtimeBUF,correntELC_DEVID,correntELC_DEVname));
	}
	
	private boolean issamedate(String date,List<String> dateList)
	{
		// Linear scan with equals, so date must not be null.
		for(int i=0;i<dateList.size();i++)
		{
			if(date.equals(dateList.get(i)))
			{
				return true;
			}
		}
		return false;
	}
	
	private void getdate()
	{
		// Cleared first so repeated calls rebuild twelve entries instead of appending more.
		items.removeAll(items);
		String dateString,dateStringBUF;
		LoadedImage mLoadedImage=null;
		Time mTime=new Time();
		mTime.setToNow();
		int year=mTime.year;
		int month=mTime.month;
		int yearbuf,monthbuf;
		
		for(int i=0;i<12;i++)
		{
			// Counts back i months from the current one; when that reaches zero or below it wraps
			// to the previous year by adding 12. Example: in March 2024, i=0..2 give 2024 months
			// 3, 2, 1; i=3 gives 2023 month 12; i=11 ends at 2023 month 4.
			if(((month+1)-i)>0)
			{
				dateString=year+mContext.getResources().getString(R.string.year)+((month+1)-i)+mContext.getResources().getString(R.string.month);
				yearbuf=year;monthbuf=(month+1)-i;
				
			}else{
				dateString=(year-1)+mContext.getResources().getString(R.string.year)+((month+1)+12-i)+mContext.getResources().getString(R.string.month);
				yearbuf=year-1;monthbuf=(month+1)+12-i;
			}
			
			// Zero-pads single-digit months so the string follows the same "yyyy-MM-dd" layout as
			// the query ranges, e.g. "2023-04-01 00:00:00".
			if(monthbuf<10)
			{
				dateStringBUF=yearbuf+"-0"+monthbuf+"-01 00:00:00";
			}
			else{
				dateStringBUF=yearbuf+"-"+monthbuf+"-01 00:00:00";
			}
			
			ToastUtil.gxsLog("mmm", "nowdate="+dateStringBUF);
			
			
			// The display label is stored as the entry's file name, which listener2 reads back
			// with getFileName; year, month and first-day string are attached as well.
			mLoadedImage=new LoadedImage(dateString, false);
			mLoadedImage.setYear(yearbuf);
			mLoadedImage.setMonth(monthbuf);
			mLoadedImage.setDateString(dateStringBUF);
			items.add(mLoadedImage);
		}
	}
	
private void buildingDialog(String Title)
{
	    // A new adapter is built on each open so it receives the current correctdate.
	    listAdapter = new DialogListAdapter(mContext, items,
				correctdate, R.layout.dialoglist);
	    
		CustomDialog.Builder customBuilder =new CustomDialog.Builder(this, R.layout.custom_dialog_layout);
		 customBuilder.setTitle(Title)
         .setNegativeButton(getResources().getString(R.string.btn_cancel),new DialogInterface.OnClickListener() {
         	public void onClick(DialogInterface dialog, int id) {
         		dialog.dismiss();
         	}
         });
		
		dialog=customBuilder.create();
		
		// The list is looked up inside the created dialog, so create must come before
		// findViewById.
		ListView view=(ListView)dialog.findViewById(R.id.mylist);
		view.setAdapter(listAdapter);
		
		view.setOnItemClickListener(listener2);
		
		GetuiApplication.getTotalHeightofListView(view);
		
		dialog.show();

        }
	
	AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			 
			// The picked label waits in correctdateBUF until the title is updated below.
			correctdateBUF=items.get(position).getFileName();
			int nowmoth=items.get(position).getMonth();
			// Same range rules as getnowmonth, but with the entry's one-based month and its own
			// year; entry 2023/11 gives "2023-11-01 00:00:00" to "2023-11-30 23:59:59".
			switch(nowmoth)
			{
			case 4:
			case 6:
			case 9:
				 starttimeBUF=items.get(position).getYear()+"-0"+items.get(position).getMonth()+"-01 00:00:00";
				 endtimeBUF=items.get(position).getYear()+"-0"+items.get(position).getMonth()+"-30 23:59:59";
	        	 break;
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
				 starttimeBUF=items.get(position).getYear()+"-0"+items.get(position).getMonth()+"-01 00:00:00";
				 endtimeBUF=items.get(position).getYear()+"-0"+items.get(position).getMonth()+"-31 23:59:59";
	        	 break;
			case 2:
				int year=items.get(position).getYear();
		        if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))
		        {
		        	 starttimeBUF=items.get(position).getYear()+"-0"+items.get(position).getMonth()+"-01 00:00:00";
		        	 endtimeBUF=items.get(position).getYear()+"-0"+items.get(position).getMonth()+"-29 23:59:59";
		        }
		        else
		        {
		        	starttimeBUF=items.get(position).getYear()+"-0"+items.get(position).getMonth()+"-01 00:00:00";
		        	endtimeBUF=items.get(position).getYear()+"-0"+items.get(position).getMonth()+"-28 23:59:59";	
		        }
		        break;
			case 10:
			case 12:
				 starttimeBUF=items.get(position).getYear()+"-"+items.get(position).getMonth()+"-01 00:00:00";
				 endtimeBUF=items.get(position).getYear()+"-"+items.get(position).getMonth()+"-31 23:59:59";
	        	 break;
			case 11:
				 starttimeBUF=items.get(position).getYear()+"-"+items.get(position).getMonth()+"-01 00:00:00";
				 endtimeBUF=items.get(position).getYear()+"-"+items.get(position).getMonth()+"-30 23:59:59";
	        	 break;
			}
			ToastUtil.gxsLog("mmm", "ssstarttimeBUF="+starttimeBUF);
			ToastUtil.gxsLog("mmm", "ssendtimeBUF="+endtimeBUF);
			ToastUtil.gxsLog("mmm", "ssnowchoose="+items.get(position).getDateString());
			
			// Only month numbers are compared; the twelve entries all have different months, so at
			// most one can match.
			boolean sameordifferent=issameMonth(nowmoth);
			
			
			
			if(sameordifferent)
			{

				// For the current month the request covers only the span from this device's last
				// stored alarm time to now; for past months it covers the whole month. The payload
				// is "id%start%end".
				String correntTime=GetuiApplication.DatabaseContext_findLastTime_ELC_GSM_alarm_Info(correntELC_DEVID);
		        String nowTime=GxsTimeUtil.getnowTime();
		        GetuiApplication.sendbroadcast(BroadcastType.B_GetElectricDevAlarm_REQ, BroadcastType.I_GetElectricDevAlarm, correntELC_DEVID+"%"+correntTime+"%"+nowTime);
			}
			else
			{
		        GetuiApplication.sendbroadcast(BroadcastType.B_GetElectricDevAlarm_REQ, BroadcastType.I_GetElectricDevAlarm, correntELC_DEVID+"%"+starttimeBUF+"%"+endtimeBUF);
			}

			if(dialog!=null)
			{
				dialog.dismiss();
			}
			
			// Marks a pending pick so the response reloads the list, then arms a 60-second
			// timeout; removing message 0 first keeps a single timeout pending when months are
			// picked quickly.
			chooseflag=true;
			myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
			handler.removeMessages(0);
    	    handler.sendEmptyMessageDelayed(0, 60000);
			
			// Title and correctdate are set here and again when the response arrives.
			mTitleBarView.setTitleText(correctdateBUF);
			correctdate=correctdateBUF;
		}
	};
	
	/**    
     * 判断这个月份是否与现实的月份想同
     */
    private boolean issameMonth(int nowmonth) {
    	// The year is not compared.
    	return (GxsTimeUtil.getnowmonth()==nowmonth);
    }
	
	
	private void getListData(int which,String starttime,String endtime)
	{
		ArrayList<ElectricDeviceMsgRecord>ElectricDeviceMsgRecords=new ArrayList<ElectricDeviceMsgRecord>();
		// Only which==1 queries the database; any other value leaves the record list empty, so no
		// groups are built.
		switch(which)
		{
		case 1:	
			ElectricDeviceMsgRecords=GetuiApplication.DatabaseContext_findOneELCgsmAlarm_Info(correntELC_DEVID, GetuiApplication.UserName, GetuiApplication.ServerAddress,starttime, endtime);
			break;
		}
		
		
		String date;
		ToastUtil.gxsLog("mmm", "size="+ElectricDeviceMsgRecords.size());
		ArrayList<String> dateList=new ArrayList<String>();
		GroupStatusEntity groupStatusEntity;
		ChildStatusEntity childStatusEntity;
		
		ArrayList<ChildStatusEntity>childList;
		ArrayList<DateInfo> timeList=new ArrayList<DateInfo>();
		
		// First pass: collects distinct day strings in the order they first appear, and one
		// DateInfo per record holding its raw time, its day, and the time text followed by the
		// device name and a caption.
		for(int i=0;i<ElectricDeviceMsgRecords.size();i++)
		{
			date=GxsUtil.getTakedDatewhich(ElectricDeviceMsgRecords.get(i).getTime());
			ToastUtil.gxsLog("bbzz", date);
			if(!issamedate(date, dateList))
			{
				dateList.add(date);
				ToastUtil.gxsLog("bbzz", "dateList.add(date)");
				
			}
			
			DateInfo mDateInfo =new DateInfo();
			mDateInfo.setCorrenttime(ElectricDeviceMsgRecords.get(i).getTime());
			mDateInfo.setDay(date);
			mDateInfo.setHour(GxsUtil
					.getTakedtimewhich(ElectricDeviceMsgRecords.get(i).getTime())
					+correntELC_DEVname+mContext.getResources().getString(R.string.elcgsminfo50));
			
			timeList.add(mDateInfo);
		}
		
		
		
		// Second pass walks both lists backwards, so groups come in reverse order of first
		// appearance and each group's children in reverse record order. Groups are appended to
		// dataList, which this method does not clear.
		for(int y=dateList.size();y>0;y--)//groupList
		{
			groupStatusEntity=new GroupStatusEntity();
			groupStatusEntity.setGroupName(dateList.get(y-1));
			childList=new ArrayList<ChildStatusEntity>();
			for(int z=timeList.size();z>0;z--){
				if(dateList.get(y-1).equals(timeList.get(z-1).getDay()))
				{
					childStatusEntity=new ChildStatusEntity();
					childStatusEntity.setCompleteTime(timeList.get(z-1).getHour());
					childStatusEntity.setIsfinished(true);
					childStatusEntity.setCorrentTime(timeList.get(z-1).getCorrenttime());
					childList.add(childStatusEntity);
				}
			}
			
			groupStatusEntity.setChildList(childList);
			dataList.add(groupStatusEntity);
		}
		
		
		
	}
	
	private Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
			// Every message first closes the progress dialog, so a timeout and a result code both
			// end the wait.
			if(myDialog!=null&&myDialog.isShowing())
			{
				myDialog.dismiss();
				myDialog=null;
			}	
			// Code 0 is the 60-second timeout armed in listener2; 2, 3 and 4 show other toasts and
			// 5 does nothing.
			if(msg.what==0)
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo39));
			else if(msg.what==3)
    	   		ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo40));
			else if(msg.what==2)
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.set_failure));
			else if(msg.what==4)
    	   		ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo41));
			else if(msg.what==5)
			  {
				
			  }
			else if(msg.what==6)
			{
				// Drops any queued duplicate refresh.
				removeMessages(6);
				if(GetuiApplication.ELC_alarm_dataList!=null)
				{
					// Refilled in place so the adapter's reference stays valid; when
					// ELC_alarm_dataList is null the old rows are kept.
					dataList.clear();
					for(int i=0;i<GetuiApplication.ELC_alarm_dataList.size();i++)
					{
						dataList.add(GetuiApplication.ELC_alarm_dataList.get(i));
					}
					
				}
				
				if(statusAdapter==null)
				{
					
					statusAdapter=new StatusExpandAdapter(mContext, dataList);
					expandlistView.setAdapter(statusAdapter);
					expandlistView.setGroupIndicator(null);
					expandlistView.setSelection(0);
					// Just after setAdapter every group is collapsed, so the visible item count
					// equals the group count.
					int groupCount= expandlistView.getCount();//得到Expandaple的分组数量
					for(int i=0;i<groupCount;i++){
						expandlistView.expandGroup(i);
					}
				}
				else
				{
					statusAdapter.notifyDataSetChanged();
					int groupCount= statusAdapter.getGroupCount();
					for(int i=0;i<groupCount;i++){
					expandlistView.expandGroup(i);
				    }
					
				}
				// The empty-state text shows when there are no groups.
				if(dataList!=null&&dataList.size()==0)
					TV_nothing.setVisibility(View.VISIBLE);
				else
					TV_nothing.setVisibility(View.INVISIBLE);
			}
			
		};
		
		
		
	};
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

				if (intent.getAction().equals(BroadcastType.B_GetElectricDevAlarm_RESP)) {
					String author = intent
							.getStringExtra(BroadcastType.I_GetElectricDevAlarm);
					// Any response closes the progress dialog and cancels the pending timeout,
					// even one whose payload names another device.
					if (myDialog != null && myDialog.isShowing()) {
						myDialog.dismiss();
						myDialog = null;
					}
					handler.removeMessages(0);
				// Reloads only when the payload is "YES%" plus this device's id and a pick is
				// pending; the reload queries the range listener2 set.
				if(author.equals("YES"+"%"+correntELC_DEVID))
				{
					if(chooseflag)
					{
						
					  try {
						    // Cleared before reloading so a later response does not reload again.
						    chooseflag=false;
							initExpandListView();

							
							mTitleBarView.setTitleText(correctdateBUF);
							correctdate=correctdateBUF;
						} catch (Exception e) {
						}
					  
					}
					
				}
			}
				else if (intent.getAction().equals(BroadcastType.B_FINDRECORD_RESULT_REQ)) {
					String author = intent
							.getStringExtra(BroadcastType.I_FINDRECORD_RESULT);
					
					String getgroupString=null,getchildString=null;
					// Payload is "group%child"; only the first two parts are used, as indexes into
					// dataList and into that group's children.
					String [] newsplitstr=author.split("%");
					for(int i=0;i<newsplitstr.length;i++)
					{
						if(i==0)
						{
							getgroupString=newsplitstr[i];
						}else if(i==1)
						{
							getchildString=newsplitstr[i];
						}	
					}
					int group=Integer.parseInt(getgroupString);
					int child=Integer.parseInt(getchildString);
					
					Intent intent2 = new Intent(mContext,ELC_alarmShow.class);
					Bundle bundle=new Bundle();
					
					String bindDEVID=GxsVideoPlayUtil.GetElcGSM_Bind_DevID(mContext, correntELC_DEVID);
					// The child's stored time is the key for the database lookup below.
					String alarmTimeString=dataList.get(group).getChildList().get(child).getCorrentTime();
					bundle.putString("bindDEVID", bindDEVID);
					bundle.putString("elc_ID", correntELC_DEVID);
					bundle.putString("elc_alarm_time", alarmTimeString);
					bundle.putString("elc_Devname", correntELC_DEVname);
					ArrayList<ElectricDeviceMsgRecord> ElectricDeviceMsgRecords=GetuiApplication.DatabaseContext_findOneTimeELCgsmAlarm_Info(correntELC_DEVID, GetuiApplication.UserName, GetuiApplication.ServerAddress, alarmTimeString);
					// The detail screen opens only when a record exists for that time; readings
					// are stored in tenths, so 235 shows as "23.5℃", and leakage current is
					// labelled mA.
					if(ElectricDeviceMsgRecords!=null&&ElectricDeviceMsgRecords.size()>=1)
					{
						bundle.putString("A_I_VALUE", ElectricDeviceMsgRecords.get(0).getAPhaseCurrent()/10.0f+"A");
					    bundle.putString("A_C_VALUE", ElectricDeviceMsgRecords.get(0).getAPhaseTemperature()/10.0f+"℃");
					    bundle.putString("B_I_VALUE", ElectricDeviceMsgRecords.get(0).getBPhaseCurrent()/10.0f+"A");
					    bundle.putString("B_C_VALUE", ElectricDeviceMsgRecords.get(0).getBPhaseTemperature()/10.0f+"℃");
					    bundle.putString("C_I_VALUE", ElectricDeviceMsgRecords.get(0).getCPhaseCurrent()/10.0f+"A");
					    bundle.putString("C_C_VALUE", ElectricDeviceMsgRecords.get(0).getCPhaseTemperature()/10.0f+"℃");
					    bundle.putString("leftCurrent_VALUE", ElectricDeviceMsgRecords.get(0).getLeftCurrent()/10.0f+"mA");
					    bundle.putString("temperature_VALUE", ElectricDeviceMsgRecords.get(0).getTemperature()/10.0f+"℃");
					    bundle.putInt("alarmtype", ElectricDeviceMsgRecords.get(0).getAlarmType());
					    intent2.putExtras(bundle);
					    mContext.startActivity(intent2);
					}
					
					
					return;
				}
		}
	};
	

	
	
	public void onResume() {
		super.onResume();
		if(receiverRegistered) return;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_GetElectricDevAlarm_RESP);
		intentFilter.addAction(BroadcastType.B_FINDRECORD_RESULT_REQ);
		mContext.registerReceiver(receiver, intentFilter);
		receiverRegistered=true;
	}

	
	@Override
	protected void onDestroy() {
		try {
			// Unregisters, drops the timeout and clears the handler; any exception, such as
			// unregistering a receiver that was never registered, is swallowed so super.onDestroy
			// still runs.
			mContext.unregisterReceiver(receiver);
			handler.removeMessages(0);
			handler=null;
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
	
}
