/*
 * Serializable bean for one personal reminder message, holding ids for the message, its target and
 * a friend, a nickname and full name, title and subtitle, a straightMatter text, a remark, a
 * per-message count and a read flag. Every field except notionId starts as an empty string or "0",
 * so getters return non-null values unless a caller sets null. The count and the flag are kept as
 * strings, so callers must parse them before doing arithmetic.
 */
package com.welmenix.model;

import java.io.Serializable;

public class PersonalRemindMessageInfor implements Serializable{ 
	private static final long serialVersionUID = 1L;
	/**
	 * notionId is the only field with no default, so it reads as null until setNotionId is called.
	 */
	private String notionId;
	private String id = "";
    private String type = "";
    private String targetId = "";
    private String nickname = "";
    private String fullName = "";
    private String title = "";
    private String subtitle ="";
    private String straightMatter = "";
    private String friendId = "";
    private String remark = "";
    /**
     * Both default to the string "0"; compare with equals, or parse with Integer.parseInt, which
     * throws on an empty or non-numeric value that a caller has set.
     */
    private String perMessageNum = "0";
    private String isRead = "0";
    
	public static long getSerialversionuid() {
		return serialVersionUID;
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
	public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
	public String getPerMessageNum() {
		return perMessageNum;
	}
	public void setPerMessageNum(String perMessageNum) {
		this.perMessageNum = perMessageNum;
	}
	public String getNn() {
        return nickname;
    }
    public void setNn(String nickname) {
        this.nickname = nickname;
    }
    public String getFu() {
        return fullName;
    }
    public void setFu(String fullName) {
        this.fullName = fullName;
    }
    public String getTt() {
        return title;
    }
    public void setTt(String title) {
        this.title = title;
    }
    public String getTy() {
        return type;
    }
    public void setTy(String type) {
        this.type = type;
    }
    public String getTid() {
        return targetId;
    }
    public void setTid(String targetId) {
        this.targetId = targetId;
    }
    public String getFid() {
        return friendId;
    }
    public void setFid(String friendId) {
        this.friendId = friendId;
    }
    public String getRt() {
        return remark;
    }
    public void setRt(String remark) {
        this.remark = remark;
    }
    public String getTt1() {
        return subtitle;
    }
    public void setTt1(String subtitle) {
        this.subtitle = subtitle;
    }
    public String getStraightMatter() {
        return straightMatter;
    }
    public void setStraightMatter(String straightMatter) {
        this.straightMatter = straightMatter;
    }
    
}
