/*
 * A bare View subclass exposing only the two-argument constructor that layout inflation uses, so
 * XML layouts can declare it.
 */
package com.sellavio.gxsCharts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 趋势图视图的基类（ChartsActivity 的图表都是它）。
 */
public class DemoView extends View {
	public DemoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
