/*
 * A xUtils database entity mapped to the table "UserInforMessageModel" that stores one user
 * message record as String columns, inheriting whatever BaseDBModel adds. Every field is a String,
 * including the read flag and the message count, so callers compare and parse them as text.
 * Accessors return stored values as they are, except getStraightMatter, which swaps in an empty
 * string.
 */
package com.welmenix.model;

import com.welmenix.utils.StringUtils;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 用户消息
 */
@Table(name = "UserInforMessageModel")
public class UserInforMessageModel extends BaseDBModel {

    /**
     * ty and tid start as "" rather than null, so reading them before any setter gives an empty
     * string.
     */
    @Column(name = "ty")
    private String ty = "";
    @Column(name = "tid")
    private String tid = "";
    @Column(name = "nn")
    private String nn;
    @Column(name = "fu")
    private String fu;
    @Column(name = "tt")
    private String tt;
    @Column(name = "straightMatter")
    private String straightMatter;
    @Column(name = "fid")
    private String fid;
    /**
     * isRead is text, not a boolean: a new record starts with "0", and any other state is whatever
     * string a caller passes to setIsRead.
     */
    @Column(name = "isRead")
    private String isRead = "0";
    @Column(name = "rt")
    private String rt;
    /**
     * perMessageNum is kept as a String, so a caller needing a number must parse it and handle
     * text that is not numeric.
     */
    @Column(name = "perMessageNum")
    private String perMessageNum;
    @Column(name = "notionId")
    private String notionId;

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    /**
     * Returns "" whenever StringUtils.empty reports the stored value empty, and the stored value
     * otherwise; the setter stores its argument unchanged.
     */
    public String getStraightMatter() {
        return StringUtils.empty(straightMatter) ? "" : straightMatter;
    }

    public void setStraightMatter(String straightMatter) {
        this.straightMatter = straightMatter;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getPerMessageNum() {
        return perMessageNum;
    }

    public void setPerMessageNum(String perMessageNum) {
        this.perMessageNum = perMessageNum;
    }

    public String getNotionId() {
        return notionId;
    }

    public void setNotionId(String notionId) {
        this.notionId = notionId;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
