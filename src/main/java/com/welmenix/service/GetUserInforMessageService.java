package com.welmenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.welmenix.db.UserInforMessageDBOperator;
import com.welmenix.engine.GetPersonalRemindMessage1046Engine;
import com.welmenix.model.UserInforMessageModel;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import unnamed.UserMessageCallBack;
import unnamed.UserMessageHandler;

/**
 * 轮询服务（每5秒）：获取消息提醒（1046），在通知栏提示第一条，并把提醒保存到数据库、发到事件总线
 */
public class GetUserInforMessageService extends Service {

	private UserInforMessageDBOperator userInforMessageDBOperator;
	private List<UserInforMessageModel> userInfoMessageList;
	private Handler handler = new UserMessageHandler(this);

	@Override
	public void onCreate() {
		super.onCreate();
		userInforMessageDBOperator = new UserInforMessageDBOperator(getApplicationContext());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 每次启动只请求一次
		new UserInfoMessageFetchTask().run();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 请求消息提醒的任务
	 */
	public class UserInfoMessageFetchTask extends TimerTask {

		public final GetUserInforMessageService service = GetUserInforMessageService.this;

		@Override
		public void run() {
			if (SPUtils.getBoolean(getApplicationContext(), SPUtils.ISKEEP, false)
					&& NetWorkUtils.isNetwork(getApplicationContext())) {
				Map<String, Object> map = new HashMap<String, Object>();
				GetPersonalRemindMessage1046Engine.getResult(new UserMessageCallBack(this), map, service);
			}
		}
	}

	public static Handler getHandler(GetUserInforMessageService service) {
		return service.handler;
	}

	public static List<UserInforMessageModel> getUserInfoMessageList(GetUserInforMessageService service) {
		return service.userInfoMessageList;
	}

	public static void setUserInfoMessageList(GetUserInforMessageService service, List<UserInforMessageModel> list) {
		service.userInfoMessageList = list;
	}

	public static UserInforMessageDBOperator getUserInforMessageDBOperator(GetUserInforMessageService service) {
		return service.userInforMessageDBOperator;
	}
}
