/*
 * A GridView that measures tall enough to show every row instead of scrolling inside a bounded
 * height.
 */
package com.welmenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自适应高度的GridView，展开显示全部内容
 */
public class ExpandGridView extends GridView {

	public ExpandGridView(Context context) {
		super(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so MAX_VALUE is shifted right by two to
		// fit. AT_MOST with that size lets every row be measured at full height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
