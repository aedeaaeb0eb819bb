package com.welmenix.views.date;

/**
 * Implementations receive the previous and the new value in one call.
 */
public interface OnWheelChangedListener {
	/**
	 * 当 WheelView 的值改变时回调
	 * @param wheel 改变值的 wheel 视图
	 * @param oldValue 原有的值
	 * @param newValue 新的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
