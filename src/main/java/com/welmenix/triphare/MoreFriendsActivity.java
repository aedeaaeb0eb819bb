/*
 * Shows a paged, pull-to-refresh list of people in one of two modes picked by the integer "type"
 * extra. Type 0 loads people for the "ty" and "cc" extras, and type 2 loads the people who praised
 * an item named by "fid", "tid" and "ty". Each request sends the pager's current page index. The
 * success callbacks parse the JSON through an engine and post the result to myHander, which merges
 * it into moreFriendsInfor, advances the page index and toggles the load-more footer. Tapping a
 * row opens a profile, and tapping a row's attention button sends a follow change and broadcasts
 * it on "com.triphare.update.list", the same action this screen registers for.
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
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.engine.FriendsInforEngine;
import com.welmenix.engine.LoginRegisterEngine;
import com.welmenix.engine.ScenicActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.Pager;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.LoadingPage;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout comes from the ContentView annotation and is applied, along with the ViewInject
 * fields, when ViewUtils.inject runs in onCreate.
 */
@ContentView(R.layout.activity_trip_friends)
public class MoreFriendsActivity extends BaseTravelListActivity 
							  implements MoreFriendsListAdapter.MoreFriendsAdapterDelegate, XListView.IXListViewListener, View.OnClickListener{
	
	
	
	/**网络请求引擎*/
	private FriendsAttentionEngine friendsAttentionEngine =new FriendsAttentionEngine();
	private LoginRegisterEngine loginRegisterEngine = new LoginRegisterEngine();
	private ScenicActivityEngine scenicActivityEngine = new ScenicActivityEngine();
	private FriendsInforEngine friendsInforEngine = new FriendsInforEngine();
	

	/**更多的人数据*/
	private List<TripFriendInfor> moreFriendsInfor = new ArrayList<TripFriendInfor>();
	/**
	 * Built in onCreate from the three values below. Its page index is 1-based and names the next
	 * page to request; only myHander advances it.
	 */
	private Pager moreFriendsDataPager;
	/**
	 * onRefresh resets the pager to this value, so a refresh asks for page 1 and the handler then
	 * clears the old rows before adding new ones.
	 */
	private int FRIENDS_PAGE_INDEX = 1;
	/**
	 * myHander compares each returned page with this size: a full page of 20 shows the load-more
	 * footer, and a shorter page hides it.
	 */
	private int FRIENDS_PAGE_PAGESIZE = 20;
	private int FRIENDS_PAGE_COUNT = Integer.MAX_VALUE;
	
	private MoreFriendsListAdapter moreFriendsAdapter;
	
	@ViewInject(R.id.trip_topbar)
	private LinearLayout moreFriendsTopbar;
	private TextView moreFriendsTitle;
	
	
	/**更多的人或点赞的人*/
	public static final int MORE_FRIENDS = 0;
	/**
	 * Stays -1 until read from the intent. MORE_FRIENDS (0) and 2 (the people who praised, from the comment screens) load data.
	 */
	private int nType = -1;
	
	/**
	 * Set only in the type 0 branch of onCreate and sent with every type 0 page request.
	 */
	private String more_ty;
	private String more_cc;
	
	
	@ViewInject(R.id.list_trip_friends)
	private XListView moreFriendsListView;
	@ViewInject(R.id.trip_friends_null_layout)
	private LoadingPage tripFriendLoadingPage;
	
	/**广播：刷新列表*/
	private UpdateTriphareBroadcast updateTriphareBroadcast = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		
		// The new Bundle is replaced at once by the intent extras. If there are no extras, getInt
		// throws, the exception is swallowed and nType stays -1. If the extras lack "type",
		// Bundle.getInt returns 0, so the screen runs as MORE_FRIENDS.
		Bundle bundle = new Bundle();
		Intent intent=getIntent();
		bundle=intent.getExtras() ;
		try{
			nType = bundle.getInt("type");
		}catch(Exception e){
			
		}
		
		// The left button closes the screen through onClick, and the right button is hidden.
		moreFriendsTopbar.findViewById(R.id.top_left_button).setOnClickListener(this);
		moreFriendsTopbar.findViewById(R.id.top_right_button).setVisibility(View.INVISIBLE);
		moreFriendsTitle = (TextView)moreFriendsTopbar.findViewById(R.id.top_center_text);
		

		
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		updateTriphareBroadcast=new UpdateTriphareBroadcast(this);
		updateTriphareBroadcast.registBroad("com.triphare.update.list");
		
		// The footer stays hidden until myHander sees whether the first page was full.
		moreFriendsListView.dismissfooterview();
		moreFriendsListView.setPullLoadEnable(true);
		moreFriendsListView.setXListViewListener(this);
		// The XListView header takes position 0. For example, a tap on the first person gives arg2
		// 1, which maps to index 0 of moreFriendsInfor.
		moreFriendsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ScreenOutput.logI("onItemClick "+arg2);
				
				//列表头部占1位
				onClickItemUserIcon(arg2-1);
			}
		});
		
		// Created before the switch because both fetch methods read its page index.
		moreFriendsDataPager = new Pager(FRIENDS_PAGE_INDEX, FRIENDS_PAGE_PAGESIZE, FRIENDS_PAGE_COUNT);
		
		// Any other nType, including -1, matches no case, so no adapter is set and nothing is
		// loaded.
		switch(nType){
		case MORE_FRIENDS:
			moreFriendsTitle.setText("更多的人");
			more_ty = bundle.getString("ty");
			more_cc = bundle.getString("cc");
			
			moreFriendsAdapter = new MoreFriendsListAdapter(this, moreFriendsInfor,false);
			moreFriendsListView.setAdapter(moreFriendsAdapter);
			
			GetMoreFriendsData();
			break;
		case 2: // 赞过的人：评论页的赞列表
			moreFriendsTitle.setText("赞过的人");
			moreFriendsAdapter = new MoreFriendsListAdapter(this, moreFriendsInfor,false);
			moreFriendsListView.setAdapter(moreFriendsAdapter);
			GetPraiseFriendsData();
			break;
		}
	}

	/** 赞过的人：按 intent 的 fid、tid、ty 请求当前页 */
	private void GetPraiseFriendsData(){
		// The extras are read again on every page, so load-more reuses the ids the screen was
		// opened with.
		Bundle bundle = getIntent().getExtras();
		Map<String,Object> praiseMaps = new HashMap<String, Object>();
		praiseMaps.put("fid", bundle.getString("fid"));
		praiseMaps.put("tid", bundle.getString("tid"));
		praiseMaps.put("ty", bundle.getString("ty"));
		// Only this page number changes between calls; myHander advances it after each non-empty
		// page.
		praiseMaps.put("pg", moreFriendsDataPager.getPageIndex());
		friendsInforEngine.getPraiseFriendsList(HttpCallBack_GetPraiseFriendsData, praiseMaps, this);
	}
	
	/**获取更多的人活动数据*/
	public void GetMoreFriendsData(){
		// Without a network only a toast is shown. No request is made, so the pager does not move.
		if(NetUtil.isNetwork(this, false)){
			Map<String,Object> maps = new HashMap<String, Object>();
			maps.put("ty", more_ty);
			maps.put("cc", more_cc);
			maps.put("pg", moreFriendsDataPager.getPageIndex());
			scenicActivityEngine.getTripFriendsInformation(HttpCallBack_GetTripFriendsData, maps,this);
		}else{
			ToastHelper.makeShort(this, R.string.toast_no_internet);
		}
		
	}
	
	/**获取更多的人活动数据回调*/
	public HttpRequestCallBack HttpCallBack_GetTripFriendsData = new HttpRequestCallBack(this){

		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			super.onSuccess(arg0);
			// A leading byte order mark is stripped before the engine parses the JSON.
			String JsonStr = Utility.removeBOM(arg0.result);
			ScreenOutput.logI(JsonStr);

			
			List<TripFriendInfor> listInfor = scenicActivityEngine.getTripFriendsInformationResult(JsonStr,MoreFriendsActivity.this);
			
			// A null list means the parse failed and only a toast is shown. An empty list is still
			// posted so myHander can hide the footer and show the empty state.
			if(listInfor!=null){
				// All list changes go through myHander's what 1 case, which both callbacks share.
				Message message = myHander.obtainMessage();
				message.obj = listInfor;
				message.what = 1;
				message.sendToTarget();
			}
			else{
				ScreenOutput.makeShort(MoreFriendsActivity.this, "请求失败");
			}

			// Ends both the refresh and the load-more indicators, whichever one started this
			// request.
			stopLoad();
		}

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			super.onFailure(arg0, arg1);
			
			stopLoad();

		}
		
	};
	
	/**获取赞过的人数据回调*/
	public HttpRequestCallBack HttpCallBack_GetPraiseFriendsData = new HttpRequestCallBack(this){

		@Override
		public void onStart() {
			// The full-screen loading state appears only while nothing is listed, so paging keeps
			// the visible rows on screen.
			if(moreFriendsInfor==null||moreFriendsInfor.size()==0){
				tripFriendLoadingPage.updateLoadingType(1);
			}
			
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			super.onSuccess(arg0);
			String JsonStr = Utility.removeBOM(arg0.result);
			ScreenOutput.logI(JsonStr);
			
			List<TripFriendInfor> listInfor = friendsInforEngine.praiseFriendsListResult(JsonStr,MoreFriendsActivity.this);
			
			if(listInfor!=null){
				Message message = myHander.obtainMessage();
				message.obj = listInfor;
				message.what = 1;
				message.sendToTarget();
			}
			else{
				ScreenOutput.makeShort(MoreFriendsActivity.this, "请求失败");
			}

			stopLoad();

		}

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			super.onFailure(arg0, arg1);
			stopLoad();
			// With no rows, the loading page is reset to type 0, the same type myHander uses when
			// rows are present.
			if(moreFriendsInfor==null||moreFriendsInfor.size()==0){
				tripFriendLoadingPage.updateLoadingType(0);
			}

		}
		
	};
	

	/**Handler，用于接收对应Http请求的返回结果，根据消息进行相应的UI更新*/
	public Handler myHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				List<TripFriendInfor> listAll = null;
				listAll = (List<TripFriendInfor>) msg.obj;
				if (listAll != null) {
					if (listAll.size() > 0) {
						// Both branches do the same work. The inner page-1 check is what clears
						// old rows on a refresh. For example, page 1 returns 20 rows, so the
						// footer shows, the list is cleared, the index becomes 2 and 20 rows are
						// added. Page 2 then returns 7 rows, so the footer hides, the index
						// becomes 3 and the list holds 27.
						if(moreFriendsDataPager.getPageIndex()==1){
							if (listAll.size() != moreFriendsDataPager.getPageSize()) {
								moreFriendsListView.dismissfooterview();
							} else {
								moreFriendsListView.showfooterview();
							}
							if (moreFriendsDataPager.getPageIndex() == 1) {
								moreFriendsInfor.clear();
							}
							moreFriendsDataPager.setPageIndex(moreFriendsDataPager.getPageIndex() + 1);
							moreFriendsInfor.addAll(listAll);
							
							moreFriendsAdapter.notifyDataSetChanged();
						}else{
							if (listAll.size() != moreFriendsDataPager.getPageSize()) {
								moreFriendsListView.dismissfooterview();
							} else {
								moreFriendsListView.showfooterview();
							}
							if (moreFriendsDataPager.getPageIndex() == 1) {
								moreFriendsInfor.clear();
							}
							moreFriendsDataPager.setPageIndex(moreFriendsDataPager.getPageIndex() + 1);
							moreFriendsInfor.addAll(listAll);
							
							moreFriendsAdapter.notifyDataSetChanged();
						}
						
					}
					else{
						// An empty page hides the footer and leaves the page index unchanged.
						moreFriendsListView.dismissfooterview();
					}
				}
				// Visibility depends on the total rows held, not on this page, so an empty later
				// page still shows the earlier rows.
				if(moreFriendsInfor!=null && moreFriendsInfor.size()>0){
					moreFriendsListView.setVisibility(View.VISIBLE);
					tripFriendLoadingPage.updateLoadingType(0);
				}
				else{
					moreFriendsListView.setVisibility(View.GONE);
					tripFriendLoadingPage.updateLoadingType(2)
					.setViewIcon(R.drawable.null_friends_icon)
					.setTipsText("没有更多的人");
				}
				break;
			}
		}
	};
	
	
	
	@Override
	protected void onDestroy() {
	super.onDestroy();
	if(updateTriphareBroadcast!=null)
		updateTriphareBroadcast.unregistBroad();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_left_button:
			this.finish();
		break;
		default:
		break;
		}	
	}

	@Override
	public void onRefresh() {
		ScreenOutput.logI("onRefresh!");
		// The index is reset even for type 2, which refetches nothing here. The next load-more in
		// type 2 therefore requests page 1, and myHander clears and refills the list.
		moreFriendsDataPager.setPageIndex(FRIENDS_PAGE_INDEX);
		if (NetUtil.isNetwork(this, false)) {
			switch (nType) {
			case MORE_FRIENDS:
				GetMoreFriendsData();
				break;
			default:
				moreFriendsListView.stopRefresh();
				break;
			}
		} else {
			moreFriendsListView.stopRefresh();
			ToastHelper.makeShort(this, R.string.toast_no_internet);
		}
	
	}

	@Override
	public void onLoadMore() {
		ScreenOutput.logI("onLoadMore!");
		if (NetUtil.isNetwork(this, false)) {
			// Load-more requests whatever page the pager currently holds.
			switch (nType) {
			case MORE_FRIENDS:
				GetMoreFriendsData();
				break;
			case 2:
				GetPraiseFriendsData();
				break;
			default:
				moreFriendsListView.stopLoadMore();
				break;
			}
		} else {
			moreFriendsListView.stopLoadMore();
			ToastHelper.makeShort(this, R.string.toast_no_internet);
		}
	
	}

	@Override
	public void onClickItemAttention(final int position, final View v) {
		final ImageTextButton button = (ImageTextButton)v;	
		// The request goes out only when startLoading returns true; otherwise the tap does
		// nothing.
		if(button.startLoading()){
			final TripFriendInfor infor = moreFriendsInfor.get(position);
			/**修改好友关系*/
			Map<String,Object> maps = new HashMap<String,Object>();
			maps.put("fid", infor.getFid());
			// Sends op 1 when the row's fo is -2 or -1 and op 0 for any other value. For example,
			// fo 0 sends op 0.
			maps.put("op", (infor.getFo()==-2||infor.getFo()==-1) ? 1 : 0);
			if (NetUtil.isNetwork(this, false)) {
				friendsAttentionEngine.FriendsAttentionRequest(new HttpRequestCallBack(this){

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
						ScreenOutput.logI(JsonStr);
						
						int success = friendsAttentionEngine.FriendsAttentionResult(JsonStr,MoreFriendsActivity.this);
						// A result of -3 only releases the button and returns, so the row keeps
						// its old fo and no broadcast is sent. Values other than -3 to 1 skip the
						// restyle but still update the row and broadcast.
						switch(success){
						case -3:
							button.stopLoading(false);
							return;
						case -1:
							button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
							  .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
							  .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
							  .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
							  .setDefaultIconStyle(R.drawable.attention_add_button_icon)
							  .setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
							break;
						case -2:
							button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
							  .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
							  .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
							  .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
							  .setDefaultIconStyle(R.drawable.attention_add_button_icon)
							  .setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
							break;
						case 0:
							button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
							  .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
							  .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
							  .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
							  .setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
							  .setSwitchIconStyle(R.drawable.attention_add_button_icon);
							break;
						case 1:
							button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
							  .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
							  .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
							  .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
							  .setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
							  .setSwitchIconStyle(R.drawable.attention_add_button_icon);
							
							break;
						}
						// The stored state decides the op sent on the next tap of this row.
						infor.setFo(success);
						
						button.stopLoading(false);
						
						// update_type 7 is the case updateTriphareListView handles, matched by
						// update_id against each row's fid.
						Intent intent = new Intent("com.triphare.update.list");
						intent.putExtra("update_type", 7);
						intent.putExtra("update_id", infor.getFid());
						intent.putExtra("update_opt", infor.getFo());
						sendBroadcast(intent);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						super.onFailure(arg0, arg1);
						// On failure the row state is unchanged and only the button is released.
						button.stopLoading(false);

					}
					
				}, maps,this);
			} else{
				ToastHelper.makeShort(this, R.string.toast_no_internet);
				button.stopLoading(false);
			}
		}
		
	}

	@Override
	public void onClickItemUserIcon(int position) {
		// The position is already an index into moreFriendsInfor, because the item listener
		// removes the header offset.
		TripFriendInfor info = moreFriendsInfor.get(position);
		// A row whose fid equals the stored user GUID opens the user's own page; any other row
		// opens the friend's detail page.
		if(SPUtil.getString(this, SPUtil.USERGUID, "").equals(info.getFid())){
			Intent intent = new Intent(this,PersonalMainActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this,FriendDetailActivity.class);
			Bundle bundle = new Bundle();
			// FriendDetailActivity receives the person's fid under this key.
			bundle.putString("TripFriendId",info.getFid());
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
	}

	/**
	 * Called from both fetch callbacks so whichever XListView indicator is active stops.
	 */
	public void stopLoad(){
		moreFriendsListView.stopRefresh();
		moreFriendsListView.stopLoadMore();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // The analytics onResume and onPause calls are paired so that sessions are measured per
	    // screen.
	    MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

	@Override
	public void updateTriphareListView(int type, String id, int opt,
			Object info) {
		
		// Only type 7 is handled. Every row with the matching fid gets the new fo, so duplicate
		// entries stay in step, and the adapter redraws once after the loop.
		switch(type){
			case 7:
				if(moreFriendsInfor!=null && moreFriendsInfor.size()>0){
					for(int i=0;i<moreFriendsInfor.size();i++){
						if(moreFriendsInfor.get(i).getFid().equals(id)){
							moreFriendsInfor.get(i).setFo(opt);
						}
					}
					moreFriendsAdapter.notifyDataSetChanged();
				}
			break;
		}
		
	}

}
