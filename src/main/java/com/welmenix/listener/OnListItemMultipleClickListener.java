package com.welmenix.listener;

/**
 * Lets one callback serve several tapped areas of a row, told apart by clickType.
 */
public interface OnListItemMultipleClickListener {
    /**
     * Description:通过设置View的Tag,分区域响应点击事件.<br/>
     * @param position 点击Item位置
     * @param clickType 点击的类型
     * @param clickItemTag 点击Item中的View
     */
    public void onClickItem(int position, int clickType, Object clickItemTag);
}
