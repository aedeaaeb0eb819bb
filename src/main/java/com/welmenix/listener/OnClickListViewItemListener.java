/*
 * An item click callback with a type and an untyped object, plus a button click callback with only
 * a type.
 */
package com.welmenix.listener;

public interface OnClickListViewItemListener {
	void onClickItem(int type, Object o);
	void onClickItemButton(int type);

}
