/*
 * Shows a two-mode feed fragment: a start-journey list (listType 0) and a travel list (listType
 * 1), where only the list for the current mode is visible and loaded. initData sends a paged
 * request with the current network callback when online, or starts a local load thread when
 * offline; loading flags stop duplicate requests until they are cleared through the static
 * setters. The static get/set/run methods expose the private state to the helper objects built
 * with this fragment, such as the handler, callbacks, load threads and listeners. The adapters
 * call back into the click handlers, which open screens, send praise/together/share requests, or
 * queue a draft upload through a background service. updateTravelListView and
 * updateStartItemStatus patch items and upload rows in place after actions done elsewhere.
 */
package com.welmenix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.StartJourneyAdapter;
import com.welmenix.adapter.TravelAdapter;
import com.welmenix.broadcast.UpdateTriphareBroadcast;
import com.welmenix.controls.ActionSheet;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.db.operater.DraftInforDBOperator;
import com.welmenix.db.operater.StartingTripScenicDBOperator;
import com.welmenix.engine.DepartureEngine;
import com.welmenix.engine.MainActivityEngine;
import com.welmenix.engine.MenuFunctionEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.modle.DraftItemModle;
import com.welmenix.modle.Pager;
import com.welmenix.modle.StartJourneyItemModle;
import com.welmenix.modle.TravelItemModle;
import com.welmenix.service.UploadBackgroundService;
import com.welmenix.triphare.DepartureDetailActivity;
import com.welmenix.triphare.FootmarkLocationActivity;
import com.welmenix.triphare.FriendDetailActivity;
import com.welmenix.triphare.TriphareApplication;
import com.welmenix.triphare.PersonalMainActivity;
import com.welmenix.triphare.R;
import com.welmenix.triphare.ShowImageDetailActivity;
import com.welmenix.triphare.TogetherFriendsActivity;
import com.welmenix.triphare.TravelDetailActivity;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.MainHandler;
import unnamed.ShareDataCallBack;
import unnamed.NewDataCallBack;
import unnamed.StartJourneyLoadThread;
import unnamed.TravelLoadThread;
import unnamed.StartJourneyItemClickListener;
import unnamed.TravelItemClickListener;
import unnamed.MenuActionListener;
import unnamed.TogetherCallBack;
import unnamed.PraiseCallBack;

public class NothingNewFragment extends BaseTravelListFragment implements
		StartJourneyAdapter.StartJourneyAdapterDelegate, TravelAdapter.TravelAdapterDelegate {

	/**
	 * Log tag for every lifecycle and load message in this class; it is public and not final.
	 */
	public static String tag = "NothingNewFragment";
	/**
	 * Static, so the last refresh time is shared by every instance of this fragment; finishRefresh
	 * shows the old value and then stores the current time.
	 */
	private static String startJourneyRefreshTime = "";// 启程刷新时间
	private static String travelRefreshTime = "";// 旅拍刷新时间
	@ViewInject(R.id.nothing_new_listview)
	private XListView startJourneyListView;
	@ViewInject(R.id.nothing_new_listview_trip)
	private XListView travelListView;
	private List<StartJourneyItemModle> startJourneyList;
	private List<TravelItemModle> travelList;

	private StartingTripScenicDBOperator startingTripDb;
	private DraftInforDBOperator draftInforDb;
	private ExecutorService executor;

	/**
	 * Chooses which list is shown and which branch initData, finishRefresh, deleteLocalData and
	 * the insert methods take; values other than 0 and 1 make those switches do nothing.
	 */
	private int listType = 0;// 0 是启程, 1 是旅行
	/**
	 * Each list has two pagers: the main one drives the "rt"/"ty" request parameters, and the
	 * refresh one is reset to 0 when a pull-to-refresh happens without network.
	 */
	private Pager startJourneyPager;
	private Pager startJourneyRefreshPager;
	private Pager travelPager;
	private Pager travelRefreshPager;
	private int startJourneyType = 1;
	private int travelType = 1;

	private StartJourneyAdapter startJourneyAdapter = null;
	private TravelAdapter travelAdapter = null;

	private final int statusOne = 1;
	private final int statusFour = 4;
	private final int statusFive = 5;
	private final int statusEight = 8;
	/**
	 * The start-journey pagers begin at index 1, while the travel pagers begin at 0; MAX_VALUE
	 * leaves the page count uncapped.
	 */
	private int pageStartIndex = 1;
	private int pageSize = 20;
	private int maxPages = Integer.MAX_VALUE;
	/**
	 * Because travelPager starts at 0 rather than 1, the first travel request made before
	 * setNothingNewCityAdapter sends ty = travelType instead of the forced 1.
	 */
	private int travelPageStartIndex = 0;
	private int travelPageSize = 20;
	private int travelMaxPages = Integer.MAX_VALUE;
	/* 是否正在加载网络数据 */
	private boolean startJourneyLoading = false;
	/* 是否正在加载本地数据 */
	private boolean startJourneyOfflineLoading = false;

	private boolean travelLoading = false;
	private boolean travelOfflineLoading = false;

	/**
	 * Engines issue the network requests; the list data comes back through
	 * HttpCallBack_GetNewData, which is built in onCreateView.
	 */
	private MainActivityEngine mainEngine = new MainActivityEngine();
	private DepartureEngine departureEngine = new DepartureEngine();
	private MenuFunctionEngine menuEngine = new MenuFunctionEngine();
	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so a created view always has
	 * one matching receiver.
	 */
	public UpdateTriphareBroadcast deleteTriphareBroadcast = null;

	// 获取数据的回调
	public HttpRequestCallBack HttpCallBack_GetNewData = null;

	// 正在上传的启程草稿
	private List<DraftItemModle> draftList = new ArrayList<DraftItemModle>();
	/**
	 * The application's current activity, passed to the request callbacks instead of
	 * getActivity().
	 */
	private Activity activity = null;
	/**
	 * Built with this fragment at construction, before any view exists.
	 */
	public Handler myHander = new MainHandler(this);

	/**
	 * Static accessors like this take the fragment instance and return a private field. Helper
	 * classes that only hold a reference to the fragment use them to reach its state.
	 */
	public static int getListType(NothingNewFragment activiy) {
		return activiy.listType;
	}

	public static XListView getStartJourneyListView(NothingNewFragment activiy) {
		return activiy.startJourneyListView;
	}

	public static XListView getTravelListView(NothingNewFragment activiy) {
		return activiy.travelListView;
	}

	public static List getStartJourneyList(NothingNewFragment activiy) {
		return activiy.startJourneyList;
	}

	public static List getTravelList(NothingNewFragment activiy) {
		return activiy.travelList;
	}

	public static void setStartJourneyType(NothingNewFragment activiy, int type) {
		activiy.startJourneyType = type;
	}

	public static void setTravelType(NothingNewFragment activiy, int type) {
		activiy.travelType = type;
	}

	public static StartJourneyAdapter getStartJourneyAdapter(
			NothingNewFragment activiy) {
		return activiy.startJourneyAdapter;
	}

	public static TravelAdapter getTravelAdapter(NothingNewFragment activiy) {
		return activiy.travelAdapter;
	}

	public static StartingTripScenicDBOperator getStartingTripDb(
			NothingNewFragment activiy) {
		return activiy.startingTripDb;
	}

	public static ExecutorService getExecutor(NothingNewFragment activiy) {
		return activiy.executor;
	}

	public static Pager getStartJourneyPager(NothingNewFragment nothing) {
		return nothing.startJourneyPager;
	}

	public static Pager getStartJourneyRefreshPager(NothingNewFragment nothing) {
		return nothing.startJourneyRefreshPager;
	}

	public static Pager getTravelPager(NothingNewFragment nothing) {
		return nothing.travelPager;
	}

	public static Pager getTravelRefreshPager(NothingNewFragment nothing) {
		return nothing.travelRefreshPager;
	}

	/**
	 * The loading setters are the only way outside code can clear the flags that initData sets;
	 * while a flag stays true, initData skips that kind of load.
	 */
	public static void setStartJourneyLoading(NothingNewFragment activiy,
			boolean loading) {
		activiy.startJourneyLoading = loading;
	}

	public static void setStartJourneyOfflineLoading(
			NothingNewFragment activiy, boolean loading) {
		activiy.startJourneyOfflineLoading = loading;
	}

	public static void setTravelLoading(NothingNewFragment activiy,
			boolean loading) {
		activiy.travelLoading = loading;
	}

	public static void setTravelOfflineLoading(NothingNewFragment activiy,
			boolean loading) {
		activiy.travelOfflineLoading = loading;
	}

	public static MainActivityEngine getMainEngine(NothingNewFragment activiy) {
		return activiy.mainEngine;
	}

	public static DepartureEngine getDepartureEngine(NothingNewFragment activiy) {
		return activiy.departureEngine;
	}

	public static MenuFunctionEngine getMenuEngine(NothingNewFragment activiy) {
		return activiy.menuEngine;
	}

	public static List getDraftList(NothingNewFragment activiy) {
		return activiy.draftList;
	}

	/**
	 * Lets the action-sheet listener reset the toggle that onClickStartJourneyShowMenu and
	 * onClickTravelShowMenu use to ignore one tap.
	 */
	public static void setMenuShowing(NothingNewFragment activiy, boolean flag) {
		activiy.menuShowing = flag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(tag, "NothingNewFragment----onCreate()");
	}

	/**
	 * Shuts down the single-thread executor before the base teardown; onCreateView makes a new one
	 * if it finds this one shut down.
	 */
	@Override
	public void onDestroy() {
		executor.shutdown();
		super.onDestroy();
		Log.v(tag, "NothingNewFragment----onDestroy()");
	}

	public static void runDeleteLocalData(NothingNewFragment factory) {
		factory.deleteLocalData();
	}

	/**
	 * Clears only the local cache table for the list that is showing, so a cached travel list
	 * survives a start-journey refresh and the other way round.
	 */
	private void deleteLocalData() {
		switch (listType) {
		case 0:
			startingTripDb.deleteStartJourneyItemModle();
			break;
		case 1:
			startingTripDb.deleteTravelItemModle();
			break;
		default:
			break;
		}
	}

	public static void runInsertLocalDataList(NothingNewFragment factory,
			Object modle) {
		factory.insertLocalDataList(modle);
	}

	/**
	 * A null argument inserts nothing. Every element goes through insertLocalItem, which casts it
	 * according to the current listType, so the list must hold the item model of the mode that is
	 * showing or the cast fails.
	 */
	private void insertLocalDataList(Object objList) {
		List list;
		switch (listType) {
		case 0:
			list = (List) objList;
			if (objList != null) {
				for (int i = 0; i < list.size(); i++) {
					insertLocalItem(list.get(i));
				}
			}
			break;
		case 1:
			list = (List) objList;
			if (objList != null) {
				for (int i = 0; i < list.size(); i++) {
					insertLocalItem(list.get(i));
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Each cached row is stored with the current user's GUID from preferences, or an empty string
	 * when none is saved.
	 */
	private void insertLocalItem(Object obj) {
		switch (listType) {
		case 0:
			startingTripDb.insertStartJourneyItemModle(
					(StartJourneyItemModle) obj,
					SPUtil.getString(getActivity(), SPUtil.USERGUID, ""));
			break;
		case 1:
			startingTripDb.insertTravelItemModle((TravelItemModle) obj,
					SPUtil.getString(getActivity(), SPUtil.USERGUID, ""));
			break;
		default:
			break;
		}
	}

	/**
	 * Order matters here: the views are injected before use, the pagers and DB operators exist
	 * before initData reads them, and initData runs before initViews creates the lists, which is
	 * why initData checks the lists for null.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ScreenOutput.logI("NothingNewFragment onCreateView!");
		View view = inflater.inflate(R.layout.activity_nothing_new, container,
				false);
		ViewUtils.inject(this, view);
		startJourneyPager = new Pager(pageStartIndex, pageSize, maxPages);
		startJourneyRefreshPager = new Pager(pageStartIndex, pageSize, maxPages);
		travelPager = new Pager(travelPageStartIndex, travelPageSize,
				travelMaxPages);
		travelRefreshPager = new Pager(travelPageStartIndex, travelPageSize,
				travelMaxPages);

		startingTripDb = new StartingTripScenicDBOperator(getActivity());
		draftInforDb = new DraftInforDBOperator(getActivity());

		// A recreated view reuses a live executor and only builds a new one if the old one is
		// missing or was shut down in onDestroy.
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newSingleThreadExecutor();
		}
		Log.v(tag, "NothingNewFragment----onCreateView()");

		activity = ((TriphareApplication) this.getActivity()
				.getApplicationContext()).getCurrentActivity();
		deleteTriphareBroadcast = new UpdateTriphareBroadcast(getActivity(),
				this);
		// This action string must match whatever broadcast the rest of the app sends to update
		// items in this feed.
		deleteTriphareBroadcast.registBroad("com.triphare.update.nothingnew.item");
		HttpCallBack_GetNewData = new NewDataCallBack(this, activity);

		initData();
		initViews();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		Log.v(tag, "NothingNewFragment----onActivityCreated()");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v(tag, "NothingNewFragment----onStart()");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v(tag, "NothingNewFragment----onStop()");
	}

	/**
	 * Nothing loads unless the ISKEEP preference is true. Online, the request's "rt" is empty on
	 * page 1 or for an empty list, and otherwise is the rt of the last loaded item; "ty" is forced
	 * to 1 on page 1. For example, on page 2 with 20 items, rt is item 19's rt and ty is
	 * startJourneyType.
	 */
	public void initData() {
		if (SPUtil.getBoolean(getActivity(), SPUtil.ISKEEP, false)) {
			switch (listType) {
			case 0:
				Log.v(tag, "新鲜事 启程数据信息");
				// The loading flag is set before the request goes out, so a second pull or scroll
				// before it is cleared does not send a duplicate request.
				if (NetUtil.isNetwork(getActivity(), false)) {
					if (!startJourneyLoading) {
						startJourneyLoading = true;
						Map<String, Object> params = new HashMap<String, Object>();
						params.put(
								"rt",
								startJourneyPager.getPageIndex() == 1 ? ""
										: (startJourneyList == null || startJourneyList
												.size() == 0) ? ""
												: startJourneyList
														.get(startJourneyList
																.size() - 1)
														.getRt());
						params.put(
								"ty",
								startJourneyPager.getPageIndex() == 1 ? 1
										: startJourneyType);
						ScreenOutput.logI("HttpCallBack_GetNewData !!!");
						mainEngine
								.getStartJourneyInformation(HttpCallBack_GetNewData,
										params, this.getActivity());
					}
				} else {
					// Without network, the local cache is read on a separate thread instead,
					// guarded by its own flag so online and offline loads are tracked apart.
					if (!startJourneyOfflineLoading) {
						startJourneyOfflineLoading = true;
						new StartJourneyLoadThread(this).start();
					}
				}
				break;
			case 1:
				Log.v(tag, "新鲜事情 旅行数据信息");
				if (NetUtil.isNetwork(getActivity(), false)) {
					if (!travelLoading) {
						travelLoading = true;
						Map<String, Object> params = new HashMap<String, Object>();
						params.put(
								"rt",
								travelPager.getPageIndex() == 1 ? ""
										: (travelList == null || travelList
												.size() == 0) ? ""
												: travelList
														.get(travelList.size() - 1)
														.getRt());
						ScreenOutput.logI("HttpCallBack_GetNewData !!!");
						params.put(
								"ty",
								travelPager.getPageIndex() == 1 ? 1
										: travelType);
						mainEngine
								.getTravelItemInformation(HttpCallBack_GetNewData,
										params, this.getActivity());
					}
				} else {
					// The travel branch mirrors the start-journey one, using the travel pager,
					// list, type and flags.
					if (!travelOfflineLoading) {
						travelOfflineLoading = true;
						new TravelLoadThread(this).start();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Replaces both lists with new empty ones and hands them to the adapters, so later code must
	 * change these same list objects in place for the adapters to see the change.
	 */
	public void initViews() {

		startJourneyList = new ArrayList<StartJourneyItemModle>();
		travelList = new ArrayList<TravelItemModle>();

		startJourneyListView.setOnItemClickListener(new StartJourneyItemClickListener(
				this));
		travelListView.setOnItemClickListener(new TravelItemClickListener(this));

		updateListVisibility(listType);
		// 启程列表
		startJourneyAdapter = new StartJourneyAdapter(getActivity(), this,
				startJourneyList);
		startJourneyListView.setDivider(null);
		startJourneyListView.dismissfooterview();
		startJourneyListView.setPullLoadEnable(true);
		// Each list gets its own RefreshListener, but the listener works from listType, so it
		// always acts on whichever list is showing.
		startJourneyListView.setXListViewListener(new RefreshListener());
		startJourneyListView.setAdapter(startJourneyAdapter);
		updateListVisibility(listType);

		// 旅行列表
		travelAdapter = new TravelAdapter(getActivity(), this, travelList);
		travelListView.setDivider(null);
		travelListView.dismissfooterview();
		travelListView.setPullLoadEnable(true);
		travelListView.setXListViewListener(new RefreshListener());
		travelListView.setAdapter(travelAdapter);
	}

	/**
	 * 根据listType更新列表的显示隐藏
	 * 
	 * @param type
	 */
	private void updateListVisibility(int type) {
		switch (type) {
		case 0:
			startJourneyListView.setVisibility(View.VISIBLE);
			travelListView.setVisibility(View.GONE);
			break;
		case 1:
			startJourneyListView.setVisibility(View.GONE);
			travelListView.setVisibility(View.VISIBLE);
			break;
		default:
			break;

		}
	}

	public static void runFinishRefresh(NothingNewFragment factory) {
		factory.finishRefresh();
	}

	/**
	 * Stops both the refresh and the load-more spinners, then shows the time saved by the previous
	 * call. The first call shows an empty string; after that, each call shows when the one before
	 * it finished.
	 */
	private void finishRefresh() {
		switch (listType) {
		case 0:
			startJourneyListView.stopRefresh();
			startJourneyListView.stopLoadMore();
			startJourneyListView.setRefreshTime(startJourneyRefreshTime);
			startJourneyRefreshTime = TimeUtil.getCurrentTime();
			break;
		case 1:
			travelListView.stopRefresh();
			travelListView.stopLoadMore();
			travelListView.setRefreshTime(travelRefreshTime);
			travelRefreshTime = TimeUtil.getCurrentTime();
			break;
		default:
			break;

		}
	}

	/**
	 * Pull-to-refresh and load-more handler shared by both lists.
	 */
	class RefreshListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh() {
			switch (listType) {
			case 0:
				if (NetUtil.isNetwork(getActivity())
						&& !startJourneyLoading) {
					startJourneyPager.setPageIndex(1);
					initData();
				} else {
					if (!startJourneyOfflineLoading) {
						startJourneyRefreshPager.setPageIndex(0);
						initData();
					}
				}
				break;
			case 1:
				if (NetUtil.isNetwork(getActivity())
						&& !travelLoading) {
					travelPager.setPageIndex(1);
					initData();
				} else {
					if (!travelOfflineLoading) {
						travelRefreshPager.setPageIndex(0);
						initData();
					}
				}
				break;
			default:
				break;
			}
		}

		/**
		 * 获得新的page数据
		 */
		@Override
		public void onLoadMore() {
			initData();

		}
	}

	/**
	 * Switches to the start-journey list and loads it only when it is empty, so returning to a
	 * list that already has data keeps its items and scroll position.
	 */
	public void setNothingNewFriendAdapter() {
		listType = 0;
		updateListVisibility(listType);
		if (startJourneyAdapter == null) {
			startJourneyAdapter = new StartJourneyAdapter(getActivity(), this,
					startJourneyList);
		}
		if (startJourneyList == null || startJourneyList.size() <= 0) {
			startJourneyListView.setAdapter(startJourneyAdapter);
			startJourneyPager.setPageIndex(pageStartIndex);
			// The refresh pager is reset with travelPageStartIndex, which is 0.
			startJourneyRefreshPager.setPageIndex(travelPageStartIndex);
			initData();
		}
	}

	/**
	 * Switches to the travel list, loading it only if it holds no items yet; the main pager is set
	 * to 1 so the first request forces ty 1.
	 */
	public void setNothingNewCityAdapter() {
		Log.v(tag, "新鲜事情 旅行数据信息调用");
		listType = 1;
		updateListVisibility(listType);
		if (travelAdapter == null) {
			travelAdapter = new TravelAdapter(getActivity(), this, travelList);
		}
		if (travelList == null || travelList.size() <= 0) {
			travelListView.setAdapter(travelAdapter);
			travelPager.setPageIndex(pageStartIndex);
			travelRefreshPager.setPageIndex(travelPageStartIndex);
			initData();
		}
	}

	// 控制滑动到list显示顶部
	public void refreshViewsData() {
		if (startJourneyListView != null) {
			startJourneyListView.smoothScrollToPosition(0);
		}
		if (travelListView != null) {
			travelListView.smoothScrollToPosition(0);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (null != deleteTriphareBroadcast)
			deleteTriphareBroadcast.unregistBroad();
	}

	// 删除数据的接口,是联动的
	@Override
	public void updateTravelListView(final int actionCode, final String TID,
			final int count) {
		// 启程旅拍删除对应的item
		if (travelList != null) {
			for (int i = 0; i < travelList.size(); i++) {
				if (travelList.get(i).getTid().equals(TID)) {
					switch (actionCode) {
					case 2:
						travelList.remove(i);
						travelAdapter.notifyDataSetChanged();
						return;
					// The cm text is treated as a number: count 0 lowers it, with a floor of 0,
					// and any other count raises it by one. For example, "3" with count 0 becomes
					// "2", and "0" with count 0 stays "0".
					case 8:
						if (count == 0) {
							// 取消点评更新,处理
							int value = StringUtil.toInt(travelList.get(i)
									.getCm());
							value--;
							travelList
									.get(i)
									.setCm(new StringBuilder(String.valueOf(
											value >= 0 ? value : 0)).toString());
						} else {
							// 点评更新
							int value = StringUtil.toInt(travelList.get(i)
									.getCm());
							value++;
							travelList.get(i).setCm(
									new StringBuilder(String.valueOf(value)).toString());
						}
						travelAdapter.notifyDataSetChanged();
						return;
					case 9:
						if (count == 0) {
							// 取消点赞更新,处理
							int value = StringUtil.toInt(travelList.get(i)
									.getPr());
							value--;
							travelList
									.get(i)
									.setPr(new StringBuilder(String.valueOf(
											value >= 0 ? value : 0)).toString());
						} else {
							// 点赞更新
							int value = StringUtil.toInt(travelList.get(i)
									.getPr());
							value++;
							travelList.get(i).setPr(
									new StringBuilder(String.valueOf(value)).toString());
						}
						travelAdapter.notifyDataSetChanged();
						return;
					default:
						break;
					}
				}
			}
		}
		// 这里还外加了启程的更新
		if (startJourneyList != null) {
			for (int i = 0; i < startJourneyList.size(); i++) {
				if (startJourneyList.get(i).getSid().equals(TID)) {
					switch (actionCode) {
					case 2:
						startJourneyList.remove(i);
						break;
					// Unlike travel code 8, code 4 sets the comment count to count directly
					// instead of stepping it.
					case 4:
						startJourneyList.get(i).setCm(
								new StringBuilder(String.valueOf(count)).toString());
						break;
					// Code 5 moves the praise count and the py flag together, which keeps
					// onClickStartJourneyPraise sending the right op next time. Count 0 gives pr−1
					// (floor 0) and py 0; any other count gives pr+1 and py 1.
					case 5:
						if (count == 0) {
							// 取消点赞更新,处理
							int value = StringUtil
									.toInt(startJourneyList.get(i).getPr());
							value--;
							startJourneyList
									.get(i)
									.setPr(new StringBuilder(String.valueOf(
											value >= 0 ? value : 0)).toString());
							startJourneyList.get(i).setPy(0);
						} else {
							// 点赞更新
							int value = StringUtil
									.toInt(startJourneyList.get(i).getPr());
							value++;
							startJourneyList.get(i).setPr(
									new StringBuilder(String.valueOf(value)).toString());
							startJourneyList.get(i).setPy(1);
						}
						break;
					case 6:
						startJourneyList.get(i).setAn(count);
						break;
					case 7:
						startJourneyList.get(i).setTgn(count);
						break;
					case 3:
						startJourneyList.get(i).setTg(count);
						break;
					default:
						break;
					}
				}
			}
			startJourneyAdapter.notifyDataSetChanged();
		}
	}

	// 更新启程草稿的上传状态
	public void updateStartItemStatus(int type, DraftItemModle modle) {
		if (modle != null && draftList != null) {
			for (int i = 0; i < draftList.size(); i++) {
				if (draftList.get(i).get_id() == modle.get_id()) {
					switch (type) {
					case 0:
						ScreenOutput.logI(" opt " + type + "  id "
								+ modle.get_id() + "   失败  " + i);
						draftList.get(i).setStatus(0);
						startJourneyAdapter.setUploadData(draftList);
						// The row for draft i is looked up at list position i + 2, and
						// updateSendStatus redraws only that row instead of the whole adapter.
						updateSendStatus(i + 2, draftList.get(i).getStatus());
						break;
					case 1:
						ScreenOutput.logI(" opt " + type + "  id "
								+ modle.get_id() + "   重新  上传  " + i);
						draftList.get(i).setStatus(1);
						updateSendStatus(i + 2, draftList.get(i).getStatus());
						return;
					case 3:
						ScreenOutput.logI(" opt " + type + "  id "
								+ modle.get_id() + "  刷新完成  " + i);
						draftList.remove(i);
						startJourneyAdapter.setUploadData(draftList);
						startJourneyPager.setPageIndex(1);
						// Setting the pager to 1 first makes initData send empty rt and ty 1, so
						// the upload that just finished shows up at the top.
						initData();
						break;
					default:
						break;
					}
				}
			}
		}

		// A type-1 call for a draft already in the list returned inside the loop, so this point is
		// reached only for drafts not yet in the list, and nothing is added twice.
		if (type == 1) {
			ScreenOutput.logI(" opt " + type + "  id " + modle.get_id()
					+ "   正在上传  ");
			draftList.add(0, modle);
			startJourneyAdapter.setUploadData(draftList);
			startJourneyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Changes only a row that is on screen; its child index is position minus the first visible
	 * position. For example, with first visible 3 and position 5, child 2 is used. Rows off screen
	 * are left for the adapter to draw.
	 */
	private void updateSendStatus(int position, int flag) {

		int firstVisibleItemPosition = startJourneyListView
				.getFirstVisiblePosition();
		int lastVisibleItemPosition = startJourneyListView
				.getLastVisiblePosition();
		if (position >= firstVisibleItemPosition
				&& position <= lastVisibleItemPosition) {
			View view = startJourneyListView.getChildAt(position
					- firstVisibleItemPosition);
			if (view.getTag() instanceof StartJourneyAdapter.StartJourneyHolder) {
				StartJourneyAdapter.StartJourneyHolder holder = (StartJourneyAdapter.StartJourneyHolder) view.getTag();
				// Flag 0 shows the resend text in one colour; any other status shows the sending
				// text in another.
				if (flag == 0) {
					holder.startJourneyItemInforUserDate.setText("重新发送");
					holder.startJourneyItemInforUserDate
							.setTextColor(0xffeb0000);
				} else {
					holder.startJourneyItemInforUserDate.setText("发送中...");
					holder.startJourneyItemInforUserDate
							.setTextColor(0xff3d91c6);
				}
			}
		}
	}

	/**
	 * 开始或重新开始读取数据
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 从后台进前台进行数据更新
		switch (listType) {
		case 0:
			if (startJourneyList == null || startJourneyList.size() == 0) {
				initData();
			}
			break;
		case 1:
			if (travelList == null || travelList.size() == 0) {
				initData();
			}
			break;
		default:
			break;

		}
		MobclickAgent.onPageStart("NothingNewFragment");
	}

	/**
	 * 在出现打断操作时操作
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NothingNewFragment");
	}

	@Override
	public void onClickTravelUserIcon(int position) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("用户头像", "用户头像");
		MobclickAgent.onEvent(getActivity(), "D_11", map);
		TravelItemModle modle = travelList.get(position);
		if (modle.getFid().equals(
				SPUtil.getString(this.getActivity(), SPUtil.USERGUID, ""))) {
			Intent intent = new Intent(getActivity(), PersonalMainActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), FriendDetailActivity.class);
			intent.putExtra("TripFriendId", modle.getFid());
			startActivity(intent);
		}
	}

	// 启程的用户头像被点击
	@Override
	public void onClickStartJourneyUserIcon(int position) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("用户头像", "用户头像");
		MobclickAgent.onEvent(getActivity(), "D_10", map);
		StartJourneyItemModle modle = startJourneyList.get(position);
		if (modle.getFid().equals(
				SPUtil.getString(this.getActivity(), SPUtil.USERGUID, ""))) {
			Intent intent = new Intent(getActivity(), PersonalMainActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), FriendDetailActivity.class);
			intent.putExtra("TripFriendId", modle.getFid());
			startActivity(intent);
		}

	}

	/**
	 * Toggle used by both menu handlers: while true, the next menu tap only clears it and opens
	 * nothing.
	 */
	private boolean menuShowing = false;

	// 启程的下拉菜单的点击
	@Override
	public void onClickStartJourneyShowMenu(
			final int position) {
		if (menuShowing) {
			menuShowing = false;
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("下拉菜单按钮", "下拉菜单按钮");
		MobclickAgent.onEvent(getActivity(), "D_10", map);
		final StartJourneyItemModle modle = startJourneyList
				.get(position);

		// The action-sheet theme is set on the host activity before the builder is created, so the
		// sheet uses that style.
		getActivity().setTheme(R.style.ActionSheetStyleIOS7);
		final ActionSheet.Builder builder = ActionSheet.createBuilder(
				getActivity(), getActivity().getSupportFragmentManager());
		// The user's own items get only the collect option; other users' items also get report.
		if (modle.getFid().equals(
				SPUtil.getString(getActivity(), SPUtil.USERGUID, ""))) {
			builder.setCancelButtonTitle("取消").setOtherButtonTitles("收藏");
		} else {
			builder.setCancelButtonTitle("取消").setOtherButtonTitles("收藏", "举报");
		}
		builder.setCancelableOnTouchOutside(true).setListener(
				new MenuActionListener(this, modle)).show();
		menuShowing = true;
	}

	// 图片的点击
	@Override
	public void onClickStartJourneyShowImage(int position,
			int index) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("图片", "图片");
		MobclickAgent.onEvent(getActivity(), "D_10", map);
		StartJourneyItemModle modle = startJourneyList.get(position);
		Intent intent = new Intent(getActivity(), ShowImageDetailActivity.class);
		Bundle bundle = new Bundle();
		// The item's img field is a '|'-separated list of image URLs; the tapped index is passed
		// so the viewer opens on that image.
		ArrayList<String> list = StringUtil.split(modle.getImg(), "\\|", true);
		bundle.putInt("showIndex", index);
		bundle.putStringArrayList("showImages", list);
		bundle.putInt("showType", 2);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 申请同行
	public void onClickStartJourneyTogether(int position,
			View view) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("申请同行", "申请同行");
		MobclickAgent.onEvent(getActivity(), "D_10", map);
		ImageTextButton itb = (ImageTextButton) view;
		final StartJourneyItemModle modle = startJourneyList.get(position);
		// startLoading decides whether to go on: when it returns false nothing is sent, so
		// repeated taps on a busy button do not send duplicate requests.
		if (itb.startLoading()) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("fid", modle.getFid());
			params.put("sid", modle.getSid());
			// op is 1 when tg is -1 and 0 for any other tg value.
			params.put("op", modle.getTg() == -1 ? 1 : 0);
			departureEngine.DepartureTogether(new TogetherCallBack(this, activity,
					itb, modle), params, getActivity());
		}
	}

	@Override
	public void onClickStartJourneyPraise(int position, View view) {
		final ImageTextButton itb = (ImageTextButton) view;
		final StartJourneyItemModle modle = startJourneyList.get(position);
		if (itb.startLoading()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("fid", modle.getFid());
			map.put("tid", modle.getSid());
			map.put("ty", "0");
			// op "1" is sent when py is 0 and "0" otherwise, so each tap asks for the opposite of
			// the current praise state.
			map.put("op", modle.getPy() == 0 ? "1" : "0");
			menuEngine.clickPraise(
					new PraiseCallBack(this, activity, itb, modle), map, this
							.getActivity());
		}
	}

	@Override
	public void onClickStartJourneyComment(int position, View view) {
		StartJourneyItemModle modle = startJourneyList.get(position);
		Map<String, String> map = new HashMap<String, String>();
		map.put("启程id", modle.getSid());
		MobclickAgent.onEvent(getActivity(), "D_10", map);
		Intent intent = new Intent(getActivity(), DepartureDetailActivity.class);
		intent.putExtra("userID", modle.getFid());
		intent.putExtra("startingCode", modle.getSid());
		this.startActivity(intent);
	}

	public void onClickStartJourneySendAgain(
            int position, View view) {
	}

	/**
	 * Only drafts with status 0 are uploaded; any other status shows a toast instead. The draft is
	 * marked status 1 in the database before the service starts, so a second tap finds it already
	 * in progress. The city defaults to "未知" when no location is stored, and img is split on '|'
	 * into a list for the service.
	 */
	public void uploadStartInfor(final int position) {
		final DraftItemModle modle = draftList.get(position);
		if (modle.getStatus() == 0) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("sct", modle.getSct());
			map.put("ect", modle.getEct());
			map.put("dc", modle.getDc());
			map.put("st", modle.getSt());
			map.put("et", modle.getEt());
			map.put("pn", SPUtil.getString(getActivity(),
					SPUtil.LOCATION_CITY, "未知"));
			ArrayList<String> list = new ArrayList<String>();
			Collections.addAll(list, modle.getImg().split("\\|"));
			map.put("img.img", list);
			map.put("draftid", modle.get_id() + "");
			map.put("type", "0");
			// 更新数据的状态
			draftInforDb.updateDraftInforStatus(modle.get_id() + "",
					1);
			Intent intent = new Intent(getActivity(),
					UploadBackgroundService.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 2);
			bundle.putSerializable("map", (Serializable) map);
			intent.putExtras(bundle);
			getActivity().startService(intent);
		} else {
			ScreenOutput.makeShort(getActivity(), "启程正在上传");
		}
	}

	@Override
	public void onClickStartJourneyShare(int position, View view) {
		// The share text, ids and title are stored on inherited fields before the request, so the
		// share callback can read them when the share data arrives.
		final ImageTextButton itb = (ImageTextButton) view;
		final StartJourneyItemModle modle = startJourneyList.get(position);
		if (itb.startLoading()) {
			Map<String, String> map = new HashMap<String, String>();
			map.clear();
			map.put("分享", "分享");
			MobclickAgent.onEvent(getActivity(), "D_9", map);
			shareContent = modle.getDc();
			shareTid = modle.getSid();
			shareFid = modle.getFid();
			shareTy = "0";
			shareTitle = "启程吧Triphare";
			Map<String, Object> shareMap = new HashMap<String, Object>();
			shareMap.put("tid", shareTid);
			shareMap.put("fid", shareFid);
			shareMap.put("ty", shareTy);
			shareEngine.getShareDataInformation(new ShareDataCallBack(this,
					getActivity(), itb, modle), shareMap, getActivity());
		}
	}

	// 启程的标签点击：用户标签同点击头像
	@Override
	public void onClickStartJourneyLabel(int position, String labelString) {
		// Only the user label is handled, and it behaves like tapping the avatar; other labels do
		// nothing.
		if (LabelUtil.USER_LABEL.equals(labelString)) {
			onClickStartJourneyUserIcon(position);
		}
	}

	// 旅行的同行好友
	@Override
	public void onClickTitleFriends(int position) {
		Intent intent = new Intent(getActivity(), TogetherFriendsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putSerializable("travelInfor", travelList.get(position));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 旅行的标签点击：同行标签打开同行好友，用户标签同点击头像
	@Override
	public void onClickNotesLabel(int position, String type) {
		// The friends label opens the companions screen and the user label opens the profile;
		// other label types are ignored.
		if (LabelUtil.FRIENDS_LABEL.equals(type)) {
			onClickTitleFriends(position);
		} else if (LabelUtil.USER_LABEL.equals(type)) {
			onClickTravelUserIcon(position);
		}
	}

	// 旅行的位置："纬度,经度"打开足迹地图
	@Override
	public void onClickTravelLocation(int position) {
		// The ps field holds "latitude,longitude". The map opens only when it splits into exactly
		// two parts; for example, "31.2,121.4" passes latitude 31.2 and longitude 121.4. An empty
		// or null ps, or any other number of parts, does nothing.
		TravelItemModle modle = travelList.get(position);
		if (modle.getPs() != null && modle.getPs().length() > 0) {
			String[] ps = modle.getPs().split("\\,");
			if (ps.length == 2) {
				Intent intent = new Intent(getActivity(), FootmarkLocationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putDouble("latitude", Double.parseDouble(ps[0]));
				bundle.putDouble("longitude", Double.parseDouble(ps[1]));
				bundle.putInt("type", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onClickTravelShare(int position, View view) {
		final ImageTextButton itb = (ImageTextButton) view;
		final TravelItemModle modle = travelList.get(position);
		// Works like onClickStartJourneyShare, but uses the travel tid and ty "1" and logs no
		// analytics event.
		if (itb.startLoading()) {
			shareContent = modle.getDc();
			shareTid = modle.getTid();
			shareFid = modle.getFid();
			shareTy = "1";
			shareTitle = "启程吧Triphare";
			Map<String, Object> shareMap = new HashMap<String, Object>();
			shareMap.put("tid", shareTid);
			shareMap.put("fid", shareFid);
			shareMap.put("ty", shareTy);
			shareEngine.getShareDataInformation(new ShareDataCallBack(this,
					getActivity(), itb, modle), shareMap, getActivity());
		}
	}

	@Override
	public void onClickTravelPraise(int position, View view) {
		final ImageTextButton itb = (ImageTextButton) view;
		final TravelItemModle modle = travelList.get(position);
		// Same request as the start-journey praise, with ty "1" and the travel item's tid; op is
		// the reverse of the current py.
		if (itb.startLoading()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("fid", modle.getFid());
			map.put("tid", modle.getTid());
			map.put("ty", "1");
			map.put("op", modle.getPy() == 0 ? "1" : "0");
			menuEngine.clickPraise(new PraiseCallBack(this, activity, itb, modle), map,
					getActivity());
		}
	}

	@Override
	public void onClickTravelComment(int position, View view) {
		TravelItemModle modle = travelList.get(position);
		Intent intent = new Intent(getActivity(), TravelDetailActivity.class);
		intent.putExtra("userId", modle.getFid());
		intent.putExtra("travelCode", modle.getTid());
		intent.putExtra("travel_type", 2);
		startActivity(intent);
	}

	@Override
	public void onClickTravelShowImage(int position, int index) {
		// Unlike the start-journey viewer, this passes the whole travel item as showImages instead
		// of a list of URL strings.
		Intent intent = new Intent(getActivity(), ShowImageDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("showIndex", index);
		bundle.putSerializable("showImages", travelList.get(position));
		bundle.putInt("showType", 2);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClickTravelShowMenu(int position) {
		if (menuShowing) {
			menuShowing = false;
			return;
		}
		final TravelItemModle modle = travelList.get(position);
		getActivity().setTheme(R.style.ActionSheetStyleIOS7);
		final ActionSheet.Builder builder = ActionSheet.createBuilder(
				getActivity(), getActivity().getSupportFragmentManager());
		if (modle.getFid().equals(SPUtil.getString(getActivity(), SPUtil.USERGUID, ""))) {
			builder.setCancelButtonTitle("取消").setOtherButtonTitles("收藏");
		} else {
			builder.setCancelButtonTitle("取消").setOtherButtonTitles("收藏", "举报");
		}
		builder.setCancelableOnTouchOutside(true).setListener(
				new MenuActionListener(this, modle)).show();
		menuShowing = true;
	}

}
