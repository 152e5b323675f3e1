/*
 * Inflates a title-bar layout into itself, keeps its buttons and title view, and exposes setters
 * for their visibility, text, icon, size and click listeners. Icon setters clear the button text
 * so only the background picture shows. The right button can switch between a text style with
 * wrapped size and an icon of fixed dp size.
 */
package com.sellavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mbeye.R;

/**
 * 界面顶部标题栏：左侧返回按钮（及第二个左侧按钮）、居中标题、右侧按钮（文字或图标）、第二个（更多）及第三个右侧按钮。
 */
public class TitleBarView extends RelativeLayout {
	private Button btnLeft;
	private Button btnLeft2;
	private TextView tvTitle;
	private Button btnRight;
	private Button btnRight3;
	private Button btnRight2;

	public TitleBarView(Context context) {
		this(context, null);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attaching to this view makes the layout's views its children, so the findViewById calls
		// below must come after the inflate.
		LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
		btnLeft = (Button) findViewById(R.id.titlebar_btn_left);
		btnLeft2 = (Button) findViewById(R.id.titlebar_btn_left2);
		tvTitle = (TextView) findViewById(R.id.titlebar_txt_title);
		btnRight = (Button) findViewById(R.id.titlebar_btn_right);
		btnRight3 = (Button) findViewById(R.id.titlebar_btn_right3);
		btnRight2 = (Button) findViewById(R.id.titlebar_btn_right2);
	}

	/**
	 * 设置各元素的显示状态（View.VISIBLE / View.GONE ...）。
	 * @param leftVisibility 左侧返回按钮
	 * @param titleVisibility 标题
	 * @param left2Visibility 第二个左侧按钮
	 * @param rightVisibility 右侧按钮
	 */
	public void setCommonTitle(int leftVisibility, int titleVisibility, int left2Visibility, int rightVisibility) {
		// The second and third right buttons are not touched here; showRL_BTN_right2 and
		// showbtnright3 set those.
		btnLeft.setVisibility(leftVisibility);
		tvTitle.setVisibility(titleVisibility);
		btnLeft2.setVisibility(left2Visibility);
		btnRight.setVisibility(rightVisibility);
	}

	public void setTitleText(String text) {
		tvTitle.setText(text);
	}

	public void setTitleText(int resId) {
		tvTitle.setText(resId);
	}

	/** 左侧返回按钮的图标 */
	public void setBtnLefticon(int resId) {
		// Clearing the text leaves only the background picture on the button.
		btnLeft.setText("");
		btnLeft.setBackgroundResource(resId);
	}

	/** 左侧按钮的另一种图标（如报警消息页面左侧的“全部已读”） */
	public void setBtnLefticon2(int resId) {
		// Delegates to setBtnLefticon, so it changes the same button, btnLeft.
		setBtnLefticon(resId);
	}

	/** 左侧返回按钮是否可用 */
	public void setBtnLeftstate(boolean enabled) {
		btnLeft.setEnabled(enabled);
	}

	public void setBtnLeftOnclickListener(View.OnClickListener listener) {
		btnLeft.setOnClickListener(listener);
	}

	/** 右侧按钮显示文字 */
	public void setBtnRightText(int resId) {
		// Restores the standard button background and wrap-content size, so an icon and fixed size
		// set earlier do not remain.
		btnRight.setBackgroundResource(R.drawable.titlebar_btn_bg_h3);
		setButtonSize(btnRight, ViewGroup.LayoutParams.WRAP_CONTENT);
		btnRight.setText(resId);
	}

	/** 右侧按钮显示图标 */
	public void setBtnRight(int resId) {
		btnRight.setText("");
		btnRight.setBackgroundResource(resId);
	}

	/** 右侧按钮显示图标，大小为 sizeDp（dp）见方 */
	public void setBtnRight(int resId, int sizeDp) {
		setBtnRight(resId);
		// Example: 24 dp at density 2 gives 48 px, used as both width and height.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
				getResources().getDisplayMetrics());
		setButtonSize(btnRight, size);
	}

	public void setBtnRightOnclickListener(View.OnClickListener listener) {
		btnRight.setOnClickListener(listener);
	}

	/** 第三个右侧按钮的图标 */
	public void setbtnright3(int resId) {
		btnRight3.setText("");
		btnRight3.setBackgroundResource(resId);
	}

	/** 第三个右侧按钮的显示状态 */
	public void showbtnright3(int visibility) {
		btnRight3.setVisibility(visibility);
	}

	public void setBtnRight3OnclickListener(View.OnClickListener listener) {
		btnRight3.setOnClickListener(listener);
	}

	/** 第二个右侧按钮（更多）的显示状态 */
	public void showRL_BTN_right2(int visibility) {
		btnRight2.setVisibility(visibility);
	}

	public void setRL_BTN_right2OnclickListener(View.OnClickListener listener) {
		btnRight2.setOnClickListener(listener);
	}

	private void setButtonSize(Button button, int size) {
		// Edits the parameters the button got from the inflated layout and writes them back so the
		// new size takes effect. Width and height always get the same value, so WRAP_CONTENT
		// applies to both.
		ViewGroup.LayoutParams params = button.getLayoutParams();
		params.width = size;
		params.height = size;
		button.setLayoutParams(params);
	}
}
