/*
 * Lists activities tied to one position, received as a PositionModel in the "object" extra, in two
 * groups held by one adapter: broadcast and passed activities. onCreate builds the lists and
 * views, then loadBroadcastActivities requests page 0 from GetPositionBroadCastActivity1179Engine;
 * loadPassedActivities does the same through GetPositionPassedActivity1180Engine and is reachable
 * through a static accessor. Both share one loading flag, set here and cleared only through the
 * static setLoading, and when offline they post a message to setDataHandler instead. Item taps
 * open ActivityMainActivity, the "more" entries open PositionWonderfulMoreActivity with a TYPE,
 * and the subscribe button sends a request whose op value flips on the position's getIs() value.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.PositionWonderfulActivityAdapter;
import com.welmenix.engine.GetPositionBroadCastActivity1179Engine;
import com.welmenix.engine.GetPositionPassedActivity1180Engine;
import com.welmenix.engine.PositionWonderfulActivitySubscribe1196Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.model.PositionModel;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.LoadingView;
import com.welmenix.views.button.ImageLoadingButton;
import com.welmenix.views.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.PositionBroadcastCallBack;
import unnamed.PositionPassedCallBack;
import unnamed.PositionSubscribeCallBack;
import unnamed.WonderfulHandler;

/**
 * 位置相关活动
 */
@ContentView(R.layout.activity_position_wonderful)
public class PositionWonderfulActivity extends BaseActivity implements
		View.OnClickListener, PositionWonderfulActivityAdapter.PositionWonderfulActivityAdapterDelegate,
		XListView.IXListViewListener {
	/**
	 * Sent as the "TYPE" extra by onBraodcastItemMoreClick; it must stay equal to
	 * PositionWonderfulMoreActivity.POSITION_WONDERFUL_BROAD_CAST, which that screen switches on.
	 */
	private static final int POSITION_WONDERFUL_BROAD_CAST = 0;// 关联位置活动
	/**
	 * Used both as the "TYPE" extra in onPassedItemMoreClick, where it must match
	 * PositionWonderfulMoreActivity.POSITION_WONDERFUL_PASSED, and as the offline message code
	 * from loadPassedActivities.
	 */
	private static final int POSITION_WONDERFUL_PASSED = 1;// 关联位置精彩活动
	private static final int RELATION_NEARBY_BROAD_CAST = 2;// 附近的更多活动
	/**
	 * Message code posted to setDataHandler when loadBroadcastActivities finds no network.
	 */
	private static final int POSITION_WONDERFUL_EXTRA = 3;


	@ViewInject(R.id.position_wonderful_activity_topbar)
	private LinearLayout topBar;

	@ViewInject(R.id.position_wonderful_activity_list_view)
	private XListView listView;

	@ViewInject(R.id.position_wonderful_activity_null_layout)
	private LoadingView emptyView;

	private PositionWonderfulActivityAdapter adapter;

	/**
	 * Both lists are created in initViews before the adapter, which receives these same objects.
	 */
	private List<ActivityMainModel> passedActivities;
	private List<ActivityMainModel> broadcastActivities;

	/**
	 * Holds the handle returned by the latest engine call; each load overwrites it.
	 */
	private HttpManagerDetail request;
	/**
	 * One guard for both loaders: a broadcast request in flight blocks a passed request and the
	 * reverse, until setLoading(owner, false) clears it.
	 */
	private boolean loading = false;

	private PositionModel position;

	public static List<ActivityMainModel> getBroadcastActivities(PositionWonderfulActivity owner) {
		return owner.broadcastActivities;
	}

	/**
	 * Returns the value it just stored, so a caller can set and test in one expression.
	 */
	public static boolean setLoading(PositionWonderfulActivity owner,
			boolean loading) {
		owner.loading = loading;
		return loading;
	}

	public static PositionWonderfulActivityAdapter getAdapter(
			PositionWonderfulActivity owner) {
		return owner.adapter;
	}

	public static XListView getListView(PositionWonderfulActivity owner) {
		return owner.listView;
	}

	public static void loadPassedActivities(PositionWonderfulActivity owner) {
		owner.loadPassedActivities();
	}

	public static LoadingView getEmptyView(PositionWonderfulActivity owner) {
		return owner.emptyView;
	}

	public static void loadBroadcastActivities(PositionWonderfulActivity owner) {
		owner.loadBroadcastActivities();
	}

	public static List<ActivityMainModel> getPassedActivities(PositionWonderfulActivity owner) {
		return owner.passedActivities;
	}

	public static void stopRefreshing(PositionWonderfulActivity owner){
		owner.stopRefreshing();
	}
	
	public static PositionModel getPosition(PositionWonderfulActivity owner){
		return owner.position;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Must be non-null before loadBroadcastActivities runs, since the loaders and the
		// subscribe handler call getPsid on it directly.
		position = (PositionModel)intent.getSerializableExtra("object");

		initViews();
		loadBroadcastActivities();

	}

	private void stopRefreshing(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	private void initViews() {
		passedActivities = new ArrayList<ActivityMainModel>();
		broadcastActivities = new ArrayList<ActivityMainModel>();


		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		topBar.findViewById(R.id.right_text).setVisibility(View.VISIBLE);
		((TextView) topBar.findViewById(R.id.right_text)).setText("创建");
		((TextView) topBar.findViewById(R.id.right_text))
				.setTextColor(this.getResources().getColor(
						R.color.triphare_green_color));
		topBar.findViewById(R.id.right_text).setOnClickListener(this);

		((TextView) topBar.findViewById(R.id.center_text)).setText("活动");
		adapter = new PositionWonderfulActivityAdapter(this, passedActivities,
				broadcastActivities, position);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Load-more is off and onLoadMore is empty, so pull-to-refresh is the only reload, and
		// onRefresh reloads the broadcast group only.
		listView.setPullLoadEnable(false);
		((TriphareApplication) getApplication()).addActivity(this);

	}


	private void loadBroadcastActivities() {
		// The network check comes before the loading guard, so being offline posts the message
		// even while a request is pending.
		if (NetWorkUtils.isNetwork(this)) {
			if (!loading) {
				loading = true;
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("psid", position.getPsid());
				// The page index is always 0 here; paging is left to
				// PositionWonderfulMoreActivity.
				map.put("pg", 0);
				request = GetPositionBroadCastActivity1179Engine.getResult(
						broadcastCallback, map, PositionWonderfulActivity.this);
			}
		} else {
			setDataHandler.obtainMessage(POSITION_WONDERFUL_EXTRA)
					.sendToTarget();
		}
	}

	private void loadPassedActivities() {
		if (NetWorkUtils.isNetwork(this)) {
			if (!loading) {
				loading = true;
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("psid", position.getPsid());
				map.put("pg", 0);
				request = GetPositionPassedActivity1180Engine.getResult(
						passedCallback, map, PositionWonderfulActivity.this);
			}
		} else {
			setDataHandler.obtainMessage(POSITION_WONDERFUL_PASSED)
					.sendToTarget();
		}
	}

	public Handler setDataHandler = new Handler(new WonderfulHandler(this));

	@Override
	public void onRefresh() {
		loadBroadcastActivities();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text:
			MobclickAgent.onEvent(PositionWonderfulActivity.this,"AAM_1");
			Intent intent = new Intent(this, CreateActivitiesActivity.class);
			intent.putExtra("object", position);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * 订阅或取消订阅
	 */
	@Override
	public void onSubscribeItemClick(final ImageLoadingButton button) {
		// Nothing is sent unless startLoading returns true.
		if (button.startLoading()) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("psid", position.getPsid());
		// op is the inverse of getIs() in the 0/non-zero sense: getIs() 0 gives op 1, and getIs()
		// 1 gives op 0.
		map.put("op", position.getIs() == 0 ? 1 : 0);
		if(NetWorkUtils.isNetwork(PositionWonderfulActivity.this)){
			PositionWonderfulActivitySubscribe1196Engine.getResult(new PositionSubscribeCallBack(PositionWonderfulActivity.this, button), map, PositionWonderfulActivity.this);
		}else{
			ScreenOutput.makeShort(PositionWonderfulActivity.this, R.string.toast_no_internet);
			// No request was made, so the button leaves its loading state with its own current
			// status passed back.
			button.stopLoading(button.getButtonStatus());
		}
		}
	}

	@Override
	public void onBroadcastItemClick(int position) {

		if (broadcastActivities != null) {
			ActivityMainModel activity = broadcastActivities.get(position);
			if (activity != null) {
				MobclickAgent.onEvent(PositionWonderfulActivity.this,"AAM_4");
				Intent intent = new Intent(this, ActivityMainActivity.class);
				intent.putExtra("ACTIVITIES_ID", activity.getAid());
				this.startActivity(intent);
			}
		}
	}

	@Override
	public void onBraodcastItemInterest(int position, ImageView interestView) {
	}

	@Override
	public void onBraodcastItemMoreClick() {
		// Needs the field for its psid; passing the broadcast constant makes the next screen load
		// the broadcast group with paging.
		if(this.position != null){
			MobclickAgent.onEvent(PositionWonderfulActivity.this,"AAM_3");
			
			Intent intent = new Intent(
					PositionWonderfulActivity.this,
					PositionWonderfulMoreActivity.class);
			intent.putExtra("TYPE",
					PositionWonderfulActivity.POSITION_WONDERFUL_BROAD_CAST);// 广播活动
			intent.putExtra("psid", this.position.getPsid());// 传递psid
			startActivity(intent);
		}
	}

	@Override
	public void onPassedItemClick(int position) {

		if (passedActivities != null) {
			ActivityMainModel activity = passedActivities.get(position);
			if (activity != null) {
				MobclickAgent.onEvent(PositionWonderfulActivity.this,"AAM_4");
				
				Intent intent = new Intent(this, ActivityMainActivity.class);
				intent.putExtra("ACTIVITIES_ID", activity.getAid());
				this.startActivity(intent);
			}
		}
	}

	/**
	 * Each callback is built once with this activity and reused by every broadcast or passed
	 * request.
	 */
	HttpRequestCallBack broadcastCallback = new PositionBroadcastCallBack(this);

	HttpRequestCallBack passedCallback = new PositionPassedCallBack(this);

	@Override
	public void onPassedItemMoreClick() {
		if(position != null){
			MobclickAgent.onEvent(PositionWonderfulActivity.this,"AAM_3");
			
			Intent intent = new Intent(PositionWonderfulActivity.this,
					PositionWonderfulMoreActivity.class);
			intent.putExtra("TYPE",
					PositionWonderfulActivity.POSITION_WONDERFUL_PASSED);
			intent.putExtra("psid", this.position.getPsid());// 传递psid
			startActivity(intent);
		}
	}

}
