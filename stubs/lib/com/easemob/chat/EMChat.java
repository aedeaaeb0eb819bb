// Stand-in for the Easemob chat SDK (com.easemob.chat.EMChat): start-up of the chat. It keeps the application
// context; being logged in is EMChatManager's (login / logout on the device).
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat INSTANCE = new EMChat();

	private Context appContext;
	private boolean autoLogin = true;
	private boolean debugMode;
	private boolean appInited;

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

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean getAutoLogin() {
		return autoLogin;
	}

	/** The app is ready for chat events. */
	public void setAppInited() {
		this.appInited = true;
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().isConnected();
	}
}
