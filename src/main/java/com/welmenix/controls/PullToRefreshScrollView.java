/*
 * Extends ScrollView to report when the user reaches the top, or the bottom of its first child.
 * Every scroll change runs doOnBorderListener, which compares the content height with the scroll
 * position. At the bottom it moves state from NEXT to REFRESHING, appends a footer to the last
 * child and calls onBottomRefresh. The caller ends a load with onScrollViewRefreshComplete, which
 * removes the footer and returns to NEXT after a delay. The listener must be set after the child
 * has been added, because that is when the content view is captured.
 */
package com.welmenix.controls;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.welmenix.triphare.R;
import com.welmenix.util.ScreenOutput;

public class PullToRefreshScrollView extends ScrollView {

	private Context context = null;
	private LayoutInflater inflater = null;
	
	private View contentView = null;//scrollView包含的内容view
	/**
	 * Inflated with this view as parent only so it gets layout params; it is attached to the last
	 * child only while a load is running.
	 */
	private LinearLayout footerView = null;
	
	private static final int DONE = 0;//加载完成
	private static final int REFRESHING = 1;//正在加载
	private static final int NEXT = 2;// 点击下一页

	private int scrollViewHeight = 0;
	
	/**
	 * Gates bottom loads: only NEXT starts one, and REFRESHING blocks further starts until
	 * onScrollViewRefreshComplete runs.
	 */
	private int state = NEXT;
	
	private Handler handler=null;

	public PullToRefreshScrollView(Context context) {
		this(context, null);
		this.context = context;
		initScrollView();
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		initScrollView();
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initScrollView();
	}

	public void initScrollView() {
		inflater = LayoutInflater.from(context);// 初始化inflater
		// attachToRoot is false, so the footer is not added here; changeScrollViewByState adds and
		// removes it.
		footerView = (LinearLayout) inflater.inflate(R.layout.refresh_footer, this, false);
		scrollViewHeight=this.getMeasuredHeight();
        handler=new Handler();
        this.setFadingEdgeLength(0);
	}

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        doOnBorderListener();
    }

    private OnBorderListener onBorderListener;

	public void setOnBorderListener(OnBorderListener onBorderListener) {
		this.onBorderListener = onBorderListener;
        // The first child is captured only when a listener is set and none was captured before; if
        // no child exists yet, contentView stays null and the bottom test never passes.
        if(null!=onBorderListener&&null==contentView) {
            contentView = this.getChildAt(0);
        }
	}
	
	public void onScrollViewRefreshComplete(){
		state = DONE;
		changeScrollViewByState();
	}
	
	private void changeScrollViewByState(){
		switch (state) {
		case REFRESHING:
			ScreenOutput.logI("REFRESHING!!!");
			// Assumes the last child is a LinearLayout. The footer goes at its end, and the scroll
			// to the bottom is posted to run on a later message rather than inside this call.
			LinearLayout ll1=(LinearLayout) this.getChildAt(this.getChildCount()-1);
            ll1.addView(footerView);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

            break;
		case DONE:
			ScreenOutput.logI("DONE!!!");
            LinearLayout ll2=(LinearLayout) this.getChildAt(this.getChildCount()-1);
            ll2.removeView(footerView);

			// Waiting 500 ms before returning to NEXT means bottom scroll events in that window
			// start no new load, even though the footer is already gone.
			handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    state = NEXT;
                }
            },500);
			break;
		default:
			break;
		}
	}

	private void doOnBorderListener() {
        // The bottom counts as reached when content height fits within scroll offset plus visible
        // height: content 2000, view 800 and scrollY 1200 give 2000 <= 2000.
        if(null!=contentView&&(contentView.getMeasuredHeight()<=getScrollY()+ getHeight())){
            if (onBorderListener != null&&state==NEXT) {
                state=REFRESHING;
                changeScrollViewByState();//显示footerview
                onBorderListener.onBottomRefresh();
            }
		} else if (getScrollY() == 0) {
			// Unlike the bottom case there is no state gate here, so onTopRefresh runs whenever a
			// scroll change lands at offset 0.
			if (onBorderListener != null) {
				onBorderListener.onTopRefresh();
			}
		}
	}

	public interface OnBorderListener {
		public void onTopRefresh();
		public void onBottomRefresh();
	}

}
