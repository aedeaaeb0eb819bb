package com.welmenix.constant;

/**
 * 好友关注状态的常量
 */
public class ControlsConstant {

    /**
     * 互相关注
     */
    public static final int FRIENDS_FOLLOW_MUTUAL = 1;

    /**
     * 关注（他）
     */
    public static final int FRIENDS_FOLLOW_HIM = 0;
    /**
     * 被（他）关注
     */
    public static final int FRIENDS_FOLLOW_ME = -1;
    /**
     * 未关注
     */
    public static final int FRIENDS_FOLLOW_ADD = -2;

    /**
     * 关注状态错误
     */
    public static final int FRIENDS_FOLLOW_ERROR = -3;
}
