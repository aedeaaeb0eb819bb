/*
 * Persistent record of one address-book contact, mapped by xUtils to the AddressBookUserModel
 * table. It holds the contact's name and phone, the matched user's id, nickname and avatar, the
 * relation state fo, a creation time and the owning user's id. compareTo groups records only by
 * whether fo has been set. sortLetters carries the pinyin initial through getters and setters
 * overridden from the parent type.
 */
package com.welmenix.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 通讯录用户数据实体<br/>
 */
@Table(name = "AddressBookUserModel")
public class AddressBookUserModel extends BasePinyinComparator implements Serializable, Comparable {

    /**
     * Marks a contact with no known relation; fo starts at this value, so a record counts as
     * unrelated until setFo is called.
     */
    public static final int NONE_RELATION_VALUE = -4;
    /**
     * 通讯录联系人名称
     */
    @Column(name = "contactName")
    private String contactName;
    /**
     * 好友用户ID
     */
    @Column(name = "fid")
    private String fid;
    /**
     * 用户昵称
     */
    @Column(name = "nn")
    private String nn;
    /**
     * 图像缩略图
     */
    @Column(name = "fu")
    private String fu;
    /**
     * 电話
     */
    @Column(name = "tp")
    private String tp;

    /**
     * 关系状态
     */
    @Column(name = "fo")
    private int fo = NONE_RELATION_VALUE;

    /**
     * 创建时间
     */
    @Column(name = "createTime")
    private String createTime;

    /**
     * 所属用户ID
     */
    @Column(name = "userID")
    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getNn() {
        return nn;
    }

    public void setNn(String nn) {
        this.nn = nn;
    }

    public String getFu() {
        return fu;
    }

    public void setFu(String fu) {
        this.fu = fu;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public int getFo() {
        return fo;
    }

    public void setFo(int fo) {
        this.fo = fo;
    }

    /**
     * Returns 0 only when both records have fo other than NONE_RELATION_VALUE, otherwise 1; for
     * example this fo 1 and other fo -4 gives 1, and it never returns a negative value. A null
     * argument throws NullPointerException and an argument of another class throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        AddressBookUserModel bookUserModel = (AddressBookUserModel) another;
        return bookUserModel.getFo() != NONE_RELATION_VALUE && getFo() != NONE_RELATION_VALUE?0:1;
    }

    /**
     * 显示数据拼音的首字母
     */
    private String sortLetters;

    @Override
    public String getSortLetters() {
        return sortLetters;
    }

    @Override
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
