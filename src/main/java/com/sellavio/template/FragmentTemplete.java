/*
 * Base support Fragment that calls the language method and dumps its stack on creation, then
 * reports the page to both Umeng and Baidu StatService on each resume and pause. It neither
 * registers with ActivityCollector nor makes session calls; FragmentActivityTemplate makes those
 * for its host.
 */
package com.sellavio.template;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.AXLog;
import com.umeng.analytics.MobclickAgent;

public class FragmentTemplete extends Fragment{
	private String TAG = "FragmentTemplete";
	public String language; //程序语言
	public Resources resources; //程序资源
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GetuiApplication.DefaulteChooselanguage();
		printStackTrace();

	}



	/**
	 * Defers to Fragment's default, so subclasses that show a layout override this.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void printStackTrace() {
		AXLog.e(TAG, "printStackTrace()");
		// Frame 2 of the current thread's stack names the banner, and every frame of the new
		// Exception follows under tag mylog.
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
	public void onResume() {
		super.onResume();
		AXLog.e("MobclickAgent", TAG + ":" + getClass().getSimpleName() + ":============" + Thread.currentThread().getStackTrace()[2].getMethodName() + ":page_s===============");
		MobclickAgent.onPageStart(getClass().getSimpleName());
		GetuiApplication.DefaulteChooselanguage();
		// Baidu receives the fully qualified class name while Umeng receives the simple name, and
		// onPause reuses each name so both page records close.
		StatService.onPageStart(getActivity(), getClass().getName());


	}
	@Override
	public void onPause() {
		super.onPause();
		AXLog.e("MobclickAgent", TAG + ":" + getClass().getSimpleName() + ":============" + Thread.currentThread().getStackTrace()[2].getMethodName() + ":page_e===============");
		// Ends the Umeng page with the same simple name passed to onPageStart in onResume.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		StatService.onPageEnd(getActivity(), getClass().getName());

	}
}
