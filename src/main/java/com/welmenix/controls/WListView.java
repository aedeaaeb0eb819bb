/*
 * A ListView that listens to its own scrolling and, while the first adapter item is at the top of
 * the visible list, tells a registered listener whether to show a top bar. The threshold is fixed
 * at construction as the difference of two dimension resources. The callback fires on every scroll
 * event in that state, not only when the answer changes.
 */
package com.welmenix.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.welmenix.triphare.R;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ScreenOutput;

public class WListView extends ListView implements AbsListView.OnScrollListener {

	private Context mContext;

	public WListView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public WListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public WListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	private int mMaxYOverscrollDistance;// 上滑到达顶部后，继续上滑的最大拖拽长度
	private int topViewY = 0;// 第一个可见item的顶部的Y坐标
	private int topBarHeight = 0;// 顶部栏的高度
	private int topBarMoveHeight = 0;// 顶部栏进行移动的距离

	public void setOnShowTopBarListener(onShowTopBarListener ostbl) {
		this.ostbl = ostbl;
	}

	private onShowTopBarListener ostbl = null;

	public interface onShowTopBarListener {
		public void onShowTopBar(boolean isShow);
	}

	private static final int MAX_Y_OVERSCROLL_DISTANCE = 150;

	private void initView() {

		// ListView keeps a single scroll listener, so a later setOnScrollListener call from
		// outside replaces this one and stops the top-bar callbacks.
		setOnScrollListener(this);

		final float density = DeviceInfor.densityScreen;

		// Converts the 150 dp limit to pixels; at density 2 it becomes 300.
		mMaxYOverscrollDistance = (int) (density * MAX_Y_OVERSCROLL_DISTANCE);

		topBarHeight = (int) mContext.getResources().getDimension(
				R.dimen.travel_detail_top_bar_height);

		topBarMoveHeight = (int) mContext.getResources().getDimension(
				R.dimen.activity_scenic_linear_layout_height)
				- topBarHeight;// 顶部栏进行移动的距离

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// 判断当前是否是第一个可见item
		if (getChildAt(0) != null && firstVisibleItem == 0 && ostbl != null) {

			final View topView = getChildAt(0);

			// 获取第一个可见item的顶部的Y坐标
			topViewY = topView.getTop();

			if (topBarMoveHeight != 0) {

				// With a 200px layout and a 50px bar, topBarMoveHeight is 150, so a top at -100
				// hides the bar and a top at -150 or lower shows it.
				if (topViewY > -topBarMoveHeight) {
					ostbl.onShowTopBar(false);// 不显示顶部栏
				} else if (topViewY <= -topBarMoveHeight) {
					ostbl.onShowTopBar(true);// 显示顶部栏
				}

			}

			ScreenOutput.logI(" onScroll !!! " + firstVisibleItem
					+ "   topViewY = " + topViewY + "  topBarMoveHeight = "
					+ topBarMoveHeight);

		}
	}
}
