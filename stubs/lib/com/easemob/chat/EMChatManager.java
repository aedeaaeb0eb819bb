// Stand-in for the Easemob chat SDK (com.easemob.chat.EMChatManager). A small working replacement with no chat
// server: conversations and their messages are kept on the device (in this process). Sending a message puts it in
// its conversation and reports success (status SUCCESS) through its callback; received messages count as unread
// until read. Log in / log out succeed locally. Voice and video calls need a device and a server: they report
// CONNECTING, then DISCONNNECTED with ERROR_NORESPONSE (the other side did not answer).
package com.easemob.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	private static final EMChatManager INSTANCE = new EMChatManager();

	private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final Map<EMEventListener, EMNotifierEvent.Event[]> eventListeners = new LinkedHashMap<EMEventListener, EMNotifierEvent.Event[]>();
	private final List<EMCallStateChangeListener> callStateListeners = new CopyOnWriteArrayList<EMCallStateChangeListener>();
	private EMChatOptions chatOptions = new EMChatOptions();
	private volatile String currentUser;
	private volatile boolean loggedIn;

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	// ---- account

	/** Logs in on the device (there is no chat server to check the password) and tells the connection listeners. */
	public void login(String username, String password, EMCallBack callback) {
		if (username == null || username.length() == 0) {
			if (callback != null) {
				callback.onError(-1005, "invalid user name");
			}
			return;
		}
		currentUser = username;
		loggedIn = true;
		for (EMConnectionListener listener : connectionListeners) {
			listener.onConnected();
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public void logout() {
		loggedIn = false;
		currentUser = null;
	}

	public void logout(EMCallBack callback) {
		logout();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public boolean isConnected() {
		return loggedIn;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (listener != null && !connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	public void setChatOptions(EMChatOptions options) {
		if (options != null) {
			this.chatOptions = options;
		}
	}

	// ---- events and broadcasts

	public void registerEventListener(EMEventListener listener) {
		registerEventListener(listener, null);
	}

	/** Registers for the given events (all when null). */
	public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		synchronized (eventListeners) {
			eventListeners.put(listener, events);
		}
	}

	public void unregisterEventListener(EMEventListener listener) {
		synchronized (eventListeners) {
			eventListeners.remove(listener);
		}
	}

	private static String packageName() {
		Context context = EMChat.getInstance().getAppContext();
		return context == null ? "" : context.getPackageName();
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg." + packageName();
	}

	public String getAckMessageBroadcastAction() {
		return "easemob.ackmsg." + packageName();
	}

	public String getDeliveryAckMessageBroadcastAction() {
		return "easemob.deliverymsg." + packageName();
	}

	public String getIncomingCallBroadcastAction() {
		return "easemob.incomingcall." + packageName();
	}

	/** A message carrying the attribute em_ignore_notification is not notified. */
	public boolean isSlientMessage(EMMessage message) {
		return message != null && message.getBooleanAttribute("em_ignore_notification", false);
	}

	// ---- conversations and messages

	/** The conversation with this user or group (a group's when a group of that id is known), made when new. */
	public EMConversation getConversation(String username) {
		EMConversation.EMConversationType type = EMGroupManager.getInstance().getGroup(username) != null
				? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
		return getConversationByType(username, type);
	}

	public EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
		synchronized (conversations) {
			EMConversation conversation = conversations.get(username);
			if (conversation == null) {
				conversation = new EMConversation(username, type);
				conversations.put(username, conversation);
			}
			return conversation;
		}
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		synchronized (conversations) {
			return new Hashtable<String, EMConversation>(conversations);
		}
	}

	/** Everything is kept in memory already. */
	public void loadAllConversations() {
	}

	/** Empties the conversation but keeps it. */
	public boolean clearConversation(String username) {
		synchronized (conversations) {
			EMConversation conversation = conversations.get(username);
			if (conversation == null) {
				return false;
			}
			conversation.clear();
			return true;
		}
	}

	public boolean deleteConversation(String username) {
		synchronized (conversations) {
			return conversations.remove(username) != null;
		}
	}

	public boolean deleteConversation(String username, boolean isGroup) {
		return deleteConversation(username);
	}

	public EMMessage getMessage(String msgId) {
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				EMMessage message = conversation.getMessage(msgId);
				if (message != null) {
					return message;
				}
			}
		}
		return null;
	}

	public int getUnreadMsgsCount() {
		int count = 0;
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				count += conversation.getUnreadMsgCount();
			}
		}
		return count;
	}

	private EMConversation conversationOf(EMMessage message) {
		EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.Chat
				? EMConversation.EMConversationType.Chat
				: message.getChatType() == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat
						: EMConversation.EMConversationType.ChatRoom;
		return getConversationByType(message.getConversationId(), type);
	}

	/** Sends the message: it goes into its conversation and, with no server to refuse it, succeeds. */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		if (message.getFrom() == null) {
			message.setFrom(currentUser);
		}
		message.status = EMMessage.Status.INPROGRESS;
		conversationOf(message).addMessage(message);
		if (message.getBody() instanceof FileMessageBody) {
			FileMessageBody body = (FileMessageBody) message.getBody();
			if (body.getRemoteUrl() == null) {
				body.setRemoteUrl(body.getLocalUrl());
			}
			if (callback != null) {
				callback.onProgress(100, null);
			}
		}
		message.status = EMMessage.Status.SUCCESS;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** Stores a message (a received one stays unread). */
	public void saveMessage(EMMessage message) {
		conversationOf(message).addMessage(message);
	}

	/** Stores a message from elsewhere as already read. */
	public void importMessage(EMMessage message, boolean addToConversation) {
		message.setUnread(false);
		if (message.status == EMMessage.Status.CREATE) {
			message.status = EMMessage.Status.SUCCESS;
		}
		conversationOf(message).addMessage(message);
	}

	/** The attachment is on the device already: the message is done and its download callback told so. */
	public void asyncFetchMessage(EMMessage message) {
		message.status = EMMessage.Status.SUCCESS;
		if (message.getBody() instanceof FileMessageBody) {
			EMCallBack callback = ((FileMessageBody) message.getBody()).downloadCallback;
			if (callback != null) {
				callback.onProgress(100, null);
				callback.onSuccess();
			}
		}
	}

	/**
	 * Copies a message's file to localFilePath on a background thread: from the device (the "remote" URL of a
	 * message sent here is its local file) or from an http(s) URL with the given headers. The callback hears the
	 * progress, then success or the error.
	 */
	public void downloadFile(final String remoteUrl, final String localFilePath, final Map<String, String> headers,
			final EMCallBack callback) {
		new Thread(new Runnable() {
			public void run() {
				File target = new File(localFilePath);
				File part = new File(localFilePath + ".part");
				try {
					InputStream in;
					long total;
					HttpURLConnection connection = null;
					if (remoteUrl.startsWith("http://") || remoteUrl.startsWith("https://")) {
						connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
						if (headers != null) {
							for (Map.Entry<String, String> header : headers.entrySet()) {
								connection.setRequestProperty(header.getKey(), header.getValue());
							}
						}
						if (connection.getResponseCode() >= 300) {
							throw new IOException("HTTP " + connection.getResponseCode());
						}
						in = connection.getInputStream();
						total = connection.getContentLength();
					} else {
						File source = new File(remoteUrl.startsWith("file://") ? remoteUrl.substring(7) : remoteUrl);
						in = new FileInputStream(source);
						total = source.length();
					}
					if (target.getParentFile() != null) {
						target.getParentFile().mkdirs();
					}
					OutputStream out = new FileOutputStream(part);
					try {
						byte[] buffer = new byte[8192];
						long done = 0;
						int lastPercent = -1;
						int n;
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
							done += n;
							int percent = total > 0 ? (int) (done * 100 / total) : 0;
							if (callback != null && percent != lastPercent) {
								lastPercent = percent;
								callback.onProgress(percent, null);
							}
						}
					} finally {
						out.close();
						in.close();
						if (connection != null) {
							connection.disconnect();
						}
					}
					if (!part.renameTo(target)) {
						throw new IOException("cannot write " + localFilePath);
					}
					if (callback != null) {
						callback.onSuccess();
					}
				} catch (Exception e) {
					part.delete();
					if (callback != null) {
						callback.onError(-1, String.valueOf(e.getMessage()));
					}
				}
			}
		}, "EMChatManager-download").start();
	}

	/** Marks the message from this user read (there is no sender to send the receipt to). */
	public void ackMessageRead(String username, String msgId) throws EaseMobException {
		EMMessage message = getMessage(msgId);
		if (message != null) {
			message.setUnread(false);
			message.isAcked = true;
		}
	}

	// ---- calls

	public void addVoiceCallStateChangeListener(EMCallStateChangeListener listener) {
		if (listener != null && !callStateListeners.contains(listener)) {
			callStateListeners.add(listener);
		}
	}

	public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
		callStateListeners.remove(listener);
	}

	public void makeVoiceCall(String username) throws EaseMobException {
		placeCall(username);
	}

	public void makeVideoCall(String username) throws EaseMobException {
		placeCall(username);
	}

	/** The call is placed, then ends unanswered: CONNECTING, then DISCONNNECTED with ERROR_NORESPONSE. */
	private void placeCall(String username) throws EaseMobException {
		if (!loggedIn) {
			throw new EaseMobException(-1001, "not logged in to the chat");
		}
		Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			public void run() {
				notifyCallState(EMCallStateChangeListener.CallState.CONNECTING, EMCallStateChangeListener.CallError.ERROR_NONE);
			}
		});
		main.post(new Runnable() {
			public void run() {
				notifyCallState(EMCallStateChangeListener.CallState.DISCONNNECTED,
						EMCallStateChangeListener.CallError.ERROR_NORESPONSE);
			}
		});
	}

	private void notifyCallState(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
		for (EMCallStateChangeListener listener : callStateListeners) {
			listener.onCallStateChanged(state, error);
		}
	}

	/** No call ever comes in here. */
	public void answerCall() throws EaseMobException {
		throw new EaseMobException(-1002, "no incoming call");
	}

	public void rejectCall() throws EaseMobException {
		throw new EaseMobException(-1002, "no incoming call");
	}

	/** A placed call has ended by itself already. */
	public void endCall() {
	}

	public boolean isDirectCall() {
		return false;
	}
}
