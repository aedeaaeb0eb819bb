/*
 * Shows a paged, pull-to-refresh list of one kind of activity, chosen by the "TYPE" extra: 0 and 1
 * are the broadcast and passed activities of the position in "psid", and 2 is activities near the
 * last stored GPS fix. loadingData takes the loading guard, checks the network and dispatches to
 * one of three loaders. Each loader sends pageModel's current page index through its engine to the
 * single callback HttpCallBack_GetPositionWonderfulActivity. stopLoad is the only method that
 * clears the guard, and it also ends both list animations. onRefresh resets the page to 1 before
 * loading, while onLoadMore reuses whatever index pageModel holds.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.PositionWonderfulMoreActivityAdapter;
import com.welmenix.engine.GetActivitiesLabel1185Engine;
import com.welmenix.engine.GetPositionBroadCastActivity1179Engine;
import com.welmenix.engine.GetPositionPassedActivity1180Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.model.PageModel;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.LoadingView;
import com.welmenix.views.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.PositionMoreCallBack;
import unnamed.PositionMoreMessageHandler;

/**
 * 更多活动
 */
@ContentView(R.layout.activity_position_wonderful_more)
public class PositionWonderfulMoreActivity extends BaseActivity implements View.OnClickListener,PositionWonderfulMoreActivityAdapter.PositionWonderfulMoreActivityAdapterDelegate,XListView.IXListViewListener{
	/**
	 * These must match the TYPE values sent by PositionWonderfulActivity; they also pick the
	 * title, the loader and the empty text.
	 */
	public static final int POSITION_WONDERFUL_BROAD_CAST = 0;// 关联位置活动
	public static final int POSITION_WONDERFUL_PASSED = 1;// 关联位置精彩活动
	public static final int RELATION_NEARBY_BROAD_CAST = 2;
	
	/**
	 * Message codes for setDataHandler; every offline path in this class sends
	 * GET_POSITION_ACTIVITY_ERROR.
	 */
	public static final int GET_POSITION_ACTIVITY_NET = 0;
	public static final int GET_POSITION_ACTIVITY_ERROR = 1;
	public static final int GET_POSITION_ACTIVITY_EMPTY = 2;
	
	@ViewInject(R.id.position_wonderful_more_activity_topbar)
	private LinearLayout topBar;

	@ViewInject(R.id.position_wonderful_more_activity_list_view)
	private XListView listView;

	@ViewInject(R.id.position_wonderful_more_activity_null_layout)
	private LoadingView emptyView;
	
	private PositionWonderfulMoreActivityAdapter adapter;

	private List<ActivityMainModel> activities;
	//传递参数
	private String positionId;
	/**
	 * Read once in onCreate; it defaults to 0, the broadcast type, when the extra is missing.
	 */
	private int type;
	

	private PageModel pageModel = new PageModel();
	private boolean loading = false;
	
	public static LoadingView getEmptyView(PositionWonderfulMoreActivity owner){
		return owner.emptyView;
	}
	
	public static PositionWonderfulMoreActivityAdapter getAdapter(PositionWonderfulMoreActivity owner){
		return owner.adapter;
	}
	public static XListView getListView(PositionWonderfulMoreActivity owner){
		return owner.listView;
	}
	public static PageModel getPageModel(PositionWonderfulMoreActivity owner){
		return owner.pageModel;
	}
	
	public static List<ActivityMainModel> getActivities(PositionWonderfulMoreActivity owner){
		return owner.activities;
	}
	
	public static int getType(PositionWonderfulMoreActivity owner){
		return owner.type;
	}
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplication()).addActivity(this);
		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		topBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
		Intent intent = getIntent();
		// Type must be known before initViews, because the title and the adapter depend on it.
		type = intent.getIntExtra("TYPE", 0);
		switch (type) {
			case POSITION_WONDERFUL_BROAD_CAST:
			case POSITION_WONDERFUL_PASSED:
				// Only the position-based types need psid; type 2 builds its location from stored
				// preferences instead.
				positionId = intent.getStringExtra("psid");
				break;
			default:
				break;
		}
		// Created before initViews so the adapter receives this same list.
		activities = new ArrayList<ActivityMainModel>();
		initViews();
		loadingData();
	}


	public void loadingData(){
		// For a type outside 0 to 2, no request goes out, yet loading stays true until stopLoad
		// runs.
		if(!loading){
			loading = true;
			if(NetWorkUtils.isNetwork(this)){
				switch (type) {
					case POSITION_WONDERFUL_BROAD_CAST:
						if(activities != null)
							loadBroadcastActivities();
						break;
					case POSITION_WONDERFUL_PASSED:
						if(activities != null)
							loadPassedActivities();
						break;
					case RELATION_NEARBY_BROAD_CAST:
						if(activities != null)
							loadLabelActivities();
						break;
					default:
						break;
				}	
			}else{
				setDataHandler.obtainMessage(GET_POSITION_ACTIVITY_ERROR).sendToTarget();
			}
			
			
		}
	}
	
	private void loadBroadcastActivities() {
		// Repeats the network check from loadingData, so a direct call still falls back to the
		// error message.
		if(NetWorkUtils.isNetwork(this)){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("psid", positionId);
			map.put("pg", pageModel.getPageIndex() );
			GetPositionBroadCastActivity1179Engine.getResult(HttpCallBack_GetPositionWonderfulActivity, map, PositionWonderfulMoreActivity.this);
		}else{
			setDataHandler.obtainMessage(GET_POSITION_ACTIVITY_ERROR).sendToTarget();
		}
	}

	private void loadPassedActivities() {
		if(NetWorkUtils.isNetwork(this)){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("psid", positionId);
			map.put("pg", pageModel.getPageIndex() );
			GetPositionPassedActivity1180Engine.getResult(HttpCallBack_GetPositionWonderfulActivity, map, PositionWonderfulMoreActivity.this);
		}else{
			setDataHandler.obtainMessage(GET_POSITION_ACTIVITY_ERROR).sendToTarget();
		}
	}

	private void loadLabelActivities() {
		if(NetWorkUtils.isNetwork(this)){
			Map map = new HashMap();
			// Sends "latitude,longitude" built from stored floats, each 0.0 if never saved; for
			// example 31.2 and 121.5 give "31.2,121.5".
			map.put("ps",SPUtils.getFloat(this, SPUtils.GPS_LATITUDE, 0.0F)+","+SPUtils.getFloat(this, SPUtils.GPS_LONGITUDE, 0.0F));
			map.put("pg", pageModel.getPageIndex());
			GetActivitiesLabel1185Engine.getResult(HttpCallBack_GetPositionWonderfulActivity, map, PositionWonderfulMoreActivity.this);
		}else{
			setDataHandler.obtainMessage(GET_POSITION_ACTIVITY_ERROR).sendToTarget();
		}
	}
	
	public Handler setDataHandler = new Handler(new PositionMoreMessageHandler(this));
	
	
	/**
	 * Public so the load can be ended after any result; without it, loadingData ignores every
	 * later refresh or load-more.
	 */
	public void stopLoad(){
		loading = false;
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	private void initViews() {
		switch (type) {
			case POSITION_WONDERFUL_BROAD_CAST:
				((TextView) topBar.findViewById(R.id.center_text)).setText("活动预告");
				break;
			case POSITION_WONDERFUL_PASSED:
				((TextView) topBar.findViewById(R.id.center_text)).setText("往期活动");
				break;
			case RELATION_NEARBY_BROAD_CAST:
				((TextView) topBar.findViewById(R.id.center_text)).setText("附近活动");
				break;
			default:
				break;
		}
			
		adapter = new PositionWonderfulMoreActivityAdapter(this, activities,type);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Both pull directions are enabled here, unlike PositionWonderfulActivity, which turns
		// load-more off.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		((TriphareApplication) getApplication()).addActivity(this);
	}
	
	
	public void updateEmptyActivity(){
		// For a type outside 0 to 2, the tip text stays empty.
		String text = "";
		
		switch (type) {
		case POSITION_WONDERFUL_BROAD_CAST:
			text = "还没有活动预告！";
			break;
		case POSITION_WONDERFUL_PASSED:
			text = "还没有往期活动！";
			break;
		case RELATION_NEARBY_BROAD_CAST:
			text = "还没有附近活动！";
			break;
		default:
			break;
		}
		
		// Switches the LoadingView to type 2 with the empty icon and the per-type text, and hides
		// its button layout.
		emptyView.updateLoadingType(2).setViewIcon(R.drawable.null_logo_icon).setTipsText(text).setButtonLayoutVisibility(View.GONE);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			default:
				break;
		}
		
	}



	public HttpRequestCallBack HttpCallBack_GetPositionWonderfulActivity = new PositionMoreCallBack(this);

	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1, while onLoadMore keeps the current index; nothing
		// in this class advances it.
		pageModel.setPageIndex(1);
		loadingData();
	}

	@Override
	public void onLoadMore() {
		loadingData();
	}

	@Override
	public void onLinearItemClick(int position) {
		if(activities != null){
			// position is a list index; the item's aid is passed to ActivityMainActivity as
			// "ACTIVITIES_ID".
			ActivityMainModel activity = activities.get(position);
			Intent   intent = new Intent(this, ActivityMainActivity.class);
            intent.putExtra("ACTIVITIES_ID",activity.getAid());
            startActivity(intent);
		}
	}

	@Override
	public void onLinearInterestClick(int position,ImageView interestView) {
		
	}
	
	@Override
	public void onClickNetworkSettings() {
		super.settingsNetwork();
	}	
}
