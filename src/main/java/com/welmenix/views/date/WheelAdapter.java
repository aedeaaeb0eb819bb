package com.welmenix.views.date;

/**
 * Supplies a wheel with its item count, the text at each index, and the length of the longest
 * text.
 */
public interface WheelAdapter {
    
    /**
     * 获取条目的个数
     * @return
     */
	public int getItemsCount();
    
	/**
	 * 获取对应index的item内容
	 * @param index
	 * @return
	 */
    public String getItem(int index);
    
    /*获取最长字符串的长度*/
    int getMaximumLength();
}
