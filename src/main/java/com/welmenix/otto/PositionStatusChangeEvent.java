/*
 * Event describing a change to the item identified by psid: an int opt code says what changed, and
 * a mine flag marks the change as the user's own. opt values are not defined here, so sender and
 * receiver must agree on them.
 */
package com.welmenix.otto;

/**
 * 生活圈状态改变事件
 */
public class PositionStatusChangeEvent {

    /**
     *  改变的生活圈的id
     */
    private String psid;
    /**
     * 要改变的操作
     */
    private int opt;
    /**
     * mine defaults to false, so an event from the two-argument constructor always has mine false.
     * Only the three-argument constructor or setMine can make it true.
     */
    private boolean mine = false;//是否为自己操作

    public PositionStatusChangeEvent(String psid, int opt) {
        this.psid = psid;
        this.opt = opt;
    }

    public PositionStatusChangeEvent(String psid, int opt, boolean mine) {
        this.psid = psid;
        this.opt = opt;
        this.mine = mine;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }
}
