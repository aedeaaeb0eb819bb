/*
 * A ListView that hides a refresh header above its first row with negative top padding, reveals it
 * as the user drags down, and adds a loading footer when an upward drag has reached the last row.
 * onTouchEvent records where the drag starts and sets which end is active from the drag direction.
 * It then drives a state machine: DONE becomes PULL_TO_REFRESH while dragging, RELEASE_TO_REFRESH
 * once the scaled drag reaches the header height, and REFRESHING on release, which calls the
 * listener. The scroll callbacks set isHeaderTouchScroll only while row 0 is visible, and header
 * pulling runs only while that flag is set. The owner must call onHeaderRefreshComplete or
 * onFooterRefreshComplete to return to DONE; until then, new refresh triggers are ignored.
 */
package com.welmenix.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.welmenix.triphare.R;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ScreenOutput;

/**
 * 不需要重写Layout也可以达到下拉效果
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener
{

    //拉下到位的状态
    private final static int RELEASE_TO_REFRESH=0;
    
    //正在拉下的状态
    private final static int PULL_TO_REFRESH=1;
    
    //加载中的状态
    private final static int REFRESHING=2;
    
    //功能完成的状态
    private final static int DONE=3;
    
    //加载中状态
    private final static int LOADING=4;
    
    //实际拉下 拉上的距离
    private final static float RATIO = 0.3f;
    
    //上下文对象
    private Context mContext;
    
    //加载器
    private LayoutInflater inflater;
    
    //头部布局器
    private LinearLayout headerView;

    //尾部布局器
    private LinearLayout footerView;
    
    //状态标记
    private boolean isRecored;
    
    //刷新监听器
    private OnRefreshListener refreshListener;
    
    //当前状态
    private int state;
    
    //头部是否可以刷新
    private boolean isHeaderRefreshable;
    
    //尾部是否可以刷新
    private boolean isFooterRefreshable;
    
    //头部是否滑动 针对下滑
    private boolean isHeaderTouchScroll=false;
    
    //头部高度
    private int headerContentHeight;
    
    //开始Y坐标
    private int startY;
    
    //尾部高度
    private int footerContentHeight;
    
    /**
     * Indeterminate spinner that is visible only while the header is REFRESHING.
     */
    private ProgressBar  headerLoadingProgressBar;

    /**
     * Shows how far the header has been pulled; its maximum is the header height in pixels.
     */
    private RoundProgressBar headerRoundProgressBar;
    
    //最大过度距离
    private int mMaxYOverscrollDistance;
    
    //最大过度拉升距离
    private static final int MAX_Y_OVERSCROLL_DISTANCE = 58;

    /**
     * Both constructors run init, which starts in DONE with both ends disabled until a drag
     * enables one.
     */
    public PullToRefreshListView(Context context)
    {
        super(context);
        mContext=context;
        init(context);
    }
    
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		init(context);
	}
	
	/**
	 * Called from touch and scroll handling. Each call leaves the list in REFRESHING until the
	 * matching complete method is called.
	 */
	public interface OnRefreshListener
	{
	    
	    /**
	     * 头部刷新事件
	     */
	    public void onHeaderRefresh();
	    
	    /**
	     * 尾部刷新事件
	     */
	    public void onFooterRefresh();
	    
	}
	
	/**
	 * 初始化动画和动画图
	 * @param context
	 */
	private void init(Context context){
	    //下拉前清楚背景色
		this.setCacheColorHint(context.getResources().getColor(R.color.transparent));
		inflater=LayoutInflater.from(context);
        // Inflated against this list but not attached, so the views get list layout params and are
        // added later by addHeaderView and addFooterView.
        headerView=(LinearLayout) inflater.inflate(R.layout.refresh_header, this, false);
		footerView=(LinearLayout) inflater.inflate(R.layout.refresh_footer, this, false);
		headerRoundProgressBar=(RoundProgressBar) headerView.findViewById(R.id.refresh_header_round_progressbar);
		headerLoadingProgressBar=(ProgressBar) headerView.findViewById(R.id.refresh_header_loading_progressbar);
		
		//判断布局中的组件所占高度
		measureView(headerView);
		// Both views are measured before they are attached, because their heights drive the
		// padding and progress arithmetic from the start.
		measureView(footerView);
		
		//获取header布局高度
		headerContentHeight = headerView.getMeasuredHeight();
		//获取footer布局高度
		footerContentHeight = footerView.getMeasuredHeight();
		// Progress is counted in pixels of revealed header, so a full reveal equals the maximum.
		headerRoundProgressBar.setMax(headerContentHeight);
		ScreenOutput.logI("headerContentHeight : " + headerContentHeight);
		// Added as a non-selectable header, so it is row 0 in positions and is counted by
		// getCount.
		addHeaderView(headerView,null,false);
		// A negative top padding equal to the header height pushes the header fully above the
		// visible area; for example, a 100 px header gives padding −100.
		setPadding(0, -headerContentHeight, 0, 0);
		invalidate();
		setOnScrollListener(this);
		state=DONE;
		isHeaderRefreshable=false;
		isFooterRefreshable=false;
	}
	
    /**
     * Fires on any scroll state change, including the start of a fling, not only when scrolling
     * stops. getCount includes the header, so the last index counts it too.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        //处理尾部加载情况
        if ((view.getLastVisiblePosition() == view.getCount() - 1) && isFooterRefreshable && state != REFRESHING && state != LOADING) {
            // The state is set before the callback so the footer is shown and this branch cannot
            // run again during the load.
            state = REFRESHING;
            changeFooterViewByState();
            onFooterRefresh();
        }
        // During a refresh the flag keeps its last value, so a pull cannot start until the state
        // returns to DONE.
        if(state != REFRESHING && state != LOADING){
            if (view.getFirstVisiblePosition() == 0 && isHeaderRefreshable) {
                isHeaderTouchScroll = true;
            }else{
                isHeaderTouchScroll = false;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if(state != REFRESHING && state != LOADING){
            if (firstVisibleItem == 0 && isHeaderRefreshable) {
                isHeaderTouchScroll = true;
            }else{
                isHeaderTouchScroll = false;
            }
        }
    }
    
    /**
     * 控制header部分的内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // The event is always passed on to ListView afterwards, so normal scrolling continues
        // alongside the pull handling.
        switch(ev.getAction()){
        case MotionEvent.ACTION_DOWN:
            // startY is taken once per gesture and cleared on ACTION_UP or ACTION_CANCEL. MOVE also sets it if DOWN
            // never reached this view.
            if(!isRecored){
                isRecored=true;
                startY=(int) ev.getY();
            }
            break;
        case MotionEvent.ACTION_UP:
            // Release only acts when the last drag was downward; after an upward drag the header
            // is left untouched.
            if(isHeaderRefreshable && !isFooterRefreshable){
                if (state != REFRESHING && state != LOADING) {
                    // A partial pull collapses the header and a full pull starts the refresh. The
                    // two checks run in sequence, but once the first has set DONE the second
                    // cannot match.
                    if (state == PULL_TO_REFRESH) {
                        state = DONE;
                        changeHeaderViewByState();
                    }
                    if (state == RELEASE_TO_REFRESH) {
                        state = REFRESHING;
                        changeHeaderViewByState();
                        onHeaderRefresh();
                    }
                }
            }
            isRecored = false;
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled pull collapses the header; a refresh that is already running is left
            // alone.
            if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
                state = DONE;
                changeHeaderViewByState();
            }
            isRecored = false;
            break;
        case MotionEvent.ACTION_MOVE:
            int tempY=(int) ev.getY();
            if(!isRecored){ 
                isRecored=true;
                startY=tempY;
            }
            //避免上拉下拉同时执行
            if (tempY - startY > 0) {
                isHeaderRefreshable = true;
                isFooterRefreshable = false;
            }else if (tempY - startY < 0 && state != PULL_TO_REFRESH && state != RELEASE_TO_REFRESH) {
                isHeaderRefreshable = false;
                isFooterRefreshable = true;
            }
            
            // 如果向下滑动
            if (isHeaderRefreshable && !isFooterRefreshable && isHeaderTouchScroll) {
                if (state != REFRESHING && isRecored && state != LOADING) {
                    // 不设置波纹
                    mMaxYOverscrollDistance = 0;
                    // 保证在设置padding的过程中，当前的位置一直是在head，否则会影响listView的滚动位置
                    if (state == RELEASE_TO_REFRESH) {
                        setSelection(0);
                        // 往上滑动，但没有完全超出屏幕
                        if (((tempY - startY) * RATIO < headerContentHeight) && (tempY - startY) > 0) {
                            state = PULL_TO_REFRESH;
                            changeHeaderViewByState();
                        } else if (tempY - startY <= 0) { // 一下子推到顶了
                            state = DONE;
                            changeHeaderViewByState();
                        }
                    }
                    // These ifs run in sequence, so one move can change state and then apply the
                    // new state's padding in the same event, for example DONE becoming
                    // PULL_TO_REFRESH and padding being set below.
                    if (state == PULL_TO_REFRESH) {
                        setSelection(0);
                        // 往下滑动，超出屏幕
                        if ((tempY - startY) * RATIO >= headerContentHeight) {
                            state = RELEASE_TO_REFRESH;
                            changeHeaderViewByState();
                        } else if (tempY - startY <= 0) {// 一下子推到顶了
                            state = DONE;
                            changeHeaderViewByState();
                        }
                    }
                    if (state == DONE) {
                        if (tempY - startY > 0) {
                            state = PULL_TO_REFRESH;
                            changeHeaderViewByState();
                        }
                    }
                    if (state == PULL_TO_REFRESH) {
                        // For example, with a 100 px header and a 200 px drag, moveHeight is 60,
                        // the top padding is −40 and the progress is 60 of 100.
                        int moveHeight=(int) (RATIO * (tempY - startY));
                        setPadding(0, -headerContentHeight + moveHeight, 0, 0);
                        if (moveHeight<=headerContentHeight) {
                            headerRoundProgressBar.setProgress(moveHeight);
                        }
                    }
                    if (state == RELEASE_TO_REFRESH) {
                        int moveHeight=(int) (RATIO * (tempY - startY));
                        // The padding keeps growing past zero, adding space above the header,
                        // while the progress bar is capped at full.
                        setPadding(0, moveHeight - headerContentHeight, 0, 0);
                        if (moveHeight<=headerContentHeight) {
                            headerRoundProgressBar.setProgress(moveHeight);
                        }else{
                            headerRoundProgressBar.setProgress(headerContentHeight);
                        }
                        
                    }
                }
            }
            if (isFooterRefreshable && !isHeaderRefreshable && state != REFRESHING && state != LOADING) {
                // An upward drag enables overscroll of 58 dp scaled by screen density, for example
                // 116 px at density 2.
                mMaxYOverscrollDistance =(int) (MAX_Y_OVERSCROLL_DISTANCE * DeviceInfor.densityScreen);
            } 
            break;
        }	
        return super.onTouchEvent(ev);
    }   
    
    /**
     * 根据状态改变进度
     */
    private void changeHeaderViewByState() {
	    // REFRESHING pins the header fully open with zero padding, and DONE hides it again with
	    // negative padding.
	    switch (state) {
        case RELEASE_TO_REFRESH:
            ScreenOutput.logI("RELEASE_TO_REFRESH!!!");
            headerRoundProgressBar.setVisibility(View.VISIBLE);
            headerLoadingProgressBar.setVisibility(View.GONE);
            break;
        case PULL_TO_REFRESH:
            ScreenOutput.logI("PULL_TO_REFRESH!!!");
            headerRoundProgressBar.setVisibility(View.VISIBLE);
            headerLoadingProgressBar.setVisibility(View.GONE);
            break;
        case REFRESHING:
            ScreenOutput.logI("REFRESHING!!!");
            setPadding(0, 0, 0, 0);
            headerRoundProgressBar.setVisibility(View.GONE);
            headerLoadingProgressBar.setVisibility(View.VISIBLE);
            break;
        case DONE:
            ScreenOutput.logI("DONE!!!");
            setPadding(0, -headerContentHeight, 0, 0);
            headerRoundProgressBar.setVisibility(View.GONE);
            headerLoadingProgressBar.setVisibility(View.GONE);
            break;
	    }
	}
    
    /**
     * 根据状态改变尾部内容
     */
    private void changeFooterViewByState() {
        // The footer is added when a refresh starts and removed on DONE. ListView.removeFooterView
        // returns false and changes nothing if the footer is absent.
        switch (state) {
        case REFRESHING:
            ScreenOutput.logI("REFRESHING!!!");
            addFooterView(footerView,null,false);
            break;
        case DONE:
            ScreenOutput.logI("DONE!!!");
            removeFooterView(footerView);
            break;
        }
    }

    /**
     * 测量出View的宽高  
     * @param child
     */
    private void measureView(View child) {
        // Measures a view that has no parent yet. The width is unconstrained, and the height is
        // exact only when the layout gives a positive height; otherwise the content decides.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
    
    /**
     * 提供外部调用
     */
    public void setRefreshListener(OnRefreshListener refreshListener)
    {
        // The listener may be null; the refresh callbacks are then skipped, but the state still
        // moves to REFRESHING.
        this.refreshListener = refreshListener;
    }
    
    /**
     * 完成头部刷新
     *
     */
    public void onHeaderRefreshComplete(){
        // Clearing the header flag means the next pull needs a fresh downward drag first.
        state=DONE;
        isHeaderRefreshable = false;
        changeHeaderViewByState();
    }
    
    /***
     * 完成尾部刷新
     */
    public void onFooterRefreshComplete()
    {
        state = DONE;
        isFooterRefreshable = false;
        changeFooterViewByState();
        
    }
    
    private void onHeaderRefresh()
    {
        if (refreshListener != null)
        {
            refreshListener.onHeaderRefresh();
        }
    }
    
    private void onFooterRefresh()
    {
        if (refreshListener != null)
        {
            refreshListener.onFooterRefresh();
        }
    }
    
    private void initBounceListView(){
        //针对情况做出头部过度设置
        if (isHeaderRefreshable && !isFooterRefreshable && isHeaderTouchScroll) {
            mMaxYOverscrollDistance = 0;
        } else {
            mMaxYOverscrollDistance = (int) (MAX_Y_OVERSCROLL_DISTANCE * DeviceInfor.densityScreen);
        }
    }
    
    /**
     * Replaces the caller's vertical overscroll limit with mMaxYOverscrollDistance, which is 0
     * until an upward drag sets it.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
    {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, mMaxYOverscrollDistance, isTouchEvent);
    }

}
