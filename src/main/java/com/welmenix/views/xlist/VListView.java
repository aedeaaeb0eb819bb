/*
 * A ListView with a footer that the user pulls up past the last item to request more data. Moves
 * at the end of the list grow the footer's bottom margin, damped by PULL_RESISTANCE, and switch
 * the footer between states 0 and 1 around TRIGGER_OFFSET. A release past that offset sets
 * loading, puts the footer in state 2 and calls IXListViewListener.onLoadMore. A Scroller then
 * animates the margin back to zero through computeScroll. The view registers itself as its own
 * scroll listener to track the item count and forwards scroll events to any listener given through
 * setOnScrollListener. The caller ends a load with stopLoadMore, and onInterceptTouchEvent
 * declines gestures that have moved more sideways than vertically.
 */
package com.welmenix.views.xlist;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import unnamed.VListViewHandler;
import unnamed.VListViewLoadMoreListener;

/**
 * ListView with the support of pull up to load more.
 */
public class VListView extends ListView implements AbsListView.OnScrollListener {

    // the listener of listview to notify load more
    private IXListViewListener loadMoreListener;

    private final static int SCROLL_DURATION = 400;
   
    //footer view
    private XListViewFooter footerView;

    private final static int TRIGGER_OFFSET = 50;

    /**
     * -1 means there is no reference point. onTouchEvent reseeds it from the next event's raw y.
     */
    private float lastTouchY = -1; 

    /**
     * Taken from onScroll, so it counts the footer too. It is compared with getLastVisiblePosition
     * to detect the end of the list.
     */
    private int totalItemCount; 

    private boolean pullLoadEnabled; 
    private boolean loading; 

    private Scroller scroller;
    private OnScrollListener scrollListener;
    private boolean footerAdded = false;
 
    /**
     * Names the running Scroller animation. computeScroll only applies it to the footer when it
     * equals FOOTER_SCROLL_BACK.
     */
    private int scrollBackState;

    /**
     * Finger travel is divided by 1.8, so a 90 px drag grows the footer margin by 50 px.
     */
    private final static float PULL_RESISTANCE = 1.8f;

    public VListView(Context context) {
        super(context);
        initView(context);
    }

    public VListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // This calls super because this class's own override only stores the outer listener.
        // Registering itself here is what makes onScroll and onScrollStateChanged run at all.
        super.setOnScrollListener(this);
        footerView = new XListViewFooter(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure XListViewFooter is the last footer view, and only add once.
        if (!footerAdded) {
            // The flag keeps the footer from being added again when setAdapter is called more than
            // once.
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

   
   public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // Disabling hides the footer and drops its click handler. Enabling clears loading, resets
        // the footer to state 0 and makes a click on it start a load.
        if (!pullLoadEnabled) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            loading = false;
            footerView.show();
            footerView.setState(0);
            footerView.setOnClickListener(new VListViewLoadMoreListener(this));
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        // The footer is reset only while a load is running, so extra calls do nothing.
        if (loading) {
            loading = false;
            footerView.setState(0);
        }
    }

    /**
     * dismiss footer view.
     */
    public void dismissfooterview() {
        footerView.setVisibility(View.GONE);
    }

    /**
     * display footer view
     */
    public void showfooterview() {
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing.
     */
    public void setRefreshTime(String time) {
    }

    private void notifyXScrolling() {
        if (scrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) scrollListener;
            l.onXScrolling(this);
        }
    }

    public interface IXListViewListener {
        public void onLoadMore();
    }

    private void updateFooterOffset(float delta) {
        // The margin grows by delta, and the footer state only changes when pulling is enabled and
        // no load is running. For example, margin 40 plus delta 15 gives 55, which is over 50, so
        // the footer goes to state 1.
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !loading) {
            if (height > TRIGGER_OFFSET) {
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(height);
    }

    private void scrollBackFooter() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBackState = FOOTER_SCROLL_BACK;
            // Animates y from the current margin down to 0 over 400 ms. computeScroll copies the
            // current y into the margin.
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // loading is set before the listener runs, so another release cannot start a second load
        // until stopLoadMore.
        loading = true;
        footerView.setState(2);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

   
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastTouchY == -1) {
            lastTouchY = ev.getRawY();
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // deltaY is negative when the finger moves up and is negated below, so pulling up
            // grows the margin. Once the footer shows, moving down shrinks it again.
            final float deltaY = ev.getRawY() - lastTouchY;
            lastTouchY = ev.getRawY();
            if (getLastVisiblePosition() == totalItemCount - 1
                    && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                updateFooterOffset(-deltaY / PULL_RESISTANCE);
            }
            break;
        default:
            // Any action other than DOWN and MOVE ends the pull and clears the reference point.
            lastTouchY = -1; // reset
            if (getFirstVisiblePosition() == 0) {
                
            }
            if (getLastVisiblePosition() == totalItemCount - 1) {// 到达最后
                // invoke load more.
                if (pullLoadEnabled && !loading && footerView.getBottomMargin() > TRIGGER_OFFSET) {
                    startLoadMore();
                }
                scrollBackFooter();
            }
            break;
        }
        // Every event still reaches the ListView's own handling, so the list keeps scrolling
        // normally.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the animation runs, computeScrollOffset returns true. Setting the margin and
        // posting an invalidate each frame keeps computeScroll being called until it finishes.
        if (scroller.computeScrollOffset()) {
            if (scrollBackState == FOOTER_SCROLL_BACK) {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            // 触发Scrolling回调
            notifyXScrolling();
        }
        super.computeScroll();
    }

   
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // super is not called. The stored listener only receives the calls this view forwards from
        // its own callbacks.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        loadMoreListener = l;
    }

    /**
     * Gives code outside the class a way to run the private startLoadMore.
     */
    public static void startLoadMore(VListView v){
    	v.startLoadMore();
    }
    
    public Handler mHandler = new VListViewHandler(this);
    
    /**
     * mDX and mDY hold the absolute travel on each axis since ACTION_DOWN, and mLX and mLY hold
     * the last position.
     */
    public float mDX = 0;
    public float mDY = 0;
    public float mLX = 0;
    public float mLY = 0;
    
    public boolean mIntercept = false;
    public int mLastAct = MotionEvent.ACTION_MOVE;
    
    private static final int FOOTER_SCROLL_BACK = 1;

    /* (non-Javadoc)
     * @see android.widget.AbsListView#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
            boolean ret = false;
            switch (ev.getAction()) {
                 case MotionEvent.ACTION_DOWN:

                         mDX = 0;
                         mDY = 0;
                         mLX = ev.getX();
                         mLY = ev.getY();
                         break;
                 case MotionEvent.ACTION_MOVE:

                         float x = ev.getX();
                         float y = ev.getY();
                         mDX += Math.abs(x - mLX);
                         mDY += Math.abs(y - mLY);
                         mLX = x;
                         mLY = y;

                         // Once a gesture has been judged sideways, later moves return false at
                         // once without going back to the list.
                         if (mIntercept && (mLastAct == MotionEvent.ACTION_MOVE)) {
                                 return false;
                         }
                         // For example, a move of 10 px across and 4 px down gives mDX 10 > mDY 4.
                         // Returning false leaves the gesture with the child views.
                         if (mDX > mDY) {
                                 // intercept
                                 mIntercept = true;
                                 mLastAct = MotionEvent.ACTION_MOVE;
                                 return false;
                         }
                         break;
                 default:
                         break;
             }
            // Reached for DOWN, UP and vertical moves. It clears the flag so the next gesture is
            // judged afresh.
            mLastAct = ev.getAction();
            mIntercept = false;

            ret = super.onInterceptTouchEvent(ev);

            return ret;
    }
    
    public static interface OnXScrollListener extends OnScrollListener {
        public void onXScrolling(View view);
    }
}
