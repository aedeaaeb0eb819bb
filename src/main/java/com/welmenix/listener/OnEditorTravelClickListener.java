/*
 * A single no-argument callback for an add-image click.
 */
package com.welmenix.listener;

public interface OnEditorTravelClickListener {
	void onAddImageClick();
}
