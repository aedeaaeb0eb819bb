/*
 * Shows a pull-to-refresh list of trip friends for a search value passed in by the previous
 * screen. onCreate wires the top bar and list, reads the "SearchTripFriendValue" extra, builds a
 * Pager from the page fields, then calls GetFindingsSearchTripFriendData. Results come back as
 * Messages on myHander, and the message type decides whether the adapter is created, its data
 * replaced, or new rows appended. onResume and onPause report page start and end to MobclickAgent.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.ListTripFriendsAdapter;
import com.welmenix.controls.PullToRefreshListView;
import com.welmenix.engine.LoginRegisterEngine;
import com.welmenix.engine.ScenicActivityEngine;
import com.welmenix.listener.OnClickListViewIsConcernedListener;
import com.welmenix.model.Pager;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.view.CircularProgress;
import com.welmenix.view.PopwindowDiscovery;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/***
 * Description:发现--搜索--旅友列表界面
 * 
 */
@ContentView(R.layout.activity_attention_friends)
public class AttentionFriendsActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshListView.OnRefreshListener, OnClickListViewIsConcernedListener {

	// top bar
	@ViewInject(R.id.attention_friends_topbar)
	private LinearLayout tripTopbar;
	// activity_trip_friends
	@ViewInject(R.id.attention_friends_list)
	private PullToRefreshListView listTripFriends;
	private TextView textViewTitle;
	// popwindow
	private PopwindowDiscovery morePopWindow;
	/**
	 * Options for the top-right popup menu.
	 */
	private String[] strArray = new String[] { "返回首页" };

	private List<TripFriendInfor> listTripFriendInfor;
	private ListTripFriendsAdapter listTripFriendsAdapter;
	/**
	 * Plain Handler created in onCreate; list results are handled by myHander, not this one.
	 */
	public Handler handler = null;

	private ScenicActivityEngine scenicActivityEngine;
	private CircularProgress loadingProgressBar;

	/**
	 * Message codes read by myHander.handleMessage; codes 1 to 3 each pick how the received list
	 * is applied.
	 */
	private final int FINDDB_NETWORK_TRIP_FRIEND = 1;
	private final int FINDDB_NETWORK_TRIP_FRIEND_ON_HEADER_REFRESH = 2;
	private final int FINDDB_NETWORK_TRIP_FRIEND_ON_FOOTER_REFRESH = 3;
	private final int FINDDB_COURSOR_TRIP_FRIEND = 4;

	private String tripFriendSearchValue = "";
	private int TRIP_FRIENDS_PAGE_INDEX = 1;
	private int TRIP_FRIENDS_PAGE_PAGESIZE = 20;
	/**
	 * Passed with index 1 and size 20 to the Pager built in onCreate.
	 */
	private int TRIP_FRIENDS_PAGE_COUNT = Integer.MAX_VALUE;
	private Pager myTripFriendData;
	private LoginRegisterEngine loginRegisterEngine;

	@Override
	protected void onResume() {
		super.onResume();
		// Page start here and page end in onPause must pair up so each visit is measured once.
		MobclickAgent.onPageStart("AttentionFriendsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AttentionFriendsActivity");
		MobclickAgent.onPause(this);
	}

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run first, because the @ViewInject fields below are null until it does.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);

		// top bar
		tripTopbar.findViewById(R.id.top_left_button).setOnClickListener(this);
		tripTopbar.findViewById(R.id.top_right_button).setOnClickListener(this);
		// LinearLayout.LayoutParams takes pixels, so the button is 171 by 27 pixels whatever the
		// screen density.
		tripTopbar.findViewById(R.id.top_right_button).setLayoutParams(
				new LinearLayout.LayoutParams(171, 27));
		tripTopbar.findViewById(R.id.top_right_button).setBackgroundResource(
				R.drawable.top_view_three_points_button);

		textViewTitle = (TextView) tripTopbar.findViewById(R.id.top_center_text);
		loadingProgressBar = (CircularProgress) tripTopbar.findViewById(R.id.top_bar_loading);
		textViewTitle.setText("旅友");

		// activity_trip_friends
		listTripFriends.setRefreshListener(this);
		handler = new Handler();

		listTripFriendInfor = new ArrayList<TripFriendInfor>();
		scenicActivityEngine = new ScenicActivityEngine();

		// 获取上一个界面传过来的数据(发现首页搜索结果)
		tripFriendSearchValue = getIntent().getStringExtra(
				"SearchTripFriendValue");

		// Built from the page fields, so it starts at page 1 with 20 rows per page.
		myTripFriendData = new Pager(TRIP_FRIENDS_PAGE_INDEX,
				TRIP_FRIENDS_PAGE_PAGESIZE, TRIP_FRIENDS_PAGE_COUNT);
		
		loginRegisterEngine = new LoginRegisterEngine();
		// Called last, after the list, pager and engines exist.
		GetFindingsSearchTripFriendData();

	}

	public Handler myHander = new Handler() {
		// Needed because msg.obj is cast to List<TripFriendInfor> without a type check.
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINDDB_NETWORK_TRIP_FRIEND:
				listTripFriendInfor = (List<TripFriendInfor>) msg.obj;
				// The first load creates the adapter; codes 2 and 3 call methods on
				// listTripFriendsAdapter, so a code 1 message must arrive before either.
				listTripFriendsAdapter = new ListTripFriendsAdapter(
						AttentionFriendsActivity.this, listTripFriendInfor);
				listTripFriends.setAdapter(listTripFriendsAdapter);
				break;
			case FINDDB_NETWORK_TRIP_FRIEND_ON_HEADER_REFRESH:
				listTripFriendInfor = (List<TripFriendInfor>) msg.obj;
				// A header refresh swaps in the new list, dropping rows loaded by earlier footer
				// refreshes.
				listTripFriendsAdapter.setDataList(listTripFriendInfor);
				listTripFriendsAdapter.notifyDataSetChanged();
				// Ends the pull-down refresh indicator after the data is replaced.
				listTripFriends.onHeaderRefreshComplete();
				break;
			case FINDDB_NETWORK_TRIP_FRIEND_ON_FOOTER_REFRESH:
				List<TripFriendInfor> myListTripFriendInfor = (List<TripFriendInfor>) msg.obj;
				// Appends the new page to the current list, so it keeps growing with each footer
				// refresh.
				listTripFriendInfor.addAll(myListTripFriendInfor);
				listTripFriendsAdapter.setDataList(listTripFriendInfor);
				listTripFriendsAdapter.notifyDataSetChanged();
				listTripFriends.onFooterRefreshComplete();
				break;
			}
		}
	};
	

	public void GetFindingsSearchTripFriendData() {
	}

	@Override
	public void onFooterRefresh() {
	}

	@Override
	public void onHeaderRefresh() {
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onClickTogetherFriendsListener(int position, int id, View v) {

	}

	@Override
	public void onIsConcernedClickListener(int position, int id, View v) {

	}

}
