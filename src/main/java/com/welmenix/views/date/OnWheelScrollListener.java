package com.welmenix.views.date;

/**
 * The started and finished callbacks bracket a single scroll of a WheelView.
 */
public interface OnWheelScrollListener {
	/**
	 * 当 WheelView 滚动开始时调用此方法
	 * @param wheel 滚动的 wheel 视图
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 当 WheelView 滚动结束时调用此方法
	 * @param wheel 滚动结束的 wheel 视图
	 */
	void onScrollingFinished(WheelView wheel);
}
