/*
 * A grid of followed friends, two icons per row, that loads itself page by page from the server.
 * initView builds the grid, footer and adapter over the shared dataList, then requests page 1.
 * loadingData marks the view busy, sets the footer tip, and then either sends the request, whose
 * reply goes to FollowFriendsHttpCallBack, or posts DATA_ERROR to setDataHandler when offline. The
 * callback, handler and scroll classes read and change page, isLoading and noMoreData through the
 * static accessors.
 */
package com.welmenix.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welmenix.adapter.FriendsSingleAdapter;
import com.welmenix.engine.GetPersonalFriends1041Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.gridview.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FollowFriendsItemClickListener;
import unnamed.FollowFriendsScrollListener;
import unnamed.FollowFriendsHttpCallBack;
import unnamed.FollowFriendsHandler;

/**
 * 我 View
 */
public class FollowFriendsView extends LinearLayout {
	private Context context;
	private int horizontalSpacing = 0;
	public static final int DATA_EMPTY = 0;// 数据为空
	public static final int DATA_COMPLETE = 1;// 数据完整（加载更多完成，或首次加载完成，或刷新完成
	public static final int DATA_ERROR = 2;// 数据加载出错
	private OnLoadingViewClickListener loadingClickListener = null;
	private FrameLayout contentLayout = null;
	private GridViewWithHeaderAndFooter gridView = null;
	private LoadingView loadingView = null;
	private MyFooterView footerView = null;// 设置底部“正在加载”或“没有更多数据啦”等

	private int page = 1;
	private boolean isLoading = false;// 是否正在加载
	private boolean noMoreData = false;// 是否没有更多数据了
	private FriendsSingleAdapter adapter = null;
	private List<UserInforModel> dataList = new ArrayList<UserInforModel>();

	private HttpRequestCallBack requestCallBack = new FollowFriendsHttpCallBack(this);
	/**
	 * Uses the Handler constructor without an explicit looper during field initialisation, so it
	 * binds to the looper of the thread that creates the view.
	 */
	public Handler setDataHandler = new Handler(new FollowFriendsHandler(this));

	/** 供回调类访问内部状态 */
	public static List getDataList(FollowFriendsView view) {
		return view.dataList;
	}

	public static boolean setLoading(FollowFriendsView view, boolean isLoading) {
		view.isLoading = isLoading;
		return isLoading;
	}

	public static Context getContext(FollowFriendsView view) {
		return view.context;
	}

	public static boolean setNoMoreData(FollowFriendsView view, boolean noMoreData) {
		view.noMoreData = noMoreData;
		return noMoreData;
	}

	public static boolean isLoading(FollowFriendsView view) {
		return view.isLoading;
	}

	public static int getPage(FollowFriendsView view) {
		return view.page;
	}

	public static LoadingView getLoadingView(FollowFriendsView view) {
		return view.loadingView;
	}

	public static MyFooterView getFooterView(FollowFriendsView view) {
		return view.footerView;
	}

	public static int incrementPage(FollowFriendsView view) {
		return ++view.page;
	}

	public static FriendsSingleAdapter getAdapter(FollowFriendsView view) {
		return view.adapter;
	}

	public static boolean isNoMoreData(FollowFriendsView view) {
		return view.noMoreData;
	}

	/**
	 * Only this constructor runs initView. The other two chain to the three-argument one, which
	 * just builds an empty LinearLayout.
	 */
	public FollowFriendsView(Context context) {
		this(context, null);
		initView(context);
	}

	public FollowFriendsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FollowFriendsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initView(Context context) {
		this.context = context;
		inflate(this.context, R.layout.view_mine_follow_list, this);
		contentLayout = (FrameLayout) findViewById(R.id.mine_follow_friends_layout);
		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.mine_follow_friends_list);
		loadingView = (LoadingView) findViewById(R.id.mine_follow_friends_loading_view);

		int padding = (int) getResources().getDimension(R.dimen.dynamic_item_padding);
		int iconWidth = (int) getResources().getDimension(R.dimen.friends_item_icon_width);
		// Splits the width left beside two icons into three gaps (left, middle and right), then
		// subtracts 1. For example, a width of 1080 with icons of 400 gives (1080 - 800) / 3.0 =
		// 93.33, cut to 93, so the spacing is 92.
		horizontalSpacing = (int) ((DeviceInforUtils.widthScreen - (iconWidth << 1)) / 3.0F) - 1;
		footerView = new MyFooterView(this.context);
		gridView.addFooterView(footerView);// 设置尾部的“正在加载”或“没有更多数据了”等
		// The same gap serves as left padding, right padding and column spacing, so the edges
		// match the middle gap; the top uses the item padding and the bottom is 0.
		gridView.setPadding(horizontalSpacing, padding, horizontalSpacing, 0);
		gridView.setHorizontalSpacing(horizontalSpacing);// 横向间隔

		contentLayout.setVisibility(View.VISIBLE);

		adapter = new FriendsSingleAdapter(this.context, dataList, false);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new FollowFriendsItemClickListener(this));// 单击事件
		gridView.setOnScrollListener(new FollowFriendsScrollListener(this));
		loadingData(page);// 开始加载数据
	}

	/** 加载更多数据 */
	public void loadingData(int page) {
		// Once noMoreData is set this does nothing and leaves isLoading alone. It never checks
		// isLoading, so callers must avoid starting overlapping requests.
		if (!noMoreData) {
			isLoading = true;
			if (page != 1) {
				// The footer tip code is 1 for the first page and 2 for every later page.
				footerView.setFooterViewTips(2);
			} else {
				footerView.setFooterViewTips(1);
			}
			if (NetWorkUtils.isNetwork(context)) {
				Map<String, Object> map = new HashMap<String, Object>();
				// fid is the user GUID read from preferences, with "" passed as the default; ty is
				// always 0.
				map.put("fid", SPUtils.getString(context, SPUtils.USERGUID, ""));
				map.put("ty", 0);
				map.put("pg", Integer.valueOf(page));// 请:求的数据在第几页

				GetPersonalFriends1041Engine.getResult(requestCallBack, map, context);
			} else {
				// The offline error is posted rather than handled on the spot, so the handler sees
				// it only after loadingData returns; isLoading stays true until the handler or a
				// callback resets it.
				setDataHandler.obtainMessage(DATA_ERROR).sendToTarget();
			}
		}
	}

	/** LoadingView回调接口 */
	public interface OnLoadingViewClickListener {
		/**
		 * LoadingView单击回掉接口
		 */
		public void onClickType(int dataType);
	}

	/** 设置loadingView单击事件 */
	public void setLoadingViewClickListener(OnLoadingViewClickListener listener) {
		loadingClickListener = listener;
	}
}
