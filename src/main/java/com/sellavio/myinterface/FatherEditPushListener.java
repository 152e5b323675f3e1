/*
 * Single callback through which the message list notifies its parent page, with an info string and
 * a flag.
 */
package com.sellavio.myinterface;

/**
 * 报警消息页面（PushNewFatherFragment）接收消息列表的通知：编辑结束（如删除了选中的消息）后回到浏览状态。
 */
public interface FatherEditPushListener {
	void onEditPushBack(String info, int flag);
}
