package com.welmenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 旧版聊天后台服务，退出登录时停止；聊天连接现在由EasemobImchatService维持
 */
public class ImChatService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
