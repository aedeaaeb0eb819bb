/*
 * Persistent record of one chat list entry, mapped by xUtils to the ChatLogModel table. Each row
 * keeps the owning id and the chat uuid, the other side's nickname and avatar, a pin flag, chat
 * type, message type, the time text, a message count, the message text and a status string. All
 * state is in private fields reached only through plain getters and setters, with no checks on the
 * values.
 */
package com.welmenix.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 聊天记录 ChatLogModel<br/>
 */
@Table(name = "ChatLogModel")
public class ChatLogModel extends BaseDBModel implements Serializable {

    /**
     * 用户uuid
     */
    @Column(name = "myId")
    private String myId;

    /**
     * 聊天uuid
     */
    @Column(name = "uuid")
    private String uuid;

    /**
     * 聊天头像
     */
    @Column(name = "userFu")
    private String userFu;

    /**
     * 聊天昵称
     */
    @Column(name = "userNn")
    private String userNn;

    /**
     * 置顶
     */
    @Column(name = "isStick")
    private int isStick;

    /**
     * 聊天类型  0：群聊   1：双人聊天
     */
    @Column(name = "type")
    private int type;

    /**
     * 聊天的消息类型
     */
    @Column(name = "messageType")
    private int messageType;

    /**
     * 聊天时间
     */
    @Column(name = "timeStr")
    private String timeStr;

    /**
     * 聊天消息通讯计数
     */
    @Column(name = "count")
    private int count;

    /**
     * 聊天消息
     */
    @Column(name = "msg")
    private String msg;

    /**
     * 状态
     */
    @Column(name = "statues")
    private String statues;

    /**
     * Nickname and avatar are columns on the row itself, so they are saved and loaded together
     * with the entry.
     */
    public String getUserNn() {
        return userNn;
    }

    public void setUserNn(String userNn) {
        this.userNn = userNn;
    }

    public String getUserFu() {
        return userFu;
    }

    public void setUserFu(String userFu) {
        this.userFu = userFu;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    /**
     * An int column, so a newly created entry starts with count 0 until setCount is called.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * myId and uuid are independent columns; nothing here ties one to the other, so callers must
     * set both.
     */
    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Held as text, unlike type and messageType, so comparisons must use strings rather than
     * numbers.
     */
    public String getStatues() {
        return statues;
    }

    public void setStatues(String statues) {
        this.statues = statues;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * isStick is an int rather than a boolean, so callers test it against numeric values; a new
     * entry starts at 0.
     */
    public int getIsStick() {
        return isStick;
    }

    public void setIsStick(int isStick) {
        this.isStick = isStick;
    }
}
