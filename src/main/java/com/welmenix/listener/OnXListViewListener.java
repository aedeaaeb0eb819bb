/*
 * Callbacks for touch movement with the first item, for whether the list is at the top, and for
 * two icon clicks.
 */
package com.welmenix.listener;

public interface OnXListViewListener {
	void onTouchMoveListener(int firstItem);
	void onScrollTopListener(boolean isTop);
	void onClickUserIcon();
	void onClickTogeterFriendIcon();
}
