/*
 * Base for plain activities that, on creation, calls GetuiApplication.DefaulteChooselanguage, logs
 * a stack dump and registers the instance with ActivityCollector, then unregisters it on
 * destruction. Resume and pause bracket each visit with Umeng page and session calls keyed by the
 * runtime subclass name, and the language call is repeated on every resume.
 */
package com.sellavio.template;

import android.app.Activity;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseActivity extends Activity {
	private String TAG = "BaseActivity";
	public String language; //程序语言
	public Resources resources; //程序资源

	/**
	 * Static, so one SLF4J logger named libAnseeUI is shared by every instance and subclass;
	 * onPause writes through it at error level.
	 */
	public static Logger NSLog = LoggerFactory.getLogger("libAnseeUI");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Super runs first, so the language call and registration follow framework setup but
		// precede any subclass code placed after its own super.onCreate call.
		super.onCreate(savedInstanceState);
		GetuiApplication.DefaulteChooselanguage();
		printStackTrace();
		ActivityCollector.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from removal is discarded so destruction still completes.
		try {
			ActivityCollector.removeActivity(this);
		} catch (Exception e) {

		}
	}

	/**
	 * The Intent names only the target class, with no extras or flags, and the parameter type
	 * limits targets to BaseActivity subclasses.
	 */
	public void baseStartActivity(Class<? extends BaseActivity> activity) {
		Intent intent = new Intent(BaseActivity.this, activity);
		startActivity(intent);
	}

	/**
	 * T is inferred at the call site, so assigning the result to the wrong view type throws
	 * ClassCastException there.
	 */
	protected <T extends View> T basefindViewById(@IdRes int id) {
		return super.findViewById(id);
	}

	/**
	 * 打印调用的类，方法及行数
	 */
	public void printStackTrace() {
		AXLog.e(TAG, "printStackTrace()");
		String currentFunName = Thread.currentThread().getStackTrace()[2].getMethodName();
		Exception ex = new Exception();
		StackTraceElement[] traceElements = ex.getStackTrace();
		int len = traceElements.length;
		// Banner lines use the tag BaseActivitymylog while frames use mylog, so a logcat filter on
		// exactly mylog shows only the frames.
		Log.w(TAG + "mylog", "\n------------------" + currentFunName
				+ "--------------Stack begin");
		for (int i = 0; i < len; ++i) {
			Log.w("mylog", traceElements[i].toString());
		}
		Log.w(TAG + "mylog", "------------------" + currentFunName + "--------------Stack end\n");
	}


	@Override
	protected void onResume() {
		super.onResume();
		// getSimpleName reports the runtime subclass, so the same name reaches onPageStart here
		// and onPageEnd in onPause, which Umeng needs to pair the visit.
		AXLog.e("MobclickAgent", TAG + ":" + getClass().getSimpleName() + ":============" + Thread.currentThread().getStackTrace()[2].getMethodName() + ":page_time_s===============");
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
		GetuiApplication.DefaulteChooselanguage();
	}

	@Override
	protected void onPause() {
		super.onPause();
		NSLog.error( "MobclickAgent {}", TAG + ":" + getClass().getSimpleName() + ":============" + Thread.currentThread().getStackTrace()[2].getMethodName() + ":page_time_e===============");
		NSLog.error( " =======:"+this.getLocalClassName());

		// Page end precedes the session pause, mirroring the start-then-resume order in onResume.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

}
