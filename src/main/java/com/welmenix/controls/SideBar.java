package com.welmenix.controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Old-package name of the A-Z index bar; the widget (and its OnTouchingLetterChangedListener) is
 * com.welmenix.views.SideBar.
 */
public class SideBar extends com.welmenix.views.SideBar {

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
