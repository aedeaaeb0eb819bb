/*
 * Event carrying a time-arrangement value as a plain String, set in the constructor and
 * replaceable with setArrangeValue, without any format check.
 */
package com.welmenix.otto;

/**
 * 生活圈首页带筛选的时间
 */
public class PositionMainTimeArrangeEvent {

    private String arrangeValue;

    public PositionMainTimeArrangeEvent(String arrangeValue) {
        this.arrangeValue = arrangeValue;
    }

    public String getArrangeValue() {
        return arrangeValue;
    }

    public void setArrangeValue(String arrangeValue) {
        this.arrangeValue = arrangeValue;
    }
}
