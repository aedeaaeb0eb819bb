/*
 * Shows a paged, pull-to-refresh list of scenic spots for the "cc" and "ty" intent extras and lets
 * the user follow or unfollow each spot. initData requests the page held in myMoreScenicPager; the
 * callback parses the reply through ScenicActivityEngine and posts it to myHander. The handler
 * merges the page into listScenicModle, advances the page and resets the list view via onLoad.
 * isAllLoad marks a request in flight and blocks a second one until the reply is handled or fails.
 * A follow toggle sends its own request through LoginRegisterEngine, flips the spot's fo flag on
 * success and broadcasts the change; updateTriphareListView applies such changes to matching rows.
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
import com.welmenix.adapter.ListMoreScenicAdapter;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.engine.LoginRegisterEngine;
import com.welmenix.engine.ScenicActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.Pager;
import com.welmenix.model.ScenicToCityDetailInfor;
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
 * 更多景点界面
 */
@ContentView(R.layout.activity_more_scenic_layout)
public class MoreScenicActivity extends BaseTravelListActivity implements
		View.OnClickListener, OnListItemMultipleClickListener,
		ListMoreScenicAdapter.MoreScenicAdapterDelegate {

	/**
	 * Type code that onClickItem checks before opening the tapped spot.
	 */
	public static final int ON_MORE_SCENIC_ITEM_CLICK = 1;
	@ViewInject(R.id.morescenic_topbar)
	private LinearLayout moreScenicTopbar;
	private TextView textViewTitle;
	@ViewInject(R.id.list_more_scenic)
	private XListView listMoreScenic;
	private ListMoreScenicAdapter listMoreScenicAdapter;
	private List<ScenicToCityDetailInfor> listScenicModle;
	/**
	 * Instance field that stays null until the first onLoad; it holds the time of the previous
	 * load for the refresh label.
	 */
	private String lastRefreshTime;
	public Handler handler = null;
	private ScenicActivityEngine scenicActivityEngine;
	private String[] strArray = { "返回首页" };
	private LoginRegisterEngine loginRegisterEngine;
	private PopwindowDiscovery morePopWindow;

	/**
	 * Message code that myHander handles as a parsed page of spots.
	 */
	private final int FINDDB_NETWORK_MORE_SCENIC = 1;
	private String cc, ty;

	// 分页
	private int MORE_SCENIC_PAGE_INDEX = 1;
	private int MORE_SCENIC_PAGE_PAGESIZE = 20;
	private int MORE_SCENIC_PAGE_COUNT = Integer.MAX_VALUE;
	/**
	 * The only paging state: initData reads it, the handler advances it after each non-empty page,
	 * and onRefresh resets it to 1.
	 */
	private Pager myMoreScenicPager;
	/**
	 * True while a page request is in flight; initData sends nothing while it is set.
	 */
	private boolean isAllLoad = false;

	public Handler myHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINDDB_NETWORK_MORE_SCENIC: {
				List<ScenicToCityDetailInfor> listAll = (List<ScenicToCityDetailInfor>) msg.obj;
				if (listAll != null) {
					if (listAll.size() > 0) {
						if (myMoreScenicPager.getPageIndex() == 1) {
							// A full page of 20 items keeps the load-more footer; a shorter page
							// hides it.
							if (listAll.size() != myMoreScenicPager.getPageSize()) {
								listMoreScenic.dismissfooterview();
							} else {
								listMoreScenic.showfooterview();
							}
							// Clearing only on page 1 makes a refresh replace the rows rather than
							// append to them.
							if (myMoreScenicPager.getPageIndex() == 1) {
								listScenicModle.clear();
							}
							myMoreScenicPager
									.setPageIndex(myMoreScenicPager.getPageIndex() + 1);
							listScenicModle.addAll(listAll);
							listMoreScenicAdapter.notifyDataSetChanged();
						} else {
							if (listAll.size() != myMoreScenicPager.getPageSize()) {
								listMoreScenic.dismissfooterview();
							} else {
								listMoreScenic.showfooterview();
							}

							// Later pages are appended. For example, index 2 with 20 items gives
							// 40 rows and moves the index to 3.
							myMoreScenicPager
									.setPageIndex(myMoreScenicPager.getPageIndex() + 1);
							listScenicModle.addAll(listAll);
							listMoreScenicAdapter.notifyDataSetChanged();
						}
					} else {
						// An empty page 1 empties the list; an empty later page only hides the
						// footer.
						if (myMoreScenicPager.getPageIndex() == 1) {
							listScenicModle.clear();
							listMoreScenicAdapter.notifyDataSetChanged();
						}
						listMoreScenic.dismissfooterview();
					}
				}
				onLoad();
				// Cleared only for this message code, after the merge, so the next request can
				// start.
				isAllLoad = false;
				break;
			}
			}
		}
	};
	public HttpRequestCallBack HttpCallBack_GetMoreScenicData = new HttpRequestCallBack(
			this) {
		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			super.onSuccess(arg0);
			String JsonStr = Utility.removeBOM(arg0.result);
			Log.v("JsonStr", JsonStr);
			// A null result skips the handler and leaves the rows and the page index as they were.
			List<ScenicToCityDetailInfor> listScenicModle = scenicActivityEngine
					.getMoreScenicInformationResult(JsonStr,
							MoreScenicActivity.this);
			if (listScenicModle != null) {
				// Handing the list to myHander runs the merge on the thread that created myHander.
				Message message = myHander.obtainMessage();
				message.obj = listScenicModle;
				message.what = FINDDB_NETWORK_MORE_SCENIC;
				message.sendToTarget();
			} else {
				onLoad();
				isAllLoad = false;
			}
		}

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			super.onFailure(arg0, arg1);
			onLoad();
			isAllLoad = false;
		}
	};

	/**
	 * Stops both indicators and shows the previous load time, then stores the current time for the
	 * next refresh.
	 */
	private void onLoad() {
		listMoreScenic.stopRefresh();
		listMoreScenic.stopLoadMore();
		listMoreScenic.setRefreshTime(lastRefreshTime);
		lastRefreshTime = TimeUtil.getCurrentTime();
	}

	@Override
	public void onCreate(Bundle arg0) {

		super.onCreate(arg0);
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		moreScenicTopbar.findViewById(R.id.top_left_button).setOnClickListener(
				this);
		moreScenicTopbar.findViewById(R.id.top_right_button)
				.setOnClickListener(this);
		moreScenicTopbar.findViewById(R.id.top_right_button).setVisibility(
				View.INVISIBLE);
		textViewTitle = (TextView) moreScenicTopbar
				.findViewById(R.id.top_center_text);
		ty = getIntent().getStringExtra("ty");
		cc = getIntent().getStringExtra("cc");
		textViewTitle.setText("更多景点");
		handler = new Handler();
		// Pages start at 1, with 20 items each.
		myMoreScenicPager = new Pager(MORE_SCENIC_PAGE_INDEX,
				MORE_SCENIC_PAGE_PAGESIZE, MORE_SCENIC_PAGE_COUNT);
		scenicActivityEngine = new ScenicActivityEngine();
		loginRegisterEngine = new LoginRegisterEngine();
		// Views and adapter are built before the first request, so listScenicModle exists before
		// any reply arrives.
		initViews();
		initData();
	}

	public void initData() {
		// No request is sent when offline or while one is pending.
		if (NetUtil.isNetwork(this, false) && !isAllLoad) {
			isAllLoad = true;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("ty", ty);
			params.put("cc", cc);
			params.put("pg", myMoreScenicPager.getPageIndex());
			scenicActivityEngine.getMoreScenicInformation(
					HttpCallBack_GetMoreScenicData, params, this);
		}
	}

	public void initViews() {
		listScenicModle = new ArrayList<ScenicToCityDetailInfor>();
		listMoreScenicAdapter = new ListMoreScenicAdapter(this,
				listScenicModle);
		listMoreScenic.setDivider(null);
		listMoreScenic.dismissfooterview();
		listMoreScenic.setPullLoadEnable(true);
		listMoreScenic.setXListViewListener(new MXlistViewListener());
		listMoreScenic.setAdapter(listMoreScenicAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_button:
			finish();
			break;

		}
	}

	private class MXlistViewListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh() {
			if (NetUtil.isNetwork(MoreScenicActivity.this)) {
				// A pull during a pending request is ignored; that request's onLoad ends the
				// indicator.
				if (!isAllLoad) {
					// Going back to page 1 makes the handler clear the old rows when the reply
					// arrives.
					myMoreScenicPager.setPageIndex(1);
					initData();
					listMoreScenic.setRefreshTime(lastRefreshTime);
					lastRefreshTime = TimeUtil.getCurrentTime();
				}
			}
		}

		@Override
		public void onLoadMore() {
			if (NetUtil.isNetwork(MoreScenicActivity.this, false)) {
				// Asks for the page index that the last successful reply advanced to.
				initData();
			} else {
				listMoreScenic.stopLoadMore();
			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the Umeng page end and pause in onPause.
		MobclickAgent.onPageStart("MoreScenicActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreScenicActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClickItem(int position, int type, Object obj) {
		switch (type) {
		case ON_MORE_SCENIC_ITEM_CLICK:
			Intent intent = new Intent(MoreScenicActivity.this,
					ScenicInfoActivity.class);
			// position indexes listScenicModle directly, so the adapter must pass the data index.
			intent.putExtra("scenicIdCode", listScenicModle.get(position)
					.getScid());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickCityItemCencern(int position, View v) {
		final ImageTextButton button = ((ImageTextButton) v);
		// When startLoading returns false the method ends without a request, so a tap on a busy
		// button sends nothing.
		if (!button.startLoading())
			return;
		final ScenicToCityDetailInfor scenicToCityDetailInfor = listScenicModle
				.get(position);
		if (NetUtil.isNetwork(MoreScenicActivity.this, true)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("scid", scenicToCityDetailInfor.getScid());
			// op is the opposite of the current fo: a followed spot (fo 1) sends 0 to unfollow,
			// and any other value sends 1.
			params.put("op", scenicToCityDetailInfor.getFo() == 1 ? 0 : 1);
			loginRegisterEngine.submitConcernScenic(
					new HttpRequestCallBack(this) {
						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							super.onSuccess(response);
							String JsonStr = Utility.removeBOM(response.result);
							ScreenOutput.logI(JsonStr);
							boolean result = loginRegisterEngine
									.submitConcernScenicResult(JsonStr,
											MoreScenicActivity.this);
							// The button leaves its loading state whether or not the server
							// accepted the change.
							button.stopLoading(result);
							if (result) {
								// Local state flips only after a true result. For example, fo 1
								// becomes 0 and the label reads "关注".
								scenicToCityDetailInfor
										.setFo(scenicToCityDetailInfor.getFo() == 0 ? 1
												: 0);
								button.getButtonText().setText(
										scenicToCityDetailInfor.getFo() == 0 ? "关注"
												: "已关注");
								// 向广播同步
								Intent intent = new Intent(
										"com.triphare.update.list");
								intent.putExtra("update_type", 8);
								intent.putExtra("update_id",
										scenicToCityDetailInfor.getScid());
								intent.putExtra("update_opt",
										scenicToCityDetailInfor.getFo());
								sendBroadcast(intent);
							}
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							// A failed request restores the button without touching fo.
							button.stopLoading(false);
							super.onFailure(arg0, arg1);
						}

					}, params, MoreScenicActivity.this);
		} else {
			// When offline, a toast is shown and the button is released without a request.
			ToastHelper.makeShort(this, R.string.toast_no_internet);
			button.stopLoading(false);
		}
	}

	@Override
	public void scrollToTop() {

	}

	@Override
	public void updateTriphareListView(int type, String id, int opt, Object obj) {
		switch (type) {
		// Type 8 is the same update_type that the follow toggle broadcasts. Each row whose scid
		// equals id takes opt as its new fo, and the adapter redraws once afterwards.
		case 8:
			if (listScenicModle != null && listScenicModle.size() > 0) {
				for (int i = 0; i < listScenicModle.size(); ++i) {
					// equals is called on each row's scid, so every row reached here needs a
					// non-null scid.
					if (listScenicModle.get(i).getScid().equals(id)) {
						listScenicModle.get(i).setFo(opt);
					}
				}
				listMoreScenicAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
