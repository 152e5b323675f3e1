/*
 * Shows a read-only summary of the device in GetuiApplication.Choosed_DevID, mostly from values
 * stored per device through SavePreference.readOneDevInfo, and opens Modify_Address to rename it.
 * Setup runs only when GetuiApplication.gotowelcomeactivity returns false; otherwise the screen
 * closes at once. A pooled background loop posts to handler every 100 ms, so the signal strength
 * keeps tracking GxsUtil.DevlistruntimeInfos until onDestroy sets outflag. A receiver registered
 * in onResume reloads the name when a refresh broadcast arrives.
 */
package com.sellavio.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

public class ShowDevInfo extends BaseActivity {

    private TitleBarView mTitleBarView;
    private Context mContext;
    private TextView TV_DEV_TYPE;
    private TextView TV_DEV_NAME;
    private TextView TV_DEV_ID;
    private TextView TV_HW_version;
    private TextView TV_DEV_version;
    private TextView TV_DEV_WIFI;
    private TextView TV_DEV_WIFI_strength;
    private TextView TV_DEV_IP;
    private TextView TV_DEV_MAC;

    private TextView tv_wifiinfo;
    private RelativeLayout RL_IP;
    private RelativeLayout RL_MAC;
    /**
     * Set to true only in onDestroy, which ends the signal polling loop.
     */
    private boolean outflag = false;

    private RelativeLayout RL_change_dev_name;
    /**
     * Name passed in by the caller. It is shown only for AX-904 IDs and is forwarded when the name
     * text is tapped.
     */
    private String DEVName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showdevinfo);
        mContext = this;
        if (GetuiApplication.gotowelcomeactivity(mContext)) {
            finish();
        } else {

            // If the read throws, DEVName keeps its empty default; a missing extra makes
            // getStringExtra return null.
            try {
                DEVName = getIntent().getStringExtra("DEVName");
            } catch (Exception e) {

            }

            findView();
            init();
        }
    }

    private void findView() {
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
        TV_DEV_TYPE = (TextView) findViewById(R.id.TV_DEV_TYPE);
        TV_DEV_NAME = (TextView) findViewById(R.id.TV_DEV_NAME);
        TV_DEV_ID = (TextView) findViewById(R.id.TV_DEV_ID);

        tv_wifiinfo = (TextView) findViewById(R.id.tv_wifiinfo);
        TV_DEV_WIFI = (TextView) findViewById(R.id.TV_DEV_WIFI);
        TV_DEV_WIFI_strength = (TextView) findViewById(R.id.TV_DEV_WIFI_strength);
        TV_DEV_version = (TextView) findViewById(R.id.TV_DEV_version);
        TV_HW_version = (TextView) findViewById(R.id.TV_HW_version);
        TV_DEV_IP = (TextView) findViewById(R.id.TV_DEV_IP);
        TV_DEV_MAC = (TextView) findViewById(R.id.TV_DEV_MAC);
        RL_change_dev_name = (RelativeLayout) findViewById(R.id.RL_change_dev_name);
        RL_IP = (RelativeLayout) findViewById(R.id.RL_IP);
        RL_MAC = (RelativeLayout) findViewById(R.id.RL_MAC);
    }

    private void init() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE,
                View.GONE, View.GONE);
        mTitleBarView.setTitleText(R.string.dev_info);
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
            }
        });

        // The per-device XML is named by device ID under FileUtil.getDevMXLPath and is checked
        // twice. A missing file here only shows a toast. Below, it makes the WIFI field show the
        // nothing text instead of the stored value.
        if (!FileUtil.fileIsExists(FileUtil.getDevMXLPath()
                + GetuiApplication.Choosed_DevID + ".xml")) {
            ToastUtil.toast(mContext, mContext.getResources().getString(
                    R.string.checkinfo));
        }

        String functionType;
        String nameString;
        // IDs containing "AX-904" get a fixed type label and the caller's name, and the
        // tv_wifiinfo label is replaced by the gprsinfo6 string. Other devices map the stored
        // PUATYPE through GxsUtil.get_dev_type_name and show the stored LOCATION as their name.
        if (GetuiApplication.Choosed_DevID.contains("AX-904")) {
            TV_DEV_TYPE.setText("AX-904");
            TV_DEV_NAME.setText(DEVName);

            tv_wifiinfo.setText(getString(R.string.gprsinfo6));

        } else {
            functionType = SavePreference.readOneDevInfo(mContext,
                    GetuiApplication.Choosed_DevID, "PUATYPE");
            nameString = GxsUtil.get_dev_type_name(functionType);
            TV_DEV_TYPE.setText(nameString);
            TV_DEV_NAME.setText(SavePreference.readOneDevInfo(mContext,
                    GetuiApplication.Choosed_DevID, "LOCATION"));
        }

        if (!FileUtil.fileIsExists(FileUtil.getDevMXLPath()
                + GetuiApplication.Choosed_DevID + ".xml")) {
            TV_DEV_WIFI.setText(getString(R.string.nothing));
        } else {
            TV_DEV_WIFI.setText(SavePreference.readOneDevInfo(mContext,
                    GetuiApplication.Choosed_DevID, "WIFI"));
        }
        TV_DEV_ID.setText(SavePreference.readOneDevInfo(mContext,
                GetuiApplication.Choosed_DevID, "PUAID"));
        // getwifisignal returns 0 both for a device that is not listed and for a zero signal, and
        // both show notconnect. A signal of 75 shows "75%". An exception is swallowed and leaves
        // the field as laid out.
        try {
            if (getwifisignal(GetuiApplication.Choosed_DevID) == 0) {
                TV_DEV_WIFI_strength.setText(R.string.notconnect);
            } else {
                TV_DEV_WIFI_strength.setText(getwifisignal(GetuiApplication.Choosed_DevID)
                        + "%");
            }
        } catch (Exception e) {

        }
        TV_DEV_version.setText(SavePreference.readOneDevInfo(mContext,
                GetuiApplication.Choosed_DevID, "APP"));
        TV_HW_version.setText(SavePreference.readOneDevInfo(mContext,
                GetuiApplication.Choosed_DevID, "HW"));
        TV_DEV_IP.setText(SavePreference.readOneDevInfo(mContext,
                GetuiApplication.Choosed_DevID, "IP"));
        TV_DEV_MAC.setText(SavePreference.readOneDevInfo(mContext,
                GetuiApplication.Choosed_DevID, "MAC"));

        // The name text and its row both open Modify_Address with the same slide animation, but
        // only the name text forwards DEVName.
        TV_DEV_NAME.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent = new Intent(ShowDevInfo.this, Modify_Address.class);
                intent.putExtra("DEVName", DEVName);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }

        });

        RL_change_dev_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent = new Intent(ShowDevInfo.this, Modify_Address.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }

        });

        // Each pass sleeps 100 ms and then posts message 0, so the strength refreshes about ten
        // times a second. An interrupt prints the trace and ends the loop.
        GetuiApplication.cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    while (outflag == false) {
                        Thread.sleep(100);
                        handler.sendEmptyMessage(0);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        initDevTypeshow();
    }

    /**
     * 按设备类型决定是否显示IP和MAC
     */
    private void initDevTypeshow() {

        // All listed types and the default hide the IP and MAC rows. Only type 32 leaves them as
        // the layout sets them.
        switch (GetuiApplication.Choosed_DevType) {
            case 10:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 128:
            case 144:
            case 4161:
            case 4162:
            case 4163:
            case 4164:
            case 4165:
            case 4166:
            case 659464:
            case 134217776:
            case 134217777:
            case 134217778:
            case 134217779:
            case 134217780:
            case 134217781:
            case 134217782:
            case 134217783:
                RL_IP.setVisibility(View.GONE);
                RL_MAC.setVisibility(View.GONE);
                break;
            case 32:
                break;
            default:
                RL_IP.setVisibility(View.GONE);
                RL_MAC.setVisibility(View.GONE);
                break;
        }


    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Repeats init's signal lookup on the main thread for each tick of the polling loop.
            if (msg.what == 0) {
                try {
                    if (getwifisignal(GetuiApplication.Choosed_DevID) == 0) {
                        TV_DEV_WIFI_strength.setText(R.string.notconnect);
                    } else {
                        TV_DEV_WIFI_strength.setText(getwifisignal(GetuiApplication.Choosed_DevID)
                                + "%");
                    }
                } catch (Exception e) {

                }
            }
        }
    };

    private int getwifisignal(String gettstDevID) {
        // Linear scan that returns the signal of the first entry whose device ID equals the
        // argument. A null or empty list, or no match, yields 0.
        if (GxsUtil.DevlistruntimeInfos != null && GxsUtil.DevlistruntimeInfos.size() > 0) {
            for (int i = 0; i < GxsUtil.DevlistruntimeInfos.size(); i++) {
                if (GxsUtil.DevlistruntimeInfos.get(i).getDevID().equals(gettstDevID)) {
                    return GxsUtil.DevlistruntimeInfos.get(i).getSignal();
                }
            }
        }
        return 0;
    }


    @Override
    protected void onDestroy() {
        // Setting outflag lets the polling loop stop after its current sleep instead of posting to
        // a finished screen. Any exception from unregistering, for example for a receiver not
        // registered, is ignored.
        outflag = true;
        super.onDestroy();
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The name is re-read from the stored LOCATION value, so a saved rename appears
            // without reopening the screen. For an AX-904 this replaces the DEVName shown at
            // start.
            if (action.equals(BroadcastType.B_RefreshDevName_REQ)) {
                TV_DEV_NAME.setText(SavePreference.readOneDevInfo(mContext,
                        GetuiApplication.Choosed_DevID, "LOCATION"));
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // 注册设备名刷新广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastType.B_RefreshDevName_REQ);

        // Registered on every resume, while unregistering happens only in onDestroy.
        registerReceiver(receiver, intentFilter);
    }

}
