package com.welmenix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Old-package name of the badge; the widget is com.welmenix.views.BadgeView.
 */
public class BadgeView extends com.welmenix.views.BadgeView {

	public BadgeView(Context context) {
		super(context);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
