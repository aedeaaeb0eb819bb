/*
 * A single no-argument callback for the click that adds an image.
 */
package com.welmenix.listener;

public interface OnAddImageListViewListener {
	void onAddImageClick();
}
