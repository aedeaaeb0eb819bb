/*
 * Serializable record of one chat message: user id, sender, user names, text, date string, two
 * integer type codes, image id, media URL, local file path, and per-message state such as a tag
 * and a sound-playing flag. Callers build it empty, from four core fields, or from nine fields,
 * where the longer constructor calls the four-field one first. No field is validated, so unset
 * strings stay null, ints stay 0 and the flag stays false.
 */
package com.welmenix.model;

import java.io.Serializable;

public class IMMessage implements Serializable{
	private static final long serialVersionUID = 1L;
	private String userId;
	// 消息
	private String message;
	// 消息时间
	private String date;
	// 消息来源
	private String fromUser;
	// 用户的姓名
	private String userName;
	// 消息类型
	private int type;
	// 图片ID
	private String imageId;
	
	private String uuid;// 消息ID
	/**
	 * tag starts at 0 and soundPlaying at false, and only their setters change them.
	 */
	private int tag;
	private boolean soundPlaying;
    private int userIsFriend;//用户是否好友
    private String userNickname;//昵称
    private String url;//图片或录音等的Url
    private String userFullName;//真实姓名
    /**
     * msgType is stored apart from type; the nine-argument constructor sets both, while the
     * four-argument one leaves both at 0.
     */
    private int msgType;//消息类型
    private String fileName;//图片或录音等的本地存储路径

	public int getUserIsFriend() {
		return userIsFriend;
	}
	public void setUserIsFriend(int userIsFriend) {
		this.userIsFriend = userIsFriend;
	}
	public String getUserNn() {
		return userNickname;
	}
	public void setUserNn(String userNickname) {
		this.userNickname = userNickname;
	}

	public String getUserFu() {
		return userFullName;
	}
	public void setUserFu(String userFullName) {
		this.userFullName = userFullName;
	}

	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public IMMessage(){
		
	}
	
	/**
	 * Sets only userId, message, date and fromUser; every other field keeps its default of null, 0
	 * or false.
	 */
	public IMMessage(String userId, String message, String date,
			String fromUser) {
		super();
		this.userId = userId;
		this.message = message;
		this.date = date;
		this.fromUser = fromUser;
	}
	
	public IMMessage(String userId,String userFullName, String message, String date,
			String fromUser,String imgId,int type,int msgType,String fileName) {
		// Chains to the four-field constructor first, then fills the rest; userName, uuid, url,
		// userNickname, userIsFriend, tag and soundPlaying are still left at their defaults.
		this(userId, message, date, fromUser);
		this.userFullName = userFullName;
		this.type = type;
		this.imageId = imgId;
		this.msgType = msgType;
		this.fileName = fileName;
	}


	public String getUserid() {
		return userId;
	}
	public void setUserid(String userId) {
		this.userId = userId;
	}
	public String getMsg() {
		return message;
	}
	public void setMsg(String message) {
		this.message = message;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getFrom() {
		return fromUser;
	}
	public void setFrom(String fromUser) {
		this.fromUser = fromUser;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}


	public String getImgID() {
		return imageId;
	}
	public void setImgID(String imageId) {
		this.imageId = imageId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	

	/**
	 * @return tag
	 */
	public int getTag() {
		return tag;
	}
	/**
	 * @param tag 要设置的 tag
	 */
	public void setTag(int tag) {
		this.tag = tag;
	}

	/**
	 * @return soundPlaying
	 */
	public boolean isSoundPlaying() {
		return soundPlaying;
	}
	/**
	 * @param soundPlaying 要设置的 soundPlaying
	 */
	public void setSoundPlaying(boolean soundPlaying) {
		this.soundPlaying = soundPlaying;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Includes userId, message, date, sender, userName, imageId, type, uuid, tag and soundPlaying;
	 * it leaves out url, fileName, msgType and the nickname, full-name and friend fields.
	 */
	@Override
	public String toString() {
		return "IMMessage [userid=" + userId + ", msg=" + message + ", date="
				+ date + ", from=" + fromUser + ", userName=" + userName
					+ ", imgID="+ imageId + ", type="+ type+ ", uuid="+ uuid
					+ ", tag="+ tag + ", isSoundPlaying="+ soundPlaying + "]";
	}

}
