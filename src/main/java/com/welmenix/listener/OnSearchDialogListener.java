/*
 * Search dialog callbacks for cancel and clear, for text changes with the text, and for a clicked
 * list row index.
 */
package com.welmenix.listener;

/**
 * 搜索dialog
 */
public interface OnSearchDialogListener {
	void onDialogCancel();
	void onTextClear();
	void onTextChange(String trim);
	void onListViewClick(int index);

}
