/*
 * Stores and reads chat data through the same content provider as the friend table. Two paths are
 * used: chatDB, where insertChatDBData appends message rows and queryChatLimit pages them back,
 * and chatLog, which holds summary rows matched by userId and myId. Each chatLog row carries a
 * preview text, a tag value (reported as the message count) and an isStick flag. For chatLog rows
 * whose userIsFriend is 1, the name and icon come from the friend table through an owned
 * FriendsInforDBOperator. That lookup filters by the stored current account, not by the myId
 * passed here.
 */
package com.welmenix.db.operater;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.model.IMMessage;
import com.welmenix.model.TripFriendUnReadMessageModle;
import com.welmenix.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天信息数据库操作类
 */
public class IMChatDBOperator {

	private static final String TAG = "IMChatDBOperator";

	protected ContentResolver resolver;
	protected String author = "content://com.welmenix.db.MyDBContentProvider/";

	private FriendsInforDBOperator friendsInforDBOperator;

	public IMChatDBOperator(Context context) {
		resolver = context.getContentResolver();
		// Built from the same Context, so friend lookups read the same provider and the same
		// stored account.
		friendsInforDBOperator = new FriendsInforDBOperator(context);
	}

	/**
	 * 插入聊天信息
	 */
	public boolean insertChatDBData(String userid, String userNn, String userFu, int userIsFriend, String myId,
			String msg, String date, int type, int tag, String msgId, int messageType, String url, String fileName) {
		StringBuilder buffer = new StringBuilder();
		buffer.append(author);
		buffer.append("chatDB/insert");
		ContentValues values = new ContentValues();
		values.put("userId", userid);
		values.put("userNn", userNn);
		values.put("userFu", userFu);
		values.put("userIsFriend", userIsFriend);
		values.put("myId", myId);
		values.put("timeStr", date);
		values.put("msg", msg);
		values.put("type", type);
		values.put("uuid", msgId);
		values.put("messageType", messageType);
		values.put("url", url);
		values.put("fileName", fileName);
		// The tag parameter is stored in the column named statues, not in a column named tag.
		values.put("statues", tag);
		Uri returnUri = resolver.insert(Uri.parse(buffer.toString()), values);
		// Same rule as the friend insert: the reply Uri text must parse as an integer, and only -1
		// means failure.
		if (Integer.valueOf(returnUri.toString()) == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 按分页查询聊天信息
	 */
	public List<IMMessage> queryChatLimit(String userId, String myId, int p_PageIndex, int p_PageSize) {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("chatDB/queryChatLimit");
		String selection = "userId=? and myId=?";
		String[] selectionArgs = new String[] { userId, myId };
		List<IMMessage> listIMMessage = new ArrayList<IMMessage>();
		Cursor cursor = resolver.query(Uri.parse(dbName.toString()), null, selection, selectionArgs,
				"id DESC limit " + p_PageSize + " offset " + (p_PageIndex * p_PageSize));
		while (cursor.moveToNext()) {
			IMMessage imMessage = new IMMessage();
			imMessage.setUserid(cursor.getString(cursor.getColumnIndex("userId")));
			imMessage.setUserNn(cursor.getString(cursor.getColumnIndex("userNn")));
			imMessage.setUserFu(cursor.getString(cursor.getColumnIndex("userFu")));
			imMessage.setUserIsFriend(cursor.getInt(cursor.getColumnIndex("userIsFriend")));
			imMessage.setDate(cursor.getString(cursor.getColumnIndex("timeStr")));
			imMessage.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
			imMessage.setType(cursor.getInt(cursor.getColumnIndex("type")));
			imMessage.setMsgType(cursor.getInt(cursor.getColumnIndex("messageType")));
			imMessage.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			imMessage.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			// Image id is always null in these results.
			imMessage.setImgID(null);
			listIMMessage.add(imMessage);
		}
		cursor.close();
		return listIMMessage;
	}

	/**
	 * 更新聊天信息
	 */
	public void updateChatLog(EMMessage chat, int tag, String strUserNn, String strUserFu) {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("chatLog/updateChatLog");
		ContentValues values = new ContentValues();
		// When the direct ordinal is 0 the peer is getTo, the local id is getFrom, and name and
		// icon come from the parameters. Otherwise the ids swap, and name and icon are read from
		// the message attributes nn and fu.
		if (chat.direct.ordinal() == 0) {
			values.put("userId", chat.getTo());
			values.put("userNn", strUserNn);
			values.put("userFu", strUserFu);
			values.put("myId", chat.getFrom());
		} else {
			values.put("userId", chat.getFrom());
			values.put("userNn", chat.getStringAttribute("nn", ""));
			values.put("userFu", chat.getStringAttribute("fu", ""));
			values.put("myId", chat.getTo());
		}
		// userIsFriend is always written as 0 by this path.
		values.put("userIsFriend", 0);
		String strContent = "";
		// Builds a preview text by type ordinal. Ordinals not handled here leave the preview as an
		// empty string.
		switch (chat.getType().ordinal()) {
		case 4: // 音频
			strContent = "[语音]";
			break;
		case 1:
			// An empty pn attribute gives the image label; a non-empty one gives the address
			// label.
			if (chat.getStringAttribute("pn", "").equals("")) {
				strContent = "[图片]";
			} else {
				strContent = "[地址]";
			}
			break;
		case 0:
			if (chat.getBooleanAttribute("ep", false)) {
				strContent = "[表情]";
			} else {
				// For ordinal 0 without the ep flag, the body is cast to TextMessageBody and its
				// text becomes the preview.
				strContent = ((TextMessageBody) chat.getBody()).getMessage()
						.toString();
			}
			break;
		default:
			break;
		}
		values.put("msg", strContent);
		values.put("timeStr", TimeUtil.getDate4YTimeSecond(chat.getMsgTime()));
		values.put("tag", tag);
		values.put("uuid", chat.getMsgId());
		// The type ordinal is stored as text, for example "4" for the audio case.
		values.put("messageType", "" + chat.getType().ordinal());
		values.put("fileName", "");
		values.put("url", "");
		// No selection is passed, so which row this update touches is decided by the provider's
		// handling of this path.
		resolver.update(Uri.parse(dbName.toString()), values, null, null);
	}

	/**
	 * 更新聊天信息
	 */
	public void updateChatLog(String strUserId, int tag, String strMyId) {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("chatLog/update");
		ContentValues values = new ContentValues();
		// Only tag is changed, on rows matching both userId and myId.
		values.put("tag", tag);
		String selection = " userId=? and myId=?";
		String[] selectionArgs = new String[] { strUserId, strMyId };
		resolver.update(Uri.parse(dbName.toString()), values, selection, selectionArgs);
	}
	
	/**
	 * 更新聊天信息 是否置顶
	 */
	public void updateChatLogIsStick(String strUserId, int p_int_IsStick, String strMyId) {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("chatLog/updateChatLogStick");
		ContentValues values = new ContentValues();
		// The ids travel as values with a null selection, so matching is left to the provider's
		// handling of updateChatLogStick.
		values.put("isStick", p_int_IsStick);
		values.put("userId", strUserId);
		values.put("myId", strMyId);
		resolver.update(Uri.parse(dbName.toString()), values, null, null);
	}

	/**
	 * 查询聊天表 状态
	 */
	public int queryChatLogStick(String userid, String myId) {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("chatLog/queryChatLogStick");
		String selection = "myId=?" + " and userId=?";
		String[] selectionArgs = new String[] { myId, userid };
		List<TripFriendUnReadMessageModle> listIMMessage = new ArrayList<TripFriendUnReadMessageModle>();
		Cursor cursor = resolver.query(Uri.parse(dbName.toString()), null, selection, selectionArgs, null);
		// Stays 0 when no chatLog row matches.
		int tripFriendMessageStick = 0;
		if (cursor.moveToFirst()) {
			tripFriendMessageStick = cursor.getInt(cursor.getColumnIndex("isStick"));
			cursor.close();// 游标关闭
		} else {
			cursor.close();// 游标关闭
		}
		return tripFriendMessageStick;
	}
	
	/**
	 * 查询聊天表 条数
	 */
	public int queryChatLogUnReadMessageCount(String strMyId) {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("chatLog/query_chat_log_unread_message_count");
		String selection = "myId=?";
		String[] selectionArgs = new String[] { strMyId };
		List<TripFriendUnReadMessageModle> listIMMessage = new ArrayList<TripFriendUnReadMessageModle>();
		Cursor cursor = resolver.query(Uri.parse(dbName.toString()), null, selection, selectionArgs, null);
		// The result of moveToNext is not checked, and column 0 is read as the count. This needs
		// the provider to return at least one row.
		cursor.moveToNext();
		int tripFriendMessageCount = cursor.getInt(0);
		cursor.close();// 游标关闭
		return tripFriendMessageCount;
	}

	/**
	 * 查询聊天表 未读信息
	 */
	public List<TripFriendUnReadMessageModle> queryChatLogUnReadMessage(String strMyId, int p_PageIndex, int p_PageSize) {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("chatLog/query_chat_log_unread_message");
		// Only rows whose tag is 0 or more are listed; the bound is passed as the string "0".
		String selection = "myId=?" + " and tag>=?";
		String[] selectionArgs = new String[] { strMyId, "0" };
		List<TripFriendUnReadMessageModle> listTripFriendUnReadMessage = new ArrayList<TripFriendUnReadMessageModle>();
		// Sorted by isStick descending, then paged the same way as queryChatLimit. For example,
		// pageIndex 1 and pageSize 10 give offset 10.
		Cursor cursor = resolver.query(Uri.parse(dbName.toString()), null, selection, selectionArgs, " isStick desc "+" limit " + p_PageSize + " offset " + (p_PageIndex * p_PageSize));
		while (cursor.moveToNext()) {
			TripFriendUnReadMessageModle tripFriendUnReadMessageModle = new TripFriendUnReadMessageModle();
			tripFriendUnReadMessageModle.setTripFriendId(cursor.getString(cursor.getColumnIndex("userId")));
			tripFriendUnReadMessageModle.setTripFriendMessage(cursor.getString(cursor.getColumnIndex("msg")));
			// The tag column is what is reported as the unread count, stored as a string.
			tripFriendUnReadMessageModle.setTripFriendMessageCount(cursor.getString(cursor.getColumnIndex("tag")));
			tripFriendUnReadMessageModle.setTripFriendMessageTime(cursor.getString(cursor.getColumnIndex("timeStr")));
			tripFriendUnReadMessageModle.setIsStick(cursor.getInt(cursor.getColumnIndex("isStick")));
			tripFriendUnReadMessageModle.setIsTripFriend(cursor.getInt(cursor.getColumnIndex("userIsFriend")));
			if (tripFriendUnReadMessageModle.getIsTripFriend() == 1) {
				// Name and icon come from the friend table. If no friend row matches, they are
				// whatever an empty FriendsInforModel holds.
				FriendsInforModel tripFriend = friendsInforDBOperator.queryFriendsInforByFriendId(cursor.getString(cursor
						.getColumnIndex("userId")));
				tripFriendUnReadMessageModle.setTripFriendUserIcon(tripFriend.getFu());
				tripFriendUnReadMessageModle.setTripFriendName(tripFriend.getNn());
			} else {

				// For rows not marked as friends, the name and icon saved in the chatLog row are
				// used.
				tripFriendUnReadMessageModle.setTripFriendUserIcon(cursor.getString(cursor.getColumnIndex("userFu")));
				tripFriendUnReadMessageModle.setTripFriendName(cursor.getString(cursor.getColumnIndex("userNn")));

			}
			listTripFriendUnReadMessage.add(tripFriendUnReadMessageModle);
		}
		cursor.close();// 游标关闭
		return listTripFriendUnReadMessage;
	}
	
	/**
	 * 查询聊天表 未读单条信息
	 */
	public TripFriendUnReadMessageModle querySingleChatLogUnReadMessage(String strMyId, String strFriendId) {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("chatLog/query_chat_log_unread_message");
		// Uses the same URI as the list query but without the tag filter, so a row with a negative
		// tag is still returned. Only the first row is read, and a blank model is returned when
		// none matches.
		String selection = "myId=?" + " and userId=? ";
		String[] selectionArgs = new String[] { strMyId,strFriendId};
		TripFriendUnReadMessageModle tripFriendUnReadMessageModle = new TripFriendUnReadMessageModle();
		Cursor cursor = resolver.query(Uri.parse(dbName.toString()), null, selection, selectionArgs, null);
		if (cursor.moveToNext()) {
			tripFriendUnReadMessageModle.setTripFriendId(cursor.getString(cursor.getColumnIndex("userId")));
			tripFriendUnReadMessageModle.setTripFriendMessage(cursor.getString(cursor.getColumnIndex("msg")));
			tripFriendUnReadMessageModle.setTripFriendMessageCount(cursor.getString(cursor.getColumnIndex("tag")));
			tripFriendUnReadMessageModle.setTripFriendMessageTime(cursor.getString(cursor.getColumnIndex("timeStr")));
			tripFriendUnReadMessageModle.setIsTripFriend(cursor.getInt(cursor.getColumnIndex("userIsFriend")));
			if (tripFriendUnReadMessageModle.getIsTripFriend() == 1) {
				FriendsInforModel tripFriend = friendsInforDBOperator.queryFriendsInforByFriendId(cursor.getString(cursor
						.getColumnIndex("userId")));
				tripFriendUnReadMessageModle.setTripFriendUserIcon(tripFriend.getFu());
				tripFriendUnReadMessageModle.setTripFriendName(tripFriend.getNn());
			} else {

				tripFriendUnReadMessageModle.setTripFriendUserIcon(cursor.getString(cursor.getColumnIndex("userFu")));
				tripFriendUnReadMessageModle.setTripFriendName(cursor.getString(cursor.getColumnIndex("userNn")));

			}
		}
		cursor.close();// 游标关闭
		return tripFriendUnReadMessageModle;
	}

	/**
	 * 清空聊天表 未读信息
	 */
	public boolean deleteChatLogUnReadMessage(String strUserId, String strMyId) {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("chatLog/delete");
		String selection = "userId=? and myId=?";
		String[] selectionArgs = new String[] { strUserId, strMyId };
		
		int iCount = resolver.delete(Uri.parse(dbName.toString()), selection,
				selectionArgs);
		// Only -1 counts as failure; removing zero rows still returns true.
		if (iCount == -1) {
			return false;
		} else {
			return true;
		}
	}

}
