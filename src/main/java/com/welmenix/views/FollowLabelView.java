/*
 * A grid of followed labels that fetches its data from the server one page at a time. initView
 * wires the footer, adapter, click listener and scroll listener over the shared dataList, then
 * requests page 1. loadingData sends only the page number to GetFollowLabelList1159Engine, with
 * the reply going to FollowLabelHttpCallBack; when there is no network it posts DATA_ERROR to
 * setDataHandler instead. The callback, handler and scroll listener read and update page,
 * isLoading, noMoreData and the list through the static accessors.
 */
package com.welmenix.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welmenix.adapter.FollowLabelAdapter;
import com.welmenix.engine.GetFollowLabelList1159Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.LabelModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.views.gridview.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FollowLabelItemClickListener;
import unnamed.FollowLabelScrollListener;
import unnamed.FollowLabelHttpCallBack;
import unnamed.FollowLabelHandler;

/**
 * 我 View
 */
public class FollowLabelView extends LinearLayout {
	private Context context;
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
	private FollowLabelAdapter adapter = null;
	private List<LabelModel> dataList = new ArrayList<LabelModel>();

	private HttpRequestCallBack requestCallBack = new FollowLabelHttpCallBack(this);
	/**
	 * Uses the Handler constructor without an explicit looper during field initialisation, so it
	 * binds to the looper of the thread that builds this view.
	 */
	public Handler setDataHandler = new Handler(new FollowLabelHandler(this));

	/** 供回调类访问内部状态 */
	public static List getDataList(FollowLabelView view) {
		return view.dataList;
	}

	public static boolean setLoading(FollowLabelView view, boolean isLoading) {
		view.isLoading = isLoading;
		return isLoading;
	}

	public static Context getContext(FollowLabelView view) {
		return view.context;
	}

	public static boolean setNoMoreData(FollowLabelView view, boolean noMoreData) {
		view.noMoreData = noMoreData;
		return noMoreData;
	}

	public static boolean isLoading(FollowLabelView view) {
		return view.isLoading;
	}

	public static int getPage(FollowLabelView view) {
		return view.page;
	}

	public static LoadingView getLoadingView(FollowLabelView view) {
		return view.loadingView;
	}

	public static MyFooterView getFooterView(FollowLabelView view) {
		return view.footerView;
	}

	/**
	 * Pre-increments and returns the new value: a page of 1 becomes 2, and 2 is returned.
	 */
	public static int incrementPage(FollowLabelView view) {
		return ++view.page;
	}

	public static FollowLabelAdapter getAdapter(FollowLabelView view) {
		return view.adapter;
	}

	public static boolean isNoMoreData(FollowLabelView view) {
		return view.noMoreData;
	}

	/**
	 * Only this constructor runs initView; the two- and three-argument constructors leave the
	 * layout uninflated and start no load.
	 */
	public FollowLabelView(Context context) {
		this(context, null);
		initView(context);
	}

	public FollowLabelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FollowLabelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initView(Context context) {
		this.context = context;
		inflate(this.context, R.layout.view_mine_follow_list, this);
		contentLayout = (FrameLayout) findViewById(R.id.mine_follow_label_layout);
		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.mine_follow_label_list);
		loadingView = (LoadingView) findViewById(R.id.mine_follow_label_loading_view);

		footerView = new MyFooterView(this.context);
		gridView.addFooterView(footerView);// 设置尾部的“正在加载”或“没有更多数据了”等

		contentLayout.setVisibility(View.VISIBLE);

		adapter = new FollowLabelAdapter(this.context, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new FollowLabelItemClickListener(this));// 单击事件
		gridView.setOnScrollListener(new FollowLabelScrollListener(this));
		loadingData(page);// 开始加载数据
	}

	/** 加载更多数据 */
	public void loadingData(int page) {
		// Once noMoreData is true the call is a no-op. isLoading is set here but never checked, so
		// callers must guard against overlapping requests.
		if (!noMoreData) {
			isLoading = true;
			// The tip code is 2 for every page, page 1 included.
			footerView.setFooterViewTips(2);
			if (NetWorkUtils.isNetwork(context)) {
				Map<String, Object> map = new HashMap<String, Object>();
				// The page number is the only request parameter; no user id is added here.
				map.put("pg", Integer.valueOf(page));// 请:求的数据在第几页
				GetFollowLabelList1159Engine.getResult(requestCallBack, map, context);
			} else {
				// Posted through the handler, so the error is handled after this method returns;
				// isLoading stays true until the handler or callback clears it.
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
