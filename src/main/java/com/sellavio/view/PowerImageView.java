/*
 * Adds no behavior to ImageView: its three constructors pass their arguments straight to the
 * matching ImageView constructors.
 */
package com.sellavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 电量监测器状态图片（在线/离线等），以 setBackgroundResource 换图。
 */
public class PowerImageView extends ImageView {

	public PowerImageView(Context context) {
		super(context);
	}

	public PowerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PowerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
