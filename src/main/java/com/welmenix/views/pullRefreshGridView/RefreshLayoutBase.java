/*
 * LinearLayout whose first child is a header held above the top by a negative top margin equal to
 * its height. A downward move beyond the touch slop, while not refreshing and with isTop() true,
 * is intercepted, and onTouchEvent then drags the header by half the finger distance. On release,
 * a margin above 0 starts a refresh: the spinner shows, the header slides to margin 0 and the
 * listener is called. Otherwise the header slides back. refreshComplete() restores the hint and
 * hides the header. Slides run through a Scroller applied in computeScroll.
 */
package com.welmenix.views.pullRefreshGridView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import unnamed.RefreshLayoutSwitcher;

/**
 * Vertical layout with a pull-to-refresh header above its content (the child views added to it).
 * Pulled down past the header's height while the content is at its top, it refreshes: the header
 * swaps its hint for a spinner until refreshComplete().
 */
public abstract class RefreshLayoutBase extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * Scaled by display density, so at density 2 the header is 120 px tall.
	 */
	private static final int HEADER_HEIGHT_DIP = 60;
	private final LinearLayout headerView;
	private final TextView tipsView;
	private final ProgressBar progressBar;
	private View viewToShow;
	private View viewToHide;
	private final Scroller scroller;
	private final int touchSlop;
	private final int headerHeight;
	private float lastY;
	private boolean refreshing;
	private OnRefreshListener onRefreshListener;

	public RefreshLayoutBase(Context context) {
		this(context, null);
	}

	public RefreshLayoutBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) (HEADER_HEIGHT_DIP * getResources().getDisplayMetrics().density);
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.CENTER);
		tipsView = new TextView(context);
		tipsView.setTextColor(Color.GRAY);
		tipsView.setText("下拉刷新");
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		headerView.addView(tipsView);
		headerView.addView(progressBar);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A negative margin equal to the height keeps the header just above the visible area until
		// it is pulled.
		params.topMargin = -headerHeight;
		addView(headerView, 0, params);
	}

	/** Static entries for the extracted switcher. */
	public static View getViewToShow(RefreshLayoutBase layout) {
		return layout.viewToShow;
	}

	public static View getViewToHide(RefreshLayoutBase layout) {
		return layout.viewToHide;
	}

	/** Whether the content is scrolled to its top, so a pull down moves the header. */
	protected abstract boolean isTop();

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void refreshComplete() {
		// Swaps the spinner back for the hint and slides the header out over 300 ms.
		refreshing = false;
		tipsView.setText("下拉刷新");
		switchViews(tipsView, progressBar);
		scrollToHeaderMargin(-headerHeight);
	}

	private void switchViews(View show, View hide) {
		viewToShow = show;
		viewToHide = hide;
		// The two views are kept in fields and read back through getViewToShow and getViewToHide
		// when the posted switcher runs.
		post(new RefreshLayoutSwitcher(this));
	}

	private int headerMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	private void setHeaderMargin(int margin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// The margin never goes below −headerHeight, so the header cannot rise past fully hidden;
		// there is no upper bound.
		params.topMargin = Math.max(-headerHeight, margin);
		headerView.setLayoutParams(params);
	}

	private void scrollToHeaderMargin(int margin) {
		// Animates Y from the current margin to the target over 300 ms; computeScroll applies each
		// step as a margin.
		scroller.startScroll(0, headerMargin(), 0, margin - headerMargin(), 300);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			setHeaderMargin(scroller.getCurrY());
			// Keeps requesting redraws, and with them further computeScroll calls, until the
			// scroller finishes.
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			return false;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move larger than the slop is taken, so taps and upward moves still
			// reach the content. With a 16 px slop, a 20 px pull at the top is intercepted.
			return !refreshing && isTop() && ev.getRawY() - lastY > touchSlop;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (!refreshing) {
				// Halving makes the header trail the finger: a 100 px pull raises the margin by
				// 50.
				setHeaderMargin(headerMargin() + (int) (dy / 2));
				// A margin above 0 means the header is pulled past its full height, the condition
				// for refreshing on release.
				tipsView.setText(headerMargin() > 0 ? "松开刷新" : "下拉刷新");
			}
			return true;
		default:
			// Every other action ends the pull. Past the header height a refresh starts; otherwise
			// the header slides back.
			if (!refreshing && headerMargin() > 0) {
				refreshing = true;
				switchViews(progressBar, tipsView);
				scrollToHeaderMargin(0);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else if (!refreshing) {
				scrollToHeaderMargin(-headerHeight);
			}
			return true;
		}
	}
}
