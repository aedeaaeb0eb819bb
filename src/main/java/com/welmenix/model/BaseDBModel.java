/*
 * Supplies an xUtils primary-key column id and a userID column as shared fields for subclasses. It
 * declares no @Table of its own.
 */
package com.welmenix.model;

import org.xutils.db.annotation.Column;

/**
 * 本地缓存数据实体的基类：主键与所属用户
 */
public class BaseDBModel {

	/** 主键 */
	@Column(name = "id", isId = true)
	private int id;

	/** 所属用户ID */
	@Column(name = "userID")
	private String userID;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
