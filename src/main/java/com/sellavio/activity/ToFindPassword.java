/*
 * Reuses the registration screen unchanged and swaps only the configuration fields it reads:
 * another layout, view IDs and texts, plus the reset-password request and reply actions.
 */
package com.sellavio.activity;

import com.sellavio.common.BroadcastType;
import com.mbeye.R;

/**
 * 找回密码：发送 B_ResetPassword_REQ "用户名%新密码"，按 B_ResetPassword_RESP 显示结果，成功后返回登录界面。
 * 与注册界面相同，只换布局、文字和请求。
 */
public class ToFindPassword extends RegisterUserName {
	protected static final String TAG = "ToFindPassword";

	{
		// This instance initializer runs after the parent's field initializers and before
		// onCreate, so findView and register read these values.
		tag = TAG;
		layoutRes = R.layout.to_find_password;
		passwordId = R.id.ET_new_password;
		confirmId = R.id.ET_new_password_confirm;
		buttonId = R.id.btn_reset_password;
		titleRes = R.string.findpassword_title;
		inputPasswordRes = R.string.findpassword_input_new_password;
		inputConfirmRes = R.string.findpassword_input_confirm_password;
		inProgressRes = R.string.findpassword_in_progress;
		successRes = R.string.findpassword_success;
		failedRes = R.string.findpassword_failed;
		reqAction = BroadcastType.B_ResetPassword_REQ;
		reqKey = BroadcastType.I_ResetPassword;
		respAction = BroadcastType.B_ResetPassword_RESP;
	}
}
