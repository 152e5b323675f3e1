/*
 * Static helper that inflates a spinner-and-message layout, builds a Dialog in
 * ProgressDialogStyle_h3, shows it and hands it back to the caller.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mbeye.R;

/**
 * 等待对话框：转圈进度和一行提示文字，show 返回已显示的 Dialog，由调用者 dismiss。
 */
public class MyProgressDialog {

	/**
	 * Private constructor: only the static show method is used.
	 */
	private MyProgressDialog() {
	}

	/**
	 * @param context 上下文（Activity）
	 * @param message 提示文字
	 * @param cancelable 是否可按返回键取消
	 * @param indeterminate 是否显示转圈进度
	 * @return 已显示的对话框
	 */
	public static Dialog show(Context context, String message, boolean cancelable, boolean indeterminate) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_h3, null);
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_h3_bar);
		TextView tvMessage = (TextView) view.findViewById(R.id.progress_h3_message);
		progressBar.setVisibility(indeterminate ? View.VISIBLE : View.GONE);
		// A null or empty message hides the text line instead of showing a blank one.
		if (message == null || message.equals("")) {
			tvMessage.setVisibility(View.GONE);
		} else {
			tvMessage.setText(message);
		}
		Dialog dialog = new Dialog(context, R.style.ProgressDialogStyle_h3);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		// Touching outside never closes it; only the back key can, and only when cancelable is
		// true.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
}
