/*
 * Draws a grey full ring, a blue arc over it from the top clockwise for the progress out of MAX,
 * and the percentage in the center. setProgress clamps and schedules a redraw; onDraw sizes
 * everything from the smaller side.
 */
package com.sellavio.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环进度条（0~100），中间显示百分比。
 */
public class RoundProgressBar extends View {
	private static final int MAX = 100;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress = 0;
	private final float ringWidth;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(ringWidth);
		ringPaint.setColor(Color.rgb(0xCF, 0xD8, 0xDC));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(ringWidth);
		progressPaint.setColor(Color.rgb(0x19, 0x76, 0xD2));
		textPaint.setColor(Color.rgb(0x0D, 0x47, 0xA1));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
	}

	/** 设置进度（0~100），超出范围时取边界值 */
	public void setProgress(int progress) {
		// Example: 130 becomes 100 and -5 becomes 0. postInvalidate allows calls from threads
		// other than the UI thread.
		this.progress = Math.max(0, Math.min(MAX, progress));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The stroke is centered on the circle, so subtracting the whole ring width keeps it
		// inside the view with half a ring to spare: a 200 px square with an 18 px ring gives
		// radius 82.
		float radius = size / 2f - ringWidth;
		canvas.drawCircle(cx, cy, radius, ringPaint);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// -90 degrees is the top; progress 25 sweeps 360*25/100 = 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
		// ascent is negative, so this baseline centers the text's glyph box on cy.
		float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(progress + "%", cx, textY, textPaint);
	}
}
