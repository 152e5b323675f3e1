/*
 * Draws a thin bar split by a percentage label: the reached part, then the label, then the
 * unreached part. setProgress stores a clamped value and schedules a redraw. onMeasure sizes the
 * height to the taller of the text and the bar. onDraw lays out the three parts from left to
 * right.
 */
package com.sellavio.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带百分比数字的水平进度条（0~100）：已完成部分、数字、未完成部分依次排列。
 */
public class NumberProgressBar extends View {
	private static final int MAX = 100;
	private static final int REACHED_COLOR = Color.rgb(0x19, 0x76, 0xD2);
	private static final int UNREACHED_COLOR = Color.rgb(0xCF, 0xD8, 0xDC);
	private static final int TEXT_COLOR = Color.rgb(0x0D, 0x47, 0xA1);

	private int mProgress = 0;
	private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Set once in the constructor from 2.5 dp and 3 dp, so the sizes scale with screen density.
	 */
	private final float mBarHeight;
	private final float mTextOffset;

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mBarHeight = dp2px(2.5f);
		mTextOffset = dp2px(3f);
		mReachedPaint.setColor(REACHED_COLOR);
		mUnreachedPaint.setColor(UNREACHED_COLOR);
		mTextPaint.setColor(TEXT_COLOR);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	private float dp2px(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/** 设置进度（0~100），超出范围时取边界值 */
	public void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		} else if (progress > MAX) {
			progress = MAX;
		}
		mProgress = progress;
		// postInvalidate lets progress be set from a non-UI thread.
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height fits the text line or the bar, whichever is taller, plus the vertical
		// padding; the width uses the default measure.
		int height = (int) (Math.max(mTextPaint.descent() - mTextPaint.ascent(), mBarHeight)
				+ getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = mProgress + "%";
		float textWidth = mTextPaint.measureText(text);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float width = right - left;
		float centerY = getHeight() / 2f;
		// The label and its two gaps are subtracted first so the text still fits at 100%. Example:
		// width 300, text 30 and gap 6 leave 258, so 50% ends the bar at left + 129.
		float reachedEnd = left + (width - textWidth - 2 * mTextOffset) * mProgress / MAX;
		if (mProgress > 0) {
			canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
		}
		// At 0%, no bar is drawn and the label starts at the left edge.
		float textStart = mProgress > 0 ? reachedEnd + mTextOffset : left;
		// Shifts the baseline by half of ascent plus descent so the text is centred vertically on
		// the bar.
		float textY = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
		canvas.drawText(text, textStart, textY, mTextPaint);
		float unreachedStart = textStart + textWidth + mTextOffset;
		// The unreached part is drawn only when space remains after the label, so nothing is drawn
		// past the right padding.
		if (unreachedStart < right) {
			canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2,
					mUnreachedPaint);
		}
	}
}
