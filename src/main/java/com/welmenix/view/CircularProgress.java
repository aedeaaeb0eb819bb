/*
 * Subclass that adds nothing of its own: each of its three constructors passes its arguments
 * unchanged to the matching superclass constructor.
 */
package com.welmenix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Old-package name of the circular progress; the widget is com.welmenix.views.CircularProgress.
 */
public class CircularProgress extends com.welmenix.views.CircularProgress {

	public CircularProgress(Context context) {
		super(context);
	}

	public CircularProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
