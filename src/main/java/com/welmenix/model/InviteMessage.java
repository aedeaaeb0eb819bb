/*
 * Maps one friend or group invitation to the xUtils table InviteMessage. It stores the inviter, a
 * long time, the reason, an int status, and the group ID and name, with id as the primary key.
 */
package com.welmenix.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 好友、群组邀请消息
 */
@Table(name = "InviteMessage")
public class InviteMessage {

	/** 主键 */
	@Column(name = "id", isId = true)
	private int id;
	/** 邀请人 */
	@Column(name = "username")
	private String from;
	/** 时间 */
	@Column(name = "time")
	private long time;
	/** 理由 */
	@Column(name = "reason")
	private String reason;
	/** 状态 */
	@Column(name = "status")
	private int status;
	/** 群组ID */
	@Column(name = "groupid")
	private String groupId;
	/** 群组名称 */
	@Column(name = "groupname")
	private String groupName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The from field is stored in the column username. Renaming the field keeps that column, but
	 * changing the annotation changes the schema.
	 */
	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * status defaults to 0 when never set.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
