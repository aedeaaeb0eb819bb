package com.welmenix.controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Old-package name of the round progress bar; the widget is com.welmenix.views.RoundProgressBar.
 */
public class RoundProgressBar extends com.welmenix.views.RoundProgressBar {

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
