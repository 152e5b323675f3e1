/*
 * Draws a bar whose width in pixels is set through setLayoutWidth, the setter an ObjectAnimator
 * uses for "layoutWidth".
 */
package com.sellavio.recordvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 录像界面底部的时间条：一条色块，录像时由属性动画（layoutWidth）从全宽缩到 0。
 */
public class TimeLine extends View {

	public TimeLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置时间条的宽度（像素），供 ObjectAnimator 的 "layoutWidth" 属性调用 */
	public void setLayoutWidth(int width) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Without layout params the width change is ignored; setLayoutParams requests a new
		// layout.
		if (lp != null) {
			lp.width = width;
			setLayoutParams(lp);
		}
	}
}
