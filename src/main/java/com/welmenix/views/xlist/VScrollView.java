/*
 * A ScrollView with a pull-down header that requests a refresh. When inflation finishes it inserts
 * an XListViewHeader at the top of its first child, which must be a LinearLayout, and registers a
 * layout listener on it. Dragging down at the top grows the header's visible height. A release
 * above refreshHeight sets refreshing, puts the header in state 2 and calls onRefresh. A Scroller
 * then animates the header back to refreshHeight or to 0 through computeScroll. stopRefresh shows
 * state 3 and sends message 0 to mHandler after 1000 ms, and the static helpers expose the header
 * height, refreshing flag and scroll-back to outside code.
 */
package com.welmenix.views.xlist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.welmenix.utils.ScreenOutput;

import unnamed.VScrollViewHandler;
import unnamed.VScrollViewLayoutListener;

public class VScrollView extends ScrollView {

    // for mScroller, scroll back from header.
    private Scroller scroller;
    private final static int SCROLL_DURATION = 400;

    // support iOS like pull
    private final static float PULL_RESISTANCE = 1.8f;
    
    private IXScrollViewListener refreshListener;

    private XListViewHeader headerView;

    /**
     * Height in px that a pull must exceed to refresh, and the height the header keeps while
     * refreshing.
     */
    private int refreshHeight;

    // true for refreshing
    private boolean refreshing = false;

    // layout that contain header and content
    private LinearLayout contentLayout;
    
    private float lastTouchY = -1;
    
    private int scrollMode;

    private final static int INITIAL_STATE = 0;
    
    private boolean pullRefreshEnabled = true;
    
    private Context context;
    
    public static int setHeaderViewHeight(VScrollView s,  int i){
    	s.refreshHeight = i;
    	return i;
    }
    
    public static void resetHeaderHeight(VScrollView s){
    	s.scrollBack();
    }
    
    public static boolean setLoading(VScrollView s, boolean t){
    	s.refreshing = t;
    	return t;
    }
    
    public VScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public VScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    public void setXScrollViewListener(IXScrollViewListener l) {
        this.refreshListener = l;
    }

    private void scrollBack() {
        int visiableHeight = headerView.getVisiableHeight();
        // first, check if it needs to scroll back.
        if (visiableHeight == 0 || (refreshing && visiableHeight <= this.refreshHeight)) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (refreshing && visiableHeight > this.refreshHeight) {
            // For example, with refreshHeight 60 and 150 px visible during a refresh, the header
            // animates from 150 to 60. Without a refresh it animates to 0.
            finalHeight = this.refreshHeight;
        }
        // INITIAL_STATE (0) tells computeScroll to apply the scroller's y to the header height.
        scrollMode = INITIAL_STATE;
        scroller.startScroll(0, visiableHeight,
                0, finalHeight - visiableHeight, SCROLL_DURATION);
        invalidate(); // trigger computeScroll
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initHeader();
    }

    private void initHeader() {
        // The scroller and header exist only after onFinishInflate, which runs when the view is
        // inflated from layout XML.
        scroller = new Scroller(context, new DecelerateInterpolator());
        if (getChildAt(0) != null) {
            // The first child must be a LinearLayout, or this cast throws.
            contentLayout = (LinearLayout) getChildAt(0);
            // refresh header
            headerView = new XListViewHeader(context);
            // Index 0 places the header above the existing content.
            contentLayout.addView(headerView, 0);
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new VScrollViewLayoutListener(this));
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
            final float deltaY = ev.getRawY() - lastTouchY;
            lastTouchY = ev.getRawY();
            // A scroll of 1 px or less counts as the top. deltaY is positive when the finger moves
            // down.
            if (getScrollY() <= 1) { // ScrollView reach top
                if (headerView.getVisiableHeight() > 0 || deltaY > 0) { 
                    // update headerView
                    updateHeaderHeight(deltaY / PULL_RESISTANCE);
                }
            }
            break;
        default:
            lastTouchY = -1; 
            // reset
            ScreenOutput.logI("xxxxxx----xxxxx+getScrollY："+getScrollY());
            if (getScrollY() <= 1) { 
                // at top, may trigger refresh.
                if (pullRefreshEnabled && headerView.getVisiableHeight() > refreshHeight) {
                    refreshing = true;
                    headerView.setState(2);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                scrollBack();
            }
            break;
        }
 
        return super.onTouchEvent(ev);
    }


    public float mDX = 0;
    public float mDY = 0;
    public float mLX = 0;
    public float mLY = 0;
    
    public boolean mIntercept = false;
    public int mLastAct = MotionEvent.ACTION_MOVE;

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

                         // The same sideways test as VListView. Here there is no early return on
                         // mIntercept, so every move is measured again.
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
            mLastAct = ev.getAction();
            mIntercept = false;

            ret = super.onInterceptTouchEvent(ev);

            return ret;
    }
    
    public Handler mHandler = new VScrollViewHandler(this);

    private void updateHeaderHeight(float delta) {
        headerView.setVisiableHeight((int) delta
                + headerView.getVisiableHeight());
        // While a refresh runs the header keeps its state. Otherwise it shows 1 above
        // refreshHeight and 0 at or below it.
        if (pullRefreshEnabled && !refreshing) { // not refreshing
            if (headerView.getVisiableHeight() > refreshHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        if (refreshing == true) {
           
            // refreshing is not cleared here. The header shows state 3 until mHandler receives
            // message 0 after 1000 ms.
            headerView.setState(3);
            Message message = new Message();
            message.what = 0x0;
            mHandler.sendMessageDelayed(message, 1000);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // 0 is INITIAL_STATE, the mode set by scrollBack.
            if (scrollMode == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

       public interface IXScrollViewListener {
        public void onRefresh();
    }
}
