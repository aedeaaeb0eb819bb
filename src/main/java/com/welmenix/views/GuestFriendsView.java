package com.welmenix.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welmenix.adapter.FriendsSingleAdapter;
import com.welmenix.engine.GetActivityMainAttendFriends1190Engine;
import com.welmenix.engine.GetActivityMainInterestFriends1189Engine;
import com.welmenix.engine.GetActivityMainInviteFriends1191Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.views.gridview.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GuestFriendsItemClickListener;
import unnamed.FriendFollowDelegate;
import unnamed.FriendsScrollLoader;
import unnamed.FriendsRequestCallback;
import unnamed.FriendsMessageHandler;

/**
 * @desc 活动详情页面的 参与的影咖 影咖（包含邀请好友）等 的列表
 */
public class GuestFriendsView extends LinearLayout{

	/** data has no data, user can search data*/
	public static final int DATA_EMPTY = 0;
	/** data complete, none can loading*/
	public static final int DATA_COMPLETE = 1;
	/** load data error, user can click to load data again*/
	public static final int DATA_ERROR = 2;
	/** context pointer */
	private Context context;
	/** base view */
	private GridViewWithHeaderAndFooter gridView;
	/** loading animator view */
	private LoadingView loadingView;
	/** grid view footer view */
	private MyFooterView footerView;
	/** current load page */
	private int page = 1;
	/** measure is loading control */
	private boolean loading = false;
	/** interval space*/
	private int itemSpacing = 0;
	/** friends list */
	private List<UserInforModel> friendsList = new ArrayList<UserInforModel>();
	/** friends grid view adapter */
	private FriendsSingleAdapter adapter = null;
	/** is finished */
	private boolean finished = false;
	/** loading view click listener */
	private OnLoadingViewClickListener loadingViewClickListener = null;
	/** 请求的类型：0 感兴趣的好友，1 参与活动的好友，2 邀请的好友 */
	private int type = 0;
	/** 拟请求的活动的ID */
	private String activityId = "";
	/** frame layout */
	private FrameLayout frameLayout;
	/** load data callback */
	private HttpRequestCallBack callBack = new FriendsRequestCallback(GuestFriendsView.this);
	
	/**
	 * set data handler
	 */
	public Handler setDataHandler = new Handler(new FriendsMessageHandler(GuestFriendsView.this));
	
	/**
	 * 事件监听器
	 */
	public interface OnLoadingViewClickListener{
		/**
		 * 点击类型,currentClickType
		 * @param clickType
		 */
		void onClickType(int clickType);
	}
	
	/**
	 * friends information list
	 */
	public static List getFriendsList(GuestFriendsView view){
		return view.friendsList;
	}
	
	/**
	 * set is loading control measure
	 * @param sets
	 * @return
	 */
	public static boolean setLoading(GuestFriendsView view, boolean sets){
		// loadingData sets this flag but never reads or clears it here, so this is the only way to
		// reset it.
		view.loading = sets;
		return sets;
	}
	
	/**
	 * activity of current activity
	 * @return
	 */
	public static Context getViewContext(GuestFriendsView view){
		return view.context;
	}
	
	/**
	 * 释放是否结束标志
	 * @param sets
	 * @return
	 */
	public static boolean setFinished(GuestFriendsView view, boolean sets){
		// Once true, every later loadingData call returns at once. Nothing in this class sets it
		// back.
		view.finished = sets;
		return sets;
	}
	
	/**
	 * is loading control measure
	 * @return
	 */
	public static boolean isLoading(GuestFriendsView view){
		return view.loading;
	}
	
	/**
	 * current load page
	 * @return
	 */
	public static int getPage(GuestFriendsView view){
		return view.page;
	}
	
	/**
	 * loading view
	 * @return
	 */
	public static LoadingView getLoadingView(GuestFriendsView view){
		return view.loadingView;
	}
	
	/**
	 * grid view footer view
	 * @return
	 */
	public static MyFooterView getFooterView(GuestFriendsView view){
		return view.footerView;
	}
	
	/**
	 * move to the next page
	 * @return the new page
	 */
	public static int incrementPage(GuestFriendsView view){
		// Pre-increment returns the new value: page 1 becomes 2 and 2 is returned.
		return ++view.page;
	}
	
	/**
	 * friends grid view adapter
	 * @return
	 */
	public static FriendsSingleAdapter getAdapter(GuestFriendsView view){
		return view.adapter;
	}
	
	/**
	 * show empty tips of the given view
	 */
	public static void refreshEmptyTips(GuestFriendsView view){
		// Static wrapper that reaches the private showEmptyTips.
		view.showEmptyTips();
	}
	
	/**
	 * is finished
	 * @return
	 */
	public static boolean isFinished(GuestFriendsView view){
		return view.finished;
	}
	
	/**
	 * constructor
	 * @param context			activity
	 * @param type				load type: interest, attend, invite
	 * @param activityId		activity id
	 */
	public GuestFriendsView(Context context, int type, String activityId) {
		super(context);
		// Type and activity id must be set before initView, because initView sends the first
		// request straight away.
		this.type = type;
		this.activityId = activityId;
		initView(context);
	}
	
	/**
	 * This constructor does not call initView, so the grid, footer and adapter stay null.
	 */
	public GuestFriendsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * initialize view
	 */
	private void initView(Context ctxt){
		context = ctxt;
		
		inflate(context, R.layout.guest_friends_layout, this);
		
		frameLayout = (FrameLayout) findViewById(R.id.guest_friends_frame_layout);
		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.guest_friends_grid_view);
		loadingView = (LoadingView) findViewById(R.id.guest_friends_list_loading_view);
		
		int icon_padding = (int)getResources().getDimension(R.dimen.dynamic_item_padding);
		int widthIcon = (int)getResources().getDimension(R.dimen.friends_item_icon_width);
		// Assumes two icons per row with three equal gaps: left padding, middle spacing and right
		// padding. Example: screen 720 and icon 200 give (720 - 400) / 3 = 106.67, truncated to
		// 106, minus 1 = 105.
		itemSpacing =  (int)((DeviceInforUtils.widthScreen - (widthIcon << 1)) / 3f) - 1;
		
		footerView = new MyFooterView(context);
		gridView.addFooterView(footerView);
		gridView.setPadding(itemSpacing, icon_padding, itemSpacing, 0);
		gridView.setHorizontalSpacing(itemSpacing);
		gridView.setOnItemClickListener(new GuestFriendsItemClickListener(GuestFriendsView.this));
		
		frameLayout.setVisibility(View.VISIBLE);
		adapter = new FriendsSingleAdapter(context, friendsList, true, new FriendFollowDelegate(GuestFriendsView.this, ctxt));
		gridView.setOnScrollListener(new FriendsScrollLoader(GuestFriendsView.this));
		gridView.setAdapter(adapter);
		// The first page is requested during construction, before the caller can touch the view.
		loadingData(page);
	}
	
	/**
	 * loading data
	 * @param pg
	 */
	public void loadingData(int pg){
		// Once finished is set, even the first page is skipped.
		if (finished){
			return;
		}
		// The loading flag is set but not tested here, so callers must check isLoading to avoid
		// sending duplicate requests.
		loading = true;

		// pg only selects the footer state. The request itself sends the page field.
		if (pg != 1){
			footerView.setFooterViewTips(2);
			
		} else {
			footerView.setFooterViewTips(1);
		}
		
		// A type other than 0, 1 or 2 sends no request, leaving loading true and the footer in its
		// loading state.
		switch (type) {
		case 0:	//感兴趣的好友
			getActivityInterestFriend();
			break;
			
		case 1:	//参与的影咖
			getActivityAttendFriend();
			break;
			
		case 2:	//邀请好友
			getActivityInviteFriend();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 获取活动当中感兴趣的好友
	 */
	private void getActivityInterestFriend(){
		if (NetWorkUtils.isNetwork(context)){
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("aid", activityId);
			parameterMap.put("pg", page);
			
			GetActivityMainInterestFriends1189Engine.getResult(callBack, parameterMap, context);
		} else {
			// Without a network, DATA_ERROR is posted and loading stays true.
			setDataHandler.obtainMessage(DATA_ERROR).sendToTarget();
		}
	}
	
	/**
	 * 获取活动中参与的用户
	 */
	private void getActivityAttendFriend(){
		if (NetWorkUtils.isNetwork(context)){
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("aid", activityId);
			parameterMap.put("pg", page);
			
			GetActivityMainAttendFriends1190Engine.getResult(callBack, parameterMap, context);
		} else {
			setDataHandler.obtainMessage(DATA_ERROR).sendToTarget();
		}
	}
	
	/**
	 * 获取活动中邀请好友
	 */
	private void getActivityInviteFriend(){
		if (NetWorkUtils.isNetwork(context)){
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("aid", activityId);
			parameterMap.put("pg", page);
			
			GetActivityMainInviteFriends1191Engine.getResult(callBack, parameterMap, context);
		} else {
			setDataHandler.obtainMessage(DATA_ERROR).sendToTarget();
		}
	}
	
	/**
	 * show empty tips, let user know data is empty
	 */
	private void showEmptyTips(){
		String tips = "";
		// A type other than 0, 1 or 2 shows an empty tip text.
		switch (type) {
		case 0:	//感兴趣的好友
			tips = "\u4f60\u4e5f\u5bf9\u8fd9\u4e2a\u6d3b\u52a8\u6ca1\u6709\u5174\u8da3\uff1f";
			break;
			
		case 1:	//参与的影咖
			tips = "\u8981\u4e0d\u8981\u505a\u6c99\u53d1\u7b2c\u4e00\u4eba\uff1f";
			break;
			
		case 2:	//邀请好友
			tips = "\u9080\u8bf7\u597d\u53cb\u4f53\u9a8c\u8fd9\u4e2a\u6d3b\u52a8\uff1f";
			break;

		default:
			break;
		}
		
		loadingView
			.updateLoadingType(2)
			.setViewIcon(R.drawable.null_logo_icon)
			.setTipsText(tips)
			.setButtonLayoutVisibility(View.GONE);
	}
	
}
