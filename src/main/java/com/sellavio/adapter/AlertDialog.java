/*
 * Wraps a Dialog built from view_alertdialog as a chainable builder. The constructor only caches
 * the display. builder() must be called next, because it inflates the layout, finds every child
 * view, hides the optional ones and creates the Dialog; the other setters use those fields. Most
 * setters fill in text and set a show* flag, and show() then turns those flags into visibility
 * through setLayout(). A few setters, such as setView and setBarper, change visibility at once
 * instead.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sellavio.update.NumberProgressBar;
import com.sellavio.util.AXLog;
import com.sellavio.util.ClearEditText;
import com.sellavio.util.StaticData;
import com.sellavio.util.XEditUtils;
import com.mbeye.R;

import java.util.Timer;
import java.util.TimerTask;

public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private TextView txt_msg2;
	private TextView txt_msg3;
	private Button btn_neg;
	private Button btn_pos;
	private TimePicker armtimePicker;
	private NumberProgressBar number_bar;
	private View view_line;

	private ClearEditText ET_text;
	private Display display;
	/**
	 * The show* flags start false and are read only by setLayout(); nothing resets them, so a part
	 * once enabled stays visible on later show() calls.
	 */
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showMsg2 = false;
	private boolean shownumber_bar = false;
	private boolean showMsg3 = false;
	private boolean showViewline = false;
	private boolean showPosBtn = false;
	private boolean showEditTV = false;
	private boolean showNegBtn = false;
	private boolean showarmtimePicker = false;

	public AlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Every optional view starts GONE here; the setters only set flags, and show() makes the
	 * flagged ones visible.
	 */
	public AlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_alertdialog, null);
		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg2 = (TextView) view.findViewById(R.id.txt_msg2);
		txt_msg3 = (TextView) view.findViewById(R.id.txt_msg3);
		number_bar = (NumberProgressBar) view
				.findViewById(R.id.bar_number_bar);
		view_line = view.findViewById(R.id.view_line);
		ET_text = (ClearEditText) view.findViewById(R.id.ET_text);
		ET_text.setVisibility(View.GONE);

		txt_msg.setVisibility(View.GONE);
		txt_msg2.setVisibility(View.GONE);
		txt_msg3.setVisibility(View.GONE);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		armtimePicker = (TimePicker) view.findViewById(R.id.armtimePicker);
		armtimePicker.setVisibility(View.GONE);
		btn_pos.setVisibility(View.GONE);
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// 调整dialog背景大小
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.alpha = 1.0f;
		dialog.getWindow().setAttributes(p);

		// The dialog body is 80% of the display width, e.g. a 1080 px wide display gives 864 px.
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public AlertDialog setTitle(String title) {
		showTitle = true;
		// An empty title is replaced with the literal "title", so the header is never blank when
		// shown.
		if ("".equals(title)) {
			txt_title.setText("title");
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	/**
	 * Casts the title's layout params to LinearLayout.LayoutParams, so the title must sit directly
	 * in a LinearLayout.
	 */
	public AlertDialog setTitlebottomMargin(int size) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txt_title
				.getLayoutParams();
		layoutParams.bottomMargin = size;
		txt_title.setLayoutParams(layoutParams);
		return this;
	}

	public AlertDialog setET_text() {
		showEditTV = true;
		return this;
	}
	public AlertDialog setET_text_filtration(){
		XEditUtils mXEditUtils = new XEditUtils();
		// Passes the edit field, a pattern of one or more characters from U+4E00–U+9FA5,
		// U+F900–U+FA2D or \w, and a string resource to XEditUtils.set.
		mXEditUtils.set(ET_text, "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]+$", context.getResources().getString(R.string.app_translate18));
		return this;
	}
	/****
	 * 0-PX 1-DIP 2-SP 3-PT
	 * 
	 * @param a
	 * @param size
	 * @return
	 */
	public AlertDialog setTitleSize(int a, float size) {
		txt_title.setTextSize(a, size);
		return this;
	}

	public AlertDialog setET_text(String text) {
		showEditTV = true;
		ET_text.setText(text);
		Editable etext = ET_text.getText();
		// Moves the cursor to the end of the new text, e.g. after "abc" it sits at index 3.
		Selection.setSelection(etext, etext.length());
		return this;
	}
	public AlertDialog setET_textselectall(){
	    ET_text.setSelectAllOnFocus(true);
		ET_text.setFocusable(true);
		ET_text.setFocusableInTouchMode(true);
		ET_text.requestFocus();
		// The task runs once after 300 ms on the Timer's background thread, then cancels the Timer
		// so its thread ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) ET_text
						.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(ET_text, 0);
				timer.cancel();
			}

		}, 300);
		return this;
	}
	/***
	 * 容器的四个参数
	 * 
	 * @return
	 */
	public AlertDialog setTitel_Margin(int topsize, int bottomsize,
			int leftsize, int rightsize) {

		// Fresh WRAP_CONTENT params replace the title's existing ones, so a bottom margin set
		// earlier by setTitlebottomMargin is dropped.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Each pixel value goes to dip and back through StaticData, so the margin is whatever that
		// round trip produces.
		int top = StaticData.dip2px(context,
				StaticData.px2dip(context, topsize));
		int bottom = StaticData.dip2px(context,
				StaticData.px2dip(context, bottomsize));
		int left = StaticData.dip2px(context,
				StaticData.px2dip(context, leftsize));
		int right = StaticData.dip2px(context,
				StaticData.px2dip(context, rightsize));

		// setMargins takes left, top, right, bottom, which is not the order of this method's
		// parameters.
		lp.setMargins(left, top, right, bottom);
		txt_title.setLayoutParams(lp);
		return this;
	}

	public String getEditTEXT() {
		return ET_text.getText().toString();
	}

	public AlertDialog setMsg(String msg) {
		showMsg = true;
		// As with the title, an empty message becomes the literal "msg".
		if ("".equals(msg)) {
			txt_msg.setText("msg");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	public AlertDialog setView(boolean show) {
		// The line's visibility is applied right away; the showViewline flag is not read by
		// setLayout().
		showViewline = true;
		if (show) {
			view_line.setVisibility(View.VISIBLE);
		} else {
			view_line.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	public AlertDialog setEDITView() {
		ET_text.setFocusable(true);
		ET_text.setFocusableInTouchMode(true);
		ET_text.requestFocus();
		ET_text.findFocus();
		return this;
	}

	public AlertDialog setMsgtextsize(int size) {
		txt_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		return this;
	}

	public AlertDialog setMsg2(String msg) {
		showMsg2 = true;
		if ("".equals(msg)) {
			txt_msg2.setText("msg");
		} else {
			txt_msg2.setText(msg);
		}
		return this;
	}

	public AlertDialog setBar() {
		shownumber_bar = true;
		return this;
	}

	public AlertDialog setBarper(int Progress) {
		AXLog.e("wzytest", "run in setBarper :" + Progress);
		// The bar is made visible and updated immediately, so repeated calls can advance progress
		// while the dialog is open.
		shownumber_bar = true;
		number_bar.setVisibility(View.VISIBLE);
		number_bar.setProgress(Progress);
		return this;
	}

	public AlertDialog setMsg3(String msg) {
		showMsg3 = true;
		if ("".equals(msg)) {
			txt_msg3.setText("msg");
		} else {
			txt_msg3.setText(msg);
		}
		return this;
	}

	public AlertDialog setMsgcolor() {
		txt_msg.setTextColor(context.getResources().getColor(R.color.hl_gray2));
		return this;
	}

	public AlertDialog setMsg2color() {
		txt_msg2.setTextColor(context.getResources().getColor(R.color.hl_gray2));
		return this;
	}

	public AlertDialog setMsg3color() {
		txt_msg3.setTextColor(context.getResources().getColor(R.color.hl_gray2));
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialog setbtn_INVISIBLE(boolean BTN_POS, boolean BTN_NEG) {
		// Overwrites both button flags, so the call made last decides visibility; calling this
		// after setPositiveButton(…, l) with false hides that button again.
		showNegBtn = BTN_NEG;
		showPosBtn = BTN_POS;
		return this;
	}

	public AlertDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_pos.setText("sure");
		} else {
			btn_pos.setText(text);
		}
		// The caller's listener runs before the dismiss; the listener must be non-null, since it
		// is called without a check.
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public AlertDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("cannel");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public AlertDialog setNegativeButton_nodismiss(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("cannel");
		} else {
			btn_neg.setText(text);
		}
		// Unlike setNegativeButton, the dialog stays open after the click; the listener must call
		// dismiss() itself.
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		});

		return this;
	}

	public AlertDialog setarmtimePicker(int currentHour, int currentMinute,
			final TimePicker.OnTimeChangedListener listener) {
		showarmtimePicker = true;
		// The picker is switched to 24-hour mode before the time is set, so the hour is taken as
		// 0–23.
		armtimePicker.setIs24HourView(true);
		armtimePicker.setCurrentHour(currentHour);
		armtimePicker.setCurrentMinute(currentMinute);
		armtimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				listener.onTimeChanged(view, hourOfDay, minute);
			}
		});
		return this;
	}

	private void setLayout() {
		// With neither a title nor a message set, the header shows the literal "reminder".
		if (!showTitle && !showMsg) {
			txt_title.setText("reminder");
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);

		}
		if (shownumber_bar) {

		}
		if (showEditTV) {
			ET_text.setVisibility(View.VISIBLE);
		}
		if(showarmtimePicker){
			armtimePicker.setVisibility(View.VISIBLE);
		}
		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}
		if (showMsg2) {
			txt_msg2.setVisibility(View.VISIBLE);
		}
		if (showMsg3) {
			txt_msg3.setVisibility(View.VISIBLE);
		}
		// With no buttons requested, both become INVISIBLE rather than GONE, so the button row
		// keeps its space.
		if (!showPosBtn && !showNegBtn) {
			btn_neg.setVisibility(View.INVISIBLE);
			btn_pos.setVisibility(View.INVISIBLE);
		}

		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_neg.setVisibility(View.VISIBLE);
		}

		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
		}

		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * If builder() was never called the dialog is null, and show() does nothing.
	 */
	public void show() {
		if (dialog != null) {
			setLayout();

			dialog.show();
		}
	}

	/**
	 * Does nothing if builder() was never called; otherwise hides the dialog without clearing the
	 * flags, so a later show() restores the same layout.
	 */
	public void dismiss() {
		if (dialog != null) {

			dialog.dismiss();
		}
	}

}
