/*
 * Sends a typed invitation code through CSAgent and waits for the answer as a broadcast. Pressing
 * OK commits the code, shows a progress dialog and queues a 30-second timeout message. The
 * receiver registered in onCreate handles the reply: it dismisses the dialog, cancels the timeout,
 * and then either posts a success message or shows an error toast. The handler joins both
 * outcomes: message 0 opens the success screen and message 2 reports the timeout. The button,
 * receiver and handler all share basicdialog, and the receiver and handler dismiss it only while
 * it is showing.
 */
package com.sellavio.share_to_other;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvorix.lib360net.ClientApiEX.CSAgent;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.DeviceShareInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.AXLog;
import com.sellavio.util.ToastUtil;
import com.mbeye.R;

import et.song.utils.RemoteLanguage;

import java.util.ArrayList;

public class Input_InvitationCode extends BaseActivity {

    private RelativeLayout childfragment;
    private RelativeLayout RLshowinfo;
    private RelativeLayout RLinputidentifyingcode;
    private Button BTNOK;
    private EditText ETinputidentifyingcode;
    public Dialog basicdialog;
    private Context mContext;
    private RelativeLayout RLbtnback;
    private ImageView Imgbtnback;
    private RelativeLayout RLtitle;
    private TextView tvinfo;

    /**
     * Also finishes on the close broadcast, which the success screen sends when the user confirms.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BroadcastType.B_CommitInviteCode_RESP)) {
                if (basicdialog != null && basicdialog.isShowing()) {
                    basicdialog.dismiss();
                }
                String author = intent.getStringExtra(BroadcastType.I_CommitInviteCode);
                // The reply is split with getSubString. The piece at index 1 decides success, and
                // on failure the piece at index 2 holds the code compared below.
                String result = GetuiApplication.getSubString(author, 1);
                // Cancels the pending timeout so a reply that came in time never also shows the
                // timeout toast.
                handler.removeMessages(2);
                if (result.equals("YES")) {
                    handler.sendEmptyMessage(0);
                } else {
                    String resultdata = GetuiApplication.getSubString(author, 2);
                    // Only these three codes show a toast, each with its own string. Any other
                    // failure code just dismisses the dialog.
                    if (resultdata.equals("-119")) {
                        ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate311));
                    } else if (resultdata.equals("-114")) {
                        ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate62));
                    } else if (resultdata.equals("-1")) {
                        ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate315));
                    }
                }

            } else if (action.equals(BroadcastType.B_CLOSE_ADDHARDWARESHOW_RESP)) {
                finish();
            }
        }
    };

    /**
     * Created as a field while the activity is built, so its messages are handled on the main
     * thread and can touch the dialog and views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (basicdialog != null && basicdialog.isShowing()) {
                basicdialog.dismiss();
            }
            if (msg.what == 0) {
                // Before the success screen opens, asks by broadcast for the internet device list
                // again, passing the user name and password joined with "%".
                GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist, GetuiApplication.UserName + "%" + GetuiApplication.PassWord);
                Intent mitent = new Intent(Input_InvitationCode.this, SHow_sharetootherOK.class);
                startActivity(mitent);
            } else if (msg.what == 2) {
                // no answer to the invitation code within the timeout
                ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate52));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input__invitation_code);
        // Set before findview and init, because the listeners, the receiver and the handler use
        // mContext for toasts and the dialog.
        mContext = Input_InvitationCode.this;
        findview();
        init();
        // Registered here and unregistered in onDestroy, so the receiver stays active while the
        // success screen is on top and can still catch the close broadcast.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastType.B_CommitInviteCode_RESP);
        intentFilter.addAction(BroadcastType.B_CLOSE_ADDHARDWARESHOW_RESP);
        mContext.registerReceiver(receiver, intentFilter);
    }

    private void findview() {
        childfragment = (RelativeLayout) findViewById(R.id.child_fragment);
        RLshowinfo = (RelativeLayout) findViewById(R.id.RL_showinfo);
        RLinputidentifyingcode = (RelativeLayout) findViewById(R.id.RL_input_identifying_code);
        BTNOK = (Button) findViewById(R.id.BTN_OK);
        ETinputidentifyingcode = (EditText) findViewById(R.id.ET_input_identifying_code);
        tvinfo = (TextView) findViewById(R.id.tv_info);
        String language = RemoteLanguage.getLanguage();
        AXLog.e("wzytest", "lan:" + language);
        RLtitle = (RelativeLayout) findViewById(R.id.RL_title);
        // Only the zh-CN language code selects the first header drawable. Every other value,
        // including null, gets the second one.
        if ("zh-CN".equalsIgnoreCase(language)) {
            RLtitle.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_invitation));
        } else {
            RLtitle.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_invitation1));
        }
        RLbtnback = (RelativeLayout) findViewById(R.id.RL_btn_back);
        Imgbtnback = (ImageView) findViewById(R.id.Img_btn_back);
    }

    private void init() {
        RLbtnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BTNOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty text shows a prompt and sends nothing. Whitespace-only text does not count
                // as empty and is sent unchanged.
                if (ETinputidentifyingcode.getText().toString().equals("")) {
                    ToastUtil.toast(mContext, mContext.getResources().getString(R.string.input_invacode));
                } else {
                    CSAgent.CommitInviteCode(ETinputidentifyingcode.getText().toString());
                    basicdialog = MyProgressDialog.show(mContext,
                            getResources().getString(R.string.communication), false, true);
                    // Message 2 arrives after 30000 ms unless the receiver removes it first. A
                    // second tap queues a second timeout, but removeMessages(2) clears all of them
                    // at once.
                    handler.sendEmptyMessageDelayed(2, 30000);
                }
            }
        });
    }

    /**
     * Gathers, in index order, every CSAgent share-info node whose device ID equals DEVID. A
     * device with no shares gives an empty list.
     */
    private ArrayList<DeviceShareInfo> readshare_info(String DEVID) {
        ArrayList<DeviceShareInfo> mlistdata = new ArrayList<DeviceShareInfo>();
        for (int i = 0; i < CSAgent.GetShareInfoCount(); i++) {
            DeviceShareInfo tmp = CSAgent.GetShareInfoNode(i);
            if (tmp.getDevID().equals(DEVID)) {
                mlistdata.add(tmp);
            }
        }
        return mlistdata;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(receiver);
        // Drops any pending timeout so the handler does not show a toast after the activity is
        // gone.
        handler.removeMessages(2);
    }
}
