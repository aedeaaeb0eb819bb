/*
 * LinearLayout that forwards each size change to an optional listener.
 */
package com.welmenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

	private OnResizeListener resizeListener;

	public void setOnResizeListener(OnResizeListener resizeListener) {
		this.resizeListener = resizeListener;
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnResizeListener {
	void OnResize(int w, int h, int oldw, int oldh);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Runs after the superclass has recorded the new size; on the first layout the old width
		// and height are 0.
		if (resizeListener!=null) {
			resizeListener.OnResize(w, h, oldw, oldh);
		}
	}
	
	
}
