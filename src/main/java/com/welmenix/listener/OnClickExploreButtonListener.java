/*
 * A single no-argument callback for a click on the explore button.
 */
package com.welmenix.listener;

public interface OnClickExploreButtonListener {
	void onClickExploreButton();
}
