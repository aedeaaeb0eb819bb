/*
 * Maps one phone contact to the xUtils table AddressBookModel, with each field bound to the column
 * named in its @Column annotation. id is the primary key and has no getter or setter in this
 * class.
 */
package com.welmenix.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 手机通讯录联系人（缓存）
 */
@Table(name = "AddressBookModel")
public class AddressBookModel {

	/** 联系人ID */
	@Column(name = "contactId")
	private String contactId;
	/** 联系人名称 */
	@Column(name = "contactName")
	private String contactName;
	/** 电话号码 */
	@Column(name = "phoneNumber")
	private String phoneNumber;
	/** 创建时间 */
	@Column(name = "createTime")
	private String createTime;
	/** 主键 */
	@Column(name = "id", isId = true)
	private int id;

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * createTime is held as a String, so no date format or parsing is applied here.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
