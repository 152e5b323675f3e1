/*
 * Callback contract implemented by users of PickDialog; positions are indexes into the dialog's
 * list.
 */
package com.sellavio.adapter;

/**
 * PickDialog 的回调：列表项点击/长按、左右按钮、取消。
 */
public interface PickDialogListener {
	void onListItemClick(int position, String item_string);

	void onListItemLongClick(int position, String item_string);

	void onLeftBtnClick();

	void onRightBtnClick();

	void onCancel();
}
