package com.sellavio.bean;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that all of them can be finished at once (e.g. on a language
 * change).
 */
public class ActivityCollector {
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized void addActivity(Activity activity) {
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static synchronized void finishAll() {
		List<Activity> copy = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity activity : copy) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
