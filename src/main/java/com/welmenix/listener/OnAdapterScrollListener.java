/*
 * Adds top and bottom callbacks, fired while scrolling is idle, to AbsListView.OnScrollListener.
 */
package com.welmenix.listener;

import android.widget.AbsListView;

public interface OnAdapterScrollListener extends AbsListView.OnScrollListener{
	void onTopWhenScrollIdle(AbsListView view);
	void onBottomWhenScrollIdle(AbsListView view);
}
