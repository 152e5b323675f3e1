/*
 * Adds an input filter to an EditText that rejects any edit whose resulting text would not fully
 * match a regular expression.
 */
package com.sellavio.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入框内容过滤：拒绝使输入框内容不符合正则表达式的输入，并提示 msg。
 */
public class XEditUtils {

	public XEditUtils() {
	}

	/**
	 * 给输入框加上过滤器（保留其原有过滤器）。
	 * @param editText 输入框
	 * @param regex 整个输入内容应匹配的正则表达式
	 * @param msg 输入被拒绝时的提示
	 */
	public void set(final EditText editText, String regex, final String msg) {
		final Pattern pattern = Pattern.compile(regex);
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				StringBuilder result = new StringBuilder();
				// Rebuilds the text as it would be after the edit; typing "c" at the end of "ab"
				// gives "abc".
				result.append(dest, 0, dstart);
				result.append(source, start, end);
				result.append(dest, dend, dest.length());
				// Returning null accepts the edit; an emptied field is always accepted.
				if (result.length() == 0 || pattern.matcher(result).matches()) {
					return null;
				}
				if (msg != null && !msg.equals("")) {
					ToastUtil.toast(editText.getContext(), msg);
				}
				// Returning the replaced span of dest leaves the field unchanged.
				return dest.subSequence(dstart, dend);
			}
		};
		InputFilter[] old = editText.getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = filter;
		editText.setFilters(filters);
	}
}
