/*
 * Lets the user pick a Wi-Fi network and enter its password, keeping the choice in static
 * GetuiApplication fields that other screens read. onCreate reads the currently connected SSID
 * through openwifi and prefills the form. Tapping the chooser opens a PickDialog and starts a
 * scan. The scan-results broadcast unregisters itself and posts message 1 to the handler, which
 * fills the dialog's list. Picking an item classifies its security as 1, 2 or 3 and broadcasts to
 * the fragment. GetuiApplication.isbtn_checked keeps a second dialog from opening while one is
 * showing.
 */
package com.sellavio.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.adapter.PickDialog;
import com.sellavio.adapter.PickDialogListener;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.util.List;

public class Wifi_Configure extends BaseActivity{
    private Context mContext;
    private TitleBarView mTitleBarView;
    private Button Btn_adddev_wifi_next;
    private EditText CET_password;
    private CheckBox cb_see_password;
    private RelativeLayout RL_choose_wifi;
    private PickDialog pickDialog;
    private List<ScanResult> wifilist = null;
    private TextView TV_choose_wifi;

    /**
     * Set only by openwifi; stays null when Wi-Fi is disabled, so onCreate then shows the
     * placeholder text.
     */
    private String CONNET_SSID;
    /**
     * Lets unregisterwifireceiver skip the call when the receiver is not registered, since
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    private boolean wifireceiverRegistered = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_configure);
        mContext = this;
        // Cleared on entry so the chooser tap works even if an earlier screen left the flag set.
        GetuiApplication.isbtn_checked = false;

        findView();
        init();
        // Must run before the SSID check below, which reads the CONNET_SSID it sets.
        openwifi();

        cb_see_password.setChecked(false);
        // Starts visible to match the unchecked box; in the listener a checked box hides the text.
        CET_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        // Putting "".equals first keeps a null SSID from throwing. A connected network is stored
        // as both the connecting and the saved SSID, and the previously stored password is
        // restored.
        if (!"".equals(CONNET_SSID) && CONNET_SSID != null) {
            TV_choose_wifi.setText(CONNET_SSID);
            GetuiApplication.CONNETING_WIFI_SSID = CONNET_SSID;
            GetuiApplication.SAVE_WIFI_SSID = CONNET_SSID;
            CET_password.setText(GetuiApplication.CONNETING_WIFI_PASSWORD);
        } else {
            TV_choose_wifi.setText(getResources().getString(R.string.addinfo12));
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is still registered here if a scan was started but no results arrived.
        unregisterwifireceiver();
        super.onDestroy();
    }

    private void openwifi() {
        WifiManager  wifiManager=(WifiManager) getSystemService(Context.WIFI_SERVICE);

        if(wifiManager.isWifiEnabled()){
            String ssid = wifiManager.getConnectionInfo().getSSID();
            // getSSID reports this literal when the SSID is unknown, so it is treated like no
            // connection.
            if ("<unknown ssid>".equals(ssid)) {
                ssid = null;
            }
            if (ssid != null) {
                ssid = ssid.replaceAll("\"", "");//去掉wifi名称的前后缀一对引号
            }
            // Left null when Wi-Fi is off or no network is connected, which makes onCreate show the placeholder text.
            CONNET_SSID = ssid;
        }
    }

    private void getwifiList() {
        registerwifireceiver();
        // The receiver is registered before startScan so the results broadcast cannot arrive
        // before anything listens for it.
        WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
        if (!wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
        }
        wm.startScan();
    }


    private void findView() {
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
        Btn_adddev_wifi_next = (Button) findViewById(R.id.Btn_adddev_wifi_next);
        CET_password = (EditText) findViewById(R.id.CET_password);
        cb_see_password = (CheckBox) findViewById(R.id.CheckBox_SEND_PUSH);
        RL_choose_wifi = (RelativeLayout) findViewById(R.id.RL_choose_wifi);
        TV_choose_wifi = (TextView) findViewById(R.id.TV_choose_wifi);
    }

    private void init() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
                View.VISIBLE);
        mTitleBarView.setTitleText(R.string.wifi_configure);
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnRightText(R.string.save);
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(
                        R.anim.slide_in_left,
                        R.anim.slide_out_right);
            }
        });
        mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the password is stored here; the SSID is stored when a list item is picked.
                GetuiApplication.CONNETING_WIFI_PASSWORD = CET_password.getText().toString();
                ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
                finish();
                overridePendingTransition(
                        0,
                        R.anim.activity_down);
            }
        });
        Btn_adddev_wifi_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: first that a network is chosen (the label is neither the
                // placeholder nor empty), then that a password is entered, unless the cipher is 1
                // (open). For example, an empty password with cipher 3 shows the input_password
                // toast and nothing is sent.
                if (TV_choose_wifi.getText().toString().equals(getResources().getString(R.string.addinfo12)) || TV_choose_wifi.getText().toString().equals("")) {
                    ToastUtil.toast(mContext, getResources().getString(R.string.choose_wifi));
                } else if (CET_password.getText().toString().equals("") && GetuiApplication.CONNETING_WIFICIPHER != 1) {
                    ToastUtil.toast(mContext, getResources().getString(R.string.input_password));
                } else {
                    GetuiApplication.CONNETING_WIFI_PASSWORD = CET_password.getText().toString();
                    GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment, "result_qc_scan");//更新fragment内的wifi
                }
            }
        });

        cb_see_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_see_password.isChecked()) {
                    CET_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    CET_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text.
                Editable etext = CET_password.getText();
                int position = etext.length();
                Selection.setSelection(etext, position);
            }
        });

        RL_choose_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps open only one dialog; the flag is cleared again on an item click
                // or on cancel.
                if (!GetuiApplication.isbtn_checked) {
                    GetuiApplication.isbtn_checked = true;
                    showpickDialog();
                }
            }
        });
    }

    private void showpickDialog() {
        pickDialog = new PickDialog(mContext, getString(R.string.loading_choose_wifi), new PickDialogListener() {
            @Override
            public void onRightBtnClick() {
            }

            @Override
            public void onListItemLongClick(int position, String item_string) {
            }

            @Override
            public void onListItemClick(int position, String item_string) {
                TV_choose_wifi.setText("" + item_string);
                GetuiApplication.CONNETING_WIFI_SSID = item_string;
                GetuiApplication.isbtn_checked = false;
                // Before any scan has finished, no cipher is set and no broadcast is sent.
                if (wifilist != null) {
                    // The loop does not stop at the first match, so with duplicate SSIDs the last
                    // entry's cipher wins, and a toast is shown for each match.
                    for (int i = 0; i < wifilist.size(); i++) {
                        if (wifilist.get(i).SSID.equals(GetuiApplication.CONNETING_WIFI_SSID)) {
                            // The capabilities are checked in lower case. "wep" gives 2; otherwise
                            // "wpa" gives 3; neither gives 1. For example, "[WPA2-PSK-CCMP][ESS]"
                            // gives 3 and "[ESS]" gives 1. This is the cipher value the Next
                            // button checks for 1.
                            if (wifilist.get(i).capabilities.toLowerCase().indexOf("wep") == -1) {
                                if (wifilist.get(i).capabilities.toLowerCase().indexOf("wpa") == -1) {
                                    GetuiApplication.CONNETING_WIFICIPHER = 1;
                                } else {
                                    GetuiApplication.CONNETING_WIFICIPHER = 3;
                                }
                            } else {
                                GetuiApplication.CONNETING_WIFICIPHER = 2;
                            }
                            ToastUtil.toast(mContext, GetuiApplication.CONNETING_WIFI_SSID + "..." + GetuiApplication.CONNETING_WIFICIPHER);
                        }
                    }
                    // This is sent even when no scan entry matched, which leaves the cipher from
                    // an earlier pick in place.
                    GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment, "save_connected_ssid");//更新fragment内的wifi
                }
            }

            @Override
            public void onLeftBtnClick() {
            }

            @Override
            public void onCancel() {
                GetuiApplication.isbtn_checked = false;
            }
        });
        pickDialog.show();

        // The dialog is shown first and its list is filled later, when the handler receives the
        // scan results.
        getwifiList();
    }

    private BroadcastReceiver wifireceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The receiver unregisters itself on the first results, so each dialog opening causes
            // one list update, which is left to handler message 1.
            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                unregisterwifireceiver();
                handler.sendEmptyMessage(1);
            }
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Wifi_Configure.this.wifilist = ((WifiManager) mContext.getSystemService(WIFI_SERVICE)).getScanResults();

                WifiManager myWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
                WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
                // This local variable shadows the field, which keeps the value openwifi set;
                // unlike openwifi, this value is not checked for the unknown-SSID text.
                String CONNET_SSID = myWifiInfo.getSSID();

                if (CONNET_SSID != null) {
                    CONNET_SSID = CONNET_SSID.replaceAll("\"", "");//去掉wifi名称的前后缀一对引号
                }

                // A null result list closes the dialog; otherwise the dialog lists the results
                // with the connected SSID passed in.
                if (pickDialog != null && Wifi_Configure.this.wifilist == null) {
                    pickDialog.mydismiss();
                } else {
                    pickDialog.initListViewData(wifilist, CONNET_SSID); //LIST列表
                }
            }
        }
    };

    private void registerwifireceiver() {
        //wifi
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifireceiver, intentFilter2);
        // Set after registering so that onDestroy or the receiver itself knows an unregister is
        // needed.
        wifireceiverRegistered = true;
    }

    private void unregisterwifireceiver() {
        //wifi
        if (wifireceiver != null && wifireceiverRegistered) {
            unregisterReceiver(wifireceiver);
            wifireceiverRegistered = false;
        }
    }

}
