/*
 * Edits two alarm timing values of the chosen device, a delay time (stored as ALARMINTERVAL) and a
 * playback time (ALARMALM_TIME), and saves them by broadcasting an ALARM_CONTROL XML request.
 * Message 3, posted from init, loads stored values into SaveBuF and the fields. Comparableequals
 * later checks the fields against those values to decide whether leaving needs a save. savechange
 * validates, sends the XML and starts a pool thread that polls saveoutflag for about 30 seconds. A
 * tagged B_SetParam_RESP reply sets the flag and posts message 0 (persist and close) or 2
 * (failure); the back key can cancel the wait.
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

import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.ClearEditText;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

public class Modify_record_Time extends BaseActivity {

    private TitleBarView mTitleBarView;
    private ClearEditText ET_modify_delay_time;// 延时录像时间
    private ClearEditText ET_modify_play_time;// 回放时间
    private Context mContext;
    private String[] SaveBuF;
    /**
     * Set by a matching reply or the back key on the main thread and read by the pool thread,
     * hence volatile.
     */
    private volatile boolean saveoutflag = false;
    private String devid = GetuiApplication.Choosed_DevID;
    /**
     * The tag travels with the XML broadcast and must come back in the reply, e.g.
     * "YES%Audio_Settings%255", for the receiver to act.
     */
    private String BroadcastTAG = "Audio_Settings";// 防止多个设置界面收错
    // 防止多次点击保存
    private boolean issaveflag = false;
    /**
     * Counts invalid save attempts: the first shows range toasts, and the second closes the
     * screen.
     */
    private int outflag = 0;
    private Dialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_record_time);
        mContext = this;
        if (GetuiApplication.gotowelcomeactivity(mContext)) {
            finish();
        }else{
            findView();
            init();
       }
    }

    private void findView() {
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ET_modify_delay_time = (ClearEditText) findViewById(R.id.ET_modify_delay_time);
        ET_modify_play_time = (ClearEditText) findViewById(R.id.ET_modify_play_time);
    }

    private void init() {
        mTitleBarView.setCommonTitle(View.VISIBLE,View.VISIBLE, View.GONE, View.GONE);
        mTitleBarView.setTitleText(R.string.record_time_set);
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnRightText(R.string.save);
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with unchanged fields closes at once. Otherwise a save is tried only
                // when the network is up and the device is online over WAN or LAN; else the screen
                // closes without saving.
                if (Comparableequals()) {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    // 判断连接网络
                    if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)) {
                        if (GxsUtil.isOnline(GetuiApplication.Choosed_DevID) || GxsUtil.isLANOnline(GetuiApplication.Choosed_DevID)) {
                            savechange();
                        } else {
                            ToastUtil.toast(mContext,
                                    mContext.getResources().getString(R.string.dev_offline_donot));
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            }
        });
        // Posted rather than run inline, so the fields are filled just after onCreate returns.
        // Comparableequals needs the SaveBuF that this message builds.
        handler.sendEmptyMessage(3);
    }
   // 判断输入是否符合规则
    private boolean isConform(){
        // Delay must be 60 to 300 and playback 0 to 300, both inclusive. Callers check for empty
        // text first, and text that is not a decimal int, such as "1.5" or "9999999999", counts
        // as out of range.
        return parseField(ET_modify_delay_time) >= 60
                && parseField(ET_modify_delay_time) <= 300
                && parseField(ET_modify_play_time) >= 0
                && parseField(ET_modify_play_time) <= 300;
    }

    /**
     * Empty text and anything that is not a decimal int both give -1, which lies below both lower
     * bounds; e.g. "abc" fails the playback minimum of 0.
     */
    private int parseField(ClearEditText field) {
        try {
            return Integer.parseInt(field.getText().toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    // 判断输入是否符合规则 里面的提示
    private void isConformok(){
            if (parseField(ET_modify_delay_time) < 60
                    || parseField(ET_modify_delay_time) > 300)
                ToastUtil.toast(mContext, getResources().getString(R.string.timeinfo41));
            if (parseField(ET_modify_play_time) < 0
                    || parseField(ET_modify_play_time) > 300)
                ToastUtil.toast(mContext, getResources().getString(R.string.timeinfo61));
        }

   /**
    * Delay is checked before playback, and only the first empty field gets a toast; isEmpty and
    * equals("") test the same thing.
    */
   private boolean is_null_value(){
       if (ET_modify_delay_time.getText().toString().isEmpty() || ET_modify_delay_time.getText().toString().equals("")) {
           ToastUtil.toast(mContext, getResources().getString(R.string.timeinfo8));
           return false;
       }else if (ET_modify_play_time.getText().toString().isEmpty() || ET_modify_play_time.getText().toString().equals("")) {
           ToastUtil.toast(mContext, getResources().getString(R.string.timeinfo9));
           return false;
       }else {
           return true;
       }
   }
    private void savechange() {
        // Set before validation, so after any save attempt the back key closes the screen instead
        // of trying again.
        issaveflag = true;
        // An empty field closes the screen right after its toast, with nothing sent.
        if(!is_null_value()) {
            finish();
        }else{
            String timeString=ET_modify_delay_time.getText().toString();
            if (timeString==null||timeString.equals("")){
                timeString="60";
            }
            // Both fields must be filled and in range, e.g. delay 120 with playback 30 passes,
            // while delay 30 fails.
            if (is_null_value()&&isConform()){//满足条件保存到设备
                saveoutflag = false;
                // PUC_ID is post-incremented, so each request carries a new sequence number. The
                // enable flag, pre-record time and record time are resent from stored values
                // alongside the two edited ones.
                String xml = MakeXML.getALARM_CONTROL_Xml("" + GetuiApplication.PUC_ID++,
                        SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMEN"),
                        SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMPRE_REC_TIME"),
                        SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMREC_TIME"),
                        timeString,
                        ET_modify_play_time.getText().toString());
                MakeXML.sendGXSBordcast(xml, BroadcastTAG);
                // Dismissed by whichever handler message ends the wait.
                myDialog = MyProgressDialog.show(mContext,
                        getResources().getString(R.string.communication), false, true);
                // Polls every 100 ms for 300 rounds, about 30 s; if no reply or back key sets
                // saveoutflag, message 2 reports failure.
                GetuiApplication.cachedThreadPool.execute(new Runnable() {
                    public void run() {
                        try {
                            for (int i = 0; i < 300; i++) {
                                Thread.sleep(100);
                                if (saveoutflag) {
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
            }else {
                if(outflag==0) {
                    isConformok();
                }
                // 设置两次以上就退出
                outflag++;
                // Example: a first invalid save from the title button leaves outflag at 1 and the
                // screen open; a second makes it 2 and closes it.
                if(outflag>1) {
                    finish();
                }

            }
        }
    }

    /**
     * Only SaveBuF[1] and [2] are compared. A null stored value counts as unchanged, so a field
     * with nothing stored never forces a save.
     */
    private boolean Comparableequals() {
        // 比较输入框
        if (SaveBuF[1] != null) {
            if (!SaveBuF[1].equals(ET_modify_delay_time.getText().toString())) {
                return false;
            }
        }
        if (SaveBuF[2] != null) {
            if (!SaveBuF[2].equals(ET_modify_play_time.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While a request is pending, back cancels it, ending the poller and asking the
                // sender to stop, and the screen stays open.
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                    myDialog = null;
                    saveoutflag = true;
                    GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ,
                            BroadcastType.I_StopSendParam, "");
                    return super.onKeyUp(keyCode, event);
                }

                if (Comparableequals()) {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    // 防止点击次数多次
                    if (!issaveflag) {// 未点击保存
                        savechange();
                    } else {
                        finish();// 有点击过保存
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Only a reply with this tag and code 255 sets saveoutflag; other SetParam replies leave the
     * poll running.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BroadcastType.B_SetParam_RESP)) {
                String author = intent.getStringExtra(BroadcastType.I_SetParam);
                if (author.equals("YES%" + BroadcastTAG + "%255")) {
                    saveoutflag = true;
                    handler.sendEmptyMessage(0);
                } else if (author.equals("NO%" + BroadcastTAG + "%255")) {
                    saveoutflag = true;
                    handler.sendEmptyMessage(2);
                }
            }
        }
    };

    /**
     * Created on the main thread with the activity, so messages posted from the pool thread run
     * there; each message first dismisses any progress dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (myDialog != null) {
                myDialog.dismiss();
                myDialog = null;
            }
            if (msg.what == 0) {
                // The field text is persisted under "dev_id_" plus devid only after the device
                // confirms the save.
                PreferenceUtil.write(mContext, "dev_id_" + devid, "ALARMINTERVAL",
                        ET_modify_delay_time.getText().toString());
                PreferenceUtil.write(mContext, "dev_id_" + devid, "ALARMALM_TIME",
                        ET_modify_play_time.getText().toString());
                ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
                finish();
                overridePendingTransition(0, R.anim.activity_down);
            } else if (msg.what == 1) {
                ToastUtil.toast(mContext,getResources().getString(R.string.Network_anomalies_query_fails));
            } else if (msg.what == 2) {
                GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
                ToastUtil.toast(mContext,getResources().getString(R.string.failed_save));
            } else if (msg.what == 3) {
                // All three values are loaded, but only entries 1 and 2 feed the fields and
                // Comparableequals.
                SaveBuF = new String[] {
                        SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMREC_TIME"),
                        SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMINTERVAL"),
                        SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMALM_TIME") };
                ET_modify_delay_time.setText(SaveBuF[1]);
                ET_modify_play_time.setText(SaveBuF[2]);
            }
        };
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastType.B_SetParam_RESP);
        intentFilter.addAction(BroadcastType.B_CFGUpdate_RESP);
        mContext.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver is not registered, as after the early finish
        // in onCreate; the catch swallows that.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }
}
