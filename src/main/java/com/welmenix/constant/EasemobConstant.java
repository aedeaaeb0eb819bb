/*
 * Holds the string keys and fixed values used with the Easemob chat layer. These cover message
 * attribute keys for the avatar, the nickname and the replied-to user's avatar and nickname, the
 * server assistant account, and characters replaced in account names. They also cover list-item
 * ids, group command keys and call flags. CallReceiver passes HX_ATTRIBUTE_AVATA,
 * HX_ATTRIBUTE_NICK_NAME and both HX_TO_ keys as extras to the call screens.
 */
package com.welmenix.constant;

public interface EasemobConstant {

	/**
	 * 头像
	 */
	String HX_ATTRIBUTE_AVATA = "fu";
	
	/**
	 * 昵称
	 */
	String HX_ATTRIBUTE_NICK_NAME = "nn";
	
	/**
	 * 是否自定义表情
	 */
	String HX_IS_COSTOMER_EXPRESSION = "ep";
	
	/**
	 * 被回复人的头像地址
	 */
	String HX_TO_ATTRIBUTE_AVATA = "to_fu";
	
	/**
	 * 被回复人的昵称
	 */
	String HX_TO_ATTRIBUTE_NICK_NAME = "to_nn";
	
	/**
	 * 地址
	 */
	String HX_ATTRIBUTE_ADDRESS = "pn";
	
	/**
	 * 服务器的账号的UID
	 */
	String HX_SERVER_ID = "1";
	
	/**
	 * 服务器账号的名称
	 */
	String HX_SERVER_NAME = "小助手";
	
	/**
	 * 服务器头像
	 */
	String HX_SERVER_AVATOR = "";

    /**
     * 登录环信账号的密码
     */
    String HX_PASSWD = "YOUR_HX_PASSWORD";
	
	/**
	 * 账号中需要替换的字符
	 */
	String HX_REPLACE_VALUE_$ = "$";
	
	/**
	 * 账号中的替换字符是/
	 */
	String HX_REPLACE_VALUE_SLASH = "/";
	
	/**
	 * 新的朋友消息id
	 */
	String NEW_FRIENDS_USERNAME = "item_new_friends";
	/**
	 * 群聊消息id
	 */
	String GROUP_USERNAME = "item_groups";
	/**
	 * 环信获取群公告得命令
	 */
	String HX_GROUPANNOUNCEMENT = "groupannouncement";
	
	/**
	 * 该cmd所拿到的群ID
	 */
	String HX_GROUPID = "groupid";
	/**
	 * 群名称
	 */
	String HX_GROUPNAME = "groupname";
	
	/**
	 * Key "jsonArray", declared after the group command keys HX_GROUPANNOUNCEMENT, HX_GROUPID and
	 * HX_GROUPNAME; unlike most keys here its value is mixed-case.
	 */
	String HX_JSONARRAY = "jsonArray";

	/**
	 * 视频
	 */
	String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	
	/**
	 * 语音
	 */
	String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	/**
	 * 帐号被移除
	 */
	String ACCOUNT_REMOVED = "account_removed";
	
	/**
	 * 消息是否已听
	 */
	String ISLISTENED_KEY = "ISLISTENED_KEY";

}
