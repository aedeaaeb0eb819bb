/*
 * Three pairs of callbacks, one pair per list section: a button click that passes its View and an
 * item click that passes its position.
 */
package com.welmenix.listener;

import android.view.View;

public interface OnClickListViewScenicItemListener {
	void onMoreScenicTripButtonClick(View view);
	void onMoreScenicTripItemClick(int position);
	
	void onMoreScenicButtonClick(View view);
	void onMoreScenicItemClick(int position);
	
	void onMoreTripFriendButtonClick(View view);
	void onMoreTripFriendItemClick(int position);
}
