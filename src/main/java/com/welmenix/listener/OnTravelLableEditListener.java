/*
 * Label editing callbacks: the text while it is being edited, completion, and deletion of the
 * current entry.
 */
package com.welmenix.listener;

public interface OnTravelLableEditListener {
	/** 编辑中监听，主要是把字符串传递给外面显示 */
	void onEditChange(String s);
	/** 完成标签 */
	void onLableComplete();
	/** 删除当中条目 */
	void onLableDelete();
}
