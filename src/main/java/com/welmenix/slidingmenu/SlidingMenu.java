package com.welmenix.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Sliding drawer: a menu (behind) under the content (above). The content slides aside to show
 * the menu, by showMenu/toggle or by dragging it; the menu follows with a parallax and a fade.
 */
public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	private static final int SCROLL_DURATION = 250;
	private static final int MARGIN_THRESHOLD_DIP = 48;

	private final FrameLayout behindContainer;
	private final FrameLayout aboveContainer;
	private final View fadeView;
	private final View shadowView;
	private View menu;
	private View content;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset = 0;
	private int shadowWidth = 0;
	private float behindScrollScale = 0.33f;
	private boolean fadeEnabled = true;
	private float fadeDegree = 0.33f;

	/** How far the content is moved aside: 0 closed, behindWidth() open (sign by side). */
	private int offset = 0;
	private ValueAnimator animator;
	private VelocityTracker velocityTracker;
	private float lastX;
	private float downX;
	private boolean dragging;
	private final int touchSlop;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		behindContainer = new FrameLayout(context);
		fadeView = new View(context);
		fadeView.setBackgroundColor(Color.BLACK);
		aboveContainer = new FrameLayout(context);
		shadowView = new View(context);
		shadowView.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
				new int[] { 0x66000000, 0x00000000 }));
		addView(behindContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(fadeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(shadowView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(aboveContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		applyOffset();
	}

	public void setMenu(View view) {
		if (menu != null) {
			behindContainer.removeView(menu);
		}
		menu = view;
		behindContainer.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public View getMenu() {
		return menu;
	}

	public void setContent(View view) {
		if (content != null) {
			aboveContainer.removeView(content);
		}
		content = view;
		aboveContainer.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public View getContent() {
		return content;
	}

	public void setMode(int mode) {
		this.mode = mode;
		applyOffset();
	}

	public void setTouchModeAbove(int i) {
		touchModeAbove = i;
	}

	public void setBehindOffset(int i) {
		behindOffset = i;
		requestLayout();
	}

	public void setBehindScrollScale(float f) {
		behindScrollScale = f;
		applyOffset();
	}

	public void setShadowWidth(int pixels) {
		shadowWidth = pixels;
		shadowView.getLayoutParams().width = pixels;
		shadowView.requestLayout();
	}

	public void setFadeEnabled(boolean b) {
		fadeEnabled = b;
		applyOffset();
	}

	public void setFadeDegree(float f) {
		fadeDegree = f;
		applyOffset();
	}

	public void showMenu() {
		showMenu(true);
	}

	public void showMenu(boolean animate) {
		scrollToOffset(mode == RIGHT ? -behindWidth() : behindWidth(), animate);
	}

	public void showSecondaryMenu() {
		scrollToOffset(-behindWidth(), true);
	}

	public void showContent() {
		scrollToOffset(0, true);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu(true);
		}
	}

	public boolean isMenuShowing() {
		return offset != 0;
	}

	private int behindWidth() {
		return Math.max(getWidth() - behindOffset, 0);
	}

	private void scrollToOffset(int target, boolean animate) {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		if (animate && getWidth() > 0 && target != offset) {
			animator = ValueAnimator.ofInt(offset, target).setDuration(SCROLL_DURATION);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					offset = (Integer) animation.getAnimatedValue();
					applyOffset();
				}
			});
			animator.start();
		} else {
			offset = target;
			applyOffset();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		applyOffset();
	}

	/** Moves the content by the offset, the menu by its parallax share, and sets the fade. */
	private void applyOffset() {
		int width = behindWidth();
		float open = width == 0 ? 0 : Math.abs(offset) / (float) width;
		aboveContainer.setTranslationX(offset);
		behindContainer.setTranslationX(offset > 0 ? (offset - width) * behindScrollScale
				: offset < 0 ? (offset + width) * behindScrollScale : 0);
		fadeView.setAlpha(fadeEnabled ? fadeDegree * (1 - open) : 0);
		fadeView.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
		behindContainer.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
		shadowView.setTranslationX(offset - shadowWidth);
		shadowView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
	}

	private boolean canStartDrag(float x) {
		if (isMenuShowing()) {
			return offset > 0 ? x >= offset : x <= getWidth() + offset;
		}
		switch (touchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARGIN_THRESHOLD_DIP,
					getResources().getDisplayMetrics());
			return mode == RIGHT ? x >= getWidth() - margin : mode == LEFT ? x <= margin
					: x <= margin || x >= getWidth() - margin;
		default:
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && canStartDrag(downX) && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			return canStartDrag(downX);
		case MotionEvent.ACTION_MOVE:
			dragging = true;
			int width = behindWidth();
			int min = mode == LEFT ? 0 : -width;
			int max = mode == RIGHT ? 0 : width;
			offset = (int) Math.max(min, Math.min(max, offset + ev.getX() - lastX));
			lastX = ev.getX();
			if (animator != null) {
				animator.cancel();
				animator = null;
			}
			applyOffset();
			return true;
		default:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (!dragging && isMenuShowing()) {
				// a tap on the moved-aside content closes the menu
				showContent();
			} else if (offset > 0) {
				scrollToOffset(velocity > 500 || (velocity > -500 && offset > behindWidth() / 2) ? behindWidth() : 0, true);
			} else if (offset < 0) {
				scrollToOffset(velocity < -500 || (velocity < 500 && -offset > behindWidth() / 2) ? -behindWidth() : 0, true);
			}
			dragging = false;
			return true;
		}
	}
}
