/*
 * A single callback that passes the index of the clicked menu entry.
 */
package com.welmenix.listener;

public interface OnTopMenuClickListener{
	void onClickMenuIndex(int index);
}
