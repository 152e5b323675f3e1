/*
 * A dialog built from the caller's layout. Builder collects an optional title and an optional
 * negative button. create() inflates the layout, fills or hides those two views, and returns the
 * dialog without showing it.
 */
package com.sellavio.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mbeye.R;

/**
 * 使用调用者给出的布局的对话框；布局中的 R.id.customdialog_title 显示标题，R.id.customdialog_negative 为取消按钮。
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 对话框构造器：new Builder(context, layout).setTitle(..).setNegativeButton(..).create()。
	 */
	public static class Builder {
		private Context context;
		private int layoutId;
		private String title;
		private String negativeButtonText;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context, int layoutId) {
			this.context = context;
			this.layoutId = layoutId;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/** 生成对话框（布局已设置，可用 findViewById 取其中的控件） */
		public CustomDialog create() {
			// Always uses the CustomDialogStyle_h3 theme.
			final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialogStyle_h3);
			View layout = LayoutInflater.from(context).inflate(layoutId, null);
			dialog.setContentView(layout);
			TextView tvTitle = (TextView) layout.findViewById(R.id.customdialog_title);
			// A layout without the title view is allowed; the title is then ignored.
			if (tvTitle != null) {
				// When no title was set, the title view is hidden.
				if (title == null) {
					tvTitle.setVisibility(View.GONE);
				} else {
					tvTitle.setText(title);
				}
			}
			Button btnNegative = (Button) layout.findViewById(R.id.customdialog_negative);
			if (btnNegative != null) {
				// When no button text was set, the button is hidden.
				if (negativeButtonText == null) {
					btnNegative.setVisibility(View.GONE);
				} else {
					btnNegative.setText(negativeButtonText);
					btnNegative.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// With a listener, the dialog stays open unless the listener dismisses
							// it; without one, the button just dismisses it.
							if (negativeButtonClickListener != null) {
								negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							} else {
								dialog.dismiss();
							}
						}
					});
				}
			}
			return dialog;
		}
	}
}
