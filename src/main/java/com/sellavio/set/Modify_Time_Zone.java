/*
 * Lets the user pick a time zone for the chosen device from a list built from Constant.Timezones,
 * and pushes the choice to the device through IAXCloud.SetCamerTimeZones. A list tap records the
 * row's table index, offset text and country, fires the cloud call and shows a progress dialog.
 * The ResultComback then stores the index, broadcasts it to other screens and posts to the
 * handler, which dismisses the dialog and closes the screen. A second, broadcast-driven save path
 * polls the volatile saveoutflag on a pool thread for about 30 seconds; a B_SetParam_RESP reply or
 * the back key cancels it. After onDestroy the isnoclose flag makes the handler ignore any late
 * message.
 */
package com.sellavio.set;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.CalneDor.CalneDorApi.IAXCloud;
import com.CalneDor.interfaces.ResultComback;
import com.sellavio.adapter.DialogTimeZoneListAdapter;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.TimeZoneInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.Constant;
import com.sellavio.util.GxsShareUtil;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

public class Modify_Time_Zone extends BaseActivity {
    private TitleBarView mTitleBarView;

    private Context mContext;
    private String[] SaveBuF;
    /**
     * The receiver and back key write this on the main thread, and the pool thread in savechange
     * reads it, hence volatile. True makes the poller stop without reporting a timeout.
     */
    private volatile boolean saveoutflag = false;
    private boolean receiverRegistered = false;
    /**
     * Captured once, when the instance is built, from the static device selection; the cloud call
     * and the rank mapping read GetuiApplication.Choosed_DevID afresh at call time.
     */
    private String devid = GetuiApplication.Choosed_DevID;
    /**
     * The tag is part of the reply text the receiver matches, e.g. "YES%Modify_Time_Zone%255".
     */
    private String BroadcastTAG = "Modify_Time_Zone";// 防止多个设置界面收错
    // 防止多次点击保存
    private boolean issaveflag = false;
    private int outflag = 0;
    private ListView TimeZoneListView;
    private Dialog myDialog;
    /**
     * Holds a table index (the first column of Constant.Timezones), not a list position; it stays
     * 76 when the intent carries no extra.
     */
    private int correntTimezoneIndex=76; //当前选择得时区

    private String correntzoneTime="";// 当前选择得时区 时间

    private String correntzoneTimeCountry="";// 当前选择得时区 国家

    private ArrayList<TimeZoneInfo> items = new ArrayList<TimeZoneInfo>();

    /**
     * Cleared in onDestroy so that handleMessage does nothing once the activity is gone.
     */
    private boolean  isnoclose=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("wzytest", "run in Modify_Time_Zone oncreate");
        setContentView(R.layout.change_time_zone);
        mContext = this;
        // When the app must restart at its welcome screen, the activity closes without building
        // views or reading extras.
        if (GetuiApplication.gotowelcomeactivity(mContext)) {
            finish();
        }else{
            try{
                // The try only guards reading the extra; on any failure the default 76 is kept.
                correntTimezoneIndex = getIntent().getIntExtra("currentTimeZoneIndex", 76);
                ToastUtil.gxsLog(BroadcastTAG,"Modify_Time_Zone获取列表显示的序号="+correntTimezoneIndex);
            } catch(Exception e) {

            }
            findView();
            init();
       }
    }

    private void findView() {
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
        TimeZoneListView = (ListView) findViewById(R.id.TimeZoneListView);
        // Each row is {table index, offset text, string resource id}. Rows are copied in table
        // order, so a list position and its table index can differ.
        for (int i = 0; i < Constant.Timezones.length; i++) {
            TimeZoneInfo mtimeinfo = new TimeZoneInfo();
            mtimeinfo.setIndex((int) Constant.Timezones[i][0]);
            mtimeinfo.setSecondstime((String)Constant.Timezones[i][1]);
            mtimeinfo.setCountry(getResources().getString((int) Constant.Timezones[i][2]));
            items.add(mtimeinfo);
        }
            // The adapter gets the current table index along with the rows, so it can tell which
            // row is the active zone.
            DialogTimeZoneListAdapter listAdapter = new DialogTimeZoneListAdapter(Modify_Time_Zone.this, items,
                    correntTimezoneIndex, R.layout.timezoneinfo_item);
            TimeZoneListView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
            TimeZoneListView.setOnItemClickListener(listener2);
    }
    AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.e("wzytest", "onitemclick");
                // Only the fields change here. Preferences and broadcasts wait for a successful
                // callback, so a failed call leaves stored state untouched.
                correntTimezoneIndex=items.get(position).getIndex();
                ToastUtil.gxsLog(BroadcastTAG,"OnItemClickListenerModify_Time_Zone获取列表显示的序号="+correntTimezoneIndex);
                // The offset text gets a "UTC" prefix for the broadcast payload.
                correntzoneTime="UTC"+items.get(position).getSecondstime();
                correntzoneTimeCountry=items.get(position).getCountry();
                // 向服务器发送设备的时区调整
                IAXCloud.SetCamerTimeZones(GetuiApplication.Choosed_DevID, items.get(position).getIndex(), combackInstance);
                // Shown after the call is dispatched; handler messages 4 and 5 dismiss it before
                // closing.
                myDialog = MyProgressDialog.show(mContext,getResources().getString(R.string.communication), false, true);
        }
    };

    /**
     * UI work is left to the handler, which runs on the thread that created this activity,
     * whichever thread delivers the result.
     */
    private ResultComback combackInstance=new ResultComback(){

        @Override
        public int SDKComback(boolean result, String devID, int errorcord) {
            if(result){
                Log.e("wzytest", "设置成功");
                // 强制刷新一次配置文件
                MakeXML.sendGXSREFRESHBordcast();
                savecorrentTimezoneIndex();
                ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
                //发送时区更改广播
                GetuiApplication.sendbroadcast("ModifyTimezone_refresh", "I_ModifyTimezone_refresh", correntTimezoneIndex+"%"+correntzoneTime+"%"+correntzoneTimeCountry);
                ToastUtil.gxsLog(BroadcastTAG,"receiverModify_Time_Zone获取列表显示的序号="+correntTimezoneIndex);
                // Also stored per device through GxsShareUtil, keyed by the devid captured at
                // construction.
                GxsShareUtil.setOneDevTimeZoneIndex(mContext, devid, correntTimezoneIndex);
                handler.sendEmptyMessage(5);
            }else{
                handler.sendEmptyMessage(4);
            }
            return 0;
        }
    };

    /**
     * Turns the table index into a stored array index by subtracting 1 up to 56 and 2 above it,
     * e.g. 10 → 9 and 76 → 74. The result is written under "TimeZone" plus the device id in the
     * "dev_login_" preferences.
     */
    public void savecorrentTimezoneIndex() {
        ToastUtil.gxsLog(BroadcastTAG, "savecorrentTimezoneIndex列表选择的序号="+correntTimezoneIndex);
        int num;
        if (correntTimezoneIndex <= 56)
            num = correntTimezoneIndex - 1;
        else
            num = correntTimezoneIndex - 2;
        ToastUtil.gxsLog("0401", "保存数组中的索引="+num);
        PreferenceUtil.write(mContext, "dev_login_", "TimeZone" + GetuiApplication.Choosed_DevID, num);
    }

    private void init() {
        mTitleBarView.setCommonTitle(View.VISIBLE,View.VISIBLE, View.GONE, View.GONE);
        mTitleBarView.setTitleText(R.string.timezonesetinfo1);
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnRightText(R.string.save);
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    /**
     * Shows the progress dialog and starts a pool thread that checks saveoutflag every 100 ms for
     * 300 rounds, about 30 s. If nothing sets the flag in that time, it posts message 2, which
     * sends a stop request and reports the save as failed.
     */
    private void savechange() {
        // 防止多次点击保存
        issaveflag = true;
        myDialog = MyProgressDialog.show(mContext,getResources().getString(R.string.communication), false, true);
        GetuiApplication.cachedThreadPool.execute(new Runnable() {
            public void run() {
                try {
                    for (int i = 0; i < 300; i++) {
                        Thread.sleep(100);
                        if (saveoutflag) {
                            // Reset so that a later save starts with a clear flag.
                            saveoutflag = false;
                            return;
                        }
                    }
                    handler.sendEmptyMessage(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Created with the activity on the main thread. Codes: 0 success close, 1 network toast, 2
     * stop and fail toast, 3 load alarm values, 4 failure toast and close, 5 close.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.gxsLog("04012", "收到handler isnoclose="+isnoclose);
            // Every branch, including the dialog dismissal, is skipped once onDestroy has run.
            if (isnoclose){
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                    myDialog = null;
                }
                if (msg.what == 0) {
                    finish();
                    overridePendingTransition(0, R.anim.activity_down);
                } else if (msg.what == 1) {
                    ToastUtil.toast(mContext,getResources().getString(R.string.Network_anomalies_query_fails));
                } else if (msg.what == 2) {
                    GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
                    ToastUtil.toast(mContext,getResources().getString(R.string.failed_save));
                } else if (msg.what == 3) {
                    SaveBuF = new String[] { SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMREC_TIME"),
                            SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMINTERVAL"),
                            SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMALM_TIME") };
                } else if (msg.what == 4) {
                    // Posted when the cloud call reports failure; the screen closes after the
                    // toast.
                    ToastUtil.toast(mContext, ""+ getResources().getString(R.string.Operation_failed));
                    finish();
                } else if (msg.what == 5) {
                    finish();
                }
            }
        };
    };

    /**
     * Any B_SetParam_RESP, matching or not, sets saveoutflag and so ends the poll. Only replies
     * carrying this screen's tag and code 255 post message 0 (close) or 2 (failure).
     * B_CFGUpdate_RESP is registered but gets no branch.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BroadcastType.B_SetParam_RESP)) {
                saveoutflag = true;
                String author = intent.getStringExtra(BroadcastType.I_SetParam);
                if (author.equals("YES%" + BroadcastTAG + "%255"))
                    handler.sendEmptyMessage(0);
                else if (author.equals("NO%" + BroadcastTAG + "%255"))
                    handler.sendEmptyMessage(2);
            }
        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While a request is pending, back cancels it: the flag ends the poller, the
                // broadcast asks the sender to stop, and the screen stays open.
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                    myDialog = null;
                    saveoutflag = true;
                    GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
                    return super.onKeyUp(keyCode, event);
                }
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    if (!issaveflag) {
                         savechange();
                          break;
                    }else{
                      finish();
                    }
                break;
        }
        // Returning false reports the key as not consumed.
        return false;
    }

    /**
     * Registered on the first resume and removed only in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastType.B_SetParam_RESP);
        intentFilter.addAction(BroadcastType.B_CFGUpdate_RESP);
        mContext.registerReceiver(receiver, intentFilter);
        receiverRegistered = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped and isnoclose is cleared, so a message sent later by the
        // poller or the cloud callback is still ignored.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(5);
        isnoclose=false;
        ToastUtil.gxsLog("04012", "isnoclose=false退出");
        handler.removeCallbacksAndMessages(null);
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, as after the early finish in onCreate; the catch swallows it.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }
}
