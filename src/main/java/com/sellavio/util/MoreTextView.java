/*
 * A vertical layout of two text views: the content, limited to MAX_LINES lines, and a toggle link
 * below it that shows only when the text runs longer. Clicking the toggle flips expanded, lifting
 * or restoring the line limit and switching its label; setText resets to the collapsed state.
 */
package com.sellavio.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mbeye.R;

/**
 * 可展开的文字：默认显示前 MAX_LINES 行，超出时下方出现“展开/收起”，点击切换。
 */
public class MoreTextView extends LinearLayout {
	private static final int MAX_LINES = 3;
	private TextView contentView;
	private TextView expandView;
	/**
	 * Starts false to match the limit set on contentView in the constructor.
	 */
	private boolean expanded = false;

	public MoreTextView(Context context) {
		this(context, null);
	}

	public MoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		contentView = new TextView(context);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		contentView.setTextColor(getResources().getColor(R.color.item_text_h3));
		contentView.setMaxLines(MAX_LINES);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		expandView = new TextView(context);
		expandView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		expandView.setTextColor(getResources().getColor(R.color.titlebar_bg_h3));
		expandView.setText(R.string.more_expand_h3);
		// Hidden until setText finds more lines than the limit.
		expandView.setVisibility(GONE);
		addView(expandView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		expandView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expanded = !expanded;
				contentView.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
				expandView.setText(expanded ? R.string.more_collapse_h3 : R.string.more_expand_h3);
			}
		});
	}

	/** 设置文字并收起 */
	public void setText(String text) {
		expanded = false;
		contentView.setMaxLines(MAX_LINES);
		contentView.setText(text);
		expandView.setText(R.string.more_expand_h3);
		// The line count is only known after the new text is laid out, so the check runs in a
		// posted task instead of right away.
		contentView.post(new Runnable() {
			@Override
			public void run() {
				expandView.setVisibility(contentView.getLineCount() > MAX_LINES ? VISIBLE : GONE);
			}
		});
	}
}
