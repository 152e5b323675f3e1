/*
 * Offers two ways to add a device someone has shared: scanning a QR code or typing an invitation
 * code. Each choice opens its own activity. onCreate inflates the layout, binds the views in
 * findview and then sets the click listeners in init, so findview must run first or init would
 * call setOnClickListener on null fields. A receiver registered in onResume closes this screen
 * when the close broadcast arrives, so a later screen in the flow can dismiss it. A flag stops
 * repeated resumes from registering the receiver twice.
 */
package com.sellavio.share_to_other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sellavio.common.BroadcastType;
import com.sellavio.template.BaseActivity;
import com.mbeye.R;

public class ChooseAddShareType extends BaseActivity {
    private RelativeLayout activitychooseaddsharetype;
    private RelativeLayout RLADDInvitationcode;
    private ImageView imgBUYDEV;
    private RelativeLayout RLADDbyQR;
    private ImageView imgADDSHAREDEV;
    private RelativeLayout titlebar;
    private RelativeLayout RLbtnback;
    private ImageView imgbtnback;
    /**
     * Set once the receiver is registered in onResume and never cleared, so every later resume
     * skips registration.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_add_share_type);
        findview();
        init();
    }

    private void findview() {
        activitychooseaddsharetype = (RelativeLayout) findViewById(R.id.activity_choose_add_share_type);
        RLADDInvitationcode = (RelativeLayout) findViewById(R.id.RL_ADD_Invitationcode);
        imgBUYDEV = (ImageView) findViewById(R.id.img_BUY_DEV);
        RLADDbyQR = (RelativeLayout) findViewById(R.id.RL_ADD_by_QR);
        imgADDSHAREDEV = (ImageView) findViewById(R.id.img_ADD_SHARE_DEV);
        titlebar = (RelativeLayout) findViewById(R.id.title_bar);
        RLbtnback = (RelativeLayout) findViewById(R.id.RL_btnback);
        imgbtnback = (ImageView) findViewById(R.id.imgbtn_back);
    }

    private void init() {
        RLbtnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RLADDbyQR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mintent = new Intent(ChooseAddShareType.this, QRCaptureActivity.class);
                startActivity(mintent);
            }
        });
        RLADDInvitationcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mintent = new Intent(ChooseAddShareType.this, Input_InvitationCode.class);
                startActivity(mintent);
            }
        });
    }

    /**
     * Finishes this screen on the close broadcast. The filter built in onResume lists only that
     * action, so no other action reaches this check.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BroadcastType.B_CLOSE_ADDHARDWARESHOW_RESP)) {
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastType.B_CLOSE_ADDHARDWARESHOW_RESP);
        registerReceiver(receiver, intentFilter);
        receiverRegistered = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onResume so it does not outlive the activity.
        unregisterReceiver(receiver);
    }
}
