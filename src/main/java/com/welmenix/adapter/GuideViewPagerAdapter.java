package com.welmenix.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of the guide (intro) screens; the views are built by the caller.
 */
public class GuideViewPagerAdapter extends ExpressionPagerAdapter {

	public GuideViewPagerAdapter(List<View> views) {
		super(views);
	}
}
