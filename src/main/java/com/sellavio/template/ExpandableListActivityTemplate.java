/*
 * Gives expandable-list screens the same lifecycle hooks as BaseActivity: on creation, the
 * language call, a stack dump and ActivityCollector registration; on destruction, unregistration;
 * and across resume and pause, Umeng page and session tracking keyed by the runtime class name.
 * Its private printStackTrace logs every captured frame, plus begin and end banners, under the tag
 * mylog.
 */
package com.sellavio.template;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;

import com.sellavio.bean.ActivityCollector;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.AXLog;
import com.umeng.analytics.MobclickAgent;

public class ExpandableListActivityTemplate extends ExpandableListActivity {
    private String TAG = "ExpandableListActivityTemplate";
    public String language; //程序语言
    public Resources resources; //程序资源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language call and registration come after super.onCreate, so they run before the
        // body of any subclass onCreate that calls super first.
        super.onCreate(savedInstanceState);
        GetuiApplication.DefaulteChooselanguage();
        printStackTrace();
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            ActivityCollector.removeActivity(this);
        } catch (Exception e) {

        }
    }

    /**
     * Although this class is not a BaseActivity, it can only launch BaseActivity subclasses,
     * through an explicit Intent that carries no data.
     */
    public void baseStartActivity(Class<? extends BaseActivity> activity) {
        Intent intent = new Intent(ExpandableListActivityTemplate.this, activity);
        startActivity(intent);
    }

    /**
     * Generic wrapper over findViewById; a mismatched T fails with ClassCastException where the
     * result is assigned.
     */
    protected <T extends View> T basefindViewById(@IdRes int id) {
        return super.findViewById(id);
    }


    private void printStackTrace() {
        AXLog.e(TAG, "printStackTrace()");
        // Index 2 of the current thread's stack supplies the name printed in both banners.
        String currentFunName = Thread.currentThread().getStackTrace()[2].getMethodName();
        Exception ex = new Exception();
        StackTraceElement[] traceElements = ex.getStackTrace();
        int len = traceElements.length;
        Log.w("mylog", "\n------------------" + currentFunName
                + "--------------Stack begin");
        for (int i = 0; i < len; ++i) {
            Log.w("mylog", traceElements[i].toString());
        }
        Log.w("mylog", "------------------" + currentFunName + "--------------Stack end\n");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logged through AXLog rather than SLF4J; the runtime simple name is reused for
        // onPageStart and onPageEnd so the page visit pairs up.
        AXLog.e("MobclickAgent", TAG + ":" + getClass().getSimpleName() + ":============" + Thread.currentThread().getStackTrace()[2].getMethodName() + ":page_time_s===============");
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // Runs on every resume as well as in onCreate, after the Umeng calls.
        GetuiApplication.DefaulteChooselanguage();

    }

    @Override
    protected void onPause() {
        super.onPause();
        AXLog.e("MobclickAgent", TAG + ":" + getClass().getSimpleName() + ":============" + Thread.currentThread().getStackTrace()[2].getMethodName() + ":page_time_e===============");
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);

    }

}
