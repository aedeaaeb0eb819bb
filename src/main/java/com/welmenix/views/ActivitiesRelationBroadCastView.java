/*
 * Shows a pull-to-refresh list of broadcast activities inside activities_relation_view_layout, and
 * has layout and request code only for type 0. The Activity constructor inflates the layout, binds
 * the list to an adapter that receives both activityList and loadedActivities, and starts the
 * first request. Requests go through engine classes with callbacks built around this view. Those
 * callbacks, the message handler, the list listener and the adapter delegate reach the view's
 * private state through the static accessors. While isLoading is set, loadIfNeeded starts no
 * request; stopLoad clears it.
 */
package com.welmenix.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welmenix.adapter.ActivitiesRelationBroadCastAdapter;
import com.welmenix.engine.GetActivitiesLabel1185Engine;
import com.welmenix.engine.GetMineActivityChannelBroadCast1181Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.model.PageModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivitiesBroadCastDelegate;
import unnamed.ActivitiesBroadCastHandler;
import unnamed.ActivitiesBroadCastListListener;
import unnamed.BroadCastActivitiesCallBack;
import unnamed.MineActivityBroadCastCallBack;

public class ActivitiesRelationBroadCastView extends LinearLayout {
	private Activity activity;
	private FrameLayout frameLayout;
	private XListView listView;
	private ActivitiesRelationBroadCastAdapter adapter;
	private LoadingView loadingView;
	/**
	 * The adapter is given these same list objects in initViews, so code that reaches them through
	 * getActivityList and getLoadedActivities works on the lists the adapter holds.
	 */
	private List<ActivityMainModel> activityList = new ArrayList<ActivityMainModel>();
	private List<ActivityMainModel> loadedActivities = new ArrayList<ActivityMainModel>();

	private PageModel pageModel = new PageModel(1, 20);
	/**
	 * Set before a request is dispatched and cleared only by stopLoad, so loadIfNeeded calls made
	 * before stopLoad are dropped; getActivityNearby does not check it.
	 */
	private boolean isLoading = false;
	// 活动类型
	private int type = 0;
	private final int typeOne = 1;
	private final int typeTwo = 2;
	private final int typeThree = 3;

	HttpRequestCallBack nearbyCallBack = new BroadCastActivitiesCallBack(this);
	private HttpRequestCallBack broadcastCallBack = new MineActivityBroadCastCallBack(
			this);
	/**
	 * Both request methods post what=2 here when there is no network; the Handler is bound to the
	 * Looper of the thread that builds the view.
	 */
	public Handler setDataHandler = new Handler(
			new ActivitiesBroadCastHandler(this));

	/**
	 * Static accessors for the handler, callback and listener classes that work on this view.
	 */
	public static Activity getActivity(ActivitiesRelationBroadCastView view) {
		return view.activity;
	}

	public static List<ActivityMainModel> getActivityList(ActivitiesRelationBroadCastView view) {
		return view.activityList;
	}

	public static ActivitiesRelationBroadCastAdapter getAdapter(ActivitiesRelationBroadCastView view) {
		return view.adapter;
	}

	public static XListView getListView(ActivitiesRelationBroadCastView view) {
		return view.listView;
	}

	public static LoadingView getLoadingView(ActivitiesRelationBroadCastView view) {
		return view.loadingView;
	}

	public static PageModel getPageModel(ActivitiesRelationBroadCastView view) {
		return view.pageModel;
	}

	public static int getType(ActivitiesRelationBroadCastView view) {
		return view.type;
	}

	public static void triggerLoad(ActivitiesRelationBroadCastView view) {
		view.loadIfNeeded();
	}

	public static List<ActivityMainModel> getLoadedActivities(ActivitiesRelationBroadCastView view) {
		return view.loadedActivities;
	}

	public static void triggerNearby(ActivitiesRelationBroadCastView view) {
		view.getActivityNearby();
	}

	/**
	 * Only this constructor inflates the layout and loads data; Type selects both the layout
	 * branch and the request, and only 0 has a branch in each.
	 */
	public ActivitiesRelationBroadCastView(Activity context, int Type) {
		super(context);
		type = Type;
		activity = context;
		initViews();
	}

	/**
	 * initViews is not called here, so activity and every child view field stay null.
	 */
	public ActivitiesRelationBroadCastView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		inflate(activity, R.layout.activities_relation_view_layout, this);
		switch (type) {
		case 0:
			frameLayout = (FrameLayout) findViewById(R.id.activities_relation_forecast_layout);
			listView = (XListView) findViewById(R.id.activities_relation_forecast_list);
			loadingView = (LoadingView) findViewById(R.id.activities_relation_forecast_loading_view);
			break;
		default:
			break;
		}
		frameLayout.setVisibility(VISIBLE);
		listView.setXListViewListener(new ActivitiesBroadCastListListener(this));

		// Both pull directions report to the ActivitiesBroadCastListListener set just above.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		adapter = new ActivitiesRelationBroadCastAdapter(activity,
				activityList, loadedActivities, new ActivitiesBroadCastDelegate(this));
		listView.setAdapter(adapter);
		// The first request starts as soon as the view is built, before it is attached to a
		// window.
		loadIfNeeded();
	}

	/**
	 * 根据类型显示不用的数据
	 */
	private void loadIfNeeded() {
		if (!isLoading) {
			isLoading = true;
			switch (type) {
			case 0:
				getActivityBroadcast();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 活动播报
	 */
	private void getActivityBroadcast() {
		if (NetWorkUtils.isNetwork(activity)) {
			Map<String, Object> map = new HashMap<String, Object>();
			// The page index is read from pageModel, which other classes reach through
			// getPageModel; this method never changes it.
			map.put("pg", pageModel.getPageIndex());
			GetMineActivityChannelBroadCast1181Engine.getResult(
					broadcastCallBack, map, activity);
		} else {
			setDataHandler
					.obtainMessage(2)
					.sendToTarget();
		}
	}

	/**
	 * 附近活动
	 */
	private void getActivityNearby() {
		if (NetWorkUtils.isNetwork(activity)) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Sends the stored position as "latitude,longitude", e.g. 31.2 and 121.5 give
			// "31.2,121.5"; with nothing stored both default to 0F and give "0.0,0.0".
			map.put("ps",
					SPUtils.getFloat(activity, SPUtils.GPS_LATITUDE, 0F) + ","
							+ SPUtils.getFloat(activity, SPUtils.GPS_LONGITUDE, 0F));
			// Always asks for the first page, independent of pageModel.
			map.put("pg", 1);
			GetActivitiesLabel1185Engine.getResult(nearbyCallBack, map, activity);
		} else {
			setDataHandler
					.obtainMessage(2)
					.sendToTarget();
		}
	}

	/**
	 * 无活动
	 */
	public void updateEmptyActivitiesRelation() {
		String text = "";
		switch (type) {
		case 0:
			text = "近期无活动";
			break;
		default:
			break;
		}
		// Loading type 2 is shown with the null-friends icon and no buttons; for any type other
		// than 0 the tip text stays empty.
		loadingView.updateLoadingType(2)
				.setViewIcon(R.drawable.null_friends_icon).setTipsText(text)
				.setButtonLayoutVisibility(GONE);
	}

	/**
	 * 停止加载
	 */
	public void stopLoad() {
		// Clearing the flag first lets the next pull or triggerLoad start a request; the list's
		// refresh and load-more indicators are then stopped.
		isLoading = false;
		listView.stopRefresh();
		listView.stopLoadMore();
	}
}
