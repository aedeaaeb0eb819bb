/*
 * Maps one pinned conversation to the xUtils table TopUser: a user name, a long pin time and an
 * int type, with id as the primary key and no accessor for it.
 */
package com.welmenix.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 置顶的会话
 */
@Table(name = "TopUser")
public class TopUser {

	/** 会话用户名 */
	@Column(name = "userName")
	private String userName;
	/** 置顶时间 */
	@Column(name = "time")
	private long time;
	/** 会话类型 */
	@Column(name = "type")
	private int type;
	/** 主键 */
	@Column(name = "id", isId = true)
	private int id;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * time is a long that defaults to 0 until set, and this class fixes no unit for it.
	 */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
