package com.welmenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.welmenix.db.ActivityMainModelDBOperator;
import com.welmenix.engine.GetMineActivityChannelInvited1183Engine;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import unnamed.InvitedActivityListCallBack;
import unnamed.InvitedMessageHandler;

/**
 * 轮询服务：获取我被邀请参加的活动（1183），缓存到数据库并发出活动消息变化事件
 */
public class GetInvitedActivityMainModelMessageService extends Service {

	private ActivityMainModelDBOperator activityMainModelDBOperator;
	private List<ActivityMainModel> invitedActivityList;
	private Handler handler = new InvitedMessageHandler(this);

	@Override
	public void onCreate() {
		super.onCreate();
		activityMainModelDBOperator = new ActivityMainModelDBOperator(getApplicationContext());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 每次启动只请求一次
		new InvitedActivityFetchTask().run();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 请求被邀请活动的任务，只取第一页
	 */
	public class InvitedActivityFetchTask extends TimerTask {

		public final GetInvitedActivityMainModelMessageService service = GetInvitedActivityMainModelMessageService.this;

		@Override
		public void run() {
			if (SPUtils.getBoolean(getApplicationContext(), SPUtils.ISKEEP, false)
					&& NetWorkUtils.isNetwork(getApplicationContext())) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pg", 1);
				GetMineActivityChannelInvited1183Engine.getResult(new InvitedActivityListCallBack(this), map, service);
			}
		}
	}

	public static Handler getHandler(GetInvitedActivityMainModelMessageService service) {
		return service.handler;
	}

	public static List<ActivityMainModel> getInvitedActivityList(GetInvitedActivityMainModelMessageService service) {
		return service.invitedActivityList;
	}

	public static void setInvitedActivityList(GetInvitedActivityMainModelMessageService service, List<ActivityMainModel> list) {
		service.invitedActivityList = list;
	}

	public static ActivityMainModelDBOperator getActivityMainModelDBOperator(GetInvitedActivityMainModelMessageService service) {
		return service.activityMainModelDBOperator;
	}
}
