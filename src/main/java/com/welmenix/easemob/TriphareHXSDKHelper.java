/*
 * Extends the chat SDK helper with this app's chat setup. onInit runs the base initialization and,
 * only when that succeeds, registers the chat event listener and the incoming-call receiver.
 * logout wraps the caller's callback in ClearContactsCallBack. Account conflicts and account
 * removal are posted on the event bus as result code -1035. The static accessors expose
 * appContext, hxModel and the application's activity list to the listener and notifier classes
 * that receive this helper.
 */
package com.welmenix.easemob;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.welmenix.broadcast.CallReceiver;
import com.welmenix.db.TopUserDBOperator;
import com.welmenix.easemob.applib.controller.HXSDKHelper;
import com.welmenix.easemob.applib.model.HXNotifier;
import com.welmenix.model.TopUser;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.triphare.TriphareApplication;

import java.util.List;
import java.util.Map;

import unnamed.ClearContactsCallBack;
import unnamed.TriphareChatEventListener;
import unnamed.TriphareNotifier;

/**
 * 应用自己的环信帮助类：注册消息事件与来电广播，保存好友列表和置顶会话
 */
public class TriphareHXSDKHelper extends HXSDKHelper {

	/** 好友列表 */
	private Map<String, UserInforModel> contactList;

	/** 置顶的会话 */
	private Map<String, TopUser> topUserList;

	private CallReceiver callReceiver;

	public static TriphareHXSDKHelper getInstance() {
		// The cast requires that the instance held by HXSDKHelper is this subclass.
		return (TriphareHXSDKHelper) HXSDKHelper.getInstance();
	}

	@Override
	public synchronized boolean onInit(Context context) {
		if (super.onInit(context)) {
			initEventListener();
			return true;
		}
		return false;
	}

	/**
	 * 注册消息事件监听和来电广播
	 */
	protected void initEventListener() {
		EMChatManager.getInstance().registerEventListener(new TriphareChatEventListener(this));
		// The call receiver is registered at most once per helper. A repeated initEventListener
		// still registers another chat event listener.
		if (callReceiver == null) {
			callReceiver = new CallReceiver();
			IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
			appContext.registerReceiver(callReceiver, callFilter);
		}
	}

	@Override
	protected HXNotifier createNotifier() {
		return new TriphareNotifier(this);
	}

	@Override
	public void logout(final EMCallBack callback) {
		super.logout(new ClearContactsCallBack(this, callback));
	}

	/**
	 * 账号在其他设备登录：交给页面的异地登录处理（-1035）
	 */
	@Override
	public void onConnectionConflict() {
		// Both cases post the same code, so subscribers can tell them apart only by the message.
		BusProvider.getInstance().post(new ResultDataCodeEvent("-1035", "您的帐号已在其他设备上登录"));
	}

	@Override
	public void onCurrentAccountRemoved() {
		BusProvider.getInstance().post(new ResultDataCodeEvent("-1035", "您的帐号已被移除"));
	}

	public void setContactList(Map<String, UserInforModel> contactList) {
		this.contactList = contactList;
	}

	/**
	 * 置顶的会话，第一次读取时从数据库加载
	 */
	public Map<String, TopUser> getTopUserList() {
		if (topUserList == null) {
			// The map is loaded from the database on the first call and then kept. Nothing in this
			// class reloads it.
			topUserList = new TopUserDBOperator(appContext).getTopUserList();
		}
		return topUserList;
	}

	/**
	 * 以下静态方法供消息监听、通知器等类访问帮助类的状态
	 */
	public static Context getContext(TriphareHXSDKHelper helper) {
		return helper.appContext;
	}

	public static Context getAppContext(TriphareHXSDKHelper helper) {
		return helper.appContext;
	}

	public static Context getBroadcastContext(TriphareHXSDKHelper helper) {
		return helper.appContext;
	}

	public static Context getToastContext(TriphareHXSDKHelper helper) {
		return helper.appContext;
	}

	public static Context getValueToastContext(TriphareHXSDKHelper helper) {
		return helper.appContext;
	}

	public static Resources getResources(TriphareHXSDKHelper helper) {
		return helper.appContext.getResources();
	}

	/**
	 * 当前打开的页面；为空表示应用在后台
	 */
	public static List<Object> getPendingMessages(TriphareHXSDKHelper helper) {
		// The cast requires appContext to be TriphareApplication, and the field's own list is
		// returned.
		return ((TriphareApplication) helper.appContext).activities;
	}

	public static TriphareHXSDKModel getChatModel(TriphareHXSDKHelper helper) {
		// The chat and group accessors both return the same hxModel.
		return helper.hxModel;
	}

	public static TriphareHXSDKModel getGroupModel(TriphareHXSDKHelper helper) {
		return helper.hxModel;
	}
}
