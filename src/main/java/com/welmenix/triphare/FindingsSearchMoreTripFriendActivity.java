/*
 * Shows the people matching a search keyword, read from the Intent extra "searchText", as a paged
 * list with pull-to-refresh, load-more and a follow button on each row. initData sends the keyword
 * and page number through MainActivityEngine. HttpCallBack_GetTripFriendsData parses the reply and
 * posts the rows to myHander, which appends them to listTripFriendInfor, advances the page in
 * myTripFriendData and refreshes the adapter. isAllLoad is shared by these steps to block
 * overlapping requests. Follow taps go through FriendsAttentionEngine and broadcast the new state,
 * and updateTriphareListView applies type 7 updates to matching rows.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.MoreFriendsListAdapter;
import com.welmenix.broadcast.UpdateTriphareBroadcast;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.engine.MainActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.Pager;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_findings_search_trip_friend)
public class FindingsSearchMoreTripFriendActivity extends BaseTravelListActivity implements View.OnClickListener, MoreFriendsListAdapter.MoreFriendsAdapterDelegate {
	
	@ViewInject(R.id.trip_topbar)
	private LinearLayout tripTopbar;
	/**
	 * Not injected; onCreate looks it up inside the injected top bar.
	 */
	private TextView textViewTitle;
    @ViewInject(R.id.list_trip_friends)
    private XListView listTripFriends;
    @ViewInject(R.id.view_loading_bar)
    private LinearLayout loadingProgressBar;
    
    public Handler handler = null;
    /**
     * Message code shared by onSuccess, which sends it, and myHander, which handles it.
     */
    private final int FINDDB_NETWORK_TRIP_FRIEND = 1;
    
    private MainActivityEngine mainActivityEngine;
    private MoreFriendsListAdapter moreFriendsListAdapter;
    private List<TripFriendInfor> listTripFriendInfor;
    private FriendsAttentionEngine friendsAttentionEngine = new FriendsAttentionEngine();
    
    /**
     * Null until the first refresh; each refresh shows this value as the list's refresh label and
     * then overwrites it with the current time, so the label always shows the previous refresh.
     */
    private String lastRefreshTime;
    
    /*---页面信息*/
    private int TRIP_FRIENDS_PAGE_INDEX = 1;
    private int TRIP_FRIENDS_PAGE_PAGESIZE = 20;
    /**
     * Passed to Pager as the page count, so no finite page limit is set and an empty reply only
     * hides the footer.
     */
    private int TRIP_FRIENDS_PAGE_COUNT = Integer.MAX_VALUE;
    private Pager myTripFriendData;
    private boolean isAllLoad = false;
    /**
     * Only the first request shows the full loading bar; only a successful reply clears this flag.
     */
    private boolean isFirstLoad = true;
    
    private String strSearchText;
    
    private UpdateTriphareBroadcast updateTriphareBroadcast = null;
	private boolean updateTriphareBroadcastTag = false;
    
    @Override
	protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("FindingsSearchTripFriendActivity"); //统计页面
    	MobclickAgent.onResume(this); 
	}
	@Override
	protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("FindingsSearchTripFriendActivity"); 
    	MobclickAgent.onPause(this); 
	}
    
    /**
     * Stops both the header and the footer animation, because either a pull-refresh or a load-more
     * may have started the request. Example: the first call shows a null time, then stores now for
     * the next call.
     */
    public void onLoad()
	{
		listTripFriends.stopRefresh();
		listTripFriends.stopLoadMore();
		listTripFriends.setRefreshTime(lastRefreshTime);
		lastRefreshTime = TimeUtil.getCurrentTime();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the top bar lookups, since tripTopbar is injected here.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		tripTopbar.findViewById(R.id.top_left_button).setOnClickListener(this); // 默认点击事件为退出当前Activity
		tripTopbar.findViewById(R.id.top_right_button).setOnClickListener(this);
		// The right button is hidden and its click case does nothing.
		tripTopbar.findViewById(R.id.top_right_button).setVisibility(View.INVISIBLE);
		textViewTitle = (TextView) tripTopbar.findViewById(R.id.top_center_text);
		textViewTitle.setText("更多的人");
		handler = new Handler();
		strSearchText = getIntent().getStringExtra("searchText");
	    listTripFriendInfor = new ArrayList<TripFriendInfor>();
	    // Paging starts at page 1 with size 20.
	    myTripFriendData = new Pager(TRIP_FRIENDS_PAGE_INDEX, TRIP_FRIENDS_PAGE_PAGESIZE, TRIP_FRIENDS_PAGE_COUNT);
	    mainActivityEngine = new MainActivityEngine();
	    // initViews must run first so the adapter exists before any reply reaches myHander.
	    initViews();
		initData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_button:
	        finish();
			break;
		case R.id.top_right_button:
			break;
		}
	}
	
	public void initViews() {
		listTripFriendInfor = new ArrayList<TripFriendInfor>();
    	// The adapter holds this list instance, and this activity is its delegate. myHander
    	// therefore only clears and appends to the list in place; assigning a new list would leave
    	// the adapter showing the old one.
    	moreFriendsListAdapter = new MoreFriendsListAdapter(this, listTripFriendInfor, true);
    	listTripFriends.setDivider(null);
        listTripFriends.setPullLoadEnable(true);
    	listTripFriends.setXListViewListener(new MXlistViewListener());
    	listTripFriends.setAdapter(moreFriendsListAdapter); 
		listTripFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position is offset by one from the data index, so 1 is subtracted
				// before indexing listTripFriendInfor.
				onClickItemUserIcon(arg2 - 1);
			}
		});
    	// 注册广播
		updateTriphareBroadcast = new UpdateTriphareBroadcast(this);
		// Same action string that onClickItemAttention sends; onDestroy unregisters it.
		updateTriphareBroadcast.registBroad("com.triphare.update.list");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消注册广播
		if (updateTriphareBroadcast != null) {
			updateTriphareBroadcast.unregistBroad();
		}
	}
    
	/**
	 * isAllLoad acts as an in-flight flag here. It is set when a request is sent and cleared once
	 * its reply or failure comes back, so a second refresh or load-more is dropped
	 * while one is pending. Only the keyword "iw" and the page "pg" are sent; the page size of 20
	 * is not.
	 */
	public void initData() {
    	/*-----判断是否连网*/
    	if(NetUtil.isNetwork(this, false) && isAllLoad == false) {
			isAllLoad = true;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("iw", strSearchText);
			// The page is read when the request is sent. Example: the first load sends pg=1, a
			// reply of 20 rows moves the index to 2, and the next load-more sends pg=2.
			params.put("pg", myTripFriendData.getPageIndex());
			mainActivityEngine.getFindingsSearchTripFriend(HttpCallBack_GetTripFriendsData, params, FindingsSearchMoreTripFriendActivity.this);
    	}
	}
	
	/**
	 * Runs on the thread that created the activity. A null obj changes no rows, but the refresh
	 * and footer animations still stop and isAllLoad is still cleared.
	 */
	public Handler myHander = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case FINDDB_NETWORK_TRIP_FRIEND:
					List<TripFriendInfor> listTripFriendInforCopy = (List<TripFriendInfor>) msg.obj;
					if(listTripFriendInforCopy != null)
					{
						if(listTripFriendInforCopy.size() > 0)
						{
							// Both branches perform the same steps. A page index of 1 means a
							// first load or a refresh, so old rows are cleared before the new ones
							// are appended and the index moves past the page just shown.
							if(myTripFriendData.getPageIndex() == 1) //是否处于第一页
							{
								if(listTripFriendInforCopy == null || listTripFriendInforCopy.size() == 0)
									listTripFriends.dismissfooterview(); //footer留白
								else
									listTripFriends.showfooterview(); //提示加载
								if(myTripFriendData.getPageIndex() == 1) //下拉刷新
									listTripFriendInfor.clear();
								myTripFriendData.setPageIndex(myTripFriendData.getPageIndex() + 1);
								listTripFriendInfor.addAll(listTripFriendInforCopy);
								moreFriendsListAdapter.notifyDataSetChanged();
							} 
							else
							{
								if(listTripFriendInforCopy == null || listTripFriendInforCopy.size() == 0)
									listTripFriends.dismissfooterview(); //footer留白
								else
									listTripFriends.showfooterview(); //提示加载
								if(myTripFriendData.getPageIndex() == 1) //下拉刷新
									listTripFriendInfor.clear();
								myTripFriendData.setPageIndex(myTripFriendData.getPageIndex() + 1);
								listTripFriendInfor.addAll(listTripFriendInforCopy);
								moreFriendsListAdapter.notifyDataSetChanged();
							}
						} 
						else
						{
							// An empty page hides the footer and leaves the page index unchanged,
							// so the next load-more asks for the same page again.
							listTripFriends.dismissfooterview(); //footer留白
						}
					}
					onLoad();
					isAllLoad = false;
					break;
				default:
					break;
			}

		}

	};
	
	@Override
	public void onClickItemUserIcon(int position) {
		// Position is an index into the same list the adapter shows.
		TripFriendInfor infor = listTripFriendInfor.get(position);
		// 判断用户当前，自己跳转到PersonalMainActivity, 其他跳转到FriendDetailActivity
		if (SPUtil.getString(this, SPUtil.USERGUID, "").equals(infor.getFid())) { // 自己
			Intent intent = new Intent(this, PersonalMainActivity.class);
			startActivity(intent);
		} else { // 其他，传tripfriendId
			Intent intent = new Intent(this, FriendDetailActivity.class);
			Bundle  bundle = new Bundle();
			bundle.putString("TripFriendId", infor.getFid());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	private class MXlistViewListener implements XListView.IXListViewListener{
		@Override
		public void onRefresh() {
			// Without a network only the refresh header is stopped; load-more relies on the
			// network check inside initData.
			if(NetUtil.isNetwork(FindingsSearchMoreTripFriendActivity.this))
			{
				if(isAllLoad == false)
				{
					// Resetting to page 1 makes initData request the first page and makes myHander
					// clear the old rows. The call is skipped while a request is pending.
					myTripFriendData.setPageIndex(1);
					initData();
					listTripFriends.setRefreshTime(lastRefreshTime);
					lastRefreshTime = TimeUtil.getCurrentTime();
				}
			} else {
				listTripFriends.stopRefresh();
			}
		}
		@Override
		public void onLoadMore() {
			// Uses the current page index; if a request is pending, initData does nothing and that
			// request's onLoad stops the footer.
			initData();
		}

	}
	
    /**
     * 搜索旅友数据的回调
     */
    public HttpRequestCallBack HttpCallBack_GetTripFriendsData = new HttpRequestCallBack(this) {   
		@Override
		public void onStart() {
			if(isFirstLoad)
			{
				loadingProgressBar.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}
	    @Override
	    public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			// Strips a byte-order mark before the JSON is parsed.
			String JsonStr = Utility.removeBOM(responseInfo.result);
			Utility.logI(JsonStr);
			if(isFirstLoad)
			{
				isFirstLoad = false;
				loadingProgressBar.setVisibility(View.GONE);
			}
			// This local shadows the field; the rows reach the field only through the message
			// handled by myHander.
			List<TripFriendInfor> listTripFriendInfor = mainActivityEngine.getFindingsSearchTripFriendResult(JsonStr, FindingsSearchMoreTripFriendActivity.this);
			// A null result sends no message, so myHander does not run and isAllLoad is reset
			// here instead.
			if (listTripFriendInfor != null) { // 有数据
				// 执行更新操作
				Message message = myHander.obtainMessage();
				message.obj = listTripFriendInfor;
				message.what = FINDDB_NETWORK_TRIP_FRIEND;
				// The update runs later from myHander's queue, so isAllLoad stays set until that
				// message is handled.
				message.sendToTarget();
			} else {
				onLoad();
				isAllLoad = false;
			}
	    }
	    @Override
	    public void onFailure(HttpException error, String msg) {
	    	// Hides the bar but leaves isFirstLoad set, so the next request shows the bar again.
	    	loadingProgressBar.setVisibility(View.GONE);
	    	onLoad();
	    	isAllLoad = false;
	        super.onFailure(error, msg);
	    }
	};
	
	/**
	 * 关注按钮的回调方法
	 */
	@Override
	public void onClickItemAttention(final int position, View view) {
		/*-----分情况讨论最终状态*/
		final ImageTextButton button = ((ImageTextButton)view);
		final TripFriendInfor infor = listTripFriendInfor.get(position);
		/*-----互相之间的关注分为两种，一种是此人对我的关注，另外一种是我对此人的关注，
		 *-----我对此人关注有三种，无关注、关注、互相关注
		 */
		if(button.startLoading() == true)
		{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("fid", infor.getFid());
			// Example: fo of -1 or -2 sends op=1; any other fo, such as 0 or 1, sends op=0.
			params.put("op", ((infor.getFo() == -2 || infor.getFo() == -1) ? 1 : 0));
			if(NetUtil.isNetwork(this, false))
			{
				friendsAttentionEngine.FriendsAttentionRequest(new HttpRequestCallBack(this) {
					@Override
					public void onStart() {}
				    @Override
				    public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						String JsonStr = Utility.removeBOM(responseInfo.result);
						ScreenOutput.logI(JsonStr);

						// The result becomes the row's new fo. Cases 0, 1, -2 and -1 restyle the
						// button, and -3 ends loading without changing fo or broadcasting. Any
						// other value keeps the old styles but is still stored and broadcast.
						int result = friendsAttentionEngine.FriendsAttentionResult(JsonStr, FindingsSearchMoreTripFriendActivity.this);
						
						switch(result)
						{
						case 0:
							button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style) //无关注
							  .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
							  .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
							  .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
							  .setDefaultIconStyle(R.drawable.attention_cancel_button_icon) //有关注
							  .setSwitchIconStyle(R.drawable.attention_add_button_icon);
						break;
						case 1:
							button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style) //无关注
							  .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
							  .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
							  .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
							  .setDefaultIconStyle(R.drawable.attention_mutual_button_icon) //有关注
							  .setSwitchIconStyle(R.drawable.attention_add_button_icon);
						break;
						case -2:
							button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style) //互相关注
							  .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
							  .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
							  .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
							  .setDefaultIconStyle(R.drawable.attention_add_button_icon) //无关注
							  .setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
						break;
						case -1:
							button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style) //互相关注
							  .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
							  .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
							  .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
							  .setDefaultIconStyle(R.drawable.attention_add_button_icon) //有关注
							  .setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
						break;
						case -3:
							button.stopLoading(false);
							return ;
						}

						// Stored on the row object, which the broadcast then sends as update_opt.
						infor.setFo(result);
						button.stopLoading(false);
						
						// 通知其他页面更新数据
						Intent intent = new Intent("com.triphare.update.list");
						// Type 7 with the friend id and new state lets updateTriphareListView
						// update rows with that id.
						intent.putExtra("update_type", 7);
						intent.putExtra("update_id", infor.getFid());
						intent.putExtra("update_opt", infor.getFo());
						// Set before sending so that this page skips the type 7 broadcast in
						// updateTriphareListView, which clears it when it skips that broadcast.
						updateTriphareBroadcastTag = true;
						sendBroadcast(intent);
						
						// 关注行为
			            Map<String, String> mapParams = new HashMap<String, String>();
			            mapParams.put("action", "follow");
						// Records a "follow" analytics event after every success other than -3.
						MobclickAgent.onEvent(FindingsSearchMoreTripFriendActivity.this, "AF_1", mapParams);
				    }
				    @Override
				    public void onFailure(HttpException error, String msg) {
				    	// On failure loading ends and the row's fo stays as it was.
				    	button.stopLoading(false);
				        super.onFailure(error, msg);
				    }
				}, params, this);
			}else{
				// Without a network no request is sent; the user is told and loading ends.
				ToastHelper.makeShort(this, R.string.toast_no_internet);
				button.stopLoading(false);
			}
		}
	}
	
	@Override
	public void updateTriphareListView(int update_type, String update_id, int update_opt, Object object) {
		switch (update_type) {
		case 7:
			// Each row whose fid matches is updated, so duplicates of one person all change. The
			// adapter is refreshed whenever the list is non-empty, even if no row matched.
			if (!updateTriphareBroadcastTag) {
				if (listTripFriendInfor != null && listTripFriendInfor.size() > 0) {
					for (int i = 0; i < listTripFriendInfor.size(); i++) {
						if (listTripFriendInfor.get(i).getFid().equals(update_id)) {
							listTripFriendInfor.get(i).setFo(update_opt);
						}
					}
					moreFriendsListAdapter.notifyDataSetChanged();
				}
			} else {
				updateTriphareBroadcastTag = false;
			}
			break;
		default:
			break;
		}
	}
}
