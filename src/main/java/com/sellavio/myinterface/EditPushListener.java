/*
 * Single callback that passes an info string and an integer flag to the message list.
 */
package com.sellavio.myinterface;

/**
 * 报警消息列表（EditPushNewFragment）接收外部的变化：flag 1 表示消息已读状态改变，需要重新读取列表。
 */
public interface EditPushListener {
	void onEditPushChange(String info, int flag);
}
