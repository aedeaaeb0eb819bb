/*
 * Holds one unread-message summary for a trip friend: id, message count, name, message text, its
 * time and user icon, all as strings, plus an int isTripFriend. Each field has a plain getter and
 * setter with no parsing or checks.
 */
package com.welmenix.modle;

public class TripFriendUnReadMessageModle {

	private String tripFriendId;
	/**
	 * The count is a String, so callers must convert it before any arithmetic; a null or
	 * non-numeric value is stored as given.
	 */
	private String tripFriendMessageCount;
	private String tripFriendName;
	private String tripFriendMessage;
	private String tripFriendMessageTime;
	private String tripFriendUserIcon;
	/**
	 * isTripFriend is an int, not a boolean, and starts at 0.
	 */
	private int isTripFriend;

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

}
