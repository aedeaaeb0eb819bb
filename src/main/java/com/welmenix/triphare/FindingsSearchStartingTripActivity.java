/*
 * Shows trip notes that match the "searchText" Intent extra in a pull-to-refresh list built on
 * BaseTravelListActivity. onCreate wires the top bar and list and sends one search through
 * MainActivityEngine with HttpCallBack_FindingsSearchStartingTripData, and pull-down refresh
 * repeats that search. The loading flag stops overlapping requests and is cleared only through
 * setLoading. Taps on a row's friends or notes label, reported through TravelAdapterDelegate, are
 * forwarded to the base class handlers with the row position. Static accessors expose the pager,
 * engine, list view, items and adapter to code outside this class.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.TravelAdapter;
import com.welmenix.db.operater.CountryRegionInforDBOperator;
import com.welmenix.engine.MainActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.modle.Pager;
import com.welmenix.model.TravelItemModel;
import com.welmenix.util.NetUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FindingsSearchStartingTripCallBack;
import unnamed.FindingsSearchStartingTripHandler;
import unnamed.FindingsSearchStartingTripItemClickListener;

@ContentView(R.layout.activity_findings_search_starting_trip)
public class FindingsSearchStartingTripActivity extends BaseTravelListActivity implements
		View.OnClickListener, TravelAdapter.TravelAdapterDelegate {

	@ViewInject(R.id.trip_topbar)
	private LinearLayout topBar;
	private TextView titleView; // 标题

	@ViewInject(R.id.findings_search_listview)
	private XListView listView;
	private TravelAdapter adapter;
	/**
	 * Not a list of its own: initViews points it at the base class's allDataListItem, so both
	 * names refer to one list.
	 */
	private List<TravelItemModel> travelItems;

	private final int initialPage = 1;
	private int startPage = initialPage;
	private int pageSize = 20;

	/**
	 * Read only once, when onCreate builds the Pager.
	 */
	private int totalCount = Integer.MAX_VALUE; // 帖子总数
	/**
	 * Set in loadData and reset only through setLoading; while it is true, loadData and onRefresh
	 * send nothing.
	 */
	private boolean loading = false;// 正在加载
	private String lastRefreshTime = "";
	private Pager pager;
	private String searchText;
	private MainActivityEngine engine;

	private CountryRegionInforDBOperator regionDbOperator;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FindingsSearchStartingTripActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FindingsSearchStartingTripActivity"); // 保证 onPageEnd
		// 在onPause 之前调用,因为onPause 中会保存信息
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any use of topBar or listView, because those @ViewInject fields are
		// filled here and are null before.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);

		// Page index starts at 1, with 20 items per page.
		pager = new Pager(startPage, pageSize, totalCount);
		topBar.findViewById(R.id.top_left_button).setOnClickListener(this);
		topBar.findViewById(R.id.top_right_button).setOnClickListener(this);

		topBar.findViewById(R.id.top_right_button).setVisibility(View.INVISIBLE);
		titleView = (TextView) topBar.findViewById(R.id.top_center_text);
		titleView.setText("笔记");
		searchText = getIntent().getStringExtra("searchText");
		engine = new MainActivityEngine();
		regionDbOperator = new CountryRegionInforDBOperator(this);
		initViews();

		loadData();
	}

	/**
	 * The request map holds only the search text under "iw", with no page index. Nothing is sent
	 * without network or while loading is true, and loading stays true until setLoading clears it.
	 */
	private void loadData() {
		if (NetUtil.isNetwork(this, false)) {
			if (!loading) {
				loading = true;
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("iw", searchText);
				engine.getFindingsSearchStartingTrip(
						HttpCallBack_FindingsSearchStartingTripData, map, this);
			}
		}
	}

	public void initViews() {
		travelItems = (List) allDataListItem; // items始终存在; the taps the adapter reports read allDataListItem
		listView.setOnItemClickListener(new FindingsSearchStartingTripItemClickListener(this));
		// The adapter is built on the same list as allDataListItem, so rows and the base class
		// handlers see identical items.
		adapter = new TravelAdapter(this, this, travelItems);
		listView.setDivider(null);
		listView.dismissfooterview();
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new StartingTripRefreshListener());
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_button:
			finish();
			break;
		default:
			break;
		}

	}

	// 下拉刷新与加载事件监听器
	class StartingTripRefreshListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh() { // 下拉刷新事件处理
			// With no network, the refresh indicator is stopped at once and no request is made.
			if (!NetUtil.isNetwork(FindingsSearchStartingTripActivity.this)) {
				listView.stopRefresh();
				return;
			}

			if (!loading) { // 未加载
				// Resets the pager to page 1 even though loadData does not put the page index into
				// its request.
				pager.setPageIndex(initialPage); // 重置为第一页
				loadData();

				// 设置最近刷新时间
				listView.setRefreshTime(lastRefreshTime);
				// Stored after setRefreshTime, so each refresh shows the previous refresh's time:
				// refreshes at T1 and then T2 show an empty time, then T1.
				lastRefreshTime = TimeUtil.getCurrentTime();
			}
		}

		@Override
		public void onLoadMore() { // 上拉加载事件处理
		}

	}

	/**
	 * Stops both the pull-down and pull-up indicators, then moves the refresh time forward in the
	 * same way onRefresh does.
	 */
	private void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(lastRefreshTime);
		lastRefreshTime = TimeUtil.getCurrentTime();
	}

	/**
	 * Field initializers run when the activity object is constructed, before onCreate, so this
	 * handler and the callback below already exist when onCreate calls loadData.
	 */
	public Handler myHander = new FindingsSearchStartingTripHandler(this);

	public HttpRequestCallBack HttpCallBack_FindingsSearchStartingTripData = new FindingsSearchStartingTripCallBack(
			this, this);

	public static Pager getPager(FindingsSearchStartingTripActivity activity) {
		return activity.pager;
	}

	public static MainActivityEngine getEngine(FindingsSearchStartingTripActivity activity) {
		return activity.engine;
	}

	public static XListView getListView(FindingsSearchStartingTripActivity activity) {
		return activity.listView;
	}

	/**
	 * Returns the same object as allDataListItem, as a raw List.
	 */
	public static List getTravelItems(FindingsSearchStartingTripActivity activity) {
		return activity.travelItems;
	}

	public static TravelAdapter getAdapter(FindingsSearchStartingTripActivity activity) {
		return activity.adapter;
	}

	public static void finishLoadingFor(FindingsSearchStartingTripActivity activity) {
		activity.finishLoading();
	}

	/**
	 * Passes the row position unchanged to the inherited handler.
	 */
	@Override
	public void onClickTitleFriends(int position) {
		onClickTravelTitleFriends(position);
	}

	/**
	 * Passes both the position and the label type unchanged to the inherited handler.
	 */
	@Override
	public void onClickNotesLabel(int position, String type) {
		onClickTravelNotesLabel(position, type);
	}

	/**
	 * The only place loading is reset; passing false lets the next loadData or onRefresh send a
	 * request.
	 */
	public static void setLoading(FindingsSearchStartingTripActivity activity, boolean flag) {
		activity.loading = flag;
	}
}
