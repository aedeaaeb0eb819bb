/*
 * Holds one address-book contact as four strings: contact id, phone number, display name and
 * creation time. Each field starts as an empty string, so a getter returns "" rather than null
 * unless a setter has stored null.
 */
package com.welmenix.model;

public class AddressBookInfor {
	private String contactId = "";
	private String phoneNumber = "";
	private String contactName = "";
	private String createTime = "";
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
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

}
