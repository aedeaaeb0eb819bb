/*
 * Shows a paged list of trip notes that match the "searchText" Intent extra, and opens a note's
 * detail screen when one is tapped. onCreate builds the pager, wires the top bar and list, then
 * sends the first request. Pull-down refresh resets the pager to page 1 and asks again, while
 * pull-up asks for the page the pager currently holds. Requests go through MainActivityEngine with
 * HttpCallBack_FindingsSearchTripData, and the loading flag blocks overlapping requests until
 * setLoading clears it. Public static accessors expose the pager, engine, list view, item list and
 * adapter, plus setLoading and finishLoadingFor, to code outside this class.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.FindingsSearchMoreTripAdapter;
import com.welmenix.engine.MainActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.modle.Pager;
import com.welmenix.model.AbstractItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.util.NetUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FindingsSearchMoreTripCallBack;
import unnamed.FindingsSearchMoreTripHandler;
import unnamed.FindingsSearchMoreTripItemClickListener;

@ContentView(R.layout.activity_findings_search_starting_trip)
public class FindingsSearchMoreTripActivity extends BaseActivity implements
		View.OnClickListener, OnListItemMultipleClickListener {

	/**
	 * onClickItem checks for this group id, and the object that comes with it must be a
	 * TravelItemModel.
	 */
	public static final int MORE_INFORMATION_TRAVEL_CLICK_ITEM = 1;// 注释点击

	@ViewInject(R.id.view_loading_bar)
	private View loadingBar;
	@ViewInject(R.id.trip_topbar)
	private LinearLayout topBar;
	private TextView titleView; // 标题

	@ViewInject(R.id.findings_search_listview)
	private XListView listView;
	private FindingsSearchMoreTripAdapter adapter;
	/**
	 * Created once in initViews and given to the adapter, so this same instance backs the rows and
	 * is what getTravelItems returns; it is null until initViews runs.
	 */
	private List<AbstractItemModel> travelItems;

	private final int initialPage = 1;
	private int startPage = initialPage;
	private int pageSize = 20;

	/**
	 * Starts at Integer.MAX_VALUE and is read only once, when onCreate builds the Pager.
	 */
	private int totalCount = Integer.MAX_VALUE; // 帖子总数
	/**
	 * Set in loadData and reset only through setLoading; while it is true, loadData and onRefresh
	 * send nothing.
	 */
	private boolean loading = false;// 正在加载
	/**
	 * Holds the time of the previous refresh; it starts empty, so the first setRefreshTime call
	 * passes an empty string.
	 */
	private String lastRefreshTime = "";
	private Pager pager;
	private String searchText;
	private MainActivityEngine engine;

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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before topBar or listView is used: xUtils sets the layout from @ContentView
		// here and fills the @ViewInject fields, which stay null until then.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);

		// Page index starts at 1, with 20 items per page.
		pager = new Pager(startPage, pageSize, totalCount);
		topBar.findViewById(R.id.top_left_button).setOnClickListener(this);
		topBar.findViewById(R.id.top_right_button).setOnClickListener(this);

		topBar.findViewById(R.id.top_right_button).setVisibility(View.INVISIBLE);
		titleView = (TextView) topBar.findViewById(R.id.top_center_text);
		titleView.setText("笔记");
		Intent intent = getIntent();
		// Null if the launcher put no "searchText" extra; the value is sent on as it is.
		searchText = intent.getStringExtra("searchText");
		engine = new MainActivityEngine();
		// Runs before loadData so that travelItems and the adapter, which the static getters
		// return, exist before any request is sent.
		initViews();

		loadData();
	}

	/**
	 * Sends one search request, with the text under "iw" and the pager's current index under "pg".
	 * Nothing is sent when NetUtil reports no network or a request is already marked as loading.
	 * Once a request is sent, loading stays true until setLoading(activity, false) is called.
	 */
	private void loadData() {
		if (NetUtil.isNetwork(this, false)) {
			if (!loading) {
				loading = true;
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("iw", searchText);
				map.put("pg", pager.getPageIndex());
				engine.getFindingsSearchStartingTrip(
						HttpCallBack_FindingsSearchTripData, map, this);
			}
		}
	}

	public void initViews() {
		travelItems = new ArrayList<AbstractItemModel>(); // items始终存在
		listView.setOnItemClickListener(new FindingsSearchMoreTripItemClickListener(this));
		adapter = new FindingsSearchMoreTripAdapter(this, travelItems);
		listView.setDivider(null);
		listView.dismissfooterview();
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new MoreTripRefreshListener());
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
	class MoreTripRefreshListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh() { // 下拉刷新事件处理
			// With no network, the refresh indicator is stopped at once and no request is made.
			if (!NetUtil.isNetwork(FindingsSearchMoreTripActivity.this)) {
				listView.stopRefresh();
				return;
			}

			if (!loading) { // 未加载
				pager.setPageIndex(initialPage); // 重置为第一页
				loadData();

				// 设置最近刷新时间
				listView.setRefreshTime(lastRefreshTime);
				// Stored after setRefreshTime, so each refresh shows the time of the one before
				// it: refreshes at T1 and then T2 show an empty time, then T1.
				lastRefreshTime = TimeUtil.getCurrentTime();
			}
		}

		@Override
		public void onLoadMore() { // 上拉加载事件处理
			// Uses whatever page index the pager holds, because nothing in this class advances it.
			// The loading guard in loadData drops this call while a request is pending.
			loadData();
		}

	}

	@Override
	public void onClickItem(int location, int itemGroupID, Object obj) {
		// Other group ids are ignored. For the handled one, the item's tid and fid become the
		// "travelCode" and "userId" extras for TravelDetailActivity.
		switch (itemGroupID) {
		case MORE_INFORMATION_TRAVEL_CLICK_ITEM:
			TravelItemModel item = (TravelItemModel) obj;
			Intent intent = new Intent(this, TravelDetailActivity.class);
			intent.putExtra("travelCode", item.getTid());
			intent.putExtra("userId", item.getFid());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Stops both the pull-down and pull-up indicators, since either gesture can start a request
	 * through loadData. It then moves the refresh time forward in the same way onRefresh does.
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
	public Handler myHander = new FindingsSearchMoreTripHandler(this);

	/**
	 * Passed to engine.getFindingsSearchStartingTrip on every request that loadData sends.
	 */
	public HttpRequestCallBack HttpCallBack_FindingsSearchTripData = new FindingsSearchMoreTripCallBack(this, this);

	/**
	 * These static accessors take the activity as an argument and read or change its private state
	 * for code outside this class.
	 */
	public static Pager getPager(FindingsSearchMoreTripActivity activity) {
		return activity.pager;
	}

	public static MainActivityEngine getEngine(FindingsSearchMoreTripActivity activity) {
		return activity.engine;
	}

	public static XListView getListView(FindingsSearchMoreTripActivity activity) {
		return activity.listView;
	}

	/**
	 * Raw List: callers get the same list instance the adapter displays, without its element type.
	 */
	public static List getTravelItems(FindingsSearchMoreTripActivity activity) {
		return activity.travelItems;
	}

	public static FindingsSearchMoreTripAdapter getAdapter(FindingsSearchMoreTripActivity activity) {
		return activity.adapter;
	}

	/**
	 * The only place loading is reset; passing false lets the next loadData or onRefresh send a
	 * request.
	 */
	public static void setLoading(FindingsSearchMoreTripActivity activity, boolean flag) {
		activity.loading = flag;
	}

	public static void finishLoadingFor(FindingsSearchMoreTripActivity activity) {
		activity.finishLoading();
	}

}
