/*
 * Shows the user's blacklist as a paged, pull-to-refresh list and lets a long press remove an
 * entry. onCreate injects the views and builds the engine, then initView wires the top bar,
 * adapter and list listeners and starts the first page request. First load, header refresh and
 * load more all share one callback, HttpCallBack_GetBlacklist, which branches on the loadingType
 * field set just before each request. nPage records the next page to ask for. Results land in the
 * blacklist list that the adapter wraps, and updateListView turns the loading page into an
 * empty-state tip whenever that list is empty.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.welmenix.adapter.MineBalcklistAdapter;
import com.welmenix.controls.ActionSheet;
import com.welmenix.engine.FriendDetailEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Utility;
import com.welmenix.view.LoadingPage;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 黑名单列表
 * 
 * **/
@ContentView(R.layout.activity_mine_settings_blacklist)
public class MineSettingsBlacklistActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener{

	/**
	 * Loading page over the list: state 1 is set while a first load starts, state 2 carries the
	 * error or empty tips, and state 0 is set after data arrives.
	 */
	@ViewInject(R.id.blacklist_null_layout)
	private LoadingPage blacklistLoadingPage;
	@ViewInject(R.id.mine_settings_blacklist_listview)
	private XListView mineSettingsBlacklistListView;
	/** 顶部TopBar **/
	@ViewInject(R.id.mine_settings_blacklist_topbar)
	private LinearLayout mineSettingsBlacklistTopbar;
	
	private Button topLeftButton;
	private Button topRightButton;
	private TextView topCenterText;
	
	/**
	 * Values for loadingType; each request sets one before calling the engine so the shared
	 * callback knows which part of the UI to update.
	 */
	public final static int LOADING_FRIST = 0;
	public final static int LOADING_HEADERREFRESH = 1;
	public final static int LOADING_FOOTERREFRESH = 2;
	
	public int loadingType = LOADING_FRIST;
	
	private FriendDetailEngine friendDetailEngine = null;
	public MineBalcklistAdapter mba = null;
	
	public Handler handler = null;
	
	/**
	 * Next page for load more; starts at 1, becomes 2 once page 1 is loaded, and grows by one for
	 * each non-empty extra page.
	 */
	public int nPage = 1;
	
	/**
	 * Backing list shared with mba; it is cleared and refilled in place, never replaced, so the
	 * adapter keeps seeing the same list.
	 */
	public List<TripFriendInfor> blacklist= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initView, which reads the injected top bar, list and loading
		// page fields.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		handler = new Handler();
		// The engine must exist before initView, because initView starts the first request through
		// it.
		friendDetailEngine = new FriendDetailEngine();
		initView();
	
	}
	
	public void initView(){
		topLeftButton = (Button) mineSettingsBlacklistTopbar.findViewById(R.id.top_left_button);
		topRightButton = (Button) mineSettingsBlacklistTopbar.findViewById(R.id.top_right_button);
		topCenterText = (TextView) mineSettingsBlacklistTopbar.findViewById(R.id.top_center_text);
		topRightButton.setVisibility(View.INVISIBLE);
		topCenterText.setText("黑名单");
		topLeftButton.setOnClickListener(this);
		// blacklist is created before the adapter so mba wraps this exact list.
		blacklist = new ArrayList<TripFriendInfor>();
		mba = new MineBalcklistAdapter(this,blacklist);
		mineSettingsBlacklistListView.setOnItemClickListener(this);
		mineSettingsBlacklistListView.setOnItemLongClickListener(this);
		mineSettingsBlacklistListView.setAdapter(mba);
		mineSettingsBlacklistListView.dismissfooterview();
		mineSettingsBlacklistListView.setPullLoadEnable(true);
		// The first request starts before the refresh listener is set and goes through
		// onFirstLoading, so its failure shows the retry page.
		onFirstLoading();
		mineSettingsBlacklistListView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				ScreenOutput.logI("onRefresh!!!");
				// Refresh always asks for page 1 and, on success, replaces the whole list.
				loadingType = LOADING_HEADERREFRESH;
				Map<String,Object> params = new HashMap<String, Object>();
				params.put("pg", 1);
				friendDetailEngine.GetBlacklist(HttpCallBack_GetBlacklist, params, MineSettingsBlacklistActivity.this);
			}
			
			@Override
			public void onLoadMore() {
				ScreenOutput.logI("onLoadMore!!!");
				loadingType = LOADING_FOOTERREFRESH;
				Map<String,Object> params = new HashMap<String, Object>();
				// Asks for nPage itself, not nPage+1; nPage only advances once a non-empty page
				// arrives.
				params.put("pg", nPage);
				friendDetailEngine.GetBlacklist(HttpCallBack_GetBlacklist, params, MineSettingsBlacklistActivity.this);
			}
		});
		
	}
	
	public void onFirstLoading(){
		loadingType = LOADING_FRIST;
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("pg", 1);
		// A null return from the engine is treated as the request not starting, so the error page
		// with a retry button appears at once; retry calls this method again.
		if(friendDetailEngine.GetBlacklist(HttpCallBack_GetBlacklist, params, this) == null && loadingType == LOADING_FRIST){
			blacklistLoadingPage.updateLoadingType(2)
			.setViewIcon(R.drawable.null_wifi_icon)
			.setTipsText("网络请求异常")
			.setButtonText1("点击重试")
			.setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
				
				@Override
				public void onClickType(int layoutType) {
					onFirstLoading();
				}
			});
		}
	}
	
	/**
	 * One callback serves all list requests, so what each event does depends on loadingType at the
	 * moment it fires.
	 */
	public HttpRequestCallBack HttpCallBack_GetBlacklist = new HttpRequestCallBack(this){

		@Override
		public void onStart() {
			// Only the first load shows the loading state; refreshes rely on the list's own header
			// and footer indicators.
			if(loadingType == LOADING_FRIST){
				blacklistLoadingPage.updateLoadingType(1);
			}
		}


		@Override
		public void onFailure(HttpException arg0, String arg1) {
			super.onFailure(arg0, arg1);
			// A first-load failure shows the retry page, whose button resets loadingType and
			// requests page 1 again; refresh and load-more failures just stop their indicators.
			if(loadingType == LOADING_FRIST){
				blacklistLoadingPage.updateLoadingType(2)
				.setViewIcon(R.drawable.null_wifi_icon)
				.setTipsText("网络请求异常")
				.setButtonText1("点击重试")
				.setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
					
					@Override
					public void onClickType(int layoutType) {
						loadingType = LOADING_FRIST;
						Map<String,Object> params = new HashMap<String, Object>();
						params.put("pg", 1);
						friendDetailEngine.GetBlacklist(HttpCallBack_GetBlacklist, params, MineSettingsBlacklistActivity.this);
					}
				});
			}else if(loadingType == LOADING_HEADERREFRESH){
				mineSettingsBlacklistListView.stopRefresh();
			}else if(loadingType == LOADING_FOOTERREFRESH){
				mineSettingsBlacklistListView.stopLoadMore();
			}
		}


		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			super.onSuccess(arg0);
			String jsonStr = arg0.result;
			jsonStr = Utility.removeBOM(jsonStr);
			ScreenOutput.logI(jsonStr);
			switch (loadingType) {
			case LOADING_FRIST:
				// With -1, later events on this callback match no branch in onStart or onFailure
				// and hit the default case here until loadingType is set again.
				loadingType = -1;
				List<TripFriendInfor> list_gbFirst = friendDetailEngine.GetBlacklistResult(jsonStr, MineSettingsBlacklistActivity.this);
				if(list_gbFirst != null){
					// Page 1 is now in the list, so the next load more asks for page 2.
					nPage = 2;
					blacklist.clear();
					blacklist.addAll(list_gbFirst);
					mba.notifyDataSetChanged();
					blacklistLoadingPage.updateLoadingType(0);
					mineSettingsBlacklistListView.setVisibility(View.VISIBLE);
				}
				break;
			case LOADING_HEADERREFRESH:
				List<TripFriendInfor> list_gb = friendDetailEngine.GetBlacklistResult(jsonStr, MineSettingsBlacklistActivity.this);
				if(list_gb != null){
					nPage = 2;
					blacklist.clear();
					blacklist.addAll(list_gb);
					mba.notifyDataSetChanged();
					blacklistLoadingPage.updateLoadingType(0);
					mineSettingsBlacklistListView.setVisibility(View.VISIBLE);
				}
				// The header indicator stops even when parsing returns null.
				mineSettingsBlacklistListView.stopRefresh();
				break;
			case LOADING_FOOTERREFRESH:
				List<TripFriendInfor> list_gb_MORE = friendDetailEngine.GetBlacklistResult(jsonStr, MineSettingsBlacklistActivity.this);
				if(list_gb_MORE != null){
					// An empty page leaves nPage unchanged, so the next pull asks for the same
					// page again; with nPage 3, ten items move it to 4, while zero items keep it
					// at 3.
					if(list_gb_MORE.size() > 0){
						nPage = nPage + 1;
						blacklist.addAll(list_gb_MORE);
						mba.notifyDataSetChanged();
						blacklistLoadingPage.updateLoadingType(0);
					}
				}
				mineSettingsBlacklistListView.stopLoadMore();
				break;

			default:
				break;
			}
			// Runs after every success, so an empty list after any kind of load shows the
			// empty-blacklist tip with the button area hidden.
			updateListView();
		}
	};
	
	public void updateListView(){
		if(blacklist == null || blacklist.size() == 0){
			blacklistLoadingPage.updateLoadingType(2)
			.setViewIcon(R.drawable.null_friends_icon)
			.setTipsText("还没有人被你拉入黑名单").setButtonLayoutVisibility(View.GONE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		// List positions run one ahead of blacklist indexes here and in the long-press handler, so
		// index-1 picks the entry; its fid is passed to FriendDetailActivity as "TripFriendId".
		if(blacklist != null && blacklist.size() > 0){
			Intent intent = new Intent(this,FriendDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("TripFriendId", blacklist.get(index-1).getFid()); 
			intent.putExtras(bundle);
			startActivity(intent);
			MobclickAgent.onEvent(this, "U_1");
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int index, long arg3) {
		// The theme is set before the ActionSheet is built.
		setTheme(R.style.ActionSheetStyleIOS7);
		MobclickAgent.onEvent(this, "Z_2");
	    ActionSheet.createBuilder(this, getSupportFragmentManager())
	    		   .setCancelButtonTitle("取消")
	               .setOtherButtonTitles("删除")
	               .setCancelableOnTouchOutside(true)
	               .setListener(new ActionSheet.ActionSheetListener() {
					
					@Override
					public void onOtherButtonClick(ActionSheet actionSheet, int index_option) {
						// Index 0 is the only extra button, "删除"; the long-press index captured
						// above identifies the entry to remove.
						switch (index_option) {
						case 0:
							MobclickAgent.onEvent(MineSettingsBlacklistActivity.this, "U_2");
							Map<String,Object> params = new HashMap<String, Object>();
							params.put("fid", blacklist.get(index-1).getFid());
							// 0 removes the friend from the blacklist
							params.put("op", 0);
							friendDetailEngine.AddOrDeleteBlacklist(new HttpRequestCallBack(MineSettingsBlacklistActivity.this){

								@Override
								public void onStart() {
								}

								@Override
								public void onLoading(long total, long current, boolean isUploading) {

								}

								@Override
								public void onFailure(HttpException arg0, String arg1) {
									super.onFailure(arg0, arg1);
								}

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									super.onSuccess(arg0);
									String jsonStr = arg0.result;
									jsonStr = Utility.removeBOM(jsonStr);
									ScreenOutput.logI(jsonStr);
									boolean isDeleted = friendDetailEngine.AddOrDeleteBlacklistResult(jsonStr, MineSettingsBlacklistActivity.this);
									// The entry is removed locally only after the server reply
									// parses as success, then the empty-state check runs again.
									if(isDeleted){
										blacklist.remove((index - 1));
										mba.notifyDataSetChanged();
										updateListView();
									}
								}
								
							}, params, MineSettingsBlacklistActivity.this);
							break;
						default:
							break;
						}
					}
					
					@Override
					public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
						// Only a cancelled dismiss logs Z_2 with the extra map; the plain Z_2
						// event was already logged when the sheet opened.
						if(isCancel){
							Map<String,String> mapParams = new HashMap<String, String>();
							mapParams.put("删除", "删除");
							MobclickAgent.onEvent(MineSettingsBlacklistActivity.this, "Z_2", mapParams);
						}
					}
				}).show();
		return true;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_button:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start and resume here pair with page end and pause in onPause under the same page
		// name.
		MobclickAgent.onPageStart("MineSettingsBlacklistActivity");   //统计页面
		MobclickAgent.onResume(this);   //统计时长
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineSettingsBlacklistActivity"); 
	    MobclickAgent.onPause(this);
	}

}
