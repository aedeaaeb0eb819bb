/*
 * Extends ListView with a stretchable header that supports pull-down refresh, toggles a top bar
 * while scrolling, and gives a load-more hint. onScroll tracks the header's top offset. At zero it
 * arms a pull; as the list scrolls past scrollRange it toggles the top bar and fades the header
 * info. While a pull is armed, onTouchEvent grows the header and fades its image by the finger
 * distance and reports progress. On release, RefreshTask shrinks that distance back on a worker
 * thread, and if the pull reached 360 pixels it asks the listener to refresh. The touch path uses
 * headerView and listener without null checks, so both setters must be called first.
 */
package com.welmenix.controls;

import android.content.Context;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.welmenix.triphare.R;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ScreenOutput;
import com.welmenix.view.YListViewHeader;

public class YListView  extends ListView implements AbsListView.OnScrollListener {
	private static final int HEADER_THRESHOLD_DP = 150;
	
	/**
	 * NONE means the finger moved above its start point and the pull is dropped until release.
	 * PULL means the list is at the top and drags stretch the header. REFRESHING means RefreshTask
	 * is running. DONE means idle.
	 */
	private static final int STATE_NONE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_REFRESHING = 2;
	private static final int STATE_DONE = 3;
	
	private int threshold;
	
	private YListViewHeader headerView = null;
	private int state = -1;
	/**
	 * Written on every touch event and read by onScroll, which uses its y as the start of a pull.
	 */
	private PointF touchPoint = new PointF();
	private float downY = 0.0f;
	/**
	 * Finger distance below downY, in pixels; RefreshTask counts it back down to 0.
	 */
	private float pullOffset = 0.0f;
	
	private int headerHeight = 0;
	private int screenWidth = 0;
	private int topOffset = 0;
	private int scrollRange = 0;
	/**
	 * Set by a drag of at least 360 px and cleared by finishPull once it triggers a refresh.
	 */
	private boolean needRefresh = false;
	private onFunctionListener listener = null;
	
	private Context context;
	
	public interface onFunctionListener {
		public void onShowTopBar(boolean bShow);
		public void  onProgress(int current);
		public void  onYListViewRefresh();
		public void  onYListViewMore();
	}

	public YListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public YListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public YListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public void setOnFunctionListener(onFunctionListener listener) {
		this.listener = listener;
	}
	
	private void init() {
		this.threshold = (int) (DeviceInfor.densityScreen
				* HEADER_THRESHOLD_DP);
		this.setOnScrollListener(this);
		this.setLongClickable(true);
		
		// Starting in DONE lets the first onScroll at the top arm a pull.
		this.state = STATE_DONE;
	}

	/**
	 * add top header view 
	 */
	public void setYListViewHeaderView(YListViewHeader view,int scrollHeight) {
		headerView = view;
		
		headerHeight = (int) this.context.getResources().getDimension(R.dimen.travel_detail_head_image_height);
		screenWidth = (int) DeviceInfor.widthScreen;
		
		// For example, a header of 600 and a scrollHeight of 150 give a scrollRange of 450, so the
		// top bar appears once the header's top reaches -450.
		scrollRange = headerHeight - scrollHeight;
		ScreenOutput.logI("topViewHeight = " + headerHeight);
		applyHeaderLayout(screenWidth, headerHeight, 255);
		
		addHeaderView(view);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
            break;
        case OnScrollListener.SCROLL_STATE_IDLE:
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        	// Fires only during a finger scroll when the last row is visible; getCount includes
        	// header views.
        	if (view.getLastVisiblePosition() == view.getCount()-1) {
        		listener.onYListViewMore();
			}
            break;
        default:
            break;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	
		if (getChildAt(0) != null && firstVisibleItem == 0 && listener != null) {
			// With firstVisibleItem 0, child 0 is the header, so its top is 0 at rest and negative
			// once the list scrolls up.
			topOffset = getChildAt(0).getTop();
			// A pull is armed only at the exact top and only when no pull or refresh is running,
			// using the latest touch y as its start point.
			if (topOffset == 0 && state != STATE_PULL && state != STATE_REFRESHING) {
				downY = touchPoint.y;
				state = STATE_PULL;
			} else if (topOffset > -scrollRange) {
				listener.onShowTopBar(false);
			} else if (topOffset <= -scrollRange) {
				listener.onShowTopBar(true);
			}
			if (topOffset != 0 && state != STATE_REFRESHING) {
				state = STATE_DONE;
			}
			
			// With scrollRange 450, a top of 0 gives alpha 1, a top of -225 gives 0.5, and a top
			// of -450 gives 0.
			headerView.setHeaderInforViewAlpha(1- (float)topOffset/(float)(-scrollRange));
		}	
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		// Recorded before dispatch so that an onScroll raised by this event sees the current
		// finger position.
		touchPoint.set(event.getX(), event.getY());
		
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			if (state == STATE_PULL) {
				downY = event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (state == STATE_PULL) {
				pullOffset = event.getY() - downY;
				// Dragging above the start point resets the header and drops the pull; the event
				// then goes to ListView so the list scrolls normally.
				if (pullOffset < 0) {
					listener.onProgress(0);
					applyHeaderLayout(screenWidth,headerHeight,255);
					state = STATE_NONE;
				} else {
					// Height grows by offset/2.5 and alpha falls by offset/3, floored at 0. An
					// offset of 360 gives +144 height and alpha 135; from 765 up, alpha is 0.
					applyHeaderLayout(screenWidth,headerHeight + (int)(pullOffset/2.5), (255-(int)(pullOffset/3)) < 0?0:(255 -  (int)(pullOffset/3)));
					listener.onProgress(pullOffset <= 0 ? 0 :(int)pullOffset);
					needRefresh = pullOffset >= 360 ? true: false;
					// Returning false keeps ListView from scrolling while the header stretches.
					return false;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (state == STATE_PULL) {
				
				pullOffset = event.getY() - downY;
				state = STATE_REFRESHING;
				// 5 is the number of pixels taken off pullOffset on each 2 ms tick. The task
				// starts even for tiny pulls, and its finish resets state.
				new RefreshTask().execute(new Integer[]{5});
				
				// A release after more than 1 px of pull is consumed; a smaller one passes through
				// so a tap still reaches ListView.
				if (pullOffset > 1) {
					return false;
				}
				break;
			}
			if (state == STATE_NONE) {
				state = STATE_DONE;
				return false;
			}
			break;
		}
		
		ret = super.onTouchEvent(event);
		return ret;
	}

	/**
	 * background refresh animate
	 */
	class RefreshTask extends AsyncTask {
		protected Integer animateBack(Integer... params) {
			// A pullOffset of 12 publishes 7, then 2, then stops at 0 and returns 0.
			while (true) {
				pullOffset -=params[0];
				if (pullOffset <= 0) {
					pullOffset = 0;
					break;
				}
				publishProgress(new Integer[]{(int)pullOffset});
				pause(2);
			}
			return (int)pullOffset;
		}
		
		@Override
		protected Object doInBackground(Object... params) {		
			// Runs on a worker thread, while onProgressUpdate and onPostExecute run on the UI
			// thread, so the header layout changes happen there.
			return animateBack((Integer[])params);
		
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			updateProgress((Integer[])values);
		}
		
		/**
		 * update progress and animate header offset
		 */
		protected void updateProgress(Integer... params) {
			// Uses the same formula as the drag, so the header shrinks back along the same curve.
			applyHeaderLayout(screenWidth,headerHeight + (int)(params[0]/2.5),(255 - (params[0]/3)) < 0?0 :(255 - (params[0]/3)));
			listener.onProgress(params[0] > 0 ? params[0] : 0);
			
		}
		
		@Override
		protected void onPostExecute(Object result) {
			finishPull((Integer)result);
		}
		/**
		 * if animate back finished ,we should tell ui to refresh content.
		 * @param params
		 */
		protected void  finishPull(Integer ... params) {
			applyHeaderLayout(screenWidth, headerHeight, 255);
			// The refresh is requested only after the animation ends, and only if the drag reached
			// 360.
			if (needRefresh) {
				needRefresh = false;
				listener.onYListViewRefresh();
			}	
			listener.onProgress(0);
			// Returning to DONE lets onScroll arm the next pull.
			state = STATE_DONE;	
		}
	}
	

	private void pause(long millisecond) {
		try {
			Thread.sleep(millisecond);
		} catch (InterruptedException e) {
			// An interrupted sleep only shortens that tick; the loop continues.
			e.printStackTrace();
		}
	}
	
	/**
	 * display header view with options , for example, width,height,transparent level
	 * @param width			header width
	 * @param height		header height 
	 * @param alpha			header image transparent level
	 */
	private void applyHeaderLayout(int width,int height,int alpha) {
		// The same size goes to the image and info children as FrameLayout params, and to the
		// header itself as list-item params.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width, height);
		headerView.setHeaderImageView(flp,alpha);
		headerView.setHeaderInforView(flp);
		LayoutParams lp = new AbsListView.LayoutParams(width,height);
		headerView.setLayoutParams(lp);
	}
}
