/*
 * A single item click callback that passes a type, an untyped object and the clicked View.
 */
package com.welmenix.listener;

import android.view.View;

/**
 * 发现消息列表点击回调
 */
public interface OnClickListViewMessageItemListener {
	void onMessageItemClick(int type, Object o, View v);
}
