/*
 * Event reporting that one item, by id, was updated or deleted, together with three int counts:
 * cm, pr and py. A single constructor sets all five values, and setters allow each to be changed
 * afterwards.
 */
package com.welmenix.otto;

/**
 * 心情改变事件
 */
public class UpdateDynamicEvent {

    /**
     * opt is meant to hold EVENT_UPDATE (0) or EVENT_DELETE (1), but the constructor and setOpt
     * accept any int.
     */
    public final static int EVENT_UPDATE=0;
    public final static int EVENT_DELETE=1;

    /** 操作类型(更新、删除)*/
    private int opt;
    /** 心情ID */
    private String id;
    /**评论数*/
    private int cm;
    /**转播数*/
    private int pr;
    /**点赞数*/
    private int py;


    /**
     * Arguments come in the order opt, id, cm, pr, py; the three counts share a type, so swapping
     * them compiles without error.
     */
    public UpdateDynamicEvent(int opt, String id, int cm, int pr, int py) {
        this.opt = opt;
        this.id = id;
        this.cm = cm;
        this.pr = pr;
        this.py = py;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCm() {
        return cm;
    }

    public void setCm(int cm) {
        this.cm = cm;
    }

    public int getPr() {
        return pr;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public int getPy() {
        return py;
    }

    public void setPy(int py) {
        this.py = py;
    }
}
