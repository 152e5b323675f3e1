/*
 * Draws WAVES rings that grow from the center and fade out, driven by a frame task that reposts
 * itself and advances phase every FRAME_MS while running. stop, also called on detach, removes the
 * task and clears the drawing.
 */
package com.sellavio.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 声波动画：start() 后从中心向外不断扩散的圆环，stop() 停止。
 */
public class SeismicWaveView extends View {
	private static final int WAVES = 3;
	private static final long FRAME_MS = 50;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean running = false;
	private float phase = 0f;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			// 0.02 per 50 ms frame makes one full expansion take 50 frames, or 2.5 s.
			phase += 0.02f;
			if (phase >= 1f) {
				phase -= 1f;
			}
			invalidate();
			postDelayed(this, FRAME_MS);
		}
	};

	public SeismicWaveView(Context context) {
		this(context, null);
	}

	public SeismicWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4f);
	}

	public void start() {
		if (!running) {
			running = true;
			post(frame);
		}
	}

	public void stop() {
		running = false;
		removeCallbacks(frame);
		phase = 0f;
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!running) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float maxRadius = Math.min(cx, cy);
		for (int i = 0; i < WAVES; i++) {
			// Rings are spaced a third of a cycle apart; at phase 0.5 they sit at 0.5, 0.83 and
			// 0.17 of maxRadius.
			float p = (phase + (float) i / WAVES) % 1f;
			// Opacity falls as the ring grows: fully opaque at the center and clear at maxRadius.
			int alpha = (int) (255 * (1f - p));
			paint.setColor(Color.argb(alpha, 0x19, 0x76, 0xD2));
			canvas.drawCircle(cx, cy, maxRadius * p, paint);
		}
	}
}
