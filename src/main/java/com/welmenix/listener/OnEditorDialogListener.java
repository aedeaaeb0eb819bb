/*
 * Editor dialog callbacks for cancel and clear, plus text change and completion callbacks that
 * pass the text.
 */
package com.welmenix.listener;

/**
 * 编辑行程标签dialog
 */
public interface OnEditorDialogListener {
	void onDialogCancel();
	void onTextComplete(String trim);
	void onTextClear();
	void onTextChange(String trim);

}
