package com.welmenix.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager whose page scroll takes longer by a factor (setSwipeScrollDurationFactor); it puts its
 * own Scroller into ViewPager's private scroller field.
 */
public class AutoScrollViewPager extends ViewPager {

	private DurationScroller scroller = null;

	public AutoScrollViewPager(Context context) {
		super(context);
		setViewPagerScroller();
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setViewPagerScroller();
	}

	/** Multiplies the duration of scrolls started by a swipe. */
	public void setSwipeScrollDurationFactor(double scrollFactor) {
		if (scroller != null) {
			scroller.scrollFactor = scrollFactor;
		}
	}

	private void setViewPagerScroller() {
		try {
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);
			scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
			scrollerField.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static class DurationScroller extends Scroller {
		double scrollFactor = 1;

		DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
		}
	}
}
