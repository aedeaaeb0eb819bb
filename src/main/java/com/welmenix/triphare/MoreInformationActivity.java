/*
 * Shows a paged, pull-to-refresh list of travel notes for the region and type given by the "cc"
 * and "ty" intent extras. initData requests the page held in moreInformationPager. The HTTP
 * callback parses the reply through ScenicActivityEngine and posts the list to myHander, which
 * merges it into mlistTravelItemModle, advances the page index and resets the list view through
 * onLoad. isMoreInformationLoaded is set before each request and cleared once the reply is handled
 * or fails, so only one request runs at a time. Tapping a note or its author icon opens the
 * matching detail screen.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.ListMoreInformationAdapter;
import com.welmenix.db.operater.CountryRegionInforDBOperator;
import com.welmenix.engine.ScenicActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.Pager;
import com.welmenix.model.TravelItemModel;
import com.welmenix.util.NetUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.Utility;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多笔记
 */
@ContentView(R.layout.activity_more_information_layout)
public class MoreInformationActivity extends BaseActivity implements View.OnClickListener,
		OnListItemMultipleClickListener {

	/**
	 * Type codes compared against the type argument of onClickItem: 1 opens the author, 2 opens
	 * the note.
	 */
	public static final int MORE_INFORMATION_TRAVEL_CLICK_USER_ICON = 1;
	public static final int MORE_INFORMATION_TRAVEL_CLICK_ITEM = 2;

	@ViewInject(R.id.more_information_topbar)
	private LinearLayout moreInformationTopbar;
	private TextView textViewTitle;
	@ViewInject(R.id.list_more_information)
	private XListView listMoreInformation;
	private List<TravelItemModel> mlistTravelItemModle;
	private ListMoreInformationAdapter listMoreInformationAdapter;
	/**
	 * Static, so this label is shared by every instance of this activity and survives between
	 * them. It holds the time of the previous load and starts empty.
	 */
	private static String lastRefreshTime = "";
	public Handler handler = null;
	private ScenicActivityEngine scenicActivityEngine;

	/**
	 * True while a page request is in flight; initData sends nothing while it is set.
	 */
	private boolean isMoreInformationLoaded = false;

	/**
	 * Message code that myHander handles as a parsed page of notes.
	 */
	private final int FINDDB_NETWORK_FRIEND_MORE_INFORMATION = 1;
	private final int FINDDB_COURSOE_FRIEND_MORE_INFORMATION = 4;

	private String cc, ty;
	@ViewInject(R.id.view_loading_bar)
	private LinearLayout viewLoadingBar;

	// 分页
	private int MORE_INFORMATION_PAGE_INDEX = 1;
	private int MORE_INFORMATION_PAGE_PAGESIZE = 20;
	private int MORE_INFORMATION_PAGE_COUNT = Integer.MAX_VALUE;
	/**
	 * Holds the only paging state. initData reads its index, the handler advances it after each
	 * non-empty page, and onRefresh resets it to 1.
	 */
	private Pager moreInformationPager;
	@ViewInject(R.id.view_transparency_loading_bar)
	private LinearLayout viewTransparencyLoadinBar;
	private CountryRegionInforDBOperator countryRegionInforDBOperator;

	public Handler myHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINDDB_NETWORK_FRIEND_MORE_INFORMATION: {
				List<TravelItemModel> listTravelItemModle = (List<TravelItemModel>) msg.obj;
				if (listTravelItemModle != null) {
					if (listTravelItemModle.size() > 0) {
						// Both branches below do the same work; the inner index-1 check is what
						// separates a refresh from an append.
						if (moreInformationPager.getPageIndex() == 1) {
							// A full page of 20 items keeps the load-more footer, since more may
							// follow; a shorter page hides it.
							if (listTravelItemModle.size() != moreInformationPager
									.getPageSize()) {
								listMoreInformation.dismissfooterview();
							} else {
								listMoreInformation.showfooterview();
							}

							// On page 1 the old rows are dropped, so a refresh replaces the list
							// instead of appending to it.
							if (moreInformationPager.getPageIndex() == 1) {
								mlistTravelItemModle.clear();
							}
							// Advancing the index here makes the next onLoadMore ask for the
							// following page. For example, a full first page moves the index from
							// 1 to 2; a later reply of 7 items leaves 27 rows, hides the footer
							// and moves the index to 3.
							moreInformationPager
									.setPageIndex(moreInformationPager
											.getPageIndex() + 1);
							mlistTravelItemModle.addAll(listTravelItemModle);
							listMoreInformationAdapter.notifyDataSetChanged();
						} else {
							if (listTravelItemModle.size() != moreInformationPager
									.getPageSize()) {
								listMoreInformation.dismissfooterview();
							} else {
								listMoreInformation.showfooterview();
							}

							if (moreInformationPager.getPageIndex() == 1) {
								mlistTravelItemModle.clear();
							}
							moreInformationPager
									.setPageIndex(moreInformationPager
											.getPageIndex() + 1);
							mlistTravelItemModle.addAll(listTravelItemModle);
							listMoreInformationAdapter.notifyDataSetChanged();
						}
					} else {
						// An empty reply on page 1 empties the list; on a later page it only means
						// there is nothing more to load.
						if (moreInformationPager.getPageIndex() == 1) {
							mlistTravelItemModle.clear();
							listMoreInformationAdapter.notifyDataSetChanged();
						}
						listMoreInformation.dismissfooterview();
					}
				}
				onLoad();
				break;
			}
			}
			// This runs for any message, after the list is updated, so that a new request can
			// start.
			isMoreInformationLoaded = false;
		}
	};

	public HttpRequestCallBack HttpCallBack_GetMoreInformation = new HttpRequestCallBack(
			this) {
		@Override
		public void onStart() {
			viewLoadingBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			super.onSuccess(arg0);
			viewLoadingBar.setVisibility(View.GONE);
			String JsonStr = Utility.removeBOM(arg0.result);
			Log.v("LoginJsonStr", JsonStr);
			// A null return means the reply gave no list; that case skips the handler and only
			// resets the list view and the flag.
			List<TravelItemModel> listTravelItemModle = scenicActivityEngine
					.getMoreTripInformationResult(JsonStr,
							MoreInformationActivity.this);
			if (listTravelItemModle != null) {
				for (int i = 0; i < listTravelItemModle.size(); i++) {
				}
				// Posting the list to myHander runs the merge and the adapter update on the thread
				// that created myHander.
				Message message = myHander
						.obtainMessage(FINDDB_NETWORK_FRIEND_MORE_INFORMATION);
				message.obj = listTravelItemModle;
				message.sendToTarget();
			} else {
				onLoad();
				isMoreInformationLoaded = false;
			}
		}

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			viewLoadingBar.setVisibility(View.GONE);
			super.onFailure(arg0, arg1);
			// Clearing the flag on failure lets pull-to-refresh or load-more retry.
			onLoad();
			isMoreInformationLoaded = false;
		}
	};

	/**
	 * Ends both the refresh and load-more indicators and shows the time of the previous load. It
	 * then records the current time as the label for the next load.
	 */
	private void onLoad() {
		listMoreInformation.stopRefresh();
		listMoreInformation.stopLoadMore();
		listMoreInformation.setRefreshTime(lastRefreshTime);
		lastRefreshTime = TimeUtil.getCurrentTime();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		moreInformationTopbar.findViewById(R.id.top_left_button)
				.setOnClickListener(this);
		moreInformationTopbar.findViewById(R.id.top_right_button).setVisibility(
				View.INVISIBLE);
		textViewTitle = (TextView) moreInformationTopbar
				.findViewById(R.id.top_center_text);
		textViewTitle.setText("更多笔记");
		handler = new Handler();
		scenicActivityEngine = new ScenicActivityEngine();
		moreInformationPager = new Pager(MORE_INFORMATION_PAGE_INDEX,
				MORE_INFORMATION_PAGE_PAGESIZE, MORE_INFORMATION_PAGE_COUNT);
		countryRegionInforDBOperator = new CountryRegionInforDBOperator(this);
		// Both extras go unchanged into the request parameters; a missing extra puts null in the
		// map.
		ty = getIntent().getStringExtra("ty");
		cc = getIntent().getStringExtra("cc");
		// initData sends the first-page request before initViews creates mlistTravelItemModle and
		// the adapter that the handler later fills.
		initData();
		initViews();
	}

	private void initViews() {
		mlistTravelItemModle = new ArrayList<TravelItemModel>();
		listMoreInformationAdapter = new ListMoreInformationAdapter(this,
				mlistTravelItemModle);
		listMoreInformation.setDivider(null);
		// The footer stays hidden until a full page arrives.
		listMoreInformation.dismissfooterview();
		listMoreInformation.setPullLoadEnable(true);
		listMoreInformation.setXListViewListener(new MXlistViewListener());
		listMoreInformation.setAdapter(listMoreInformationAdapter);
	}

	private void initData() {
		// Skipped when offline or while a request is pending, so extra pulls send nothing.
		if (NetUtil.isNetwork(this, false) && !isMoreInformationLoaded) {
			isMoreInformationLoaded = true;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("cc", cc);
			params.put("ty", ty);
			// pg is the page index, which starts at 1.
			params.put("pg", moreInformationPager.getPageIndex());
			scenicActivityEngine.getMoreTripInformation(
					HttpCallBack_GetMoreInformation, params, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_button:
			finish();
			break;
		}
	}

	@Override
	public void onClickItem(int position, int type, Object obj) {
		switch (type) {
		case MORE_INFORMATION_TRAVEL_CLICK_USER_ICON: {
			// obj must be the TravelItemModel of the tapped row; its fid identifies the author.
			TravelItemModel travelItemModle = (TravelItemModel) obj;
			Intent intent = new Intent(this, FriendDetailActivity.class);
			intent.putExtra("TripFriendId", travelItemModle.getFid());
			startActivity(intent);
			break;
		}
		case MORE_INFORMATION_TRAVEL_CLICK_ITEM: {
			TravelItemModel travelItemModle = (TravelItemModel) obj;
			Intent travel = new Intent(this, TravelDetailActivity.class);
			travel.putExtra("travelCode", travelItemModle.getTid());
			travel.putExtra("userId", travelItemModle.getFid());
			// The note's tid and the author's fid are both passed, with start_type fixed at 1.
			travel.putExtra("start_type", 1);
			startActivity(travel);
			break;
		}
		}
	}

	private class MXlistViewListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh() {
			if (NetUtil.isNetwork(MoreInformationActivity.this)) {
				// A pull during a pending request is ignored; that request's onLoad later stops
				// the indicator.
				if (!isMoreInformationLoaded) {
					// Resetting to page 1 makes the handler clear the old rows when the reply
					// arrives.
					moreInformationPager.setPageIndex(1);
					initData();
					listMoreInformation.setRefreshTime(lastRefreshTime);
					lastRefreshTime = TimeUtil.getCurrentTime();
				}
			} else {
				listMoreInformation.stopRefresh();
			}
		}

		@Override
		public void onLoadMore() {
			if (NetUtil.isNetwork(MoreInformationActivity.this, false)) {
				// Requests the page index that the last successful reply advanced to.
				initData();
			} else {
				listMoreInformation.stopLoadMore();
			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The Umeng page start and resume here pair with the page end and pause in onPause.
		MobclickAgent.onPageStart("MoreInformationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreInformationActivity");
		MobclickAgent.onPause(this);
	}

}
