/*
 * Event pairing an id string with an int opt code, both set in the constructor and changeable
 * through setters. No opt values are defined here, so sender and receiver must agree on them.
 */
package com.welmenix.otto;

/**
 * 好友/附近的人状态改变事件
 */
public class FriendsStatusChangeEvent {
    /**
     * 当前关注的id
     */
    private String id;
    /**
     * 判断关注 取消关注
     */
    private int opt;

    public FriendsStatusChangeEvent( String id,int opt) {
        this.id=id;
        this.opt=opt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }
}
