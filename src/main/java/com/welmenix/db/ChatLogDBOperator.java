package com.welmenix.db;

import android.content.Context;
import android.database.Cursor;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.welmenix.model.ChatLogModel;
import com.welmenix.utils.TimeUtils;

import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

public class ChatLogDBOperator {

	private Context context;

	public ChatLogDBOperator(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the whole chat-log table: every row is deleted first, then the list is saved.
	 * Returns false if either step throws.
	 */
	public boolean saveAllChatLogCache(List<ChatLogModel> chatlogModels) {
		boolean result = false;
		try {
			DBHelper.getCacheDbManager().delete(ChatLogModel.class);
			DBHelper.getCacheDbManager().saveOrUpdate(chatlogModels);
			result = true;
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Returns null if the query throws.
	 */
	public List<ChatLogModel> findChatLogCache(String myId) {
		List<ChatLogModel> chatlogModels = null;
		try {
			chatlogModels = DBHelper.getCacheDbManager()
					.selector(ChatLogModel.class).where("myId", "=", myId)
					.findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return chatlogModels;
	}

	private void handleChatLogUpdate(ChatLogModel model, int flag) {

	}

	/**
	 * Sums the unread counts over all of myId's conversations. The table-existence check keeps
	 * this from querying a table that has not been created yet, and the method returns 0 in that
	 * case.
	 */
	public int queryChatLogUnReadMessageCount(String myId) {
		int unReadCount = 0;
		try {
			if (DBHelper.getCacheDbManager().getTable(ChatLogModel.class).tableIsExist()) {
				SqlInfo sqlInfo = new SqlInfo("select sum(count)" + " from ChatLogModel where myId=?");
				sqlInfo.addBindArg(new KeyValue("myId", myId));
				Cursor cursor = DBHelper
						.getCacheDbManager()
						.execQuery(sqlInfo);
				cursor.moveToNext();
				unReadCount = cursor.getInt(0);
				cursor.close();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return unReadCount;
	}

	/**
	 * Builds a summary row from one message and merges it into the row keyed by (myId, userID).
	 * For direction ordinal 0, the other party is the recipient and the names come from the
	 * parameters. For other directions, the other party is the sender and the names come from the
	 * "nn" and "fu" attributes.
	 */
	public void updateChatLog(EMMessage message, int flag, String userNn,
			String userFu) {
		ChatLogModel model = new ChatLogModel();
		if (message.direct.ordinal() == 0) {
			model.setUserID(message.getTo());
			model.setUserNn(userNn);
			model.setUserFu(userFu);
			model.setMyId(message.getFrom());
		} else {
			model.setUserID(message.getFrom());
			model.setUserNn(message.getStringAttribute("nn", ""));
			model.setUserFu(message.getStringAttribute("fu", ""));
			model.setMyId(message.getTo());
		}
		String msg = "";
		// Ordinal 0 is read as text through TextMessageBody. Ordinal 1 gets one of two labels,
		// chosen by whether "pn" is empty. Ordinal 4 gets the voice label. Any other type stores
		// an empty msg.
		switch (message.getType().ordinal()) {
		case 0:
			msg = message.getBooleanAttribute("ep", false) ? "[表情]" : (((TextMessageBody) (message
					.getBody())).getMessage().toString());
			break;
		case 4:
			msg = "[语音]";
			break;
		case 1:
			msg = message.getStringAttribute("pn", "").equals("") ? "[图片]"
					: "[地址]";
			break;
		}
		model.setMsg(msg);
		model.setTimeStr(TimeUtils.getDate4YTimeSecond(message.getMsgTime()));
		model.setUuid(message.getMsgId());
		model.setMessageType(message.getType().ordinal());
		try {
			ChatLogModel chatLogModel = DBHelper.getCacheDbManager()
					.selector(ChatLogModel.class).where("myId", "=", model.getMyId())
					.and("userID", "=", model.getUserID()).findFirst();
			// For a new conversation, an incoming message starts the unread count at 1 and an
			// outgoing one at 0. On existing rows, only count and msg are rewritten; time, uuid,
			// type and names stay as first saved.
			if (chatLogModel == null) {
				model.setIsStick(0);
				if (message.direct.ordinal() == 0) {
					model.setCount(0);
				} else {
					model.setCount(1);
				}
				DBHelper.getCacheDbManager().saveOrUpdate(model);
			} else {
				// Flag 0 clears the unread count. Any other flag adds one to the stored value, so
				// 3 becomes 4.
				if (flag == 0) {
					model.setCount(0);
					DBHelper.getCacheDbManager().update(
							ChatLogModel.class,
							WhereBuilder.b("myId", "=", model.getMyId())
									.and("userID", "=", model.getUserID()),
							new KeyValue("count", model.getCount()),
							new KeyValue("msg", model.getMsg()));
				} else {
					model.setCount(chatLogModel.getCount() + 1);
					DBHelper.getCacheDbManager().update(
							ChatLogModel.class,
							WhereBuilder.b("myId", "=", model.getMyId())
									.and("userID", "=", model.getUserID()),
							new KeyValue("count", model.getCount()),
							new KeyValue("msg", model.getMsg()));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Changes only an existing row and never creates one.
	 */
	public void updateChatLogCount(String userID, int count, String myId) {
		try {
			ChatLogModel model = DBHelper.getCacheDbManager()
					.selector(ChatLogModel.class).where("myId", "=", myId).and("userID", "=", userID)
					.findFirst();
			if (model != null) {
				model.setCount(count);
				DBHelper.getCacheDbManager().saveOrUpdate(model);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void updateChatLogIsStick(String userID, int isStick, String myId) {
		try {
			ChatLogModel model = DBHelper.getCacheDbManager()
					.selector(ChatLogModel.class).where("myId", "=", myId).and("userID", "=", userID)
					.findFirst();
			if (model != null) {
				model.setIsStick(isStick);
				model.setUserID(userID);
				model.setMyId(myId);
				DBHelper.getCacheDbManager().saveOrUpdate(model);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 when there is no row or the query throws.
	 */
	public int queryChatLogStick(String userID, String myId) {
		int stick = 0;
		try {
			ChatLogModel model = DBHelper.getCacheDbManager()
					.selector(ChatLogModel.class).where("myId", "=", myId).and("userID", "=", userID)
					.findFirst();
			if (model != null) {
				return model.getIsStick();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return stick;
	}

	/**
	 * Pages are zero-based: index 2 with durationNum 20 returns rows 40–59. Rows with a negative
	 * count are left out, and rows are sorted by isStick in descending order.
	 */
	public List<ChatLogModel> queryChatLogMessage(String myId, int index, int durationNum) {
		List<ChatLogModel> db_item = null;
		try {
			db_item = DBHelper.getCacheDbManager()
					.selector(ChatLogModel.class).where("myId", "=", myId).and("count", ">=", "0")
					.orderBy("isStick", true).limit(durationNum)
					.offset(index * durationNum).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return db_item;
	}

	public void deleteChatLogMessage(String userID, String myId) {
		try {
			DBHelper.getCacheDbManager().delete(ChatLogModel.class,
					WhereBuilder.b("myId", "=", myId).and("userID", "=", userID));
		} catch (final DbException e) {
			e.printStackTrace();
		}
	}
}
