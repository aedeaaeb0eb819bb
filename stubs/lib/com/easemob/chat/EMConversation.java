// Stand-in for the Easemob chat SDK (com.easemob.chat.EMConversation): the messages exchanged with one user or in
// one group, oldest first, with the count of received messages not read yet.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final String username;
	private final EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String username, EMConversationType type) {
		this.username = username;
		this.type = type;
	}

	/** The other user's name, or the group id. */
	public String getUserName() {
		return username;
	}

	public boolean isGroup() {
		return type == EMConversationType.GroupChat;
	}

	/** Adds the message unless it is there already (same id), keeping the list in time order. */
	public synchronized void addMessage(EMMessage message) {
		if (message == null || getMessage(message.getMsgId()) != null) {
			return;
		}
		int index = messages.size();
		while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
			index--;
		}
		messages.add(index, message);
	}

	/** A copy of the messages, oldest first. */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized EMMessage getMessage(int position) {
		return messages.get(position);
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMMessage message : messages) {
			if (message.getMsgId() != null && message.getMsgId().equals(msgId)) {
				return message;
			}
		}
		return null;
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized void removeMessage(String msgId) {
		EMMessage message = getMessage(msgId);
		if (message != null) {
			messages.remove(message);
		}
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : messages) {
			if (message.isUnread()) {
				count++;
			}
		}
		return count;
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage message : messages) {
			message.setUnread(false);
		}
	}

	/** Up to pageSize messages older than the one with startMsgId, oldest first (all are on the device). */
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		List<EMMessage> older = new ArrayList<EMMessage>();
		int end = messages.size();
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).getMsgId().equals(startMsgId)) {
				end = i;
				break;
			}
		}
		older.addAll(messages.subList(Math.max(0, end - pageSize), end));
		return older;
	}

	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		return loadMoreMsgFromDB(startMsgId, pageSize);
	}

	public synchronized void clear() {
		messages.clear();
	}
}
