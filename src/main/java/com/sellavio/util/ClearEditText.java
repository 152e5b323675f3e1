/*
 * An EditText with a clear button in the right compound drawable slot. setClearIconVisible swaps
 * the icon in and out, driven by focus changes and text changes. The view installs itself as its
 * own focus listener, so setOnFocusChangeListener is overridden to store the outside listener, and
 * onFocusChange forwards each change to it.
 */
package com.sellavio.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容。
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener {
	/** 右侧的清除图标 */
	private Drawable mClearDrawable;
	private boolean hasFoucs;
	private View.OnFocusChangeListener outFocusListener;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Uses a right drawable set in XML if there is one, otherwise a system clear icon.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		int size = (int) (getTextSize() * 1.2f);
		// setCompoundDrawables needs explicit bounds; the icon is a square 1.2 times the text
		// size.
		mClearDrawable.setBounds(0, 0, size, size);
		setClearIconVisible(false);
		super.setOnFocusChangeListener(this);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int count, int after) {
				// Text changes are ignored while the field is unfocused, so the icon stays hidden
				// until focus returns.
				if (hasFoucs) {
					setClearIconVisible(s.length() > 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
		// Keeps the caller's listener instead of replacing this view's own; replacing it would
		// stop the icon from following focus.
		outFocusListener = l;
	}

	/** 点击右侧清除图标时清空内容 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The right drawable exists only while the icon is visible, so a hidden icon cannot be
		// tapped.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			int x = (int) event.getX();
			// A tap counts when x lies between the start of the right drawable area and the right
			// padding, that is, over the icon.
			boolean touchable = x > (getWidth() - getTotalPaddingRight())
					&& x < (getWidth() - getPaddingRight());
			if (touchable) {
				this.setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFoucs = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
		if (outFocusListener != null) {
			outFocusListener.onFocusChange(v, hasFocus);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		// Keeps the left, top and bottom drawables and replaces only the right one.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
				getCompoundDrawables()[3]);
	}
}
