/*
 * Shows the operation log of one device, named by the "DEVID" intent extra, and filters it by four
 * criteria: action, type, user and start time. onCreate registers for the log reply broadcast and
 * then requests the device's log through CSAgent. A "YES" reply for this device makes message 1
 * copy the CSAgent nodes into the list and the database. An "OK" reply, or a filter pick (message
 * 0), makes message 2 query the database on a pool thread, and message 3 puts the result on
 * screen. The handler, the popup and the receiver share the current* filter fields, whichchoose,
 * accountINFO, datalist and myDialog.
 */
package com.sellavio.share_to_other;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvorix.lib360net.ClientApiEX.CSAgent;
import com.sellavio.adapter.DisarmAdapter;
import com.sellavio.adapter.LogAdapter;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.DisalarmInfo;
import com.sellavio.bean.OperationLogInfo;
import com.sellavio.common.AlarmLogInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.AXLog;
import com.sellavio.util.GxsTimeUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * @Description 操作日志
 */

public class OperationLogActivity extends BaseActivity {
    private Context mContext;

    /** 头部 */
    private TitleBarView titlebar;
    /**
     * Progress dialog shared by messages 1, 2 and 3 and the receiver; every place that closes it
     * first checks that it is non-null and still showing.
     */
    private Dialog myDialog;
    /** 界面展示 */
    private RelativeLayout activityoperationlog, RLshownoting;
    /**
     * Empty-state label: it shows R.string.app_translate54 from init until the first query result,
     * then app_translate55 whenever message 3 leaves datalist empty.
     */
    private TextView tvshownoting;
    private RelativeLayout RLCHOOSE1, RLCHOOSE2, RLCHOOSE3, RLCHOOSE4;//选择
	private ImageView imgchoose1, imgchoose2, imgchoose3, imgchoose4;//选择箭头
	private LinearLayout LLchoose;//选择布局
	private TextView tvchoose1, tvchoose2, tvchoose3, tvchoose4;//选择选项
	/**
	 * Which filter the open popup belongs to (1 to 4). Message 0 reads it to decide which current*
	 * field the picked row sets; it stays 0 until the first popup opens.
	 */
	private int whichchoose = 0;//那个选择条目
	private PopupWindow selectPopupWindow = null;
	private LogAdapter logAdapter = null;
	/**
	 * Rows of the popup that is open, rebuilt from scratch on every PopupWindowShowing call.
	 * Message 0 indexes into it by selIndex, so row order here decides which filter value a pick
	 * yields.
	 */
	private ArrayList<OperationLogInfo> accountINFO = new ArrayList<OperationLogInfo>();
	private View viewline;
	private ListView listView = null;
	/** 列表隐藏显示 */
	private ListView disalarmlistview;// 列表
	private DisarmAdapter adapter;// 适配器
	/**
	 * Backing list of DisarmAdapter; it is only changed inside the handler or in Runnables posted
	 * to it, so it is touched on the main thread alone.
	 */
	private List<DisalarmInfo> datalist = new ArrayList<DisalarmInfo>(); // 链表

	/**
	 * Device ID string from the intent; every database read and write in this screen is keyed by
	 * it together with GetuiApplication.ServerAddress.
	 */
	private String correntDEVID;//通道设备ID
	/**
	 * Numeric did parsed from correntDEVID in init; a "YES" broadcast is acted on only when its
	 * second field equals this value. It stays 0 if parsing fails.
	 */
	private int correntDid;//通道设备ID
	/**
	 * The four filters. An empty string means row 0 (the first row) was picked. correntStartTime
	 * otherwise holds epoch milliseconds as a decimal string.
	 */
	private String correntAction = "";//选择的活动
	private String correntType = "";//选择的类型
	private String correntusername = "";//选择的用户
	private String correntStartTime = "";//选择的开始时间

	/**
	 * A new instance, used here only for its getSetActon and getSettype lookups, which turn a
	 * label into the integer code used in queries.
	 */
	private GetuiApplication getuiApplication;//全局数据

	/**
	 * Created while the activity is being built on the main thread, so every message and posted
	 * Runnable below runs on that thread and may touch views and datalist.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 is a pick in the filter popup, with the row index in its data under
			// "selIndex". It sets the filter for whichchoose, updates that filter's label, closes
			// the popup and reloads.
			if (msg.what == 0) {
				int selIndex = msg.getData().getInt("selIndex");
				switch (whichchoose) {
				case 1:
					correntAction = accountINFO.get(selIndex).getActionType();
					AXLog.e("TEST", "correntAction=" + correntAction);
					// Row 0 of every popup stands for no filter, so the stored value is replaced
					// by an empty string while the label still shows the row text.
					if (selIndex == 0) {
						correntAction = "";
					}
					tvchoose1.setText(accountINFO.get(selIndex).getActionType());
					imgchoose1.setBackgroundResource(R.drawable.tool_button_nor);
					break;
				case 2:
					correntType = accountINFO.get(selIndex).getActionType();
					if (selIndex == 0) {
						correntType = "";
					}
					tvchoose2.setText(accountINFO.get(selIndex).getActionType());
					imgchoose2.setBackgroundResource(R.drawable.tool_button_nor);
					break;
				case 3:
					correntusername = accountINFO.get(selIndex).getActionType();
					if (selIndex == 0) {
						correntusername = "";
					}

					tvchoose3.setText(accountINFO.get(selIndex).getActionType());
					imgchoose3.setBackgroundResource(R.drawable.tool_button_nor);
					break;
				case 4:
					// The time windows must match the row order built in PopupWindowShowing case
					// 4: rows 1 to 4 are 7, 30, 90 and 365 days back.
					Date dt=new Date();
					Long time = dt.getTime();
					switch (selIndex) {
					case 0:
						correntStartTime = "";
						break;
					case 1:
						// Divides by 1000 before subtracting and then multiplies back, which drops
						// the milliseconds. For example, time 1700000000123 gives (1700000000 -
						// 604800) * 1000 = 1699395200000.
						long oneweektime = (time / 1000 - 24 * 60 * 60 * 7) * 1000;
						correntStartTime = "" + oneweektime;
						break;
					case 2:
						long onemonthtime = (time / 1000 - 24 * 60 * 60 * 30) * 1000;
						correntStartTime = "" + onemonthtime;
						break;
					case 3:
						long threemonthtime = (time / 1000 - 24 * 60 * 60 * 90) * 1000;
						correntStartTime = "" + threemonthtime;
						break;
					case 4:
						long oneyeartime = (time / 1000 - 24 * 60 * 60 * 365) * 1000;
						correntStartTime = "" + oneyeartime;
						break;

					default:
						break;
					}
					tvchoose4.setText(accountINFO.get(selIndex).getActionType());
					imgchoose4.setBackgroundResource(R.drawable.tool_button_nor);
					break;

				default:
					break;
				}
				// After closing the popup and restoring full window alpha, message 2 re-runs the
				// database query with the updated filters.
				selectPopupWindow.dismiss();
		        backgroundAlpha(1f);
		        handler.sendEmptyMessage(2);
			}else if(msg.what == 1){
				// Message 1 follows a "YES" reply for this device. A pool thread copies every
				// CSAgent alarm log node into a DisalarmInfo, shows it and stores it, then
				// broadcasts "OK" so the receiver triggers a database reload.
				myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false,
						true);
				GetuiApplication.cachedThreadPool.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// GetAlarmLogCount is called again on each pass, so the loop bound
							// follows whatever count CSAgent reports at that moment.
							for (int i = 0; i < CSAgent.GetAlarmLogCount(); i++) {
								final DisalarmInfo onshareinfo = new DisalarmInfo();
								AlarmLogInfo tmp = CSAgent.GetAlarmLogNode(i);
								onshareinfo.setUsername(tmp.getOperate());
								onshareinfo.setSetaction(tmp.getEi());
								// The node time is multiplied by 1000L, which turns seconds into
								// milliseconds in long arithmetic. For example, 1700000000 becomes
								// 1700000000000.
								onshareinfo.setSettime(tmp.getTime()*1000L);
								onshareinfo.setSettype(tmp.getDi());
								onshareinfo.setDEVID(correntDEVID);
								onshareinfo.setServiceaddress(GetuiApplication.ServerAddress);
								onshareinfo.setInfo1("");
								onshareinfo.setInfo2("");
								// Adding to datalist and notifying the adapter are posted to the
								// main thread because this loop runs on a pool thread.
								handler.post(new Runnable() {
									@Override
									public void run() {
										datalist.add(onshareinfo);
										adapter.notifyDataSetChanged();
									}
								});
								// Each node is written to the database as well, which is the
								// source message 2 later queries with the filters.
								GetuiApplication.DatabaseContext_saveOperationLogInfo_Info(onshareinfo);
							}
							// The broadcast carries "OK" as its payload under I_GetAlarmLog. The
							// receiver's "OK" branch closes the dialog and sends message 2, which
							// clears the rows added above and reloads them filtered.
							GetuiApplication.sendbroadcast(BroadcastType.B_GetAlarmLog_RESP, BroadcastType.I_GetAlarmLog, "OK");
						} catch (Exception e) {
							e.printStackTrace();
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (myDialog != null && myDialog.isShowing()) {
										myDialog.dismiss();
									}
									handler.sendEmptyMessage(2);
								}
							});
						}
					}
				});
			}else if (msg.what == 2) {
				// Message 2 clears the list at once, shows the dialog and queries the database off
				// the main thread; message 3 delivers the rows.
				datalist.clear();
				myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false,
						true);
				GetuiApplication.cachedThreadPool.execute(new Runnable() {
					@Override
					public void run() {
						try {
							AXLog.e("test", "getuiApplication.getSetActon(correntAction)="+getuiApplication.getSetActon(correntAction)+
									",getuiApplication.getSettype(correntType)="+getuiApplication.getSettype(correntType));
							// Action and type codes of 0 are passed as empty strings, which is
							// what an empty correntAction or correntType yields. Username and
							// start time are passed as stored.
							ArrayList<DisalarmInfo> libdatas = GetuiApplication
									.DatabaseContext_find_specified_OperationLog_Info(
											correntDEVID, 
											GetuiApplication.ServerAddress,
											getuiApplication.getSetActon(correntAction)==0?"":""+getuiApplication.getSetActon(correntAction),
											getuiApplication.getSettype(correntType)==0?"":""+getuiApplication.getSettype(correntType),
											correntusername,
											correntStartTime);
							// The result list rides in msg.obj. On an exception, message 3 arrives
							// with a null obj, so datalist stays empty and the empty-state text is
							// shown.
							handler.obtainMessage(3, libdatas).sendToTarget();
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(3);
						}
					}
				});
			} else if (msg.what == 3) {
				// Message 3 replaces datalist with the query result, closes the dialog and toggles
				// the empty-state label before refreshing the adapter.
				if (msg.obj != null) {
					ArrayList<DisalarmInfo> libdatas = (ArrayList<DisalarmInfo>) msg.obj;
					datalist.clear();
					for (int i = 0; i < libdatas.size(); i++) {
						datalist.add(libdatas.get(i));
					}
				}
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
				}
				if (datalist.size() == 0) {
					tvshownoting.setText(mContext.getResources().getString(R.string.app_translate55));
					tvshownoting.setVisibility(View.VISIBLE);
				}else{
					tvshownoting.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operation_log);
		mContext = this;
		correntDEVID = this.getIntent().getStringExtra("DEVID");
		// The receiver is registered before init sends the GetAlarmLog request, as the existing
		// comment notes.
		getuiApplication = new GetuiApplication();
		// 先注册再发请求（init 里的 GetAlarmLog），回复才不会在注册之前到达
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_GetAlarmLog_RESP);// 获取服务器日志回复
		mContext.registerReceiver(receiver, intentFilter);// 注册广播
		// findview must run before init and initPopupWindow, because both use the view fields it
		// fills.
		findview();
		init();
		initPopupWindow();
	}

	private void findview() {
		RLshownoting = (RelativeLayout) findViewById(R.id.RL_shownoting);
		tvshownoting = (TextView) findViewById(R.id.tv_shownoting);
		disalarmlistview = (ListView) findViewById(R.id.disalarm_listview);// 列表
		viewline = findViewById(R.id.view_line);
		LLchoose = (LinearLayout) findViewById(R.id.LL_choose);
		RLCHOOSE4 = (RelativeLayout) findViewById(R.id.RL_CHOOSE4);
		tvchoose4 = (TextView) findViewById(R.id.tv_choose_4);
		imgchoose4 = (ImageView) findViewById(R.id.img_choose4);
		RLCHOOSE3 = (RelativeLayout) findViewById(R.id.RL_CHOOSE3);
		tvchoose3 = (TextView) findViewById(R.id.tv_choose_3);
		imgchoose3 = (ImageView) findViewById(R.id.img_choose3);
		RLCHOOSE2 = (RelativeLayout) findViewById(R.id.RL_CHOOSE2);
		tvchoose2 = (TextView) findViewById(R.id.tv_choose_2);
		imgchoose2 = (ImageView) findViewById(R.id.img_choose2);
		RLCHOOSE1 = (RelativeLayout) findViewById(R.id.RL_CHOOSE1);
		tvchoose1 = (TextView) findViewById(R.id.tv_choose_1);
		imgchoose1 = (ImageView) findViewById(R.id.img_choose1);
		titlebar = (TitleBarView) findViewById(R.id.title_bar);
	}

	private void init() {
		this.titlebar.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		this.titlebar.setTitleText(mContext.getResources().getString(R.string.app_translate53));
		this.titlebar.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		this.titlebar.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the screen with a slide-out animation that mirrors the one used to enter
				// it.
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		// Each filter header opens the shared popup with its own row set and marks its arrow as
		// selected. The popup's dismiss listener or message 0 sets the arrow back to normal.
		RLCHOOSE1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupWindowShowing(1);
				imgchoose1.setBackgroundResource(R.drawable.tool_button_sel);
			}
		});
		RLCHOOSE2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PopupWindowShowing(2);
				imgchoose2.setBackgroundResource(R.drawable.tool_button_sel);
			}
		});
		RLCHOOSE3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PopupWindowShowing(3);
				imgchoose3.setBackgroundResource(R.drawable.tool_button_sel);
			}
		});
		RLCHOOSE4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PopupWindowShowing(4);
				imgchoose4.setBackgroundResource(R.drawable.tool_button_sel);
			}
		});
		// If the did is not a number, parseInt throws and the log request is skipped. correntDid
		// then stays 0, so no "YES" reply is acted on and only the initial text is shown.
		try {
			correntDid = Integer.parseInt(GxsUtil.getDevDid(correntDEVID));
			CSAgent.GetAlarmLog(GxsTimeUtil.get_N_day_beforedate(30),correntDid);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		tvshownoting.setText(mContext.getResources().getString(R.string.app_translate54));
		// The adapter is attached here, during onCreate. Broadcasts reach this receiver on the
		// main thread only after onCreate returns, so message 1 never sees a null adapter.
		adapter = new DisarmAdapter(mContext, datalist);
		disalarmlistview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
	}
	private void initPopupWindow() {
		View loginwindow = getLayoutInflater().inflate(R.layout.options, null);
		listView = (ListView) loginwindow.findViewById(R.id.list);
		// LogAdapter gets this activity's handler and the accountINFO list; message 0 handling
		// expects a row index into that same list.
		logAdapter = new LogAdapter(this,handler,accountINFO);
        listView.setAdapter(logAdapter);
        
		// A focusable, outside-touchable popup. The empty BitmapDrawable background lets an
		// outside touch or the back key dismiss it.
		selectPopupWindow = new PopupWindow(loginwindow, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setOutsideTouchable(true);// 设置popupwindow外部可点击
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Any dismissal, whether by a pick or by touching outside, resets all four arrows and
		// restores full window brightness.
		selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				imgchoose1.setBackgroundResource(R.drawable.tool_button_nor);
				imgchoose2.setBackgroundResource(R.drawable.tool_button_nor);
				imgchoose3.setBackgroundResource(R.drawable.tool_button_nor);
				imgchoose4.setBackgroundResource(R.drawable.tool_button_nor);
                backgroundAlpha(1f);
			}
		});
	}
    /**
     * Counts the database rows matching the given filters, so each popup row can show how many
     * entries it would select. A code of 0 is sent as an empty string, as in message 2, and any
     * exception yields a count of 0.
     */
    private int getnumber(int mcorrentAction,int mcorrentType, String mcorrentusername, String mcorrentStartTime){
    	try {
			ArrayList<DisalarmInfo> libdatas = GetuiApplication
					.DatabaseContext_find_specified_OperationLog_Info(
							correntDEVID, 
							GetuiApplication.ServerAddress,
							mcorrentAction==0?"":""+mcorrentAction,
							mcorrentType==0?"":""+mcorrentType,
							mcorrentusername,
							mcorrentStartTime);
			return libdatas.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
    	
    }
    /**
     * Sets the alpha of the whole activity window: 0.7 dims it while the popup is open, and 1
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    
	/**
	 * Fills accountINFO with one filter's rows, then shows the popup under the first header
	 * whatever filter was tapped. Each row's count uses the row's own value for this filter and
	 * the current values of the other three. A row is marked chosen when its text equals the
	 * filter's label.
	 */
	protected void PopupWindowShowing(int which) {
		accountINFO.clear();
		whichchoose = which;
		switch (which) {
		case 1:
			tvchoose1.setTextColor(Color.parseColor("#36C7E4"));
			OperationLogInfo minfo1 = new OperationLogInfo();
			minfo1.setActionType(mContext.getResources().getString(R.string.operationloginfo3));
			// Row 0 passes action 0, so its count covers every action under the other current
			// filters.
			minfo1.setActionCount(""+getnumber(0, getuiApplication.getSettype(correntType),correntusername,correntStartTime));
			if (mContext.getResources().getString(R.string.operationloginfo3).equals(tvchoose1.getText().toString())) {
				minfo1.setIschoose(true);
			}
			accountINFO.add(minfo1);
			
			OperationLogInfo minfo2 = new OperationLogInfo();
			minfo2.setActionType(mContext.getResources().getString(R.string.app_translate32));
			// Each action row gets its code from getSetActon applied to the row's own label text,
			// the same lookup message 2 applies to correntAction.
			minfo2.setActionCount(""+getnumber(getuiApplication.getSetActon(mContext.getResources().getString(R.string.app_translate32)), getuiApplication.getSettype(correntType),correntusername,correntStartTime));
			if (mContext.getResources().getString(R.string.app_translate32).equals(tvchoose1.getText().toString())) {
				minfo2.setIschoose(true);
			}
			accountINFO.add(minfo2);
			
			OperationLogInfo minfo3 = new OperationLogInfo();
			minfo3.setActionType(mContext.getResources().getString(R.string.app_translate274));
			minfo3.setActionCount(""+getnumber(getuiApplication.getSetActon(mContext.getResources().getString(R.string.app_translate274)), getuiApplication.getSettype(correntType),correntusername,correntStartTime));
			if (mContext.getResources().getString(R.string.app_translate274).equals(tvchoose1.getText().toString())) {
				minfo3.setIschoose(true);
			}
			accountINFO.add(minfo3);
			
			OperationLogInfo minfo4 = new OperationLogInfo();
			minfo4.setActionType(mContext.getResources().getString(R.string.app_translate31));
			minfo4.setActionCount(""+getnumber(getuiApplication.getSetActon(mContext.getResources().getString(R.string.app_translate31)), getuiApplication.getSettype(correntType),correntusername,correntStartTime));
			if (mContext.getResources().getString(R.string.app_translate31).equals(tvchoose1.getText().toString())) {
				minfo4.setIschoose(true);
			}
			accountINFO.add(minfo4);
			
			break;
		case 2:
			tvchoose2.setTextColor(Color.parseColor("#36C7E4"));
			OperationLogInfo minfo21 = new OperationLogInfo();
			minfo21.setActionType(mContext.getResources().getString(R.string.operationloginfo3));
			minfo21.setActionCount(""+getnumber(getuiApplication.getSetActon(correntAction), 0,correntusername,correntStartTime));
			if (mContext.getResources().getString(R.string.operationloginfo3).equals(tvchoose2.getText().toString())) {
				minfo21.setIschoose(true);
			}
			accountINFO.add(minfo21);
			
			OperationLogInfo minfo22 = new OperationLogInfo();
			minfo22.setActionType(mContext.getResources().getString(R.string.operationloginfo8));
			minfo22.setActionCount(""+getnumber(getuiApplication.getSetActon(correntAction), getuiApplication.getSettype(mContext.getResources().getString(R.string.operationloginfo8)),correntusername,correntStartTime));
			if (mContext.getResources().getString(R.string.operationloginfo8).equals(tvchoose2.getText().toString())) {
				minfo22.setIschoose(true);
			}
			accountINFO.add(minfo22);
			
			OperationLogInfo minfo23 = new OperationLogInfo();
			minfo23.setActionType(mContext.getResources().getString(R.string.operationloginfo7));
			minfo23.setActionCount(""+getnumber(getuiApplication.getSetActon(correntAction), getuiApplication.getSettype(mContext.getResources().getString(R.string.operationloginfo7)),correntusername,correntStartTime));
			if (mContext.getResources().getString(R.string.operationloginfo7).equals(tvchoose2.getText().toString())) {
				minfo23.setIschoose(true);
			}
			accountINFO.add(minfo23);
			
			OperationLogInfo minfo24 = new OperationLogInfo();
			minfo24.setActionType(mContext.getResources().getString(R.string.operationloginfo2));
			minfo24.setActionCount(""+getnumber(getuiApplication.getSetActon(correntAction), getuiApplication.getSettype(mContext.getResources().getString(R.string.operationloginfo2)),correntusername,correntStartTime));
			if (mContext.getResources().getString(R.string.operationloginfo2).equals(tvchoose2.getText().toString())) {
				minfo24.setIschoose(true);
			}
			accountINFO.add(minfo24);
			OperationLogInfo minfo25 = new OperationLogInfo();
			minfo25.setActionType(mContext.getResources().getString(R.string.operationloginfo1));
			minfo25.setActionCount(""+getnumber(getuiApplication.getSetActon(correntAction), getuiApplication.getSettype(mContext.getResources().getString(R.string.operationloginfo1)),correntusername,correntStartTime));
			if (mContext.getResources().getString(R.string.operationloginfo1).equals(tvchoose2.getText().toString())) {
				minfo25.setIschoose(true);
			}
			accountINFO.add(minfo25);
			OperationLogInfo minfo26 = new OperationLogInfo();
			minfo26.setActionType(mContext.getResources().getString(R.string.operationloginfo10));
			minfo26.setActionCount(""+getnumber(getuiApplication.getSetActon(correntAction), getuiApplication.getSettype(mContext.getResources().getString(R.string.operationloginfo10)),correntusername,correntStartTime));
			if (mContext.getResources().getString(R.string.operationloginfo10).equals(tvchoose2.getText().toString())) {
				minfo26.setIschoose(true);
			}
			accountINFO.add(minfo26);
			OperationLogInfo minfo27 = new OperationLogInfo();
			minfo27.setActionType(mContext.getResources().getString(R.string.operationloginfo9));
			minfo27.setActionCount(""+getnumber(getuiApplication.getSetActon(correntAction), getuiApplication.getSettype(mContext.getResources().getString(R.string.operationloginfo9)),correntusername,correntStartTime));
			if (mContext.getResources().getString(R.string.operationloginfo9).equals(tvchoose2.getText().toString())) {
				minfo27.setIschoose(true);
			}
			accountINFO.add(minfo27);
			break;
		case 3:
			tvchoose3.setTextColor(Color.parseColor("#36C7E4"));
			OperationLogInfo minfo31 = new OperationLogInfo();
			minfo31.setActionType(getString(R.string.operationloginfo3));
			minfo31.setActionCount(""+getnumber(getuiApplication.getSetActon(correntAction), getuiApplication.getSettype(correntType),"",correntStartTime));
			if (getString(R.string.operationloginfo3).equals(tvchoose3.getText().toString())) {
				minfo31.setIschoose(true);
			}
			accountINFO.add(minfo31);
			
			// The user rows come from the usernames stored for this device and server, one row per
			// returned entry.
			ArrayList<DisalarmInfo> libdatas = GetuiApplication
					.DatabaseContext_find_username_OperationLog_Info(
							correntDEVID, 
							GetuiApplication.ServerAddress);
			for (int i = 0; i < libdatas.size(); i++) {
				OperationLogInfo minfo32 = new OperationLogInfo();
				String type = libdatas.get(i).getUsername();
				String count = "" + getnumber(getuiApplication.getSetActon(correntAction), getuiApplication.getSettype(correntType),libdatas.get(i).getUsername(),correntStartTime);
				// Entries with an empty username get no row. Rows stay contiguous, so selIndex in
				// message 0 still matches accountINFO positions.
				if(!TextUtils.isEmpty(type)){
					minfo32.setActionType(type);
					minfo32.setActionCount(count);
					if (libdatas.get(i).getUsername().equals(tvchoose3.getText().toString())) {
						minfo32.setIschoose(true);
					}
					accountINFO.add(minfo32);
				}
			}
			break;
			
		case 4:
			// The window starts here are computed the same way as in message 0 case 4, so a row's
			// count matches the filter picking it applies.
			Date dt=new Date();
			Long time = dt.getTime();
			tvchoose4.setTextColor(Color.parseColor("#36C7E4"));
			OperationLogInfo minfo41 = new OperationLogInfo();
			minfo41.setActionType(mContext.getResources().getString(R.string.operationloginfo3));
			// Row 0 passes an empty start time, the value message 0 stores for index 0.
			minfo41.setActionCount(""+getnumber(getuiApplication.getSetActon(correntAction), getuiApplication.getSettype(correntType),correntusername,""));
			if (mContext.getResources().getString(R.string.operationloginfo3).equals(tvchoose4.getText().toString())) {
				minfo41.setIschoose(true);
			}
			accountINFO.add(minfo41);
			
			
			OperationLogInfo minfo42 = new OperationLogInfo();
			minfo42.setActionType(mContext.getResources().getString(R.string.operationloginfo13));
			long oneweektime = (time / 1000 - 24 * 60 * 60 * 7) * 1000;
			minfo42.setActionCount(""+getnumber(getuiApplication.getSetActon(correntAction), getuiApplication.getSettype(correntType),correntusername,""+oneweektime));
			if (mContext.getResources().getString(R.string.operationloginfo13).equals(tvchoose4.getText().toString())) {
				minfo42.setIschoose(true);
			}
			accountINFO.add(minfo42);
			
			OperationLogInfo minfo43 = new OperationLogInfo();
			minfo43.setActionType(mContext.getResources().getString(R.string.operationloginfo14));
			long onemonthtime = (time / 1000 - 24 * 60 * 60 * 30) * 1000;
			minfo43.setActionCount(""+getnumber(getuiApplication.getSetActon(correntAction), getuiApplication.getSettype(correntType),correntusername,""+onemonthtime));
			if (mContext.getResources().getString(R.string.operationloginfo14).equals(tvchoose4.getText().toString())) {
				minfo43.setIschoose(true);
			}
			accountINFO.add(minfo43);
			
			OperationLogInfo minfo44 = new OperationLogInfo();
			minfo44.setActionType(mContext.getResources().getString(R.string.operationloginfo15));
			long threemonthtime = (time / 1000 - 24 * 60 * 60 * 90) * 1000;
			minfo44.setActionCount(""+getnumber(getuiApplication.getSetActon(correntAction), getuiApplication.getSettype(correntType),correntusername,""+threemonthtime));
			if (mContext.getResources().getString(R.string.operationloginfo15).equals(tvchoose4.getText().toString())) {
				minfo44.setIschoose(true);
			}
			accountINFO.add(minfo44);
			
			OperationLogInfo minfo45 = new OperationLogInfo();
			minfo45.setActionType(mContext.getResources().getString(R.string.operationloginfo16));
			long oneyeartime = (time / 1000 - 24 * 60 * 60 * 365) * 1000;
			minfo45.setActionCount(""+getnumber(getuiApplication.getSetActon(correntAction), getuiApplication.getSettype(correntType),correntusername,""+oneyeartime));
			if (mContext.getResources().getString(R.string.operationloginfo16).equals(tvchoose4.getText().toString())) {
				minfo45.setIschoose(true);
			}
			accountINFO.add(minfo45);
			
			
			break;

		default:
			break;
		}
		// The adapter is refreshed before showing so the popup opens with the rows just built. The
		// -3 offset lifts it three pixels onto the header bar.
		logAdapter.notifyDataSetChanged();
		selectPopupWindow.showAsDropDown(RLCHOOSE1, 0, -3);
		backgroundAlpha(0.7f);// 弹窗显示时背景半透明
	}

	// 接收广播
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles the reply to CSAgent.GetAlarmLog. Field 1 is the result, field 2 is the did
			// for "YES", and field 3 picks the toast shown for any other result.
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_GetAlarmLog_RESP)) {
				String author = intent.getStringExtra(BroadcastType.I_GetAlarmLog);
				String result = GetuiApplication.getSubString(author, 1);
				if (result.equals("YES")) {// 获取到有网络日志
					// Replies for another device's did are ignored, so only this screen's device
					// starts message 1.
					if (GetuiApplication.getSubString(author, 2).equals(""+correntDid)) {
						handler.sendEmptyMessage(1);
					}
				}else if(result.equals("OK")){
					if (myDialog != null && myDialog.isShowing()) {
						myDialog.dismiss();
					}
					handler.sendEmptyMessage(2);
				}else {// 云存储服务异常
					// A third field equal to "-1" shows app_translate56; any other value shows
					// app_translate57.
					if (GetuiApplication.getSubString(author, 3).equals("-1")) {
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate56));
					} else {
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate57));
					}
				}
			}
			
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate, so that broadcasts after destruction do
		// not reach this activity's handler.
		mContext.unregisterReceiver(receiver);
	}
}
