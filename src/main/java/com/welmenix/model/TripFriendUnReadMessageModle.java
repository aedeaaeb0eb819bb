/*
 * Mutable bean for one unread-message entry, with plain accessors and no logic. The message count
 * and the time are stored as strings, so any counting, sorting or arithmetic needs parsing by the
 * caller. The flags isTripFriend and isStick are ints that default to 0, and every string field
 * starts null.
 */
package com.welmenix.model;

public class TripFriendUnReadMessageModle {
	private String tripFriendUserIcon;
	private int isTripFriend;
	private String tripFriendId;
	private String tripFriendMessageCount;
	private String tripFriendName;
	private String tripFriendMessage;
	private String tripFriendMessageTime;
	/**
	 * Explicitly set to 0, the same value an uninitialised int field would have.
	 */
	private int isStick = 0;

	public int getIsTripFriend() {
		return isTripFriend;
	}

	public void setIsTripFriend(int isTripFriend) {
		this.isTripFriend = isTripFriend;
	}

	public String getTripFriendUserIcon() {
		return tripFriendUserIcon;
	}

	public void setTripFriendUserIcon(String tripFriendUserIcon) {
		this.tripFriendUserIcon = tripFriendUserIcon;
	}

	public String getTripFriendId() {
		return tripFriendId;
	}

	public void setTripFriendId(String tripFriendId) {
		this.tripFriendId = tripFriendId;
	}

	public String getTripFriendMessageCount() {
		return tripFriendMessageCount;
	}

	public void setTripFriendMessageCount(String tripFriendMessageCount) {
		this.tripFriendMessageCount = tripFriendMessageCount;
	}

	public String getTripFriendName() {
		return tripFriendName;
	}

	public void setTripFriendName(String tripFriendName) {
		this.tripFriendName = tripFriendName;
	}

	public String getTripFriendMessage() {
		return tripFriendMessage;
	}

	public void setTripFriendMessage(String tripFriendMessage) {
		this.tripFriendMessage = tripFriendMessage;
	}

	public String getTripFriendMessageTime() {
		return tripFriendMessageTime;
	}

	public void setTripFriendMessageTime(String tripFriendMessageTime) {
		this.tripFriendMessageTime = tripFriendMessageTime;
	}

	public int getIsStick() {
		return isStick;
	}

	public void setIsStick(int isStick) {
		this.isStick = isStick;
	}

}
