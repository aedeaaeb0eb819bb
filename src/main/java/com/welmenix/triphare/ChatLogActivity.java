/*
 * Shows the chat conversations that contain messages, with pinned partners first and each part
 * sorted by ConversationTimeComparator, and an empty-state view when there are none. onCreate
 * registers group-change, connection and group-sync listeners with the chat SDK and starts a group
 * fetch. The list is rebuilt in onResume and after events, and most refresh work is posted to the
 * UI thread as runnables from the unnamed package that receive this activity. Message events are
 * listened to only between onResume and onStop, while the other listeners stay until onDestroy.
 * Static accessors expose private fields to those helper classes.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.GroupChangeListener;
import com.welmenix.adapter.ChatLogListviewAdapter;
import com.welmenix.db.ChatLogDBOperator;
import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.easemob.applib.controller.HXSDKHelper;
import com.welmenix.engine.GetFriendDetailInformation1013Engine;
import com.welmenix.engine.GetSubListFriends1200Engine;
import com.welmenix.model.ChatLogModel;
import com.welmenix.model.TopUser;
import com.welmenix.model.UserInforModel;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.LoadingView;
import com.welmenix.views.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.ChatLogClickListener;
import unnamed.ChatLogConditionalRefreshTask;
import unnamed.ChatLogMoreClickListener;
import unnamed.ChatLogPollingClickListener;
import unnamed.ChatLogRefreshSafeTask;
import unnamed.ChatLogRefreshTask;
import unnamed.ChatLogReloadTask;
import unnamed.ChatLogUpdateTask;
import unnamed.ConnectionEventThread;
import unnamed.ConnectionRefreshTask;
import unnamed.ConnectionStatusTask;
import unnamed.ConversationTimeComparator;
import unnamed.GroupFriendsLoadCallback;
import unnamed.GroupFriendsRefreshCallback;
import unnamed.GroupInviteAcceptedToast;
import unnamed.GroupInviteResponseCallback;

/**
 * 消息页（主页第三个标签）：会话列表，按最后一条消息的时间倒序，显示未读数；处理群组邀请和连接状态
 */
@ContentView(R.layout.activity_chat_log)
public class ChatLogActivity extends BaseCarouselActivity implements EMEventListener {

	public static String TAG = "ChatLogActivity";

	@ViewInject(R.id.main_actionbar)
	private LinearLayout actionBarLayout;
	@ViewInject(R.id.chat_log_loading_view)
	private LoadingView loadingView;
	@ViewInject(R.id.chat_log_listview)
	private XListView listView;

	private ChatLogListviewAdapter adapter;
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place and never
	 * reassigned.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	/** 数据库中的聊天记录 */
	private List<ChatLogModel> chatLogs = new ArrayList<ChatLogModel>();
	private ChatLogDBOperator chatLogDB;
	/** 选中的聊天记录，-1表示没有 */
	private int selectedPosition = -1;

	/** 群成员，按群id保存 */
	public Map<String, List<UserInforModel>> groupMembers = new HashMap<String, List<UserInforModel>>();

	public MessageOptionsDialog.Builder optionsBuilder = null;
	public MessageOptionsDialog dialog = null;

	private GroupChangeHandler groupChangeHandler;
	private MyConnectionListener connectionListener;
	private SyncGroupListener syncGroupListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplicationContext()).addTabHostActivitys(this);
		// The DB helper must exist before updateConversationList runs in onResume.
		chatLogDB = new ChatLogDBOperator(this);
		initView();

		// Each listener is kept in a field so onDestroy can remove the same instance.
		groupChangeHandler = new GroupChangeHandler();
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeHandler);
		connectionListener = new MyConnectionListener();
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		syncGroupListener = new SyncGroupListener();
		HXSDKHelper.getInstance().addSyncGroupListener(syncGroupListener);
		// 界面准备好后通知SDK可以接收消息事件
		HXSDKHelper.getInstance().notifyForRecevingEvents();
		// Passes null as the callback, so any reaction to this fetch comes through the listeners
		// registered above.
		fetchGroupsFromServer();
	}

	public void initView() {
		actionBarLayout.findViewById(R.id.search_icon).setOnClickListener(new ChatLogPollingClickListener(this));
		actionBarLayout.findViewById(R.id.menu_icon).setOnClickListener(new ChatLogMoreClickListener(this));

		adapter = new ChatLogListviewAdapter(this, conversationList);
		listView.setDivider(null);
		// Load-more is disabled and its footer hidden; only pull-to-refresh is used, and
		// onLoadMore just stops the indicator.
		listView.dismissfooterview();
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new PullRefreshListener());
		listView.setAdapter(adapter);
		loadingView.setOnClickListener(new ChatLogClickListener(this));
	}

	/**
	 * 重新读取会话列表和数据库中的聊天记录
	 */
	public static void updateConversationList(ChatLogActivity activity) {
		// Static, with the activity passed in, so the helper runnables can call it. clear plus
		// addAll keeps the list instance the adapter holds.
		activity.conversationList.clear();
		activity.conversationList.addAll(activity.loadConversationsWithRecentChat());
		// Cached chat logs are read for the stored user guid, with an empty guid when none is
		// stored. A null result becomes an empty list, so getChatLogs never returns null.
		activity.chatLogs = activity.chatLogDB.findChatLogCache(SPUtils.getString(activity, SPUtils.USERGUID, ""));
		if (activity.chatLogs == null) {
			activity.chatLogs = new ArrayList<ChatLogModel>();
		}
		activity.adapter.notifyDataSetChanged();
		// A non-empty list uses loading type 0. Otherwise type 2 is shown with an icon and a tip,
		// and its button is hidden.
		if (activity.conversationList.size() > 0) {
			activity.loadingView.updateLoadingType(0);
		} else {
			activity.loadingView.updateLoadingType(2)
					.setViewIcon(R.drawable.null_friends_icon)
					.setTipsText("您还没有任何聊天内容")
					.setButtonLayoutVisibility(View.GONE);
		}
	}

	/**
	 * 有消息的会话，置顶的会话在前，其余按最后一条消息的时间倒序；群会话还没有成员时请求成员列表
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		List<EMConversation> list = new ArrayList<EMConversation>();
		List<EMConversation> topList = new ArrayList<EMConversation>();
		// A conversation is pinned when its user name is a key of the application's top-user map.
		Map<String, TopUser> topUsers = ((TriphareApplication) getApplicationContext()).getTopUserList();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			// Conversations without messages are left out.
			if (conversation.getAllMessages().size() != 0) {
				(topUsers.containsKey(conversation.getUserName()) ? topList : list).add(conversation);
				// Members are requested when groupMembers has no entry for this group id.
				if (conversation.isGroup() && !groupMembers.containsKey(conversation.getUserName())) {
					loadGroupMembers(conversation.getUserName(), false);
				}
			}
		}
		// Both parts are sorted with the same comparator, then the others are appended after the
		// pinned ones. Example: pinned A and C, others B and D gives A, C followed by B, D, each
		// pair in comparator order.
		Collections.sort(topList, new ConversationTimeComparator(this));
		Collections.sort(list, new ConversationTimeComparator(this));
		topList.addAll(list);
		return topList;
	}

	/**
	 * 请求群成员的资料（1200）
	 */
	private void loadGroupMembers(String groupId, boolean refresh) {
		// Nothing is sent when the group is unknown locally or there is no network.
		EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
		if (group == null || !NetWorkUtils.isNetwork(this)) {
			return;
		}
		// Member ids are joined with commas and sent as fid; members u1, u2, u3 give "u1,u2,u3".
		StringBuilder fids = new StringBuilder();
		for (String member : group.getMembers()) {
			if (fids.length() > 0) {
				fids.append(",");
			}
			fids.append(member);
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("fid", fids.toString());
		// The refresh flag only chooses which callback handles the reply.
		if (refresh) {
			GetSubListFriends1200Engine.getResult(new GroupFriendsRefreshCallback(this, group), map, this);
		} else {
			GetSubListFriends1200Engine.getResult(new GroupFriendsLoadCallback(this, group), map, this);
		}
	}

	/**
	 * 从服务器同步群组
	 */
	public static void fetchGroupsFromServer() {
		HXSDKHelper.getInstance().asyncFetchGroupsFromServer(null);
	}

	public static void stopListRefreshFor(ChatLogActivity activity) {
		activity.listView.stopRefresh();
	}

	public static String getTag(ChatLogActivity activity) {
		return TAG;
	}

	public static List<ChatLogModel> getChatLogs(ChatLogActivity activity) {
		return activity.chatLogs;
	}

	public static ChatLogDBOperator getChatLogDB(ChatLogActivity activity) {
		return activity.chatLogDB;
	}

	public static int getSelectedPosition(ChatLogActivity activity) {
		return activity.selectedPosition;
	}

	/**
	 * 新消息、离线消息到达时刷新列表
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// Only the three event types registered in onResume are handled. The list refresh touches
		// views, so it is posted with runOnUiThread.
		switch (event.getEvent()) {
		case EventNewMessage:
		case EventOfflineMessage:
		case EventReadAck:
			runOnUiThread(new ChatLogRefreshTask(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getLocalClassName()); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		// Rebuilt on every resume, since message events are not received while the screen is
		// stopped.
		updateConversationList(this);
		// Registered here and removed in onStop, so message events arrive only while the screen is
		// started; the rebuild above covers anything missed in between.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventReadAck });
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		// Removed in onStop rather than onPause, so events during a pause still refresh the list.
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Removes the exact instances added in onCreate.
		EMGroupManager.getInstance().removeGroupChangeListener(groupChangeHandler);
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		HXSDKHelper.getInstance().removeSyncGroupListener(syncGroupListener);
		super.onDestroy();
	}

	/**
	 * 下拉刷新：同步群组和群成员，然后刷新列表
	 */
	class PullRefreshListener implements XListView.IXListViewListener {
		@Override
		public void onRefresh() {
			// Every listed group conversation refetches its members with refresh set, whether or
			// not groupMembers already has them.
			for (EMConversation conversation : conversationList) {
				if (conversation.isGroup()) {
					loadGroupMembers(conversation.getUserName(), true);
				}
			}
			// With network, only the group fetch starts here and this method does not stop the
			// indicator. Offline, the list is rebuilt from local data and the indicator stops at
			// once.
			if (NetWorkUtils.isNetwork(ChatLogActivity.this)) {
				fetchGroupsFromServer();
			} else {
				updateConversationList(ChatLogActivity.this);
				listView.stopRefresh();
			}
		}

		@Override
		public void onLoadMore() {
			listView.stopRefresh();
		}
	}

	/**
	 * 群组变化：收到邀请时取邀请人的资料生成一条群消息，其余变化刷新列表
	 */
	public class GroupChangeHandler implements GroupChangeListener {

		/**
		 * Exposes the outer activity to the helper classes that receive this handler.
		 */
		public final ChatLogActivity activity = ChatLogActivity.this;

		@Override
		public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
			// The inviter's profile is requested (1013) with the inviter id as fid.
			// GroupInviteResponseCallback receives the inviter, the group id and the notice text.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("fid", inviter);
			GetFriendDetailInformation1013Engine.getResult(
					new GroupInviteResponseCallback(this, inviter, groupId, "邀请你加入了群聊"), map, activity);
		}

		@Override
		public void onInvitationAccpted(String groupId, String inviter, String reason) {
			// Handled changes post their work through runOnUiThread. Declined invitations and
			// received or declined applications are ignored.
			runOnUiThread(new GroupInviteAcceptedToast(this));
		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee, String reason) {
		}

		@Override
		public void onUserRemoved(String groupId, String groupName) {
			runOnUiThread(new ChatLogUpdateTask(this));
		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
			runOnUiThread(new ChatLogReloadTask(this));
		}

		@Override
		public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
		}

		@Override
		public void onApplicationAccept(String groupId, String groupName, String accepter) {
			runOnUiThread(new ChatLogRefreshSafeTask(this));
		}

		@Override
		public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
		}
	}

	/**
	 * 聊天服务器连接状态
	 */
	public class MyConnectionListener implements EMConnectionListener {

		public final ChatLogActivity activity = ChatLogActivity.this;

		@Override
		public void onConnected() {
			// On connect, a background thread is started and a UI refresh is posted.
			new ConnectionEventThread(this).start();
			runOnUiThread(new ConnectionRefreshTask(this));
		}

		@Override
		public void onDisconnected(int error) {
			// The disconnect error code is passed on to ConnectionStatusTask.
			runOnUiThread(new ConnectionStatusTask(this, error));
		}
	}

	/**
	 * 群组同步完成后刷新列表
	 */
	public class SyncGroupListener implements HXSDKHelper.HXSyncListener {

		public final ChatLogActivity activity = ChatLogActivity.this;

		@Override
		public void onSyncSucess(boolean success) {
			// The sync success flag is passed to ChatLogConditionalRefreshTask, which runs on the
			// UI thread.
			runOnUiThread(new ChatLogConditionalRefreshTask(this, success));
		}
	}
}
