/*
 * A process-wide toast helper. One lazily created instance keeps the last Toast and a main-looper
 * Handler, so display and dismiss can be called from any thread, and each new message cancels the
 * previous one.
 */
package com.sellavio.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sellavio.lib360.push.GetuiApplication;

/**
 * 不需要 Context 的单例 Toast：新的提示替换正在显示的提示，在主线程显示。
 */
public class DisplayToast {
	private static DisplayToast instance;
	private Toast toast;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private DisplayToast() {
	}

	/**
	 * synchronized so two threads cannot create two instances.
	 */
	public static synchronized DisplayToast getInstance() {
		if (instance == null) {
			instance = new DisplayToast();
		}
		return instance;
	}

	/** 显示文字提示，time 为 Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG */
	public void display(final String content, final int time) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Uses the application context, so no activity is needed; nothing is shown until
				// GetuiApplication.mApplication is set.
				Context context = getContext();
				if (context == null || content == null) {
					return;
				}
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(context, content, time);
				toast.show();
			}
		});
	}

	/** 显示字符串资源提示 */
	public void display(int resId, int time) {
		// The string is resolved on the calling thread; only the showing is posted to the main
		// thread.
		Context context = getContext();
		if (context == null) {
			return;
		}
		display(context.getResources().getString(resId), time);
	}

	/** 取消正在显示的提示 */
	public void dismiss() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (toast != null) {
					toast.cancel();
					toast = null;
				}
			}
		});
	}

	private Context getContext() {
		if (GetuiApplication.mApplication == null) {
			return null;
		}
		return GetuiApplication.mApplication.getApplicationContext();
	}
}
