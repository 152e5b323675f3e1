/*
 * Keeps the series, range and labels given by its setters in fields and draws everything from them
 * in onDraw; only chartRender calls invalidate, and setXwidth requests a new layout. Values map to
 * height through y, which clamps them into min to max, and points are spaced evenly across the
 * plot width, which onMeasure widens to the width given by setXwidth.
 */
package com.sellavio.gxsCharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 传感器的面积趋势图（用 Canvas 画）：标题（名称、日期、单位）、纵轴的范围与刻度线、三条安全等级线、
 * 数据的折线及其下方的面积。数据由 ChartsActivity 交给它（setdataSeries，值除以 factor）；
 * 横轴为序号：日图为当天的第几个采样，月图为日期，年图为月份（chartRender 1、2、3）。
 */
public class AreaChart01View extends DemoView {
	/** 三条安全等级线的颜色（安全、注意、危险） */
	private static final int[] LINE_COLORS = { Color.rgb(0x2E, 0x9E, 0x44), Color.rgb(0xE6, 0x9A, 0x00),
			Color.rgb(0xD3, 0x2F, 0x2F) };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<Double> data = new ArrayList<Double>();
	private final int[] lines = new int[3];
	private final String[] lineNames = { "", "", "" };
	private double max = 100;
	private double min = 0;
	private double gridStep = 10;
	private int decimals = 0;
	private int xWidth = 0;
	private int which = 1;
	private String title = "";
	private String info = "";
	private String unit = "";
	private String seriesName = "";
	private String seriesUnit = "";

	public AreaChart01View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 三条安全等级线的数值与名称 */
	public void setlinedata(int line1, int line2, int line3, String name1, String name2, String name3) {
		lines[0] = line1;
		lines[1] = line2;
		lines[2] = line3;
		lineNames[0] = name1;
		lineNames[1] = name2;
		lineNames[2] = name3;
	}

	/** 纵轴的范围（最大、最小）与刻度间隔，数值显示 decimals 位小数 */
	public void SetRange(int max, int min, int step, int decimals) {
		this.max = max;
		this.min = min;
		this.decimals = decimals;
		this.gridStep = step;
	}

	/** 纵轴的刻度线：每 step 一条，从 min 到 max */
	public void chartRenderLn(int max, int min, int step, int decimals) {
		// Only the step is kept; a step of zero or less falls back to the span max minus min given
		// here, so for 100 and 0 with a SetRange of 0 to 100 the grid gets lines at 0 and 100
		// only.
		this.gridStep = step > 0 ? step : (max - min);
	}

	/** 图表的宽度（像素，横向可以滚动） */
	public void setXwidth(int width) {
		if (width != xWidth) {
			xWidth = width;
			requestLayout();
		}
	}

	/** 要画的数据，每个值除以 factor */
	public void setdataSeries(LinkedList<Double> values, int factor) {
		data.clear();
		for (Double v : values) {
			// A factor of 0 is treated as 1; for example 253 with factor 10 is stored as 25.3.
			data.add(v / (factor == 0 ? 1 : factor));
		}
	}

	public void drawTitle(String name, String info, String unit) {
		this.title = name == null ? "" : name;
		this.info = info == null ? "" : info;
		this.unit = unit == null ? "" : unit;
	}

	/** 数据的名称与单位（图例） */
	public void chartDataSet(String name, String unit) {
		this.seriesName = name == null ? "" : name;
		this.seriesUnit = unit == null ? "" : unit;
	}

	/** 按日（1）、月（2）、年（3）的横轴画图 */
	public void chartRender(int which) {
		this.which = which;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only widens, never narrows below what the parent measured, so a scrolling parent can
		// show a chart wider than the screen.
		if (xWidth > getMeasuredWidth()) {
			setMeasuredDimension(xWidth, getMeasuredHeight());
		}
	}

	private float y(double v, float top, float bottom) {
		// Values outside the range are pinned to the top or bottom edge, and a zero range divides
		// by 1 instead of 0. Example: min 0, max 100, top 100, bottom 500 and v 25 give 500 - 0.25
		// × 400 = 400.
		double clamped = Math.max(min, Math.min(max, v));
		return (float) (bottom - (clamped - min) / (max - min == 0 ? 1 : max - min) * (bottom - top));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0) {
			return;
		}
		// Fixed pixel margins: the left leaves room for the scale labels drawn at x 8, the top for
		// the two title lines at 40 and 76, and the bottom for the index labels.
		float left = 90;
		float right = w - 30;
		float top = 100;
		float bottom = h - 60;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(32);
		canvas.drawText(title + "  " + info, left, 40, paint);
		paint.setTextSize(24);
		canvas.drawText(seriesName + " (" + seriesUnit + ")  " + unit, left, 76, paint);
		// 刻度线与刻度值
		paint.setStrokeWidth(1);
		// The gridStep > 0 test keeps the loop from running forever; with min 0, max 100 and step
		// 10 it draws 11 lines from 0 to 100.
		for (double v = min; gridStep > 0 && v <= max; v += gridStep) {
			float yy = y(v, top, bottom);
			paint.setColor(Color.LTGRAY);
			canvas.drawLine(left, yy, right, yy, paint);
			paint.setColor(Color.DKGRAY);
			canvas.drawText(String.format(Locale.ENGLISH, "%." + decimals + "f", v), 8, yy + 8, paint);
		}
		// 安全等级线
		paint.setStrokeWidth(3);
		for (int i = 0; i < lines.length; i++) {
			// A safety line outside the axis range is skipped rather than drawn at the clamped
			// edge.
			if (lines[i] >= min && lines[i] <= max) {
				float yy = y(lines[i], top, bottom);
				paint.setColor(LINE_COLORS[i]);
				canvas.drawLine(left, yy, right, yy, paint);
				canvas.drawText(lineNames[i], right - 160, yy - 6, paint);
			}
		}
		if (data.isEmpty()) {
			return;
		}
		// 数据的面积与折线，横轴的序号
		float dx = data.size() > 1 ? (right - left) / (data.size() - 1) : 0;
		Path line = new Path();
		Path area = new Path();
		// The area starts on the baseline at left, follows each point, drops back to the baseline
		// under the last point and closes, so it fills the region under the line.
		area.moveTo(left, bottom);
		for (int i = 0; i < data.size(); i++) {
			float x = left + dx * i;
			float yy = y(data.get(i), top, bottom);
			if (i == 0) {
				line.moveTo(x, yy);
			} else {
				line.lineTo(x, yy);
			}
			area.lineTo(x, yy);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.DKGRAY);
			canvas.drawText(String.valueOf(i + 1), x - 6, bottom + 32, paint);
		}
		area.lineTo(left + dx * (data.size() - 1), bottom);
		area.close();
		paint.setColor(Color.argb(0x60, 0x36, 0xC7, 0xE4));
		canvas.drawPath(area, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(0x36, 0xC7, 0xE4));
		canvas.drawPath(line, paint);
		paint.setStyle(Paint.Style.FILL);
		// The tag at the right end of the axis marks daily (1), monthly (2) or yearly (any other
		// value) charts.
		canvas.drawText(which == 1 ? "#" : which == 2 ? "D" : "M", right, bottom + 32, paint);
	}
}
