/*
 * Lets the user pinch-zoom an image between 1x and 4x about the pinch point. The image starts
 * fitted by FIT_CENTER. On the first pinch that changes the zoom, that fitted matrix is captured
 * and the view switches to MATRIX.
 */
package com.sellavio.ZoomImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可用两指缩放的图片（告警图片 DownPicture 使用）：图片先居中放入视图，两指张开放大、捏合缩小（1 到 4 倍）。
 */
public class GestureImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private float scale = 1f;
	private final ScaleGestureDetector detector;

	public GestureImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				float next = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
				if (next != scale) {
					// Switching to MATRIX would otherwise drop the fitted placement, so the
					// current matrix is copied first and set again.
					if (getScaleType() != ScaleType.MATRIX) {
						Matrix fit = new Matrix(getImageMatrix());
						setScaleType(ScaleType.MATRIX);
						setImageMatrix(fit);
					}
					Matrix m = new Matrix(getImageMatrix());
					// Only the ratio is applied, e.g. at 2x a pinch factor of 3 clamps next to 4
					// and posts 4/2 = 2.
					m.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
					setImageMatrix(m);
					scale = next;
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return true;
	}
}
