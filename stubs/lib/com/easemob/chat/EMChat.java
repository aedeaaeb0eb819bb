// Stand-in for the Easemob chat SDK (com.easemob.chat.EMChat): start-up of the chat. It keeps the application
// context; being logged in is EMChatManager's (login / logout on the device).
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat INSTANCE = new EMChat();

	private Context appContext;

	private EMChat() {
	}

	public static EMChat getInstance() {
		return INSTANCE;
	}

	public synchronized void init(Context context) {
		this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public synchronized Context getAppContext() {
		return appContext;
	}

	/** Nothing to log or to log in again to: there is no chat server. */
	public void setDebugMode(boolean debugMode) {
	}

	public void setAutoLogin(boolean autoLogin) {
	}

	/** The app is ready for chat events. */
	public void setAppInited() {
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().isConnected();
	}
}
