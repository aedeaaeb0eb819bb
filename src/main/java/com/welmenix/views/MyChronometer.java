/*
 * Chronometer that always reports its window as visible to the superclass.
 */
package com.welmenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer {
	public MyChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChronometer(Context context) {
		super(context);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Passing VISIBLE whatever the real value keeps the base class from treating the window as
		// hidden, so its ticking does not pause when the window leaves view.
		super.onWindowVisibilityChanged(View.VISIBLE);
	}
}
