package com.welmenix.view;

import android.view.View;

/**
 * Old-package name of the date wheel picker; the picker is com.welmenix.views.date.WheelMain.
 */
public class WheelMain extends com.welmenix.views.date.WheelMain {

	public WheelMain(View view, boolean hasSelectTime) {
		super(view, hasSelectTime);
	}
}
