/*
 * Fetches personal remind messages from the server each time the service is started, shows a
 * notification for the first one, then stores every message in the local database and announces it
 * by broadcast. onStartCommand runs GetMessageTask, which only sends the request when a network is
 * available. A successful response has its byte-order mark stripped and is parsed by the engine,
 * and a non-empty result goes to the handler. The handler raises the shared NotionHelp.NEW_MESSAGE
 * counter and posts the notification, then a worker thread inserts each message and broadcasts it.
 * Binding is not supported.
 */
package com.welmenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.db.operater.PersonalRemindMessageInforDBOperator;
import com.welmenix.engine.PersonalMessageFragmentEngine;
import com.welmenix.model.PersonalRemindMessageInfor;
import com.welmenix.util.NetUtil;
import com.welmenix.util.NotionHelp;
import com.welmenix.util.SPUtil;
import com.welmenix.util.Utility;
import com.umeng.socialize.utils.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class GetMessageService extends Service {
	
	/**
	 * Message code the success callback uses to hand a parsed list to the handler.
	 */
	private final int GET_MESSAGE_DATA = 1;
	
	private PersonalMessageFragmentEngine personalMessageFragmentEngine;
	
	private PersonalRemindMessageInforDBOperator personalRemindMessageInforDBOperator;
	/**
	 * Last list the handler received; the same list object is then cached on a worker thread.
	 */
	private List<PersonalRemindMessageInfor> listPersonalRemindMessageInfor;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		personalRemindMessageInforDBOperator = new PersonalRemindMessageInforDBOperator(getApplicationContext());
		personalMessageFragmentEngine = new PersonalMessageFragmentEngine();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Calls run() directly, so the request starts on the thread delivering onStartCommand
		// instead of being scheduled on a Timer.
		new GetMessageTask().run();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	class GetMessageTask extends TimerTask {
		@Override
		public void run() {
			try {
				if (NetUtil.isNetwork(getApplicationContext(), false)) {
					// Passed empty, so this service supplies no request parameters of its own.
					Map<String, Object> map = new HashMap<String, Object>();
					personalMessageFragmentEngine.getPersonalRemindMessageFragment(new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							String result = arg0.result;
							// Strips a leading byte-order mark so the engine parses plain text.
							result = Utility.removeBOM(result);
							Log.v("GetMessageService:", "获取轮询消息："+result);
							List<PersonalRemindMessageInfor> list = personalMessageFragmentEngine.getPersonalRemindMessageFragmentResult(result,GetMessageService.this);
							// Null or empty parse results are dropped, so the handler only ever
							// receives a non-empty list.
							if (list != null && list.size() > 0) {
								Message message = handler.obtainMessage();
								message.what = GET_MESSAGE_DATA;
								message.obj = list;
								message.sendToTarget();
							}
						}
					}, map,GetMessageService.this);
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Built with the no-argument constructor while the service is being constructed, so its
	 * messages run on that thread's looper, normally the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_MESSAGE_DATA:
				listPersonalRemindMessageInfor = (List<PersonalRemindMessageInfor>) msg.obj;
				final List<PersonalRemindMessageInfor> messages = listPersonalRemindMessageInfor;
					if (listPersonalRemindMessageInfor.size()>0) {
						// The counter is raised before notifying so each notification gets a new
						// id. That id is then recorded on the first message as its notion id.
						NotionHelp.NEW_MESSAGE ++;
						NotionHelp.doNotion(getApplicationContext(), listPersonalRemindMessageInfor.get(0),NotionHelp.NEW_MESSAGE);
						listPersonalRemindMessageInfor.get(0).setNotionId(""+NotionHelp.NEW_MESSAGE);
					}
					// Database inserts and broadcasts run off the handler thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							isCache(messages);
						}
					}).start();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Inserts each message and stores the returned row id on it as a string. It then broadcasts
	 * the message with type remind.message; a null list does nothing.
	 */
	private void isCache(List<PersonalRemindMessageInfor> list) {
		if (list != null) {
			int id = 0;
			for (int i = 0; i < list.size(); i++) {
				id = cachePersonalRemindMessageInfor(list.get(i));
				list.get(i).setId(""+id);
				sendPersonalMessageNotionBroadCast(list.get(i), "remind.message");
			}
		}
	}
	
	private int cachePersonalRemindMessageInfor(PersonalRemindMessageInfor personalRemindMessageInfor) {
		// Rows are stored under the user GUID read from shared preferences.
		return personalRemindMessageInforDBOperator
				.insertPersonalRemindMessageInfor(personalRemindMessageInfor,SPUtil.getString(getApplicationContext(), SPUtil.USERGUID, ""));
	}

	private static final String PERSONAL_MESSAGE_TYPE = "personal.message.type";
	private static final String PERSONAL_MESSAGE_OBJECT = "personal.message.obj";
	
	private void sendPersonalMessageNotionBroadCast(Object objMessage,String messageType) {
		Intent intent = new Intent("background.service.to.message.activity");
		// Limiting the broadcast to this package keeps it inside the app.
		intent.setPackage(getPackageName());
		Bundle bundle = new Bundle();
		bundle.putString(PERSONAL_MESSAGE_TYPE, messageType);
		// The cast needs the message to be Serializable, or a ClassCastException is thrown here.
		bundle.putSerializable(PERSONAL_MESSAGE_OBJECT, (Serializable)objMessage);
		intent.putExtras(bundle);
		// Because the broadcast is ordered, receivers get it one at a time by priority, and any of
		// them can abort it.
		sendOrderedBroadcast(intent, null);
	}

}
