/*
 * Sets up one process-wide helper around the Easemob chat SDK. onInit initializes the SDK once,
 * builds the model and notifier through overridable factory methods, registers a connection
 * listener and loads the persisted sync flags. Group, contact and blacklist fetches each start
 * their own thread, guarded by an in-memory syncing flag. The static setters at the bottom let
 * code outside the class change those flags. logout calls reset, which clears every syncing and
 * synced flag both in memory and in the model.
 */
package com.welmenix.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.welmenix.easemob.TriphareHXSDKModel;
import com.welmenix.easemob.applib.model.HXNotifier;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlacklistSyncThread;
import unnamed.ContactSyncThread;
import unnamed.GroupSyncThread;
import unnamed.HelperCallBackWrapper;
import unnamed.HelperConnectionListener;

/**
 * 环信SDK的通用帮助类：初始化SDK，保存模型与通知器，同步好友、群组、黑名单，并把连接状态交给子类处理
 */
public abstract class HXSDKHelper {

	/**
	 * 群组（好友）同步完成的监听
	 */
	public interface HXSyncListener {
		public void onSyncSucess(boolean success);
	}

	/**
	 * Holds the most recently constructed helper; getInstance returns null until some subclass has
	 * been constructed.
	 */
	private static HXSDKHelper me = null;

	protected Context appContext = null;

	/** 保存同步状态和免打扰设置的模型 */
	public TriphareHXSDKModel hxModel = null;

	protected HXNotifier notifier = null;

	private boolean sdkInited = false;
	private boolean alreadyNotified = false;

	private boolean isGroupsSyncingWithServer = false;
	private boolean isContactsSyncingWithServer = false;
	private boolean isBlacklistSyncingWithServer = false;
	private boolean isGroupsSyncedWithServer = false;
	private boolean isContactsSyncedWithServer = false;
	private boolean isBlacklistSyncedWithServer = false;

	private List<HXSyncListener> syncGroupsListeners = new ArrayList<HXSyncListener>();

	public HXSDKHelper() {
		// Each construction replaces the shared instance, so a second helper object becomes the
		// one getInstance returns.
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	/**
	 * 初始化环信SDK，只执行一次
	 */
	public synchronized boolean onInit(Context context) {
		// A repeat call returns true without touching the SDK again; because the method is
		// synchronized, two threads cannot both get past this check.
		if (sdkInited) {
			return true;
		}
		appContext = context;
		EMChat.getInstance().init(context);
		EMChat.getInstance().setDebugMode(false);
		EMChat.getInstance().setAutoLogin(true);
		hxModel = createModel();
		// The model needs its context before the flag reads below, because it opens its
		// preferences through that context.
		hxModel.setContext(appContext);
		initHXOptions();
		notifier = createNotifier();
		notifier.init(appContext);
		initListener();
		// Copies the persisted flags, so after a restart the helper still knows which lists were
		// already synced.
		isGroupsSyncedWithServer = hxModel.isGroupsSynced();
		isContactsSyncedWithServer = hxModel.isContactSynced();
		isBlacklistSyncedWithServer = hxModel.isBacklistSynced();
		// Set last, so if any earlier step throws, the next onInit call runs the whole sequence
		// again.
		sdkInited = true;
		return true;
	}

	protected void initHXOptions() {
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		// Turns on read acks and delivery acks for messages; subclasses may override this to
		// change options.
		options.setRequireAck(true);
		options.setRequireDeliveryAck(true);
	}

	protected TriphareHXSDKModel createModel() {
		return new TriphareHXSDKModel();
	}

	protected abstract HXNotifier createNotifier();

	protected void initListener() {
		EMChatManager.getInstance().addConnectionListener(new HelperConnectionListener(this));
	}

	public HXNotifier getNotifier() {
		return notifier;
	}

	public boolean isLogined() {
		return EMChat.getInstance().isLoggedIn();
	}

	/**
	 * 退出环信登录
	 */
	public void logout(final EMCallBack callback) {
		// reset runs before the logout request is sent, so the sync flags are cleared whatever the
		// request's outcome.
		reset();
		EMChatManager.getInstance().logout(new HelperCallBackWrapper(this, callback));
	}

	/**
	 * 通知SDK界面已准备好，可以接收事件了
	 */
	public void notifyForRecevingEvents() {
		// setAppInited reaches the SDK at most once until reset clears this flag, after which the
		// next call passes it again.
		if (alreadyNotified) {
			return;
		}
		EMChat.getInstance().setAppInited();
		alreadyNotified = true;
	}

	public void addSyncGroupListener(HXSyncListener listener) {
		if (listener == null) {
			return;
		}
		// Duplicates are ignored, so a listener added twice is still notified only once per sync
		// result.
		if (!syncGroupsListeners.contains(listener)) {
			syncGroupsListeners.add(listener);
		}
	}

	public void removeSyncGroupListener(HXSyncListener listener) {
		if (listener == null) {
			return;
		}
		if (syncGroupsListeners.contains(listener)) {
			syncGroupsListeners.remove(listener);
		}
	}

	public void noticeOnSyncGroupListeners(boolean success) {
		// Iterates over a copy, so a listener may remove itself inside onSyncSucess without a
		// ConcurrentModificationException.
		for (HXSyncListener listener : new ArrayList<HXSyncListener>(syncGroupsListeners)) {
			listener.onSyncSucess(success);
		}
	}

	/**
	 * 从服务器获取群组，在线程中执行
	 */
	public synchronized void asyncFetchGroupsFromServer(final EMCallBack callback) {
		// A request made while a group sync is running is dropped, and its callback is never
		// called.
		if (isGroupsSyncingWithServer) {
			return;
		}
		isGroupsSyncingWithServer = true;
		new GroupSyncThread(this, new GroupSyncCallBack(callback)).start();
	}

	/**
	 * 群组同步结束后通知监听者，再交给调用者的回调
	 */
	class GroupSyncCallBack implements EMCallBack {

		private final EMCallBack callback;

		GroupSyncCallBack(EMCallBack callback) {
			this.callback = callback;
		}

		@Override
		public void onSuccess() {
			// Registered listeners hear the result before the caller's callback, which may be
			// null.
			noticeOnSyncGroupListeners(true);
			if (callback != null) {
				callback.onSuccess();
			}
		}

		@Override
		public void onError(int code, String message) {
			noticeOnSyncGroupListeners(false);
			if (callback != null) {
				callback.onError(code, message);
			}
		}

		@Override
		public void onProgress(int progress, String status) {
			if (callback != null) {
				callback.onProgress(progress, status);
			}
		}
	}

	public void asyncFetchContactsFromServer(EMValueCallBack<List<String>> callback) {
		// A request made while contacts are syncing is dropped without calling its callback; the
		// flag is set before the thread starts.
		if (isContactsSyncingWithServer) {
			return;
		}
		isContactsSyncingWithServer = true;
		new ContactSyncThread(this, callback).start();
	}

	public void asyncFetchBlackListFromServer(EMValueCallBack<List<String>> callback) {
		if (isBlacklistSyncingWithServer) {
			return;
		}
		isBlacklistSyncingWithServer = true;
		new BlacklistSyncThread(this, callback).start();
	}

	/**
	 * Writes the persisted flags through hxModel, so onInit must have run first or this throws
	 * NullPointerException.
	 */
	synchronized void reset() {
		isGroupsSyncingWithServer = false;
		isContactsSyncingWithServer = false;
		isBlacklistSyncingWithServer = false;
		hxModel.setGroupsSynced(false);
		hxModel.setContactSynced(false);
		hxModel.setBlacklistSynced(false);
		isGroupsSyncedWithServer = false;
		isContactsSyncedWithServer = false;
		isBlacklistSyncedWithServer = false;
		alreadyNotified = false;
	}

	/**
	 * 连接成功
	 */
	public void onConnectionConnected() {
	}

	/**
	 * 连接断开
	 */
	public void onConnectionDisconnected(int error) {
	}

	/**
	 * 账号在其他设备登录
	 */
	public void onConnectionConflict() {
	}

	/**
	 * 账号被删除
	 */
	public void onCurrentAccountRemoved() {
	}

	/**
	 * 同步线程使用的状态设置方法
	 */
	public static void setGroupsSyncedFlag(HXSDKHelper helper, boolean flag) {
		// None of these setters writes to the model, so a synced flag set here lasts only for the
		// life of the process unless the model is also updated.
		helper.isGroupsSyncedWithServer = flag;
	}

	public static void setGroupsSyncingFlag(HXSDKHelper helper, boolean flag) {
		helper.isGroupsSyncingWithServer = flag;
	}

	public static void setContactSyncedFlag(HXSDKHelper helper, boolean flag) {
		helper.isContactsSyncedWithServer = flag;
	}

	public static void setContactSyncingFlag(HXSDKHelper helper, boolean flag) {
		helper.isContactsSyncingWithServer = flag;
	}

	public static void setBlacklistSyncedFlag(HXSDKHelper helper, boolean flag) {
		helper.isBlacklistSyncedWithServer = flag;
	}

	public static void setBlacklistSyncingFlag(HXSDKHelper helper, boolean flag) {
		helper.isBlacklistSyncingWithServer = flag;
	}
}
