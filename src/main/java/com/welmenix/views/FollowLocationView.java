/*
 * A list of followed locations, shown in a ListView and loaded from the server a page at a time.
 * initView adds the footer, builds the adapter over dataList, sets the item-click and scroll
 * listeners, and asks for page 1. loadingData sends only the page number to
 * GetFollowLocationList1160Engine, with the reply going to FollowLocationRequestCallBack; when
 * offline it posts DATA_ERROR to setDataHandler. The paging state here (page, isLoading,
 * noMoreData and the list) is shared with the callback, handler and scroll listener through the
 * static accessors.
 */
package com.welmenix.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welmenix.adapter.FollowLocationAdapter;
import com.welmenix.engine.GetFollowLocationList1160Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FollowLocationItemClickListener;
import unnamed.FollowLocationScrollListener;
import unnamed.FollowLocationRequestCallBack;
import unnamed.FollowLocationHandler;

/**
 * 我 View
 */
public class FollowLocationView extends LinearLayout {
	private Context context;
	public static final int DATA_EMPTY = 0;// 数据为空
	public static final int DATA_COMPLETE = 1;// 数据完整（加载更多完成，或首次加载完成，或刷新完成
	public static final int DATA_ERROR = 2;// 数据加载出错
	private OnLoadingViewClickListener loadingClickListener = null;
	private FrameLayout contentLayout = null;
	private ListView listView = null;
	private LoadingView loadingView = null;
	private MyFooterView footerView = null;// 设置底部“正在加载”或“没有更多数据啦”等

	private int page = 1;
	private boolean isLoading = false;// 是否正在加载
	private boolean noMoreData = false;// 是否没有更多数据了
	private FollowLocationAdapter adapter = null;
	private List<PositionModel> dataList = new ArrayList<PositionModel>();

	private HttpRequestCallBack requestCallBack = new FollowLocationRequestCallBack(this);
	/**
	 * Uses the Handler constructor without an explicit looper while the fields initialise, so
	 * messages run on the looper of the thread that constructs the view.
	 */
	public Handler setDataHandler = new Handler(new FollowLocationHandler(this));

	/** 供回调类访问内部状态 */
	public static List getDataList(FollowLocationView view) {
		return view.dataList;
	}

	public static boolean setLoading(FollowLocationView view, boolean isLoading) {
		view.isLoading = isLoading;
		return isLoading;
	}

	public static Context getContext(FollowLocationView view) {
		return view.context;
	}

	public static boolean setNoMoreData(FollowLocationView view, boolean noMoreData) {
		view.noMoreData = noMoreData;
		return noMoreData;
	}

	public static boolean isLoading(FollowLocationView view) {
		return view.isLoading;
	}

	public static int getPage(FollowLocationView view) {
		return view.page;
	}

	public static LoadingView getLoadingView(FollowLocationView view) {
		return view.loadingView;
	}

	public static MyFooterView getFooterView(FollowLocationView view) {
		return view.footerView;
	}

	/**
	 * Pre-increment: the stored page rises first and the new value is returned, so 3 becomes 4 and
	 * 4 is returned.
	 */
	public static int incrementPage(FollowLocationView view) {
		return ++view.page;
	}

	public static FollowLocationAdapter getAdapter(FollowLocationView view) {
		return view.adapter;
	}

	public static boolean isNoMoreData(FollowLocationView view) {
		return view.noMoreData;
	}

	/**
	 * Only this constructor calls initView; the constructors that take an AttributeSet stop at an
	 * empty LinearLayout with no list and no load.
	 */
	public FollowLocationView(Context context) {
		this(context, null);
		initView(context);
	}

	public FollowLocationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FollowLocationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initView(Context context) {
		this.context = context;
		inflate(this.context, R.layout.view_mine_follow_list, this);
		contentLayout = (FrameLayout) findViewById(R.id.mine_follow_location_layout);
		listView = (ListView) findViewById(R.id.mine_follow_location_list);
		loadingView = (LoadingView) findViewById(R.id.mine_follow_location_loading_view);

		footerView = new MyFooterView(this.context);
		// The footer is added before setAdapter, and it carries the loading tip that loadingData
		// changes.
		listView.addFooterView(footerView);// 设置尾部的“正在加载”或“没有更多数据了”等

		contentLayout.setVisibility(View.VISIBLE);

		adapter = new FollowLocationAdapter(this.context, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FollowLocationItemClickListener(this));// 单击事件
		listView.setOnScrollListener(new FollowLocationScrollListener(this));
		loadingData(page);// 开始加载数据
	}

	/** 加载更多数据 */
	public void loadingData(int page) {
		// Once noMoreData is set, the call returns without touching isLoading. There is no
		// isLoading check here, so callers must keep requests from overlapping.
		if (!noMoreData) {
			isLoading = true;
			// The tip code is 2 whether the page is the first or a later one.
			footerView.setFooterViewTips(2);
			if (NetWorkUtils.isNetwork(context)) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pg", Integer.valueOf(page));// 请:求的数据在第几页
				GetFollowLocationList1160Engine.getResult(requestCallBack, map, context);
			} else {
				// When offline the error is queued on the handler instead of handled inline, so it
				// arrives after this returns; isLoading stays true until the handler or callback
				// clears it.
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
