/*
 * Confirms a finished share by listing the devices CSAgent reports as shared and showing the user
 * name from the first one. After the same gotowelcomeactivity check as the FAQ screen, the window
 * is set to the full display, the views are bound, and init fills the list. Confirming sends the
 * close broadcast, queues two MyThread tasks and finishes. The chooser and invitation-code screens
 * also finish when they receive that broadcast.
 */
package com.sellavio.share_to_other;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvorix.lib360net.ClientApiEX.CSAgent;
import com.sellavio.adapter.ShowAddShareDevListAdapter;
import com.sellavio.bean.MyThread;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.DeviceInfoResp;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.mbeye.R;

import java.util.ArrayList;

public class SHow_sharetootherOK extends BaseActivity {

    private RelativeLayout activityshowsharetootherfaq;
    private TextView tv_sharetime;
    private TextView tv_username;
    private ListView share_listview;
    private Button btnsure;
    private Context mContext;
    private ShowAddShareDevListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_share_ok);
        mContext = SHow_sharetootherOK.this;
        boolean errors = GetuiApplication.gotowelcomeactivity(mContext);
        if (errors) {
            finish();
            return;
        }
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = getWindow()
                .getAttributes(); // 获取对话框当前的参值
        // Multiplying by 1 keeps the window at exactly the display size in pixels.
        p.height = d.getHeight() * 1; // 高度设置为屏幕的高度
        p.width = d.getWidth() * 1; // 宽度设置为屏幕的宽度
        p.alpha = 1.0f; // 设置本身透明度

        getWindow().setAttributes(p); // 设置生效

        findView();
        init();
    }

    private void init() {
        // The list is copied from CSAgent once, here, and is not refreshed while the screen is
        // open.
        ArrayList<DeviceInfoResp> devlist = new ArrayList<DeviceInfoResp>();
        for (int i = 0; i < CSAgent.GetSharedDeviceCount(); i++) {
            DeviceInfoResp items = CSAgent.GetSharedDeviceNode(i);
            devlist.add(items);
        }
        adapter = new ShowAddShareDevListAdapter(mContext, devlist);
        share_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Only the first shared device supplies the name. With no shared devices the text view
        // keeps its layout value.
        if (devlist != null && devlist.size() > 0) {
            tv_username.setText(devlist.get(0).getUsr());
        }
        btnsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sending the close broadcast before finish also closes the chooser and
                // invitation-code screens, so the user goes back past the whole add flow.
                GetuiApplication.sendbroadcast(BroadcastType.B_CLOSE_ADDHARDWARESHOW_RESP, "", "");
                // Both tasks are queued on the shared cached pool before finish, so they do not
                // depend on this screen staying open. Their work is chosen inside MyThread by the
                // codes 4 and 6.
                GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 4, null, 0));
                GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 6, null, 0));
                finish();
            }
        });
    }

    private void findView() {
        activityshowsharetootherfaq = (RelativeLayout) findViewById(R.id.activity_show_sharetoother_faq);
        btnsure = (Button) findViewById(R.id.btn_sure);
        tv_sharetime = (TextView) findViewById(R.id.tv_sharetime);
        tv_username = (TextView) findViewById(R.id.tv_username);
        share_listview = (ListView) findViewById(R.id.share_listview);
    }
}
