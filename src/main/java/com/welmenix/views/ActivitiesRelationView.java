/*
 * Shows one of three pull-to-refresh lists of the user's activities, invited, created or past,
 * chosen by the constructor's type. The Activity constructor inflates
 * activities_relation_view_layout, picks the matching container, list and loading view, attaches
 * an adapter over activityList and fires the first request. All three request kinds share one
 * callback and one handler. Those classes, the list listener and the adapter delegate reach the
 * view's private state through the static accessors. isLoading lets loadIfNeeded start a request
 * only after stopLoad has cleared it, and with no network, message 2 is posted instead of a
 * request.
 */
package com.welmenix.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welmenix.adapter.ActivitiesRelationAdapter;
import com.welmenix.engine.GetMineActivityChannelCreated1184Engine;
import com.welmenix.engine.GetMineActivityChannelInvited1183Engine;
import com.welmenix.engine.GetMineActivityChannelPassed1182Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.model.PageModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.views.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivitiesRelationCallBack;
import unnamed.ActivitiesRelationDelegate;
import unnamed.ActivitiesRelationHandler;
import unnamed.ActivitiesRelationListListener;

public class ActivitiesRelationView extends LinearLayout {
	private Activity activity;
	private FrameLayout frameLayout;
	private XListView listView;
	private ActivitiesRelationAdapter adapter;
	private LoadingView loadingView;
	private List<ActivityMainModel> activityList = new ArrayList<ActivityMainModel>();
	/**
	 * Its page index is read by all three requests; nothing in this class advances it, so paging
	 * depends on code reached through getPageModel.
	 */
	private PageModel pageModel = new PageModel(1, 20);
	/**
	 * Set before dispatch and cleared only by stopLoad, so a pull that arrives while a request is
	 * pending starts nothing.
	 */
	private boolean isLoading = false;
	// 活动类型
	private int type = 0;
	// 受邀活动
	private final int typeInvited = 1;
	// 发起活动
	private final int typeInitiated = 2;
	// 往期活动
	private final int typePassed = 3;

	/**
	 * The same callback instance is passed to the invited, created and passed engines.
	 */
	private HttpRequestCallBack callBack = new ActivitiesRelationCallBack(this);
	/**
	 * Receives what=2 from each request method when there is no network; it runs on the Looper of
	 * the thread that constructed the view.
	 */
	public Handler setDataHandler = new Handler(
			new ActivitiesRelationHandler(this));

	/**
	 * Static accessors for the handler, callback and listener classes that work on this view.
	 */
	public static Activity getActivity(ActivitiesRelationView view) {
		return view.activity;
	}

	public static List<ActivityMainModel> getActivityList(ActivitiesRelationView view) {
		return view.activityList;
	}

	public static ActivitiesRelationAdapter getAdapter(ActivitiesRelationView view) {
		return view.adapter;
	}

	public static XListView getListView(ActivitiesRelationView view) {
		return view.listView;
	}

	public static LoadingView getLoadingView(ActivitiesRelationView view) {
		return view.loadingView;
	}

	public static PageModel getPageModel(ActivitiesRelationView view) {
		return view.pageModel;
	}

	public static int getType(ActivitiesRelationView view) {
		return view.type;
	}

	public static void triggerLoad(ActivitiesRelationView view) {
		view.loadIfNeeded();
	}

	/**
	 * Only this constructor inflates and loads; Type must be 1, 2 or 3 to select one of the three
	 * layout branches and requests.
	 */
	public ActivitiesRelationView(Activity context, int Type) {
		super(context);
		type = Type;
		activity = context;
		initViews();
	}

	/**
	 * initViews is not called, so activity, the child views and the adapter stay null.
	 */
	public ActivitiesRelationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		inflate(activity, R.layout.activities_relation_view_layout, this);
		// The three final int fields are constant variables, which is what lets them serve as case
		// labels; each selects its own container, list and loading view from the one inflated
		// layout.
		switch (type) {
		case typeInvited:
			frameLayout = (FrameLayout) findViewById(R.id.activities_relation_invited_layout);
			listView = (XListView) findViewById(R.id.activities_relation_invited_list);
			loadingView = (LoadingView) findViewById(R.id.activities_relation_invited_loading_view);
			break;
		case typeInitiated:
			frameLayout = (FrameLayout) findViewById(R.id.activities_relation_initiated_layout);
			listView = (XListView) findViewById(R.id.activities_relation_initiated_list);
			loadingView = (LoadingView) findViewById(R.id.activities_relation_initiated_loading_view);
			break;
		case typePassed:
			frameLayout = (FrameLayout) findViewById(R.id.activities_relation_passed_layout);
			listView = (XListView) findViewById(R.id.activities_relation_passed_list);
			loadingView = (LoadingView) findViewById(R.id.activities_relation_passed_loading_view);
			break;
		default:
			break;
		}
		frameLayout.setVisibility(VISIBLE);
		// setPullLoadEnable and setPullRefreshEnable are not called here, so the list keeps
		// XListView's own settings for both.
		listView.setXListViewListener(new ActivitiesRelationListListener(this));
		adapter = new ActivitiesRelationAdapter(activity, activityList,
				new ActivitiesRelationDelegate(this));
		listView.setAdapter(adapter);
		// The first request runs right after the adapter is set, before the view is attached to a
		// window.
		loadIfNeeded();
	}

	/**
	 * 根据类型显示不用的数据
	 */
	private void loadIfNeeded() {
		// The flag is set even when type matches no case, in which case no request is made.
		if (!isLoading) {
			isLoading = true;
			switch (type) {
			case typeInvited:
				getActivityInvited();
				break;
			case typeInitiated:
				getActivityInvitiated();
				break;
			case typePassed:
				getActivityPassed();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 受邀活动
	 */
	private void getActivityInvited() {
		if (NetWorkUtils.isNetwork(activity)) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Only the page index is sent; the request carries no other filter.
			map.put("pg", pageModel.getPageIndex());
			GetMineActivityChannelInvited1183Engine.getResult(callBack, map, activity);
		} else {
			setDataHandler
					.obtainMessage(2)
					.sendToTarget();
		}

	}

	/**
	 * 发起活动
	 */
	private void getActivityInvitiated() {
		// Type 2 requests go to the created-channel engine.
		if (NetWorkUtils.isNetwork(activity)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pg", pageModel.getPageIndex());
			GetMineActivityChannelCreated1184Engine.getResult(
					callBack, map, activity);
		} else {
			setDataHandler
					.obtainMessage(2)
					.sendToTarget();
		}
	}

	/**
	 * 往期活动
	 */
	private void getActivityPassed() {
		if (NetWorkUtils.isNetwork(activity)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pg", pageModel.getPageIndex());
			GetMineActivityChannelPassed1182Engine.getResult(
					callBack, map, activity);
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
		// Picks the empty-state tip by type: 1 reports every invitation answered, 2 suggests
		// creating an activity, 3 reports no past activities, and any value other than 0 to 3
		// leaves it empty.
		String text = "";
		switch (type) {
		case 0:
			text = "近期无活动";
			break;
		case 1:
			text = "你已回应所有邀请";
			break;
		case 2:
			text = "要不要创建活动来嗨皮？";
			break;
		case 3:
			text = "无往期活动";
			break;
		default:
			break;
		}
		// Loading type 2 is shown with the null-friends icon and the buttons hidden.
		loadingView.updateLoadingType(2)
		.setViewIcon(R.drawable.null_friends_icon).setTipsText(text)
		.setButtonLayoutVisibility(GONE);
	}

	/**
	 * 停止加载
	 */
	public void stopLoad() {
		// Clearing the flag first lets the next pull or triggerLoad request again; then the list's
		// refresh and load-more indicators are stopped.
		isLoading = false;
		listView.stopRefresh();
		listView.stopLoadMore();
	}
}
