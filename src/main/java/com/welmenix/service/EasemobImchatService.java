package com.welmenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.welmenix.constant.EasemobConstant;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;

import unnamed.EasemobLoginCallBack;

/**
 * 轮询服务（每60秒）：保持与聊天服务器的登录，断开时重新登录
 */
public class EasemobImchatService extends Service {

	public static final String TAG = "EasemobImchatService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String userId = SPUtils.getString(getApplicationContext(), SPUtils.USERGUID, "");
		// 只在已登录应用、有网络、且未连接聊天服务器时登录
		if (SPUtils.getBoolean(getApplicationContext(), SPUtils.ISKEEP, false) && userId.length() > 0
				&& NetWorkUtils.isNetwork(getApplicationContext())
				&& !EMChatManager.getInstance().isConnected()) {
			Log.v(TAG, "登录聊天服务器：" + userId);
			EMChatManager.getInstance().login(userId, EasemobConstant.HX_PASSWD, new EasemobLoginCallBack(this));
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
