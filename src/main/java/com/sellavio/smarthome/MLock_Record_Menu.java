/*
 * Menu screen for the smart card lock records. After the welcome check passes, it asks for the
 * host's lock record info for the current device. Its four rows each open a screen: rows 1, 3 and
 * 4 open MLock_Record_Sub with "which" set to "1", "2" or "3", and row 2 opens MLock_Record_main.
 * ViewUtils.inject binds the annotated fields and the click method.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mbeye.R;

/**
 * 智能卡锁日志主界面
 */
public class MLock_Record_Menu extends BaseActivity {


    private Context mContext;
    /**
     * Annotated fields are filled by ViewUtils.inject in onCreate; findView then assigns the title
     * bar again by ID.
     */
    @ViewInject(R.id.title_bar)
    private TitleBarView mTitleBarView;

    @ViewInject(R.id.RL_lock_record1)
    private RelativeLayout RL_lock_record1;
    @ViewInject(R.id.RL_lock_record2)
    private RelativeLayout RL_lock_record2;
    @ViewInject(R.id.RL_lock_record3)
    private RelativeLayout RL_lock_record3;
    @ViewInject(R.id.RL_lock_record4)
    private RelativeLayout RL_lock_record4;
    private boolean issaveflag = false;
    private Dialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_record_menu_activity);
        mContext = this;
        // Injection runs before the welcome check, so the views and click bindings are set up even
        // if the activity finishes at once.
        ViewUtils.inject(this);
        //如果服务未启动，打开welcome
        if (GetuiApplication.gotowelcomeactivity(mContext)) {
            finish();
        } else {
            findView();
            init();

            //获取主机的智能锁信息
            GxsUtil.getLockrecordinfo(mContext,GetuiApplication.lockcorrect_DEVID,GetuiApplication.UserName,GetuiApplication.ServerAddress);
        }
    }

    private void findView() {
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
    }

    /**
     * 初始化显示
     */
    private void init() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        mTitleBarView.setTitleText(R.string.smarthomelockrecordinfo1);
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * xUtils routes clicks from the four rows here. The handler tells the rows apart by comparing
     * the view reference with the injected fields.
     */
    @OnClick({R.id.RL_lock_record1,
            R.id.RL_lock_record2,
            R.id.RL_lock_record3,
            R.id.RL_lock_record4,})
    private void onClick(View v) {
        if (v == RL_lock_record1) {
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, MLock_Record_Sub.class);
            mIntent.putExtra("which","1");
            startActivity(mIntent);
        } else if (v == RL_lock_record2) {//打开智能卡管理主界面
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, MLock_Record_main.class);
            startActivity(mIntent);

        } else if (v == RL_lock_record3) {
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, MLock_Record_Sub.class);
            mIntent.putExtra("which","2");
            startActivity(mIntent);
        } else if (v == RL_lock_record4) {
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, MLock_Record_Sub.class);
            mIntent.putExtra("which","3");
            startActivity(mIntent);
        }
    }

    /**
     * Back with the dialog open dismisses it and passes the event to the superclass; otherwise
     * back finishes. Every other key returns false.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                    return super.onKeyUp(keyCode, event);
                }
                if (issaveflag == false) {
                    finish();
                } else {
                    finish();
                }
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
