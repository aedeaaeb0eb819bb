package com.welmenix.views.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager that animates the pages it moves between with a transition effect. The adapter
 * registers each page it instantiates with setObjectForPosition, so the pager can find the views of
 * the two pages in motion.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard, CubeOut
	}

	private TransitionEffect effect = TransitionEffect.Standard;
	private HashMap<Integer, Object> objs = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setObjectForPosition(Object obj, int position) {
		objs.put(Integer.valueOf(position), obj);
	}

	public View findViewFromObject(int position) {
		Object o = objs.get(Integer.valueOf(position));
		if (o == null) {
			return null;
		}
		PagerAdapter a = getAdapter();
		View v;
		for (int i = 0; i < getChildCount(); i++) {
			v = getChildAt(i);
			if (a.isViewFromObject(v, o)) {
				return v;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (effect == TransitionEffect.CubeOut) {
			animateCube(findViewFromObject(position), findViewFromObject(position + 1), positionOffset);
		}
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	/** Turns the pages like the outer faces of a cube: the left page about its right edge. */
	private void animateCube(View left, View right, float positionOffset) {
		if (left != null) {
			left.setPivotX(left.getMeasuredWidth());
			left.setPivotY(left.getMeasuredHeight() * 0.5f);
			left.setRotationY(-90.0f * positionOffset);
		}
		if (right != null) {
			right.setPivotX(0);
			right.setPivotY(right.getMeasuredHeight() * 0.5f);
			right.setRotationY(positionOffset == 0 ? 0 : 90.0f * (1 - positionOffset));
		}
	}
}
