/*
 * Extends ListView so that dragging past the top grows a water-drop header and dragging past the
 * bottom grows a load-more footer, with refresh and load-more reported through
 * IWaterDropListViewListener. onTouchEvent turns each move, divided by OFFSET_RADIO, into a change
 * of header height (updateHeaderHeight) or of footer bottom margin (updateFooterHeight). On
 * release it may start a load, then animates both parts back through the shared Scroller, and
 * computeScroll applies each step to whichever part scrollBack names. The header's state decides
 * when onRefresh fires, while pullLoading holds onLoadMore to one call until stopLoadMore. The
 * list registers itself as its own scroll listener to learn totalItemCount and forwards every
 * scroll event to the caller's listener.
 */
package com.welmenix.views.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import unnamed.WaterDropListViewClickListener;

/**
 * ListView with a water-drop pull-to-refresh header and a load-more footer.
 */
public class WaterDropListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Milliseconds each snap-back animation of the header or the footer takes.
	 */
	private static final int SCROLL_DURATION = 400;
	/**
	 * Footer bottom margin, in pixels, beyond which a release starts a load and a drag shows the
	 * ready state.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Finger travel is divided by this, so a 90-pixel drag grows the header or footer by 50
	 * pixels.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Values for scrollBack, telling computeScroll whether the running scroll belongs to the
	 * header or the footer.
	 */
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;

	public interface IWaterDropListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Raw Y of the previous touch event; -1 means no gesture is being tracked.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private OnScrollListener scrollListener;
	private IWaterDropListViewListener listViewListener;
	private WaterDropListViewHeader headerView;
	private boolean pullRefreshEnabled = true;
	private XListViewFooter footerView;
	private boolean pullLoadEnabled;
	/**
	 * True from startLoadMore until stopLoadMore; it blocks further onLoadMore calls and keeps a
	 * drag from changing the footer's state.
	 */
	private boolean pullLoading;
	/**
	 * Lets setAdapter add the footer only once, however many adapters are set.
	 */
	private boolean footerAdded = false;
	/**
	 * Latest count from onScroll, compared with the last visible position to tell that the end of
	 * the list is showing.
	 */
	private int totalItemCount;
	private int scrollBack;

	public WaterDropListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public WaterDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public WaterDropListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	/**
	 * The list is registered through super.setOnScrollListener because the overridden setter only
	 * stores the caller's listener; the header is added here, the footer only when an adapter is
	 * set.
	 */
	private void initWithContext(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		headerView = new WaterDropListViewHeader(context);
		addHeaderView(headerView);
		footerView = new XListViewFooter(context);
	}

	/** Static entries for the extracted footer click listener. */
	public static XListViewFooter getFooterView(WaterDropListView listView) {
		return listView.footerView;
	}

	public static void startLoadMore(WaterDropListView listView) {
		listView.startLoadMore();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added before super.setAdapter so it is part of the adapter the list wraps.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// Disabling collapses the footer content and drops its click listener; enabling clears any
		// unfinished load so a new one can start and gives the footer a click listener built with
		// this list.
		if (!pullLoadEnabled) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			pullLoading = false;
			footerView.show();
			footerView.setState(XListViewFooter.STATE_NORMAL);
			footerView.setOnClickListener(new WaterDropListViewClickListener(this));
		}
	}

	/** Ends a refresh: the header shows its end state and closes. */
	public void stopRefresh() {
		// Only a refreshing header moves to end; resetHeaderHeight then animates it to zero,
		// because end is not a state it keeps open, and computeScroll turns it back to normal once
		// the height reaches zero.
		if (headerView.getCurrentState() == WaterDropListViewHeader.STATE.refreshing) {
			headerView.updateState(WaterDropListViewHeader.STATE.end);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setState(XListViewFooter.STATE_NORMAL);
		}
		// The footer is re-enabled on every call, even when no load was running.
		footerView.setEnabled(true);
	}

	public void setWaterDropListViewListener(IWaterDropListViewListener l) {
		listViewListener = l;
	}

	private void updateHeaderHeight(float delta) {
		// The delta is negative while pushing back up; the header clamps any result below zero to
		// zero.
		int newHeight = (int) delta + headerView.getVisiableHeight();
		WaterDropListViewHeader.STATE state = headerView.getCurrentState();
		// Ready and refreshing are left alone, so a drag during the spring-back or a refresh only
		// changes the height and cannot fire onRefresh again.
		if (pullRefreshEnabled && (state == WaterDropListViewHeader.STATE.normal
				|| state == WaterDropListViewHeader.STATE.stretch || state == WaterDropListViewHeader.STATE.end)) {
			// Example: with stretch height 60 and ready height 150, heights up to 59 give normal,
			// 60 to 149 stretch, and 150 or more ready, which calls onRefresh once because ready
			// then keeps this branch from running.
			if (newHeight < headerView.getStretchHeight()) {
				headerView.updateState(WaterDropListViewHeader.STATE.normal);
			} else if (newHeight < headerView.getReadyHeight()) {
				headerView.updateState(WaterDropListViewHeader.STATE.stretch);
			} else {
				// ready: the drop springs back, then the header refreshes
				headerView.updateState(WaterDropListViewHeader.STATE.ready);
				if (listViewListener != null) {
					listViewListener.onRefresh();
				}
			}
		}
		// The height is set after the state so that, in stretch, the header reshapes the drop for
		// the new height.
		headerView.setVisiableHeight(newHeight);
		// Keeps the list pinned to its first row while the header grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		if (height == 0) {
			return;
		}
		WaterDropListViewHeader.STATE state = headerView.getCurrentState();
		int finalHeight = 0;
		// Example: released at 200 while ready or refreshing with stretch height 60, the header
		// animates from 200 to 60; in any other state it animates to 0.
		if (state == WaterDropListViewHeader.STATE.refreshing || state == WaterDropListViewHeader.STATE.ready) {
			// keep the spinner in view while refreshing
			finalHeight = Math.min(height, headerView.getStretchHeight());
		}
		scrollBack = SCROLLBACK_HEADER;
		// The Scroller only computes positions; invalidate leads to computeScroll, which applies
		// them to the header.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = footerView.getBottomMargin() + (int) delta;
		// During a load the footer keeps its loading state and only its margin follows the finger.
		if (pullLoadEnabled && !pullLoading) {
			footerView.setState(height > PULL_LOAD_MORE_DELTA ? XListViewFooter.STATE_READY
					: XListViewFooter.STATE_NORMAL);
		}
		// The footer ignores negative margins, so pushing below zero leaves the previous margin in
		// place.
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLLBACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// A second release or click while a load runs is ignored.
		if (pullLoading) {
			return;
		}
		pullLoading = true;
		footerView.setState(XListViewFooter.STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no DOWN event was seen, the first event seeds lastY so its delta is zero.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header has priority: it moves when the first row is visible and it is already
			// open or the finger moves down; the up-drag is negated for the footer so its margin
			// grows.
			if (getFirstVisiblePosition() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Covers UP, CANCEL and every other action: tracking stops and both ends settle.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				// The margin is checked before resetFooterHeight animates it away.
				if (pullLoadEnabled && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The event still reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				headerView.setVisiableHeight(scroller.getCurrY());
				// When the closing animation reaches zero after a finished refresh, the header
				// returns to normal so the next pull can stretch the drop again.
				if (scroller.getCurrY() == 0 && headerView.getCurrentState() == WaterDropListViewHeader.STATE.end) {
					headerView.updateState(WaterDropListViewHeader.STATE.normal);
				}
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			// Keeps frames coming until the scroller finishes.
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the caller's listener instead of replacing this list as the registered listener.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
