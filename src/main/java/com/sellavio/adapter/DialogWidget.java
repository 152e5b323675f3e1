/*
 * Dialog that shows a caller-supplied view in the CustomDialogStyle_h3 theme, placed at the bottom
 * of the screen and stretched to the full width.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mbeye.R;

/**
 * 从屏幕底部弹出、内容为给定 View 的对话框（如 PayPasswordView）。
 */
public class DialogWidget extends Dialog {

	public DialogWidget(Context context, View contentView) {
		super(context, R.style.CustomDialogStyle_h3);
		setContentView(contentView);
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams params = window.getAttributes();
			// The MATCH_PARENT width only takes effect once written back through setAttributes
			// below.
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			window.setAttributes(params);
		}
	}
}
