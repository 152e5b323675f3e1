/*
 * Bottom-anchored option sheet. builder() creates its view and Dialog. setCancelable,
 * setCanceledOnTouchOutside and addSheetItem then configure it, and show() turns the collected
 * SheetItem list into buttons. Every option click and the cancel click run their callback first
 * and then dismiss the dialog. builder() must run before every method except addSheetItem, because
 * it assigns dialog and the title, content and cancel views.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mbeye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的选项表：若干选项按钮和一个取消按钮。先调用 builder()，再 addSheetItem 和 show。
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private TextView txtTitle;
	private LinearLayout lLayoutContent;
	private Button btnCancel;
	private View.OnClickListener cancelListener;
	/**
	 * Items are only collected here; buttons are made from them each time show() runs.
	 */
	private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

	/**
	 * @param cancelListener 点击取消按钮时调用（之后对话框关闭）
	 */
	public ActionSheetDialog(Context context, View.OnClickListener cancelListener) {
		this.context = context;
		this.cancelListener = cancelListener;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet_h3, null);
		// The root is stretched to the full screen width, and the window uses LEFT|BOTTOM gravity
		// with zero x/y offsets below. Together these pin the sheet to the bottom edge across the
		// whole width.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		txtTitle = (TextView) view.findViewById(R.id.actionsheet_h3_title);
		lLayoutContent = (LinearLayout) view.findViewById(R.id.actionsheet_h3_content);
		btnCancel = (Button) view.findViewById(R.id.actionsheet_h3_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener is optional; the dialog closes whether or not one was
				// given.
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.CustomDialogStyle_h3);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.x = 0;
			lp.y = 0;
			window.setAttributes(lp);
		}
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * 加入一个选项，点击时以选项序号（从 1 开始）调用 listener 并关闭对话框。
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	/**
	 * 显示对话框。
	 * @param showTitle 是否显示标题
	 * @param title 标题文字
	 */
	public void show(boolean showTitle, String title) {
		if (showTitle) {
			txtTitle.setText(title);
			txtTitle.setVisibility(View.VISIBLE);
		} else {
			txtTitle.setVisibility(View.GONE);
		}
		// Clearing the content first means a second show() call rebuilds the buttons instead of
		// adding duplicates.
		lLayoutContent.removeAllViews();
		float density = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < sheetItemList.size(); i++) {
			// The index is 1-based, so the first item added reports which = 1.
			final int index = i + 1;
			final SheetItem item = sheetItemList.get(i);
			Button button = new Button(context);
			button.setText(item.name);
			button.setTextSize(17);
			button.setGravity(Gravity.CENTER);
			button.setBackgroundResource(R.drawable.item_bg_h3);
			// An item added with a null color falls back to hl_orange's hex string, which
			// Color.parseColor reads.
			button.setTextColor(Color.parseColor((item.color == null ? SheetItemColor.hl_orange : item.color)
					.getName()));
			// The height is 48 dp converted to pixels: at density 2.0 the button is 96 px tall.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (48 * density));
			// One pixel below each button leaves a thin gap between rows.
			params.bottomMargin = 1;
			button.setLayoutParams(params);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.itemClickListener != null) {
						item.itemClickListener.onClick(index);
					}
					dialog.dismiss();
				}
			});
			lLayoutContent.addView(button);
		}
		dialog.show();
	}

	public void dismiss() {
		// Does nothing when builder() has not run or the dialog is not showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** 选项点击回调，which 为选项序号（从 1 开始） */
	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	/** 选项文字颜色 */
	public enum SheetItemColor {
		/**
		 * The string is a hex color passed to Color.parseColor in show().
		 */
		hl_orange("#E65100");

		private String name;

		private SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private static class SheetItem {
		String name;
		SheetItemColor color;
		OnSheetItemClickListener itemClickListener;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}
}
