/*
 * Event pairing a psid string with an int status, both set in the constructor and changeable
 * through setters.
 */
package com.welmenix.otto;

/**
 * 生活圈改变状态事件
 */
public class PositionModelStatusChangeEvent {

    private String psid;
    /**
     * is is an int rather than a boolean, and this class defines no constants for its values.
     */
    private int is;

    public PositionModelStatusChangeEvent(String psid, int is) {
        this.psid = psid;
        this.is = is;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public int getIs() {
        return is;
    }

    public void setIs(int is) {
        this.is = is;
    }
}
