/*
 * Support-library FragmentActivity base with the same creation and destruction steps as the other
 * activity templates: a language call, a stack dump and ActivityCollector registration, and
 * unregistration whose exceptions are dropped. Resume and pause report only Umeng session calls
 * with no page start or end; hosted fragments can report pages, as FragmentTemplete does. Log
 * markers here end in time_s and time_e.
 */
package com.sellavio.template;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.sellavio.bean.ActivityCollector;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.AXLog;
import com.umeng.analytics.MobclickAgent;

public class FragmentActivityTemplate extends FragmentActivity{
    private String TAG="FragmentActivityTemplate";
    public String language; //程序语言
    public Resources resources; //程序资源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetuiApplication.DefaulteChooselanguage();
        // Dumps the call chain under tag mylog, then registers this instance with
        // ActivityCollector; onDestroy removes it.
        printStackTrace();
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal errors are swallowed so onDestroy returns normally.
        try {
            ActivityCollector.removeActivity(this);
        } catch (Exception e) {
            
        }
    }

    /**
     * Launch targets must extend BaseActivity, and the Intent carries no extras.
     */
    public void baseStartActivity(Class<? extends BaseActivity> activity){
        Intent intent =new Intent(FragmentActivityTemplate.this,activity);
        startActivity(intent);
    }
    /**
     * T is inferred from the assignment, so a wrong view type surfaces as ClassCastException in
     * the caller.
     */
    protected <T extends View> T basefindViewById( @IdRes int id){
        return super.findViewById(id);
    }


    private void printStackTrace(){
        AXLog.e(TAG, "printStackTrace()");
        String currentFunName = Thread.currentThread().getStackTrace()[2].getMethodName();
        Exception ex = new Exception() ;
        // A fresh Exception captures the frames from here up through onCreate and the framework
        // code that invoked it, and each is logged in order, innermost first.
        StackTraceElement[] traceElements = ex.getStackTrace() ;
        int len = traceElements.length;
        Log.w("mylog", "\n------------------" + currentFunName
                + "--------------Stack begin");
        for ( int i = 0 ; i < len ; ++i )
        {
            Log.w("mylog", traceElements[i].toString());
        }
        Log.w("mylog", "------------------" + currentFunName + "--------------Stack end\n");
    }



    @Override
    protected void onResume() {
        super.onResume();
        AXLog.e("MobclickAgent", TAG +":"+getClass().getSimpleName()+":============"+ Thread.currentThread().getStackTrace()[2].getMethodName()+":time_s===============");
        // Only the session is resumed; unlike the other activity templates, no onPageStart call is
        // made.
        MobclickAgent.onResume(this);
        GetuiApplication.DefaulteChooselanguage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AXLog.e("MobclickAgent", TAG +":"+getClass().getSimpleName()+":============"+ Thread.currentThread().getStackTrace()[2].getMethodName()+":time_e===============");
        MobclickAgent.onPause(this);
    }


}
