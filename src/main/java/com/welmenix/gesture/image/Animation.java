package com.welmenix.gesture.image;

/**
 * 动画接口
 *
 */
public interface Animation {

    /**
     * 更新动画
     * @param view
     * @param currentTime 当前动画运行时间
     * @return 动画是否仍在继续
     */
    boolean update(GestureImageView view, long currentTime);
}
