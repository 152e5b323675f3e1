/*
 * makeText wraps the text in a centred, padded TextView on the style's background, while make
 * takes a ready view as it is. setConfiguration and setOnClickListener adjust the crouton before
 * show. show attaches the view to the target group and posts its removal after the configured
 * duration.
 */
package com.sellavio.crouton;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 吐丝：在界面上方显示一条消息（文字或自定义视图），显示一段时间后自动移除。
 * 给出视图组 id 时显示在该视图组的最上面，否则显示在界面内容的最上面。
 */
public class Crouton {
	private final Activity activity;
	private final View view;
	private final int viewGroupResId;
	/**
	 * Starts with a default-built configuration, so show works without calling setConfiguration.
	 */
	private Configuration configuration = new Configuration.Builder().build();

	private Crouton(Activity activity, View view, int viewGroupResId) {
		this.activity = activity;
		this.view = view;
		this.viewGroupResId = viewGroupResId;
	}

	public static Crouton makeText(Activity activity, CharSequence text, Style style) {
		// 0 means no target group, and show then falls back to the activity's content view.
		return makeText(activity, text, style, 0);
	}

	public static Crouton makeText(Activity activity, CharSequence text, Style style, int viewGroupResId) {
		TextView tv = new TextView(activity);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		// Converts 8 dp to pixels; on a screen with density 2.0 this gives 16 px on each side.
		int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setTextColor(activity.getResources().getColor(android.R.color.white, null));
		tv.setBackgroundResource(style.background);
		return new Crouton(activity, tv, viewGroupResId);
	}

	public static Crouton make(Activity activity, View customView) {
		return make(activity, customView, 0);
	}

	public static Crouton make(Activity activity, View customView, int viewGroupResId) {
		return new Crouton(activity, customView, viewGroupResId);
	}

	public Crouton setConfiguration(Configuration configuration) {
		this.configuration = configuration;
		return this;
	}

	public Crouton setOnClickListener(View.OnClickListener onClickListener) {
		view.setOnClickListener(onClickListener);
		return this;
	}

	/** 显示吐丝，配置的时间到后移除。 */
	public void show() {
		ViewGroup group = null;
		// A group id that is not found, or that names a view which is not a ViewGroup, also falls
		// back to the content view.
		if (viewGroupResId != 0) {
			View v = activity.findViewById(viewGroupResId);
			if (v instanceof ViewGroup) {
				group = (ViewGroup) v;
			}
		}
		if (group == null) {
			group = (ViewGroup) activity.findViewById(android.R.id.content);
		}
		// addView throws when a view already has a parent, so the view is detached first; this
		// lets show be called again on the same crouton.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Puts the message above siblings that were added earlier to the same group.
		view.bringToFront();
		view.postDelayed(new Runnable() {
			public void run() {
				// The parent check keeps this from failing if the view was already removed, for
				// example by a later show.
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
			}
		}, configuration.durationInMilliseconds);
	}
}
