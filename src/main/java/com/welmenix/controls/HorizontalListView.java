package com.welmenix.controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Old-package name of the horizontal list; the widget is
 * com.welmenix.views.horizontalListView.HorizontalListView.
 */
public class HorizontalListView extends com.welmenix.views.horizontalListView.HorizontalListView {

	public HorizontalListView(Context context) {
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
