/*
 * Shows a dialog-sized screen from its layout with one button that closes it. onCreate first calls
 * GetuiApplication.gotowelcomeactivity, and when that returns true the activity finishes before
 * any window sizing or view binding. Otherwise the window is resized to a fraction of the display,
 * and then the button is bound and set to finish.
 */
package com.sellavio.share_to_other;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.mbeye.R;

public class SHow_sharetootherFAQ extends BaseActivity {
    private RelativeLayout activityshowsharetootherfaq;
    private Button btnsure;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_sharetoother_faq);
        mContext = SHow_sharetootherFAQ.this;
        boolean errors = GetuiApplication.gotowelcomeactivity(mContext);
        if (errors) {
            finish();
            // Returning here skips findView and init, so no listener is set on a screen that is
            // already closing.
            return;
        }
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = getWindow()
                .getAttributes(); // 获取对话框当前的参值
        // Both sizes are cut to int. On a 1080 by 1920 display this gives a height of 1536 and a
        // width of 972.
        p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        p.alpha = 1.0f; // 设置本身透明度
        p.dimAmount = 0.5f; // 设置黑暗度

        getWindow().setAttributes(p); // 设置生效

        findView();
        init();
    }

    private void init() {
        btnsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findView() {
        activityshowsharetootherfaq = (RelativeLayout) findViewById(R.id.activity_show_sharetoother_faq);
        btnsure = (Button) findViewById(R.id.btn_sure);
    }
}
