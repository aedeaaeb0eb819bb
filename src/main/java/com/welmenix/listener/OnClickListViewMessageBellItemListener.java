/*
 * A single item click callback that passes a type and an untyped object.
 */
package com.welmenix.listener;

/**
 * 消息铃铛 消息列表点击回调
 */
public interface OnClickListViewMessageBellItemListener {
	void onMessageBellItemClick(int type, Object o);
}
