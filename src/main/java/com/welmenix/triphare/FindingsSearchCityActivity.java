/*
 * Shows the cities that match a search text passed in the "searchText" intent extra, as a paged
 * pull-to-refresh list, and lets the user follow or unfollow each city. Each page request goes out
 * through the main engine with the text and the Pager's current page index. The response is parsed
 * in the HTTP callback and posted to myHander, which appends or replaces rows, advances the page
 * index and decides whether the load-more footer stays visible. Follow toggles go through the
 * login engine, update the row, and are announced by broadcast. updateTriphareBroadcastTag makes
 * the screen skip the echo of its own broadcast.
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
import com.welmenix.adapter.FindingsSearchCityAdapter;
import com.welmenix.broadcast.UpdateTriphareBroadcast;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.engine.LoginRegisterEngine;
import com.welmenix.engine.MainActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.CityInfor;
import com.welmenix.model.Pager;
import com.welmenix.util.NetUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.PopwindowDiscovery;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout comes from the annotation and is bound when ViewUtils.inject runs in onCreate. The
 * activity is also the adapter's delegate for follow buttons and its item-click listener.
 */
@ContentView(R.layout.activity_findings_search_city)
public class FindingsSearchCityActivity extends BaseTravelListActivity implements
		View.OnClickListener, FindingsSearchCityAdapter.MoreScenicAdapterDelegate, OnListItemMultipleClickListener {
	@ViewInject(R.id.trip_topbar)
	private LinearLayout tripTopbar;
	@ViewInject(R.id.list_trip_citys)
	private XListView listTripCitys;
	private TextView textViewTitle;
	public Handler handler = null;

	/**
	 * The Pager starts on page 1 with 20 rows per page, and the page count is left unbounded at
	 * Integer.MAX_VALUE.
	 */
	private int TRIP_FRIENDS_PAGE_INDEX = 1;
	private int TRIP_FRIENDS_PAGE_PAGESIZE = 20;
	private int TRIP_FRIENDS_PAGE_COUNT = Integer.MAX_VALUE;
	private List<CityInfor> listCityInfor;
	private FindingsSearchCityAdapter findingsSearchCityAdapter;
	private MainActivityEngine mainActivityEngine;
	private LoginRegisterEngine loginRegisterEngine;

	// 数据库操作功能列表
	private final int FINDDB_NETWORK_SEARCH_CITY = 1;
	private final int FINDDB_COURSOR_SEARCH_CITY = 2;
	private final int FINDDB_NETWORK_SEARCH_CITY_ON_HEADER_REFRESH = 3;
	private final int FINDDB_NETWORK_SEARCH_CITY_ON_FOOTER_REFRESH = 4;

	private PopwindowDiscovery morePopWindow;
	private String[] strArray = { "返回首页" };

	private String strSearchText;

	/**
	 * Holds the index of the next page to request: the result handler raises it after each
	 * non-empty page, and a pull-down refresh sets it back to 1.
	 */
	private Pager mySearchCityData;

	/**
	 * Starts empty, so the first refresh label shows no time; onLoad keeps it one load behind.
	 */
	private String lastRefreshTime = "";

	// 刷新加载标志
	private boolean isAllLoad = false;
	/**
	 * Set to true just before this screen sends its own follow broadcast, so
	 * updateTriphareListView can skip that echo once and then clear the flag.
	 */
	private UpdateTriphareBroadcast updateTriphareBroadcast = null;
	private boolean updateTriphareBroadcastTag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		((TriphareApplication) getApplicationContext()).addActivity(this);
		// 设置各个按钮页面的点击事件
		tripTopbar.findViewById(R.id.top_left_button).setOnClickListener(this);
		tripTopbar.findViewById(R.id.top_right_button)
				.setOnClickListener(this);
		tripTopbar.findViewById(R.id.top_right_button)
				.setVisibility(View.INVISIBLE);
		textViewTitle = (TextView) tripTopbar.findViewById(R.id.top_center_text);
		textViewTitle.setText("更多城市");
		handler = new Handler();

		// Any later page request sends this text as the "iw" parameter.
		strSearchText = getIntent().getStringExtra("searchText");

		listCityInfor = new ArrayList<CityInfor>();
		mySearchCityData = new Pager(TRIP_FRIENDS_PAGE_INDEX,
				TRIP_FRIENDS_PAGE_PAGESIZE, TRIP_FRIENDS_PAGE_COUNT);

		mainActivityEngine = new MainActivityEngine();
		loginRegisterEngine = new LoginRegisterEngine();
		// initViews replaces listCityInfor with a fresh list and hands that list to the adapter,
		// so the adapter and this activity share it from then on. It must run before initData,
		// because results are appended to that shared list.
		initViews();

		initData();

		listTripCitys.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position != -1) {
					Intent intentToCity = new Intent(
							FindingsSearchCityActivity.this, CityActivity.class);
					// The row is looked up by the item id rather than by the position. This relies
					// on the adapter's ids matching indexes in listCityInfor.
					intentToCity.putExtra("cityCode", (listCityInfor
							.get((int) id)).getCc());
					startActivity(intentToCity);
				}
			}
		});

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FindingsSearchCityActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FindingsSearchCityActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 请求当前页的城市搜索结果
	 */
	public void initData() {
		// With no network, only a toast is shown and nothing is requested. Pull or load-more
		// indicators already running are left as they are.
		if (NetUtil.isNetwork(this, false)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("iw", strSearchText);
			params.put("pg", mySearchCityData.getPageIndex());
			mainActivityEngine.getFindingsSearchCity(
					HttpCallBack_GetSearchCityAdapter, params, this);
		} else {
			// 提示没网络
			ToastHelper.makeShort(this, R.string.toast_no_internet);
		}
	}

	/*
	 * 初始化控件 设置adapter，顺便初始化XListView
	 */
	public void initViews() {
		listCityInfor = new ArrayList<CityInfor>();
		findingsSearchCityAdapter = new FindingsSearchCityAdapter(this,
				listCityInfor);
		listTripCitys.setDivider(null);
		// The footer starts hidden; the result handler shows it only after a full page comes back.
		listTripCitys.dismissfooterview();
		listTripCitys.setPullLoadEnable(true);// 设置上拉下拉刷新的监听
		listTripCitys.setXListViewListener(new MXlistViewListener());
		listTripCitys.setAdapter(findingsSearchCityAdapter);

		updateTriphareBroadcast = new UpdateTriphareBroadcast(this);
		// The same action string is used when a follow change is broadcast, so this receiver also
		// gets the screen's own broadcasts.
		updateTriphareBroadcast.registBroad("com.triphare.update.list");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateTriphareBroadcast != null) {
			updateTriphareBroadcast.unregistBroad();
		}
	}

	/**
	 * 完成刷新的工具
	 */
	private void onLoad() {
		listTripCitys.stopRefresh();
		listTripCitys.stopLoadMore();
		// Shows the time saved by the previous load, then records now for the next one.
		listTripCitys.setRefreshTime(lastRefreshTime);
		lastRefreshTime = TimeUtil.getCurrentTime();
	}

	// 设置顶部按钮的监听事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_button:
			this.finish();
			break;
		case R.id.top_right_button:
			int windowWidth = this.getWindowManager().getDefaultDisplay()
					.getWidth();
			// The popup sizes scale with screen width: on a 1080-pixel display the header is 216
			// and the item and popup widths are 190 each.
			int headerViewWidth = windowWidth / 5;
			int listItemWidth = windowWidth / 6 + 10;
			int popWindowWidth = windowWidth / 6 + 10;
			morePopWindow = new PopwindowDiscovery(this, strArray,
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The menu has the single entry "返回首页", so any choice opens the main
							// tab screen and closes this one.
							morePopWindow.notifySelectedState(position);

							morePopWindow.dismiss();

							Intent tripIntent = new Intent(
									FindingsSearchCityActivity.this,
									MainTabActivity.class);
							startActivity(tripIntent);
							FindingsSearchCityActivity.this.finish();
						}
					}, false, headerViewWidth, listItemWidth, popWindowWidth);
			morePopWindow.showPopupWindow(v, 15, 30);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClickCityItemCencern(final int index, final View view) {

		final ImageTextButton btn = (ImageTextButton) view;
		// The request only goes ahead when startLoading returns true, which lets the button refuse
		// a second tap while one is in progress.
		if (btn.startLoading()) {
			final CityInfor item = listCityInfor.get(index);

			MobclickAgent.onEvent(this, "T_1");

			if (NetUtil.isNetwork(this, true)) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("cc", item.getCc());
				// op is 0 to unfollow a city that is already followed and 1 to follow it.
				params.put("op", item.isConcern() ? 0 : 1);
				loginRegisterEngine.submitConcernCity(
						new HttpRequestCallBack(this) {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								super.onSuccess(responseInfo);
								final String JsonStr = Utility
										.removeBOM(responseInfo.result);
								ScreenOutput.logI(JsonStr);
								boolean isSuccess = loginRegisterEngine
										.concernCityResult(JsonStr,
												FindingsSearchCityActivity.this);
								if (isSuccess) {
									// item is the same object as this list entry, so from here on
									// item.isConcern() reads the new state. A city that was just
									// followed becomes true, its button shows "已关注", and
									// update_opt is 1.
									listCityInfor.get(index).setConcern(
											!item.isConcern());
									btn.getButtonText().setText(
											!item.isConcern() ? "关注" : "已关注");
									btn.stopLoading(true);

									Intent intent = new Intent(
											"com.triphare.update.list");
									intent.putExtra("update_type", 8);
									intent.putExtra("update_id", item.getCc());
									intent.putExtra("update_opt", item
											.isConcern() ? 1 : 0);
									// The flag must be set before sending, so that the receiver on
									// this screen ignores this change and the row is not set a
									// second time.
									updateTriphareBroadcastTag = true;
									sendBroadcast(intent);

									Map<String, String> mapParams = new HashMap<String, String>();
									mapParams.put("action", "follow");
									MobclickAgent.onEvent(
											FindingsSearchCityActivity.this,
											"AF_4", mapParams);
								} else {
									btn.stopLoading(false);
								}
							}

							@Override
							public void onFailure(HttpException e, String msg) {
								btn.stopLoading(false);
								super.onFailure(e, msg);
							}
						}, params, this);
			} else {
				ToastHelper.makeShort(this, R.string.toast_no_internet);
				btn.stopLoading(false);
			}
		}
	}

	@Override
	public void onClickItem(int position, int what, Object var) {
		switch (what) {
		// Code 11 from the adapter opens the city page for that row.
		case 11:
			Intent i = new Intent(this, CityActivity.class);
			i.putExtra("cityCode", listCityInfor.get(position)
					.getCc());
			startActivity(i);
			break;
		}
	}

	@Override
	public void updateTriphareListView(int what, String id, int op, Object obj) {
		switch (what) {
		case 8:
			// Only broadcasts from other screens change the rows here. Every row with the matching
			// city code gets the new follow state, and the flag is cleared afterwards in either
			// case.
			if (!updateTriphareBroadcastTag) {
				if (listCityInfor != null && listCityInfor.size() > 0) {
					for (int i = 0; i < listCityInfor.size(); i++) {
						if (listCityInfor.get(i).getCc().equals(id)) {
							listCityInfor.get(i).setConcern(op != 0);
						}
					}
					findingsSearchCityAdapter.notifyDataSetChanged();
				}
			}
			updateTriphareBroadcastTag = false;
			break;
		default:
			break;
		}
	}

	private class MXlistViewListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh() {
			if (NetUtil.isNetwork(FindingsSearchCityActivity.this)
					&& !isAllLoad) {
				// Going back to page 1 makes the result handler clear the old rows before it adds
				// the fresh page.
				mySearchCityData.setPageIndex(1);
				initData();
				listTripCitys.setRefreshTime(lastRefreshTime);
				lastRefreshTime = TimeUtil.getCurrentTime();
			} else {
				listTripCitys.stopRefresh();
			}
		}

		@Override
		public void onLoadMore() {
			// Requests the page index already stored, which the handler advanced after the last
			// non-empty page.
			initData();
		}
	}

	/**
	 * This handler is created when the activity is built, so it uses the main thread's looper and
	 * changes the list on the UI thread.
	 */
	public Handler myHander = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				List<CityInfor> listAll = (List<CityInfor>) msg.obj;
				if (null != listAll) {
					if (listAll.size() > 0) {
						if (mySearchCityData.getPageIndex() == 1) {
							// A page exactly 20 rows long suggests there may be more, so the
							// footer is shown. A shorter page hides it. For example, 20 rows then
							// 7 rows leaves 27 rows, the page index at 3 and no footer.
							if (listAll.size() != mySearchCityData
									.getPageSize()) {
								listTripCitys.dismissfooterview();
							} else
								listTripCitys.showfooterview();
							// This check is always true inside this branch, so page 1 always
							// replaces the old rows.
							if (mySearchCityData.getPageIndex() == 1)
								listCityInfor.clear();
							mySearchCityData.setPageIndex(mySearchCityData
									.getPageIndex() + 1);
							listCityInfor.addAll(listAll);
							findingsSearchCityAdapter.notifyDataSetChanged();
						} else {
							if (listAll.size() != mySearchCityData
									.getPageSize()) {
								listTripCitys.dismissfooterview();
							} else
								listTripCitys.showfooterview();
							mySearchCityData.setPageIndex(mySearchCityData
									.getPageIndex() + 1);

							listCityInfor.addAll(listAll);
							findingsSearchCityAdapter.notifyDataSetChanged();
						}
					} else
						listTripCitys.dismissfooterview();
				}
				// This runs for null, empty and non-empty results alike, so pull and load-more
				// indicators stop once a result is handled.
				onLoad();
				isAllLoad = false;
				break;
			}
		}
	};

	/**
	 * 城市搜索请求的回调
	 */
	public HttpRequestCallBack HttpCallBack_GetSearchCityAdapter = new HttpRequestCallBack(
			this) {

		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			String JsonStr = Utility.removeBOM(responseInfo.result);
			List<CityInfor> listTripFriendInfor = mainActivityEngine
					.getFindingsSearchCityResult(JsonStr,
							FindingsSearchCityActivity.this);
			// A message is posted only when parsing returns a list. A null result posts nothing,
			// so onLoad is not reached from this path.
			if (listTripFriendInfor != null) {
				Message m = myHander.obtainMessage();
				m.obj = listTripFriendInfor;
				m.what = FINDDB_NETWORK_SEARCH_CITY;
				m.sendToTarget();
			}
		}

		@Override
		public void onFailure(HttpException e, String msg) {
			super.onFailure(e, msg);
			// Stops the refresh and load-more indicators on failure, without changing the page
			// index or the rows.
			onLoad();
		}
	};

}
