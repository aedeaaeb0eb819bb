/*
 * Extends ListView with a pull-down header that triggers onRefresh and a footer that triggers
 * onLoadMore when pulled up or clicked, reporting both through IXListViewListener. onTouchEvent
 * turns finger movement, divided by OFFSET_RADIO, into header height or footer bottom margin; on
 * release it decides whether to start a refresh or a load, then starts a Scroller animation that
 * computeScroll applies to the part named by scrollBack. The refreshing and loading flags are set
 * here and cleared by the caller's ending calls, so each request fires once until it is ended.
 * headerViewHeight, the pull distance a refresh needs, is written only through the static
 * setHeaderViewHeight.
 */
package com.welmenix.views.xlist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import unnamed.XListViewClickListener;
import unnamed.XListViewHandler;
import unnamed.XListViewLayoutListener;

/**
 * ListView with pull down to refresh and pull up (or footer click) to load more.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Values for scrollBack, telling computeScroll whether the running scroll moves the header or
     * the footer.
     */
    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;
    private final static int SCROLL_DURATION = 400;
    private final static int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Finger travel is divided by this, so a 90-pixel drag grows the header or footer by 50
     * pixels.
     */
    private final static float OFFSET_RADIO = 1.8f;

    /**
     * Raw Y of the previous touch event; -1 means no gesture is being tracked.
     */
    private float lastTouchY = -1;
    private Scroller scroller;
    private OnScrollListener scrollListener;
    private IXListViewListener listViewListener;

    private XListViewHeader headerView;
    /**
     * Threshold for a refresh; while it is still zero, any pull that opens the header counts as
     * past it.
     */
    private int headerViewHeight;
    private boolean pullRefreshEnabled = true;
    /**
     * Set when a release passes the threshold; the static setLoading writes this flag, not
     * loading.
     */
    private boolean refreshing = false;

    private XListViewFooter footerView;
    private boolean pullLoadEnabled;
    /**
     * Blocks repeated onLoadMore calls until stopLoadMore.
     */
    private boolean loading;
    private boolean footerAdded = false;

    private int totalItemCount;
    private int scrollBack;

    /**
     * Public and built with this list; stopRefresh posts message 0 to it.
     */
    public Handler mHandler = new XListViewHandler(this);

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);
        headerView = new XListViewHeader(context);
        addHeaderView(headerView);
        footerView = new XListViewFooter(context);
        // The layout listener is attached to the header's view tree and built with this list.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));
    }

    /** Static entries to private state, for the extracted listener and handler classes. */
    public static void setHeaderViewHeight(XListView listView, int height) {
        listView.headerViewHeight = height;
    }

    public static void setLoading(XListView listView, boolean refreshing) {
        listView.refreshing = refreshing;
    }

    public static void resetHeaderHeight(XListView listView) {
        listView.resetHeaderHeight();
    }

    public static void startLoadMore(XListView listView) {
        listView.startLoadMore();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure XListViewFooter is the last footer view, and only add once.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * Only the content's visibility changes: the header can still be dragged open, but it never
     * shows ready or starts a refresh.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        headerView.setContentVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Disabling collapses the footer content and drops its click listener; enabling clears any
     * unfinished load so a new one can start.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!pullLoadEnabled) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            loading = false;
            footerView.show();
            footerView.setState(XListViewFooter.STATE_NORMAL);
            footerView.setOnClickListener(new XListViewClickListener(this));
        }
    }

    /**
     * stop refresh: shows the done state for a second, then mHandler resets the header.
     */
    public void stopRefresh() {
        // Does nothing outside a refresh; refreshing stays true here, so a new pull cannot start a
        // refresh while the done text shows.
        if (refreshing) {
            headerView.setState(XListViewHeader.STATE_DONE);
            Message message = new Message();
            message.what = 0;
            mHandler.sendMessageDelayed(message, 1000);
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * Hides the whole footer view, unlike hide, which only collapses its content.
     */
    public void dismissfooterview() {
        footerView.setVisibility(View.GONE);
    }

    public void showfooterview() {
        footerView.setVisibility(View.VISIBLE);
    }

    public void setRefreshTime(String time) {
        headerView.setRefreshTime(time);
    }

    public void setXListViewListener(IXListViewListener l) {
        listViewListener = l;
    }

    private void updateHeaderHeight(float delta) {
        // The height is set first so the threshold check sees the new value; the header clamps
        // negative results to zero.
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
        // While refreshing the state is left alone, so the spinner stays.
        if (pullRefreshEnabled && !refreshing) {
            // Example: with a threshold of 60, a header at 61 shows ready and one at 60 shows
            // normal.
            if (headerView.getVisiableHeight() > headerViewHeight) {
                headerView.setState(XListViewHeader.STATE_READY);
            } else {
                headerView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        setSelection(0); // scroll to top each time
    }

    private void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        if (height == 0) {
            // Once closed, a header that is not refreshing returns to normal so its hint resets
            // for the next pull.
            if (!refreshing) {
                headerView.setState(XListViewHeader.STATE_NORMAL);
            }
            return;
        }
        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && height <= headerViewHeight) {
            return;
        }
        int finalHeight = 0;
        // Example: refreshing and released at 150 with a threshold of 60, the header animates from
        // 150 to 60; without a refresh it animates to 0.
        if (refreshing && height > headerViewHeight) {
            finalHeight = headerViewHeight;
        }
        scrollBack = SCROLLBACK_HEADER;
        // The Scroller only computes positions; invalidate leads to computeScroll, which applies
        // them.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = footerView.getBottomMargin() + (int) delta;
        // During a load the footer keeps its loading state and only its margin follows the finger.
        if (pullLoadEnabled && !loading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                footerView.setState(XListViewFooter.STATE_READY);
            } else {
                footerView.setState(XListViewFooter.STATE_NORMAL);
            }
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
        if (loading) {
            return;
        }
        loading = true;
        footerView.setState(XListViewFooter.STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN event was seen, the first event seeds the position so its delta is zero.
        if (lastTouchY == -1) {
            lastTouchY = ev.getRawY();
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float deltaY = ev.getRawY() - lastTouchY;
            lastTouchY = ev.getRawY();
            if (getFirstVisiblePosition() == 0
                    && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                // the first item is showing, header has shown or pull down.
                updateHeaderHeight(deltaY / OFFSET_RADIO);
            } else if (getLastVisiblePosition() == totalItemCount - 1
                    && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                // last item, already pulled up or want to pull up.
                updateFooterHeight(-deltaY / OFFSET_RADIO);
            }
            break;
        // Covers UP, CANCEL and every other action: tracking stops and both ends settle.
        default:
            lastTouchY = -1; // reset
            if (getFirstVisiblePosition() == 0) {
                // invoke refresh
                if (pullRefreshEnabled && !refreshing
                        && headerView.getVisiableHeight() > headerViewHeight) {
                    // The flag and the refreshing state are set before onRefresh, so a listener
                    // that calls stopRefresh at once sees a refresh in progress.
                    refreshing = true;
                    headerView.setState(XListViewHeader.STATE_REFRESHING);
                    if (listViewListener != null) {
                        listViewListener.onRefresh();
                    }
                }
                // With a refresh now running and the header past the threshold, it settles at
                // headerViewHeight, keeping the spinner in view.
                resetHeaderHeight();
            }
            if (getLastVisiblePosition() == totalItemCount - 1) {
                // invoke load more.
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
        // send to user's listener
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * implements this interface to get refresh/load more event.
     */
    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }
}
