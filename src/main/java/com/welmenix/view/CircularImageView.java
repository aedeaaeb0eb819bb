package com.welmenix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Old-package name of the round image view; the widget is com.welmenix.views.CircularImageView.
 */
public class CircularImageView extends com.welmenix.views.CircularImageView {

	public CircularImageView(Context context) {
		super(context);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
