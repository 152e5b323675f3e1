/*
 * Builds the password panel view and wires its two buttons straight to the OnPayListener. The
 * caller places getView() in a dialog such as DialogWidget, and the panel never closes itself.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mbeye.R;

/**
 * 智能锁开/关锁的密码输入面板：标题为防区名称，确认按钮文字由调用者给出。
 * 智能锁（devtype 2）密码最多 6 位数字，其它门锁最多 8 位。
 */
public class PayPasswordView {
	private View mView;

	/**
	 * @param zoneName 防区名称（标题）
	 * @param btnName 确认按钮文字
	 * @param listener 确认/取消回调
	 * @param isFlyme 是否魅族 Flyme（底部有 SmartBar 时面板加大下边距）
	 * @param devtype 门锁类型
	 */
	public PayPasswordView(String zoneName, String btnName, Context context, final OnPayListener listener,
			boolean isFlyme, int devtype) {
		mView = LayoutInflater.from(context).inflate(R.layout.view_paypassword_h3, null);
		TextView tvTitle = (TextView) mView.findViewById(R.id.paypassword_h3_title);
		final EditText etPassword = (EditText) mView.findViewById(R.id.paypassword_h3_input);
		Button btnSure = (Button) mView.findViewById(R.id.paypassword_h3_sure);
		Button btnCancel = (Button) mView.findViewById(R.id.paypassword_h3_cancel);
		tvTitle.setText(zoneName);
		btnSure.setText(btnName);
		// The length filter caps typed characters: devtype 2 allows 6, any other value allows 8.
		etPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(devtype == 2 ? 6 : 8) });
		if (isFlyme) {
			// Triples the existing bottom padding, so 10 px becomes 30 px.
			mView.setPadding(mView.getPaddingLeft(), mView.getPaddingTop(), mView.getPaddingRight(),
					mView.getPaddingBottom() * 3);
		}
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is passed as typed, possibly empty, with no length or content check.
				// listener must be non-null because it is called without a check.
				listener.onSurePay(etPassword.getText().toString());
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancelPay();
			}
		});
	}

	public View getView() {
		return mView;
	}

	/** 确认（带输入的密码）与取消的回调 */
	public interface OnPayListener {
		void onCancelPay();

		void onSurePay(String password);
	}
}
