/*
 * Shows a paged list of people that the user passed in as "fid" follows, or a paged list of
 * experts, depending on the "type" extra. initData sends one request at a time, guarded by isLoad.
 * The HTTP callback parses the reply, tags each entry and posts it to myHander, which merges the
 * page into listTripFriendInfor and advances the pager. The handler then rewrites the local
 * database cache on a single-thread executor. The search dialog queries that cache on a new thread
 * and fills a second list, and the visibility of linearSearch decides which list item and follow
 * clicks index into. Follow buttons send a follow request and restyle themselves from the returned
 * state, and a broadcast keeps the fo values of both lists in step.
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
import com.welmenix.adapter.MoreFriendsListAdapter;
import com.welmenix.broadcast.UpdateTriphareBroadcast;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.db.operater.LoginRegisterDBOperator;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.engine.PersonalFriendEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.Pager;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.LoadingPage;
import com.welmenix.view.SearchDialog;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@ContentView(R.layout.activity_personal_attention)
public class PersonalAttentionActivity extends BaseTravelListActivity implements android.view.View.OnClickListener,
		MoreFriendsListAdapter.MoreFriendsAdapterDelegate, SearchDialog.Builder.SearchDialogDelegate {

	/**
	 * Filled by ViewUtils.inject in onCreate, so it and the other injected views are null before
	 * that call.
	 */
	@ViewInject(R.id.list_personal_attention)
	private XListView listPersonalAttention;
	@ViewInject(R.id.attention_loading_layout)
	private LoadingPage attentionLoadingPage;
	@ViewInject(R.id.attention_list_layout)
	private LinearLayout attentionListLayout;
	@ViewInject(R.id.topbar)
	private LinearLayout topbar;
	@ViewInject(R.id.view_top_search)
	private LinearLayout viewTopSearch;
	/**
	 * Its visibility doubles as a mode flag: GONE while the search dialog is open, which makes
	 * clicks index listSearchTripFriendInfor instead of the main list.
	 */
	public LinearLayout linearSearch;
	private SearchDialog.Builder ibuilder;

	private TextView textViewTitle;
	// 关注列表分页
	private Pager pagerAttention;

	/**
	 * First page number; onRefresh resets the pager to it so the handler clears the list before
	 * adding.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * No upper page bound is kept, so load-more stops only when a short or empty page hides the
	 * footer.
	 */
	private int pageCount = Integer.MAX_VALUE;

	// 关注列表适配器
	private MoreFriendsListAdapter moreFriendsListAdapter;
	/**
	 * Bound to listSearchTripFriendInfor and handed to SearchDialog, so database search results
	 * appear in the dialog rather than the main list.
	 */
	private MoreFriendsListAdapter searchMoreFriendsListAdapter;
	// 数据List集合
	private List<TripFriendInfor> listTripFriendInfor;
	private List<TripFriendInfor> listSearchTripFriendInfor;
	// 标识下拉刷新时间
	private static String lastRefreshTime = "";

	/**
	 * A single worker runs the cache jobs in submission order, so one delete-then-insert rewrite
	 * finishes before the next one starts.
	 */
	private ExecutorService executorService;

	/**
	 * Message codes switched on by myHander; only 1 and 3 have cases there.
	 */
	private final int GET_PERSONAL_ATTENTATION_DATA_SUCCESS = 1;
	private final int FIND_NETWORK_SUBMIT_CONCERN_PERSONAL_ATTENTATION_RESULT = 2;
	private final int GET_QUERY_PERSONAL_ATTENTATION_SUCCESS = 3;
	private final int FIND_DB_SUBMIT_CONCERN_PERSONAL_ATTENTATION_RESULT = 4;

	private LoginRegisterDBOperator loginRegisterDBOperator;

	/**
	 * True while a list request is in flight; initData and onRefresh do nothing while it is set.
	 */
	private boolean isLoad = false;

	private FriendsAttentionEngine friendsAttentionEngine = new FriendsAttentionEngine();

	/**
	 * Values expected in the "type" extra; they choose the title, the search bar and the request
	 * in initData.
	 */
	public static final int PERSONAL_ATTENTION_TYPE = 1;
	public static final int PERSONAL_EXPERT = 2;

	/**
	 * Keeps "" when the intent has no extras, because the exception from the null bundle is
	 * swallowed.
	 */
	private String userID = "";

	// 接收列表更新广播
	public UpdateTriphareBroadcast updatePersonalAttentionBroadCast = null;

	private PersonalFriendEngine personalFriendEngine;

	private String searchText;// 输入值

	private boolean isDBDataClick = false;// 判断当前执行的是不是数据库搜到的数据

	private int type = PERSONAL_ATTENTION_TYPE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before topbar, viewTopSearch or the list are touched, since they are injected
		// here.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		// The new Bundle is replaced at once by the intent's extras, which may be null.
		Bundle bundle = new Bundle();
		bundle = getIntent().getExtras();
		try {
			userID = bundle.getString("fid");
			// If extras exist but lack "type", getInt yields 0, which matches neither case below,
			// so no title is set and initData sends no request.
			type = bundle.getInt("type");
		} catch (Exception e) {
		}
		topbar.findViewById(R.id.top_left_button).setOnClickListener(this);
		topbar.findViewById(R.id.top_right_button).setOnClickListener(this);
		topbar.findViewById(R.id.top_right_button).setVisibility(View.INVISIBLE);
		textViewTitle = (TextView) topbar.findViewById(R.id.top_center_text);
		switch (type) {
		case PERSONAL_ATTENTION_TYPE:
			textViewTitle.setText("关注");
			break;
		case PERSONAL_EXPERT:
			textViewTitle.setText("达人");
			// Only the outer search bar is hidden; linearSearch itself stays VISIBLE, so item
			// clicks still read the main list in expert mode.
			viewTopSearch.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		linearSearch = (LinearLayout) viewTopSearch.findViewById(R.id.linear_search);
		linearSearch.setOnClickListener(this);
		// Starts at page 1 with 20 entries per page.
		pagerAttention = new Pager(pageIndex, pageSize, pageCount);
		executorService = Executors.newSingleThreadExecutor();
		personalFriendEngine = new PersonalFriendEngine();
		loginRegisterDBOperator = new LoginRegisterDBOperator(PersonalAttentionActivity.this);
		// initData only starts the request; the lists and adapters it fills are created by
		// initViews just after, and the reply is applied later through myHander.
		initData();
		initViews();
		// Loading state 1 stays until onLoad sets 0 (list shown) or 2 (empty tip).
		attentionLoadingPage.updateLoadingType(1);
	}

	/**
	 * Writes every entry to the database under userID; a null list writes nothing.
	 */
	private void isCache(List<TripFriendInfor> listTripFriendInfor) {
		if (listTripFriendInfor != null) {
			int i = 0;
			for (i = 0; i < listTripFriendInfor.size(); i++) {
				cacheStartingTripScenicInfor(listTripFriendInfor.get(i));
			}
		}
	}

	/** 缓存 */
	private void cacheStartingTripScenicInfor(TripFriendInfor tripFriendInfor) {
		loginRegisterDBOperator.insertTripFriendInfor(tripFriendInfor, userID);
	}
	/**
	 * Removes cached rows of kind "0" for userID so the following isCache leaves exactly the
	 * current list in the cache.
	 */
	private void deleteCoursorInfor() {
		loginRegisterDBOperator.deleteTripFriendInfor("0" , userID);
	}
	/**
	 * Ends a load cycle: shows the list if it has entries, otherwise the empty page whose tip
	 * depends on whether userID is the signed-in user.
	 */
	private void onLoad() {
		if (listTripFriendInfor != null && listTripFriendInfor.size() > 0) {
			attentionListLayout.setVisibility(LinearLayout.VISIBLE);
			attentionLoadingPage.updateLoadingType(0);
		} else {
			attentionListLayout.setVisibility(LinearLayout.GONE);
			if (userID.equals(SPUtil.getString(PersonalAttentionActivity.this, SPUtil.USERGUID, ""))){
				attentionLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_friends_icon)
				.setTipsText("您还没有关注任何人").setButtonLayoutVisibility(View.GONE);
			}else{
				attentionLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_friends_icon)
				.setTipsText("他(她)还没有关注任何人").setButtonLayoutVisibility(View.GONE);
			}
		}
		listPersonalAttention.stopRefresh();
		listPersonalAttention.stopLoadMore();
		// Shows the previous refresh time first, then stamps the current time for the next pull.
		listPersonalAttention.setRefreshTime(lastRefreshTime);
		lastRefreshTime = TimeUtil.getCurrentTime();
	}

	/**
	 * 请求数据
	 */
	public void initData() {

		// A second call while a request is pending is ignored, which keeps refresh and load-more
		// from overlapping.
		if (!isLoad) {
			isLoad = true;
			// When offline, isLoad is reset so a later pull can retry, and the load-more footer is
			// stopped.
			if (NetUtil.isNetwork(PersonalAttentionActivity.this, false)) {
				Map<String, Object> params = new HashMap<String, Object>();
				switch (type) {
				case PERSONAL_ATTENTION_TYPE:
					// "pg" is the pager's next page, which myHander advances after each non-empty
					// page.
					params.put("fid", userID);
					params.put("ty", "0");
					params.put("pg", pagerAttention.getPageIndex());
					personalFriendEngine.getPersonalFriendList(HttpCallBack_GetPersonalAttention, params,
							PersonalAttentionActivity.this);
					break;
				case PERSONAL_EXPERT:
					// Expert requests send only the page; no user id or kind is passed.
					params.put("pg", pagerAttention.getPageIndex());
					personalFriendEngine.getPersonalExpert(HttpCallBack_GetPersonalAttention, params,
							PersonalAttentionActivity.this);
					break;
				default:
					break;
				}

			} else {
				ToastHelper.makeShort(PersonalAttentionActivity.this, R.string.toast_no_internet);
				isLoad = false;
				listPersonalAttention.stopLoadMore();
			}
		}
	}

	public void initViews() {
		listTripFriendInfor = new ArrayList<TripFriendInfor>();
		listSearchTripFriendInfor = new ArrayList<TripFriendInfor>();
		searchMoreFriendsListAdapter = new MoreFriendsListAdapter(PersonalAttentionActivity.this,
				listSearchTripFriendInfor, true);
		moreFriendsListAdapter = new MoreFriendsListAdapter(PersonalAttentionActivity.this, listTripFriendInfor, true);
		listPersonalAttention.setDivider(null);
		// The footer stays hidden until a full page arrives.
		listPersonalAttention.dismissfooterview();
		listPersonalAttention.setPullLoadEnable(true);
		listPersonalAttention.setXListViewListener(new MXlistViewListener());
		listPersonalAttention.setAdapter(moreFriendsListAdapter);
		listPersonalAttention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The list position is reduced by one to get the data index, treating position 0
				// as the list's header row.
				onClickItemUserIcon(position - 1);
			}
		});
		updatePersonalAttentionBroadCast = new UpdateTriphareBroadcast(this);
		// Registered here and unregistered in onDestroy.
		updatePersonalAttentionBroadCast.registBroad("com.triphare.update.list");
	}

	@Override
	protected void onDestroy() {
		// Cache jobs already queued still run, and the isShutdown checks in myHander skip new
		// submissions after this.
		executorService.shutdown();
		if (updatePersonalAttentionBroadCast != null) {
			updatePersonalAttentionBroadCast.unregistBroad();
		}
		super.onDestroy();
	}

	private class MXlistViewListener implements XListView.IXListViewListener {
		@Override
		public void onRefresh() {
			// A refresh resets the pager to page 1 and reloads; if offline or busy it only calls
			// onLoad to end the pull animation.
			if (NetUtil.isNetwork(PersonalAttentionActivity.this) && !isLoad) {
				pagerAttention.setPageIndex(pageIndex);
				initData();
				// 在设置刷新数据之前显示上次刷新的时间，用于用户提示
				listPersonalAttention.setRefreshTime(lastRefreshTime);
				lastRefreshTime = TimeUtil.getCurrentTime();
			} else {
				onLoad();
			}
		}

		@Override
		public void onLoadMore() {
			// Requests the pager's current index, which already points one past the last page
			// loaded.
			initData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_empty_page_indicate:
			Intent mIntent = new Intent(this, PossiableKnowPerson.class);
			this.startActivity(mIntent);
			break;
		case R.id.top_left_button:
			finish();
			break;
		case R.id.linear_search:// 搜索
			// Hiding linearSearch switches item clicks to the search list until onDialogCancel
			// shows it again.
			linearSearch.setVisibility(View.GONE);
			ibuilder = new SearchDialog.Builder(this, searchMoreFriendsListAdapter);
			ibuilder.create().show();
			break;
		default:
			break;

		}

	}

	@Override
	public void onTextChange(String text) {
		searchText = text;
		// Blank or whitespace-only input leaves the previous search results as they are.
		if (!searchText.trim().equals("")) {// 输入框不能为空时
			// The database query runs off the main thread and its result is posted back as
			// GET_QUERY_PERSONAL_ATTENTATION_SUCCESS.
			new Thread() {
				public void run() {
					List<TripFriendInfor> listTripFriendInfor = loginRegisterDBOperator.queryTripFriendInfor(
							searchText, "0", userID);
					Message message = myHander.obtainMessage(GET_QUERY_PERSONAL_ATTENTATION_SUCCESS);
					message.obj = listTripFriendInfor;
					message.sendToTarget();
				}
			}.start();
		}

	}

	public Handler myHander = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_PERSONAL_ATTENTATION_DATA_SUCCESS:
				List<TripFriendInfor> listTripFriendInfor = (List<TripFriendInfor>) msg.obj;
				if (listTripFriendInfor != null) {
					if (listTripFriendInfor.size() > 0) {
						// Both branches below do the same steps; the inner page-1 check is what
						// clears the old list on a refresh.
						if (pagerAttention.getPageIndex() == 1) {
							// A page shorter than pageSize ends paging. Example: page 1 has 20
							// entries, so the footer shows and the pager moves to 2; page 2 has 7,
							// so the footer hides, the pager moves to 3 and the list holds 27.
							if (listTripFriendInfor.size() != pagerAttention.getPageSize()) {
								listPersonalAttention.dismissfooterview();
							} else {
								listPersonalAttention.showfooterview();
							}
							if (pagerAttention.getPageIndex() == 1) {
								PersonalAttentionActivity.this.listTripFriendInfor.clear();
							}

							pagerAttention.setPageIndex(pagerAttention.getPageIndex() + 1);
							PersonalAttentionActivity.this.listTripFriendInfor.addAll(listTripFriendInfor);
							moreFriendsListAdapter.notifyDataSetChanged();
							// A copy is cached so the worker never iterates the list that the UI
							// thread keeps changing.
							final List<TripFriendInfor> cacheSnapshot = new ArrayList<TripFriendInfor>(
									PersonalAttentionActivity.this.listTripFriendInfor);
							// The whole accumulated list, not just this page, is reinserted after
							// the delete, so the cache mirrors every loaded page.
							if (!executorService.isShutdown()) executorService.submit(new Runnable() {
								
								@Override
								public void run() {
									deleteCoursorInfor();
									isCache(cacheSnapshot);
								}
							});
						} else {
							if (listTripFriendInfor.size() != pagerAttention.getPageSize()) {
								listPersonalAttention.dismissfooterview();
							} else {
								listPersonalAttention.showfooterview();
							}
							if (pagerAttention.getPageIndex() == 1) {
								PersonalAttentionActivity.this.listTripFriendInfor.clear();
							}

							pagerAttention.setPageIndex(pagerAttention.getPageIndex() + 1);
							PersonalAttentionActivity.this.listTripFriendInfor.addAll(listTripFriendInfor);
							moreFriendsListAdapter.notifyDataSetChanged();
							final List<TripFriendInfor> cacheSnapshot = new ArrayList<TripFriendInfor>(
									PersonalAttentionActivity.this.listTripFriendInfor);
							if (!executorService.isShutdown()) executorService.submit(new Runnable() {
								
								@Override
								public void run() {
									deleteCoursorInfor();
									isCache(cacheSnapshot);
								}
							});
						}

					} else {
						// An empty first page clears the list, meaning there is nothing to show;
						// an empty later page only hides the footer and leaves the pager
						// unchanged.
						if (pagerAttention.getPageIndex() == 1) {
							listPersonalAttention.dismissfooterview();
							PersonalAttentionActivity.this.listTripFriendInfor.clear();
							moreFriendsListAdapter.notifyDataSetChanged();
						} else {
							listPersonalAttention.dismissfooterview();
						}
					}
				}
				onLoad();
				// isLoad is cleared here after the page has been applied, and also when the
				// request cannot complete. Refresh and load-more check it to avoid overlapping
				// requests.
				isLoad = false;
				break;
			case GET_QUERY_PERSONAL_ATTENTATION_SUCCESS:
				List<TripFriendInfor> listCopy = (List<TripFriendInfor>) msg.obj;
				// Each query's result replaces the previous search contents.
				if (listSearchTripFriendInfor != null) {
					listSearchTripFriendInfor.clear();
				}
				listSearchTripFriendInfor.addAll(listCopy);
				searchMoreFriendsListAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	public HttpRequestCallBack HttpCallBack_GetPersonalAttention = new HttpRequestCallBack(PersonalAttentionActivity.this) {
		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			// The BOM is removed before the JSON is parsed.
			String JsonStr = Utility.removeBOM(responseInfo.result);
			List<TripFriendInfor> mlistTripFriendInfor = personalFriendEngine.getPersonalConnectResult(JsonStr,
					PersonalAttentionActivity.this);
			if (mlistTripFriendInfor != null) {
				for (int i = 0; i < mlistTripFriendInfor.size(); i++) {
					// Every entry is tagged kind "0", the kind under which the cache is deleted,
					// stored and searched.
					mlistTripFriendInfor.get(i).setTy("0");
				}
				Message message = myHander.obtainMessage();
				message.obj = mlistTripFriendInfor;
				message.what = GET_PERSONAL_ATTENTATION_DATA_SUCCESS;
				message.sendToTarget();
			} else {
				// A reply that parses to null ends the load without touching the list.
				onLoad();
				isLoad = false;
			}
		}

		@Override
		public void onFailure(HttpException exception, String errorMsg) {
			super.onFailure(exception, errorMsg);
			// A failed request ends the refresh or load-more animation and allows the next
			// request.
			onLoad();
			isLoad = false;
		}
	};

	@Override
	public void onDialogCancel() {
		// Showing linearSearch again sends clicks back to the main list.
		linearSearch.setVisibility(View.VISIBLE);
		listSearchTripFriendInfor.clear();
	}

	@Override
	public void onTextClear() {

	}

	@Override
	public void onListViewClick(int index) {
	}

	@Override
	public void onResume() {

		super.onResume();
		MobclickAgent.onPageStart("PersonalAttentionActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PersonalAttentionActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClickItemAttention(final int index, View view) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", "follow");
		MobclickAgent.onEvent(this, "W_1", map);
		final ImageTextButton button = (ImageTextButton) view;
		TripFriendInfor infor;
		// The same visibility test as onClickItemUserIcon picks which list the index refers to.
		if (linearSearch.getVisibility() != View.VISIBLE) {
			infor = listSearchTripFriendInfor.get(index);
		} else {
			infor = listTripFriendInfor.get(index);
		}
		// The request is sent only when startLoading returns true.
		if (button.startLoading()) {

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("fid", infor.getFid());
			// "op" is 1 when fo is -2 or -1 and 0 for any other value. Example: fo -2 sends op 1,
			// fo 1 sends op 0.
			params.put("op", (infor.getFo() == -2 || infor.getFo() == -1) ? 1 : 0);

			if (NetUtil.isNetwork(PersonalAttentionActivity.this, false)) {

				final TripFriendInfor infor1 = infor;

				friendsAttentionEngine.FriendsAttentionRequest(new HttpRequestCallBack(PersonalAttentionActivity.this) {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						String JsonStr = Utility.removeBOM(responseInfo.result);
						ScreenOutput.logI(JsonStr);
						int success = friendsAttentionEngine.FriendsAttentionResult(JsonStr,
								PersonalAttentionActivity.this);
						// The returned state picks the button styles; -3 only stops loading and
						// returns before fo is stored.
						switch (success) {
						case -3:
							button.stopLoading(false);
							return;
						case -2: // 加关注状态

							button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
									.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
									.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
									.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
									.setDefaultIconStyle(R.drawable.attention_add_button_icon)
									.setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
							break;

						case -1: // 互相关注状态
							button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
									.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
									.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
									.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
									.setDefaultIconStyle(R.drawable.attention_add_button_icon)
									.setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
							break;

						case 0: // 未关注状态
							button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
									.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
									.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
									.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
									.setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
									.setSwitchIconStyle(R.drawable.attention_add_button_icon);
							break;

						case 1: // 单方关注状态
							button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
									.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
									.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
									.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
									.setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
									.setSwitchIconStyle(R.drawable.attention_add_button_icon);
							break;
						default:
							break;
						}
						// Stored so the next click computes "op" from the new state. Example: a
						// result of 0 makes the next click send op 0.
						infor1.setFo(success);
						button.stopLoading(false);
					}

					@Override
					public void onFailure(HttpException exception, String errorMsg) {
						// The button is reset before the base class handles the failure.
						button.stopLoading(false);
						super.onFailure(exception, errorMsg);
					}
				}, params, this);
			} else {
				ToastHelper.makeShort(PersonalAttentionActivity.this, R.string.toast_no_internet);
				button.stopLoading(false);
			}
		}
	}

	@Override
	public void scrollToTop() {

	}

	@Override
	public void onClickItemUserIcon(int index) {
		MobclickAgent.onEvent(this, "W_1");
		TripFriendInfor infor;
		if (linearSearch.getVisibility() != View.VISIBLE) {
			infor = listSearchTripFriendInfor.get(index);
		} else {
			infor = listTripFriendInfor.get(index);
		}
		// Tapping the signed-in user opens their own page; any other user opens
		// FriendDetailActivity with the tapped fid.
		if (SPUtil.getString(PersonalAttentionActivity.this, SPUtil.USERGUID, ""). equals(infor.getFid()) ) {
			Intent intent = new Intent(PersonalAttentionActivity.this , PersonalMainActivity.class);
			startActivity(intent);
		}else{
		Intent intent = new Intent(PersonalAttentionActivity.this, FriendDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("TripFriendId", infor.getFid());
		intent.putExtras(bundle);
		startActivity(intent);
		}
	}

	@Override
	public void updateTriphareListView(int type, String id, int opt, Object obj) {
		switch (type) {
		// Only type 7 is handled: the first entry whose fid equals id gets fo set to opt in each
		// list, and each adapter is refreshed so both the page and an open search dialog show it.
		case 7:
			if (listTripFriendInfor != null && listTripFriendInfor.size() > 0) {
				for (int i = 0; i < listTripFriendInfor.size(); i++) {
					if (listTripFriendInfor.get(i).getFid().equals(id)) {
						listTripFriendInfor.get(i).setFo(opt);
						break;
					}
				}
				moreFriendsListAdapter.notifyDataSetChanged();
			}
			if (listSearchTripFriendInfor != null && listSearchTripFriendInfor.size() > 0) {
				for (int i = 0; i < listSearchTripFriendInfor.size(); i++) {
					if (listSearchTripFriendInfor.get(i).getFid().equals(id)) {
						listSearchTripFriendInfor.get(i).setFo(opt);
						break;
					}
				}
				searchMoreFriendsListAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
