/*
 * Shows the user's collected trips and departures in a pull-to-refresh list that is loaded page by
 * page from the server. initData sends a page request through MinePublishEngine, and the callback
 * posts the parsed list to myHander. The handler merges each page into abstractItemModelList,
 * advances the pager, toggles the load-more footer, and lets onLoad choose between the list, an
 * empty page and an offline page. isAllLoad is set when a request goes out and cleared by the
 * handler, and initData ignores new calls while it is set. A long press offers removal of a
 * collection entry, and the search dialog filters the loaded items into a second list with its own
 * adapter.
 */
package com.welmenix.triphare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.FriendsHomePageAdapter;
import com.welmenix.adapter.FriendsHomePageSearchAdapter;
import com.welmenix.broadcast.UpdateTriphareBroadcast;
import com.welmenix.controls.ActionSheet;
import com.welmenix.engine.DepartureEngine;
import com.welmenix.engine.MainActivityEngine;
import com.welmenix.engine.MenuFunctionEngine;
import com.welmenix.engine.MinePublishEngine;
import com.welmenix.engine.commentEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.AbstractItemModel;
import com.welmenix.model.Pager;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Utility;
import com.welmenix.view.EditorDialog;
import com.welmenix.view.LoadingPage;
import com.welmenix.view.SearchDialog;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */
@ContentView(R.layout.activity_friends_homepage)
@SuppressLint("NewApi")
public class FriendsHomepageActivity extends BaseTravelListActivity
		implements View.OnClickListener, AdapterView.OnItemLongClickListener,
		FriendsHomePageAdapter.FriendsHomePagerDelegate,
		SearchDialog.Builder.SearchDialogDelegate {

	public static final int LOADING_FOOTERREFRESH = 2;
	public static final int LOADING_FRIST = 0;
	public static final int LOADING_HEADERREFRESH = 1;

	/** listview **/
	@ViewInject(R.id.friends_homepage_listview)
	private XListView friendsHomepageListView;

	/** loading layout **/
	@ViewInject(R.id.friends_homepage_loading_layout)
	private LoadingPage friendsHomepageLoadingPage;

	/** top banner **/
	@ViewInject(R.id.friends_homepage_topbar)
	private LinearLayout friendsHomepageTopbar;

	/** 分页参数 **/
	private Pager friendsHomePager;

	/** 适配器 **/
	private FriendsHomePageAdapter friendsHomePageAdapter;

	/** 搜索适配器 **/
	private FriendsHomePageSearchAdapter friendsHomePageSearchAdapter;

	/** 首页数据源 **/
	public List<AbstractItemModel> abstractItemModelList = null;
	/** 搜索首页数据源 **/
	public List<AbstractItemModel> abstractSearchItemModelList = null;

	/** 读取收藏相关数据的引擎 **/
	private MinePublishEngine mpe = new MinePublishEngine();
	private MainActivityEngine mae = new MainActivityEngine();
	/** 出发引擎 **/
	private DepartureEngine departureEngine = new DepartureEngine();
	/** 菜单功能引擎 **/
	private MenuFunctionEngine menuFunctionEngine = new MenuFunctionEngine();
	/** 评论引擎 **/
	private commentEngine ce = new commentEngine();

	public int nPage = 1;

	public boolean tableLeft = true;

	/** 动态更新广播 **/
	public UpdateTriphareBroadcast deleteTriphareBroadcast = null;

	private boolean isActionSheetShow = false;

	/**
	 * Set to true by initData when a request starts and set back to false by myHander after every
	 * reply, success or failure; while it is true, initData and onRefresh do nothing.
	 */
	private boolean isAllLoad = false;

	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/** top title menu **/
	private Button topLeftButton;
	private Button topRightButton;
	private TextView topCenterText;

	private SearchDialog.Builder searchIbuilder;

	private EditorDialog.Builder ibuilder;

	private boolean isOperationSearchDialog = false;

	// 共用属性
	private int PAGE_INDEX = 1;
	/**
	 * A page with exactly this many items is taken to mean more may follow, so the load-more
	 * footer is shown; a shorter page hides it.
	 */
	private int PAGE_SIZE = 20;
	private int PAGE_COUNT = Integer.MAX_VALUE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be injected before initView reads the top bar and list view.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);

		// Listens for "com.triphare.update.list"; the receiver is unregistered in onDestroy.
		deleteTriphareBroadcast = new UpdateTriphareBroadcast(this);
		deleteTriphareBroadcast.registBroad("com.triphare.update.list");
		// The adapters keep these exact list instances, and later code only clears and refills
		// them, so notifyDataSetChanged shows the new contents; reassigning the fields would
		// detach the adapters.
		abstractItemModelList = new ArrayList<AbstractItemModel>();
		abstractSearchItemModelList = new ArrayList<AbstractItemModel>();

		friendsHomePageAdapter = new FriendsHomePageAdapter(
				FriendsHomepageActivity.this, abstractItemModelList);
		friendsHomePageSearchAdapter = new FriendsHomePageSearchAdapter(
				FriendsHomepageActivity.this, abstractSearchItemModelList);
		// initView must run before initData because it creates the pager whose page index initData
		// sends.
		initView();
		initData();
	}

	/**
	 * 根据数据和网络状态设置要显示的页面状态
	 * 
	 * @param listAbstract
	 */
	private void onLoad(List<AbstractItemModel> listAbstract) {
		// A null or empty list with a network shows the "no collections" page with its button
		// layout hidden (8 is View.GONE). With no network it shows the wifi page, whose reload
		// button switches to loading type 1 and calls initData again.
		if (null == listAbstract || listAbstract.size() == 0) {
			if (NetUtil.isNetwork(this, false)) {
				friendsHomepageListView.setVisibility(View.GONE);
				friendsHomepageLoadingPage.updateLoadingType(2)
						.setViewIcon(R.drawable.null_collect_icon)
						.setTipsText("您还没有收藏过任何内容")
						.setButtonLayoutVisibility(8);
			} else {
				// 设置空互动点显示的图标为wifi
				friendsHomepageListView.setVisibility(View.GONE);
				friendsHomepageLoadingPage
						.updateLoadingType(2)
						.setViewIcon(R.drawable.null_wifi_icon)
						.setTipsText("无网络连接\n请点击按钮重新加载")
						.setButtonText1("重新加载")
						.setLoadingPageClickListener(
								new LoadingPage.OnLoadingPageClickListener() {
									@Override
									public void onClickType(int type) {
										friendsHomepageLoadingPage
												.updateLoadingType(1);
										initData();
									}
								});

			}
		} else {
			// Only switches back when the list was hidden, so repeated loads with data do not
			// reset the loading page.
			if (friendsHomepageListView.getVisibility() == View.GONE) {
				friendsHomepageListView.setVisibility(View.VISIBLE);
				friendsHomepageLoadingPage.updateLoadingType(0);
			}
		}
	}

	public void initView() {
		// Paging starts at page 1 with 20 items per page.
		friendsHomePager = new Pager(PAGE_INDEX, PAGE_SIZE, PAGE_COUNT);

		topLeftButton = (Button) friendsHomepageTopbar
				.findViewById(R.id.top_left_button);
		topRightButton = (Button) friendsHomepageTopbar
				.findViewById(R.id.top_right_button);
		topCenterText = (TextView) friendsHomepageTopbar
				.findViewById(R.id.top_center_text);

		topCenterText.setText("我的收藏");

		topRightButton.setVisibility(View.INVISIBLE);

		// 设置监听事件
		topLeftButton.setOnClickListener(this);

		friendsHomepageListView.setOnItemLongClickListener(this);

		// 设置分割线为空，数据之间无间隙
		friendsHomepageListView.setDivider(null);
		// The footer stays hidden until a full page arrives, while pull-to-load stays enabled so
		// onLoadMore can fire.
		friendsHomepageListView.dismissfooterview();
		friendsHomepageListView.setPullLoadEnable(true);

		friendsHomepageLoadingPage.updateLoadingType(0);
		friendsHomepageListView.setAdapter(friendsHomePageAdapter);
		friendsHomepageListView.setVisibility(View.VISIBLE);

		// 下拉刷新和上拉加载
		friendsHomepageListView.setXListViewListener(new MXlistViewListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_button:
			finish();
			break;
		}
	}

	/**
	 * 内部类，下拉刷新和上拉加载监听器
	 * 
	 */
	private class MXlistViewListener implements XListView.IXListViewListener {
		@Override
		public void onRefresh() {
			// Resetting the index to 1 makes the handler clear the list before adding, so a
			// refresh replaces the data instead of appending; nothing happens offline or while a
			// request is pending.
			if (NetUtil.isNetwork(FriendsHomepageActivity.this)
					&& !isAllLoad) {
				friendsHomePager.setPageIndex(1);
				initData();
			}
		}

		@Override
		public void onLoadMore() {
			// Requests the current page index, which the handler has already advanced past the
			// last loaded page.
			initData();
		}
	}

	/**
	 * 收藏item长按操作
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		boolean handled = false;
		// 收藏
		if (id != 0L) {
			// position minus two is used as the index into abstractItemModelList; it is final
			// because the action sheet listener reads it after this method returns.
			final int index = position - 2;
			// 取消收藏：包括取消TravelItemModel和StartJourneyItemModel
			setTheme(R.style.ActionSheetStyleIOS7);
			ActionSheet.createBuilder(FriendsHomepageActivity.this,
					getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("取消收藏")
					.setCancelableOnTouchOutside(true)
					.setListener(new ActionSheet.ActionSheetListener() {
						@Override
						public void onOtherButtonClick(ActionSheet actionSheet,
								int num) {
							switch (num) {
							case 0:
								Map<String, Object> mapParams = new HashMap<String, Object>();
								// Items whose instance type equals "TravelItemModle" send their
								// tid with ty "1". Every other item is cast to
								// StartJourneyItemModel and sends its sid under the "tid" key with
								// ty "0". For example, a departure with sid 42 sends tid=42 and
								// ty=0.
								if (abstractItemModelList.get(index)
										.getInstanceType()
										.equals("TravelItemModle")) {
									// 出行
									TravelItemModel timInfor = (TravelItemModel) abstractItemModelList
											.get(index);
									mapParams.put("tid", timInfor.getTid());
									mapParams.put("fid", timInfor.getFid());
									mapParams.put("ty", "1");
								} else {
									// 出发
									StartJourneyItemModel sjimInfor = (StartJourneyItemModel) abstractItemModelList
											.get(index);
									mapParams.put("tid", sjimInfor.getSid());
									mapParams.put("fid",
											sjimInfor.getFid());
									mapParams.put("ty", "0");
								}
								menuFunctionEngine
										.deleteCollect(
												new HttpRequestCallBack(
														FriendsHomepageActivity.this) {
													@Override
													public void onStart() {
													}

													@Override
													public void onSuccess(
															ResponseInfo<String> response) {
														super.onSuccess(response);
														String JsonStr = Utility
																.removeBOM(response.result);
														boolean isSuccess = menuFunctionEngine
																.collectResult(
																		JsonStr,
																		FriendsHomepageActivity.this);
														// The row is removed locally only when collectResult
														// confirms success; on failure or a rejected result
														// the list is left as it was.
														if (isSuccess) {
															// 取消收藏成功
															abstractItemModelList
																	.remove(index);
															friendsHomePageAdapter
																	.notifyDataSetChanged();
														}
													}

													@Override
													public void onFailure(
															HttpException exception,
															String message) {
														super.onFailure(
																exception,
																message);
													}
												}, mapParams,
												FriendsHomepageActivity.this);
								break;
							}
						}

						@Override
						public void onDismiss(ActionSheet actionSheet,
								boolean isCancel) {
						}
					}).show();
			// Returning true marks the long press as consumed; a zero id returns false and no
			// sheet is shown.
			handled = true;
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != deleteTriphareBroadcast) {
			deleteTriphareBroadcast.unregistBroad();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The analytics page start and end calls are paired across onResume and onPause.
		MobclickAgent.onPageStart("FriendsHomepageActivity");
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("FriendsHomepageActivity");
		MobclickAgent.onPause(this);

	}

	private final int GET_NETWORK_HOME_PAGE_DATA = 1;

	/**
	 * The handler is created with the activity on the main thread, so the list and view changes in
	 * handleMessage run on that thread.
	 */
	public Handler myHander = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_NETWORK_HOME_PAGE_DATA:
				// obj is null when the request failed, because onFailure sends no object; the list
				// then stays as it was, but onLoad and the cleanup below still run.
				List<AbstractItemModel> listAll = (List<AbstractItemModel>) msg.obj;
				if (listAll != null) {
					if (listAll.size() > 0) {
						// Both branches do the same work. Example: 20 items on page 1 clear the
						// list, show the footer and move the index to 2; then 7 items on page 2
						// hide the footer, move the index to 3 and leave 27 items.
						if (friendsHomePager.getPageIndex() == 1) {
							if (listAll.size() != friendsHomePager
									.getPageSize()) {
								friendsHomepageListView.dismissfooterview();
							} else {
								friendsHomepageListView.showfooterview();
							}
							// Clearing only on page 1 lets a refresh replace the old rows, while
							// later pages are appended.
							if (friendsHomePager.getPageIndex() == 1) {
								abstractItemModelList.clear();
							}
							friendsHomePager.setPageIndex(friendsHomePager
									.getPageIndex() + 1);
							abstractItemModelList.addAll(listAll);
							friendsHomePageAdapter.notifyDataSetChanged();
						} else {
							if (listAll.size() != friendsHomePager
									.getPageSize()) {
								friendsHomepageListView.dismissfooterview();
							} else {
								friendsHomepageListView.showfooterview();
							}
							if (friendsHomePager.getPageIndex() == 1) {
								abstractItemModelList.clear();
							}
							friendsHomePager.setPageIndex(friendsHomePager
									.getPageIndex() + 1);
							abstractItemModelList.addAll(listAll);
							friendsHomePageAdapter.notifyDataSetChanged();
						}
					} else {
						// An empty page hides the footer and does not advance the index; on page 1
						// it also empties the list so onLoad shows the empty page.
						friendsHomepageListView.dismissfooterview();
						if (friendsHomePager.getPageIndex() == 1) {
							abstractItemModelList.clear();
							friendsHomePageAdapter.notifyDataSetChanged();
						}
					}
				}
				onLoad(abstractItemModelList);
				break;
			}
			// These run for every message so the next request is allowed and both pull indicators
			// stop, even after a failure.
			isAllLoad = false;
			friendsHomepageListView.stopRefresh();
			friendsHomepageListView.stopLoadMore();
		}
	};

	/** 查询网络回调接口 **/
	public HttpRequestCallBack HttpCallBack_GetHomePageData = new HttpRequestCallBack(
			FriendsHomepageActivity.this) {
		@Override
		public void onStart() {
		}

		/**
		 * 网络请求失败
		 */
		@Override
		public void onFailure(HttpException error, String msg) {
			super.onFailure(error, msg);
			// Sending the message without data still lets the handler clear isAllLoad and stop the
			// refresh indicators.
			myHander.obtainMessage(GET_NETWORK_HOME_PAGE_DATA).sendToTarget();
		}

		/**
		 * 网络请求成功
		 */
		@Override
		public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			// The BOM is stripped before parsing, and the parsed list travels to myHander as
			// msg.obj.
			String JsonStr = Utility.removeBOM(response.result);
			ScreenOutput.logI(JsonStr);
			List<AbstractItemModel> listData = mpe.GetMineCollectDataResult(
					JsonStr, FriendsHomepageActivity.this);
			Message message = myHander.obtainMessage(GET_NETWORK_HOME_PAGE_DATA);
			message.obj = listData;
			message.sendToTarget();
		}
	};

	/**
	 * 重写的更新数据源接口，此页面不做处理
	 * 
	 * @param engineCode
	 * @param idCode
	 * @param tpye
	 * @param propertyUpdateValue
	 */
	@Override
	public void updateTriphareListView(int engineCode, String idCode, int tpye,
			Object propertyUpdateValue) {
	}

	@Override
	public void onTextChange(String text) {
		// The results are rebuilt from scratch on each text change using a case-sensitive
		// substring match on getNn. Items whose type equals "StartJourneyItemModle" are read as
		// departures and all others as TravelItemModel. An empty text matches every item because
		// contains("") is true.
		abstractSearchItemModelList.clear();
		for (int i = 0; i < abstractItemModelList.size(); i++) {
			StartJourneyItemModel startJourneyItemModel;
			TravelItemModel travelItemModel;
			if (abstractItemModelList.get(i).getInstanceType()
					.equals("StartJourneyItemModle")) {
				// 出发
				startJourneyItemModel = (StartJourneyItemModel) abstractItemModelList
						.get(i);
				if (startJourneyItemModel.getNn().contains(text)) {
					abstractSearchItemModelList.add(startJourneyItemModel);
				}
			} else {
				// 出行
				travelItemModel = (TravelItemModel) abstractItemModelList.get(i);
				if (travelItemModel.getNn().contains(text)) {
					abstractSearchItemModelList.add(travelItemModel);
				}
			}
		}
		friendsHomePageSearchAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDialogCancel() {
		// Emptying the results makes the search adapter show nothing after the dialog closes.
		abstractSearchItemModelList.clear();
		friendsHomePageSearchAdapter.notifyDataSetChanged();
	}

	@Override
	public void onTextClear() {
		abstractSearchItemModelList.clear();
		friendsHomePageSearchAdapter.notifyDataSetChanged();
	}

	@Override
	public void onListViewClick(int index) {

	}

	@Override
	public void onClickSearchBox() {
		// A new builder is made on each tap and given the shared search adapter, so the results
		// list survives between dialogs.
		searchIbuilder = new SearchDialog.Builder(this,
				friendsHomePageSearchAdapter);
		searchIbuilder.setClickItemClose(false);
		searchIbuilder.create().show();
		isOperationSearchDialog = true;
	}

	@Override
	public void onUserInforIconClick(int index, Object data) {
		// 判断收藏的item是旅迹还是出发 再取出数据
		if (abstractItemModelList.get(index).getInstanceType()
				.equals("StartJourneyItemModle")) {
			// 出发
			StartJourneyItemModel sjim = (StartJourneyItemModel) abstractItemModelList
					.get(index);
			// The owner id is turned into a string and compared with the stored USERGUID, which
			// defaults to "". A match opens the user's own page, and any other id opens the friend
			// page with that id.
			if ((sjim.getFid() + "").equals(SPUtil.getString(this,
					SPUtil.USERGUID, ""))) {
				// 当前用户 - 跳转到个人主页
				Intent personalMainIntent = new Intent(this,
						PersonalMainActivity.class);
				startActivity(personalMainIntent);
			} else {
				// 朋友
				Intent intent = new Intent(this, FriendDetailActivity.class);
				intent.putExtra("TripFriendId", sjim.getFid() + "");
				startActivity(intent);
			}
		} else {
			// 出行
			TravelItemModel tim = (TravelItemModel) abstractItemModelList
					.get(index);
			if ((tim.getFid() + "").equals(SPUtil.getString(this,
					SPUtil.USERGUID, ""))) {
				// 当前用户 - 跳转到个人主页
				Intent personalMainIntent = new Intent(this,
						PersonalMainActivity.class);
				startActivity(personalMainIntent);
			} else {
				// 朋友
				Intent intent = new Intent(this, FriendDetailActivity.class);
				intent.putExtra("TripFriendId", tim.getFid() + "");
				startActivity(intent);
			}
		}
	}

	@Override
	public void onItemClick(int index, Object data) {
		// 判断点击的item是出发还是旅迹 再转跳到对应的详情页面
		if (abstractItemModelList.get(index).getInstanceType()
				.equals("StartJourneyItemModle")) {
			// 出发
			StartJourneyItemModel sjim = (StartJourneyItemModel) abstractItemModelList
					.get(index);
			// Departures and trips open different detail screens with different extra keys
			// ("userID"/"startingCode"/"start_type" versus "userId"/"travelCode"/"travel_type"),
			// each with type value 1.
			MobclickAgent.onEvent(this, "R_3");
			Intent startJourney = new Intent(this, DepartureDetailActivity.class);
			startJourney.putExtra("userID", (sjim.getFid() + ""));
			startJourney.putExtra("startingCode", sjim.getSid());
			startJourney.putExtra("start_type", 1);
			startActivity(startJourney);
		} else {
			// 出行
			TravelItemModel tim = (TravelItemModel) abstractItemModelList
					.get(index);
			MobclickAgent.onEvent(this, "R_4");
			Intent travel = new Intent(this, TravelDetailActivity.class);
			travel.putExtra("userId", (tim.getFid() + ""));
			travel.putExtra("travelCode", tim.getTid());
			travel.putExtra("travel_type", 1);
			startActivity(travel);
		}
	}

	/*******************************************************
	 * 初始化数据
	 *******************************************************/
	private void initData() {
		// Sends the pager's current index as "pg"; the reply comes back through
		// HttpCallBack_GetHomePageData.
		if (NetUtil.isNetwork(this, false) && !isAllLoad) {
			isAllLoad = true;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pg", friendsHomePager.getPageIndex());
			mpe.GetMineCollectData(HttpCallBack_GetHomePageData, params, this);
		}
	}
}
