package com.welmenix.controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Old-package name of the link text view; the widget (and its LocalLinkMovementMethod) is
 * com.welmenix.views.TextViewFixTouchConsume.
 */
public class TextViewFixTouchConsume extends com.welmenix.views.TextViewFixTouchConsume {

	public TextViewFixTouchConsume(Context context) {
		super(context);
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
