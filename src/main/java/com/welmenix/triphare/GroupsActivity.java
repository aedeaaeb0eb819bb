/*
 * Lists the user's chat groups from the Easemob SDK in a pull-to-refresh list. onCreate fills the
 * adapter with the groups the SDK already holds and registers a sync listener. Each onResume, and
 * each refresh, asks ChatLogActivity to fetch groups from the server; when offline, onResume shows
 * a retry state instead. Sync results are moved to the UI thread through GroupsRetryRunnable.
 * reloadGroups re-reads the groups and either swaps in a new adapter or shows an empty state. The
 * static instance field is set in onCreate and cleared in onDestroy.
 */
package com.welmenix.triphare;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.EMLog;
import com.welmenix.adapter.GroupsAdapter;
import com.welmenix.easemob.applib.controller.HXSDKHelper;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.views.LoadingView;
import com.welmenix.views.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.GroupsLoadingClickListener;
import unnamed.GroupsRetryRunnable;

@ContentView(R.layout.activity_groups)
public class GroupsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	public static final String TAG = "GroupsActivity";
	@ViewInject(R.id.activity_groups_top_bar)
	private LinearLayout topBar;
	private TextView titleText;
	@ViewInject(R.id.list_groups)
	private XListView listView;
	@ViewInject(R.id.view_loading_bar)
	private LoadingView loadingView;

	private InputMethodManager inputMethodManager;
	private GroupsAdapter adapter;
	protected List<EMGroup> grouplist;

	/**
	 * Non-null only between onCreate and onDestroy; if two instances overlap, the later one is
	 * stored, and destroying the earlier one still clears it.
	 */
	public static GroupsActivity instance;
	private SyncListener syncListener;

	/**
	 * Constructed with the activity, which Android creates on the main thread, so it posts to the
	 * main looper.
	 */
	public Handler handler = new Handler();

	// Accessors used by the loading view click listener and the sync runnable
	public static void reloadGroupList(GroupsActivity activity) {
		activity.reloadGroups();
	}

	public static XListView getListView(GroupsActivity activity) {
		return activity.listView;
	}

	public static LoadingView getLoadingView(GroupsActivity activity) {
		return activity.loadingView;
	}

	public static void requestGroups(GroupsActivity activity) {
		activity.updateNetworkState();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.topBar.findViewById(R.id.left_button).setVisibility(View.VISIBLE);
		this.topBar.findViewById(R.id.left_button).setOnClickListener(this);
		this.topBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
		this.titleText = (TextView) this.topBar.findViewById(R.id.center_text);
		this.titleText.setText("群列表");

		GroupsActivity.instance = this;

		this.inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The list starts with the groups the SDK holds locally; server sync runs separately.
		this.grouplist = EMGroupManager.getInstance().getAllGroups();
		this.adapter = new GroupsAdapter(this, this.grouplist);
		// Pull-up loading is turned off and its footer hidden, leaving only pull-to-refresh.
		this.listView.dismissfooterview();
		this.listView.setPullLoadEnable(false);
		this.listView.setXListViewListener(this);
		this.listView.setAdapter(this.adapter);

		this.syncListener = new SyncListener();
		this.loadingView.updateLoadingType(1);
		// Registered here and removed in onDestroy, so sync callbacks reach this screen only while
		// it lives.
		HXSDKHelper.getInstance().addSyncGroupListener(this.syncListener);
	}

	private void updateNetworkState() {
		if (NetWorkUtils.isNetwork(GroupsActivity.this)) {
			ChatLogActivity.fetchGroupsFromServer();
		} else {
			this.loadingView.updateLoadingType(2)
					.setViewIcon(R.drawable.null_wifi_icon)
					.setTipsText("网络出错啦，请点击按钮重新加载")
					.setButtonText1("重新加载")
					.setLoadingViewClickListener(new GroupsLoadingClickListener(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, so each return to
		// the screen refetches groups or shows the retry state.
		updateNetworkState();
	}

	@Override
	protected void onDestroy() {
		// Removal comes before super.onDestroy, and the field is nulled so the listener is removed
		// at most once.
		if (this.syncListener != null) {
			HXSDKHelper.getInstance().removeSyncGroupListener(this.syncListener);
			this.syncListener = null;
		}
		super.onDestroy();
		GroupsActivity.instance = null;
	}

	private void reloadGroups() {
		// Both are set in onCreate, so this guards against calls that arrive before it.
		if (null != this.listView && null != this.adapter) {
			this.grouplist = EMGroupManager.getInstance().getAllGroups();
			// A non-empty result gets a fresh adapter over the new list; an empty one shows the
			// no-groups state with its button hidden.
			if (this.grouplist.size() > 0) {
				this.loadingView.updateLoadingType(0);
				this.adapter = new GroupsAdapter(this, this.grouplist);
				this.listView.setAdapter(this.adapter);
				this.adapter.notifyDataSetChanged();
			} else {
				this.loadingView.updateLoadingType(2)
						.setViewIcon(R.drawable.null_friends_icon)
						.setTipsText("您还没有任何群聊内容")
						.setButtonLayoutVisibility(View.GONE);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			this.finish();
			MobclickAgent.onEvent(GroupsActivity.this, "AAP_1");
			break;
		}
	}

	public class SyncListener implements HXSDKHelper.HXSyncListener {
		public final GroupsActivity activity = GroupsActivity.this;

		@Override
		public void onSyncSucess(final boolean success) {
			EMLog.d("GroupsActivity", "onSyncGroupsFinish success:" + success);
			// runOnUiThread runs the work at once if already on the main thread and queues it
			// there otherwise, so the SDK's calling thread does not matter.
			GroupsActivity.this.runOnUiThread(new GroupsRetryRunnable(this, success));
		}
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh requests the server fetch directly, without the network check used by
		// updateNetworkState.
		ChatLogActivity.fetchGroupsFromServer();
	}

	@Override
	public void onLoadMore() {}

}
