/*
 * Shows the list that getPersonalFriendList returns for the user id passed in the intent (sent
 * with ty "-1"), one page at a time in an XListView with pull-to-refresh and load-more. Each
 * network callback posts a message to myHander on the main thread. There the page is appended,
 * pagerFans advances, and a copy of the whole list is written to the local database on a
 * single-thread executor. The search dialog queries that cached copy, so it only finds entries
 * from pages already loaded. Follow buttons on each row call FriendsAttentionEngine and restyle
 * from the returned flag, and updateTriphareListView applies follow changes made elsewhere.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.welmenix.db.operater.PersonalRemindMessageInforDBOperator;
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

/**
 * Acts as the click listener for the top bar and search bar, as the row delegate for both
 * adapters, and as the delegate of the search dialog.
 */
@ContentView(R.layout.activity_personal_fans)
public class PersonalFansActivity extends  BaseTravelListActivity  implements View.OnClickListener,MoreFriendsListAdapter.MoreFriendsAdapterDelegate, SearchDialog.Builder.SearchDialogDelegate {
	@ViewInject(R.id.list_personal_fans)
	private XListView listFans;
	
	/**
	 * Page 1 is the first page; onRefresh resets pagerFans to this value so the handler clears the
	 * list before adding results.
	 */
	private int pageIndex = 1;
	private int pageSize=20;
	private int pageCount =Integer.MAX_VALUE;
	/**
	 * Holds the page index sent by initData; only the handler (after a non-empty result) and
	 * onRefresh change it.
	 */
	private Pager pagerFans;
	/**
	 * Guards against overlapping page requests. initData sets it, and it is cleared when no request
	 * can be sent or after the handler handles a page result. A refresh or load-more while it is
	 * set does not start a new request.
	 */
	private boolean isLoad =false;
	
	private PersonalFriendEngine personalFriendEngine;
	
	/**
	 * Backs moreFriendsListAdapter, while listSearchTripFriendInfor backs the search adapter
	 * handed to SearchDialog; both are created in initViews.
	 */
	private List<TripFriendInfor> listTripFriendInfor;
	private List<TripFriendInfor> listSearchTripFriendInfor;
	/**
	 * Static, so it is shared by every instance of this screen; onLoad shows the stored value and
	 * then stamps the current time, so the label always shows the time of the load before.
	 */
	private static  String lastRefreshTime="";
	/**
	 * One worker thread runs the cache rewrites in submission order, so one delete-then-insert
	 * pass never overlaps another.
	 */
	private ExecutorService executorService;
	private LoginRegisterDBOperator loginRegisterDBOperator;
	private SearchDialog.Builder ibuilder;
	public LinearLayout linearSearch ;
	private MoreFriendsListAdapter moreFriendsListAdapter;
	private MoreFriendsListAdapter searchMoreFriendsListAdapter;
	private TextView textViewTitle;
	@ViewInject(R.id.topbar)
	private LinearLayout topbar;	
	@ViewInject(R.id.view_top_search)
	private LinearLayout viewTopSearch;	
	@ViewInject(R.id.fans_loading_layout)
	private LoadingPage fansLoadingPage;
	@ViewInject(R.id.fans_list_layout)
	private LinearLayout fansListLayout;
	
	private PersonalRemindMessageInforDBOperator personalRemindMessageInforDBOperator;
	
	private FriendsAttentionEngine friendsAttentionEngine=new FriendsAttentionEngine();
	
	private String searchText;
	
	/**
	 * Posted for both success and failure; on failure obj is null and the handler only resets the
	 * refresh state.
	 */
	private final int GET_PERSONAL_FANS_DATA_SUCCESS = 1;
	private final int GET_QUERY_PERSONAL_FANS_SUCCESS = 2;	
	private final int FIND_DB_SUBMIT_CONCERN_PERSONAL_FANS_RESULT = 3;	
	private final int FIND_NETWORK_SUBMIT_CONCERN_PERSONAL_FANS_RESULT = 4;

	/**
	 * Id whose list is loaded, key for the cached rows, and compared with the logged-in user's id
	 * to pick the empty-state text.
	 */
	private String userID = "";
	private boolean isDBDataClick =false;
	
	private String type;
	private String notionFid = "";
	/**
	 * "1" marks a launch that must update the reminder record and open the main screen on back,
	 * instead of just finishing.
	 */
	private String notificationInsertSkip = "0";
	
	public UpdateTriphareBroadcast updatePersonalFansBroadCast = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		
		
		// If the extras are missing the exception is swallowed and every field keeps the default
		// it had before the failing line.
		Bundle savedInstanceTemp = new Bundle();
		savedInstanceTemp = this.getIntent().getExtras();
		try
		{
			userID = savedInstanceTemp.getString("fid");
			notificationInsertSkip = savedInstanceTemp.getString("NOTIFICATION_INTERT_SKIP");
			type = savedInstanceTemp.getString("NOTIFICATION_TYPE");
			notionFid = savedInstanceTemp.getString("NOTIFICATION_FID");
		}
		catch(Exception e){}
		
		topbar.findViewById(R.id.top_left_button).setOnClickListener(this);
		topbar.findViewById(R.id.top_right_button).setOnClickListener(this);
		topbar.findViewById(R.id.top_right_button).setVisibility(View.INVISIBLE);
		textViewTitle = (TextView) topbar.findViewById(R.id.top_center_text);
		textViewTitle.setText( "粉丝");
		
		
		linearSearch = (LinearLayout)viewTopSearch.findViewById(R.id.linear_search);
		linearSearch.setOnClickListener(this);
		// The executor and pager must exist before initData, which reads the page index and whose
		// result submits cache work.
		executorService = Executors.newSingleThreadExecutor();
		personalFriendEngine = new PersonalFriendEngine();

		loginRegisterDBOperator = new LoginRegisterDBOperator(this);
		pagerFans = new Pager(pageIndex,pageSize,pageCount);
		
		// Runs before initViews, which is fine because the response reaches the lists only through
		// myHander, after onCreate has returned.
		initData();
		
		initViews();
		
		// Type 1 stays shown until onLoad switches to 0 (list) or 2 (empty state).
		fansLoadingPage.updateLoadingType(1);
	}


	/**
	 * Requests the page in pagerFans unless one is already in flight; when offline it clears
	 * isLoad and stops the list animations so a later pull can try again.
	 */
	public void initData(){
		if(!isLoad){
			isLoad=true;
			if(NetUtil.isNetwork(this, false)){

				Map<String, Object> params = new HashMap<String, Object>();
				Log.v("PersonalDreamPlaceActivity", ""+pagerFans.getPageIndex());
				params.put("fid", userID );
				// The same "-1" is stamped on every returned item and used as the key when
				// deleting and querying the cache.
				params.put("ty", "-1");
				params.put("pg", pagerFans.getPageIndex());
				personalFriendEngine.getPersonalFriendList(HttpCallBack_GetPersonalFans, params, this);
			}else{
				ToastHelper.makeShort(PersonalFansActivity.this, R.string.toast_no_internet);
				isLoad=false;
				listFans.stopRefresh();
				listFans.stopLoadMore();
			}
		}else{
			return;
		}
	}

	/**
	 * The footer starts hidden and is shown by the handler only when a full page arrives; the
	 * receiver registered here is released in onDestroy.
	 */
	public void initViews() {
		listTripFriendInfor = new ArrayList<TripFriendInfor>();
		listSearchTripFriendInfor = new ArrayList<TripFriendInfor>();
		searchMoreFriendsListAdapter = new MoreFriendsListAdapter(this, listSearchTripFriendInfor, true);
		moreFriendsListAdapter = new MoreFriendsListAdapter(this, listTripFriendInfor, true);       
		personalRemindMessageInforDBOperator = new PersonalRemindMessageInforDBOperator(this);
		listFans.setDivider(null);
		listFans.dismissfooterview();
		listFans.setPullLoadEnable(true);
		listFans.setXListViewListener(new MXlistViewListener());
		listFans.setAdapter(moreFriendsListAdapter);
		
		updatePersonalFansBroadCast= new  UpdateTriphareBroadcast(this);
		updatePersonalFansBroadCast.registBroad("com.triphare.update.list");
		
	}
	/**
	 * Called after every page result: a non-empty list shows the list, an empty one hides the list
	 * and search bar and shows an empty state that offers two create buttons only when viewing
	 * one's own id.
	 */
	private void onLoad() {
		if(listTripFriendInfor != null && listTripFriendInfor.size() > 0)
		{
			fansListLayout.setVisibility(View.VISIBLE);
			 fansLoadingPage.updateLoadingType(0);
		}
		else
		{
			listFans.setVisibility(View.GONE);
			viewTopSearch.setVisibility(View.GONE);
			if(userID.equals(SPUtil.getString(this, SPUtil.USERGUID, "")))
			{
				fansListLayout.setVisibility(View.GONE);
				fansLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_friends_icon)
				 .setTipsText("您还没有粉丝\n快发布内容提升人气")
				 .setButtonText1("创建启程").setButtonText2("创建笔记")
				.setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener(){

							@Override
							public void onClickType(int type) {
								// Button 0 opens TravelLabelActivity with label_type 1; the other
								// button uses label_type 0.
								if(type == 0)
								{
									Intent label_intent = new Intent(PersonalFansActivity.this, TravelLabelActivity.class);
									Bundle bundle = new Bundle();
									bundle.putInt("label_type",1);
									bundle.putSerializable("label_old", null);
									bundle.putBoolean("create", true);
									label_intent.putExtras(bundle);
									startActivity(label_intent);
								}
								else
								{
									Intent label_intent = new Intent(PersonalFansActivity.this, TravelLabelActivity.class);
									Bundle bundle = new Bundle();
									bundle.putInt("label_type",0);
									bundle.putSerializable("label_old", null);
									bundle.putBoolean("create", true);
									label_intent.putExtras(bundle);
									startActivity(label_intent);
								}
							}
					 
				 });
			}
			else
			{
				fansListLayout.setVisibility(View.GONE);
				fansLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_friends_icon)
				 .setTipsText("他(她)还没有粉丝").setButtonLayoutVisibility(View.GONE);
			}
		}
		listFans.stopRefresh();
		listFans.stopLoadMore();	
		listFans.setRefreshTime(lastRefreshTime);
		lastRefreshTime = TimeUtil.getCurrentTime();
		
	}
	
	/**
	 * Refresh restarts at page 1 only when online and no request is running; otherwise it just
	 * ends the animations through onLoad. Load-more asks for whatever page pagerFans currently
	 * holds.
	 */
	private class MXlistViewListener implements XListView.IXListViewListener {


		@Override
		public void onRefresh() {
			if(NetUtil.isNetwork(PersonalFansActivity.this)){
				if(isLoad == false){
					pagerFans.setPageIndex(pageIndex);
					initData();
					listFans.setRefreshTime(lastRefreshTime);
					lastRefreshTime = TimeUtil.getCurrentTime();
				}else{
					onLoad();	
				}
			}else{
				onLoad();	
			}

		}

		@Override
		public void onLoadMore() {
			initData();

		}
	}

	/**
	 * Removes every cached row for ty "-1" and this userID; isCache then reinserts, so each pass
	 * replaces the cache with the full list loaded so far.
	 */
	private void deleteCoursorInfor(){

		loginRegisterDBOperator.deleteTripFriendInfor("-1",userID);
	}
	private void isCache(List<TripFriendInfor> list){

		if(list!=null){


			for(int i = 0;i < list.size();i++ ){

				cacheStartingTripScenicInfor(list.get(i));
			}
		}
	}
	private void cacheStartingTripScenicInfor( TripFriendInfor tripFriendInfor){
		loginRegisterDBOperator.insertTripFriendInfor(tripFriendInfor,userID);
	}

	/**
	 * Success stamps ty "-1" on each parsed item and hands the list (possibly null) to myHander;
	 * failure sends the same code with no list.
	 */
	public HttpRequestCallBack HttpCallBack_GetPersonalFans = new HttpRequestCallBack(PersonalFansActivity.this){
		@Override
		public void onStart() {
			
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}
		@Override
		public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			String JsonStr = response.result;
			JsonStr = Utility.removeBOM(JsonStr);
			List<TripFriendInfor> list = personalFriendEngine.getPersonalConnectResult(JsonStr,PersonalFansActivity.this);
			if(list!=null)
			{
				for(int i = 0 ; i < list.size(); i++)
				{
					list.get(i).setTy("-1");
				}
			}
			Message message = myHander.obtainMessage();
			message.obj = list;
			message.what = GET_PERSONAL_FANS_DATA_SUCCESS;
			message.sendToTarget();
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			super.onFailure(error, msg);
			myHander.sendEmptyMessage(GET_PERSONAL_FANS_DATA_SUCCESS);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hiding the search bar also tells the row click handlers to read positions from the
		// search list; onDialogCancel shows it again.
		case R.id.linear_search:
			linearSearch.setVisibility(View.GONE);
			ibuilder =new SearchDialog.Builder(this, searchMoreFriendsListAdapter);
			ibuilder.create().show();
			break;
		case R.id.top_left_button:
			// Same exit path as the back key in dispatchKeyEvent.
			if(notificationInsertSkip != null && notificationInsertSkip.equals("1"))
			{
				personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(SPUtil.getString(this, SPUtil.USERGUID, ""), type, "", notionFid);
				skipToMain();
			}
			else
			{
				finish();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts only on the first ACTION_DOWN of the back key; the event is still passed on to
		// super afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {

			if(notificationInsertSkip != null && notificationInsertSkip.equals("1"))
			{
				personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(SPUtil.getString(this, SPUtil.USERGUID, ""), type, "", notionFid);
				skipToMain();
			}
			else
			{
				finish();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Runs on the main thread, so list and adapter changes from network and database threads all
	 * happen here.
	 */
	public Handler myHander = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_PERSONAL_FANS_DATA_SUCCESS:
				List<TripFriendInfor> list = (List<TripFriendInfor>) msg.obj;
				if(list != null)
				{
					// Both branches below do the same steps. A page of exactly pageSize (20) shows
					// the footer for more; e.g. page 1 with 20 items clears the list, adds 20,
					// moves to page 2 and shows the footer; a following page of 5 appends to 25,
					// moves to page 3 and hides it.
					if(list.size()> 0)
					{
						if(pagerFans.getPageIndex()==1){
							if(list.size() != pagerFans.getPageSize())
							{
								listFans.dismissfooterview();
							}
							else
							{
								listFans.showfooterview();
							}
							
							if(pagerFans.getPageIndex() ==1 ){
								listTripFriendInfor.clear();
							}
							pagerFans.setPageIndex(pagerFans.getPageIndex() + 1);
							listTripFriendInfor.addAll(list);
							moreFriendsListAdapter.notifyDataSetChanged();
							// The worker gets a copy so it never reads the list while the main
							// thread changes it.
							final List<TripFriendInfor> cacheList = new ArrayList<TripFriendInfor>(listTripFriendInfor);
							if(!executorService.isShutdown())
							executorService.submit(new Runnable() {
								@Override
								public void run() {
									deleteCoursorInfor();
									isCache(cacheList);
								} 
							});
						}else{  
							if(list.size()!=pagerFans.getPageSize())
							{
								listFans.dismissfooterview();
							}
							else
							{
								listFans.showfooterview();
							}
							
							if(pagerFans.getPageIndex()==1){
								listTripFriendInfor.clear();
							}
							pagerFans.setPageIndex(pagerFans.getPageIndex() + 1);
							listTripFriendInfor.addAll(list);
							moreFriendsListAdapter.notifyDataSetChanged();
							final List<TripFriendInfor> cacheList = new ArrayList<TripFriendInfor>(listTripFriendInfor);
							if(!executorService.isShutdown())
							executorService.submit(new Runnable() {
								@Override
								public void run() {
									deleteCoursorInfor();
									isCache(cacheList);
								} 
							});  
						}
					}
					else
					{
						// An empty first page clears the list so onLoad shows the empty state; an
						// empty later page only hides the footer and leaves the page index
						// unchanged.
						if(pagerFans.getPageIndex()==1){
							listFans.dismissfooterview();
							listTripFriendInfor.clear();
							moreFriendsListAdapter.notifyDataSetChanged();
						}else{   
							listFans.dismissfooterview();	  
						}
					}
				}
				// isLoad is cleared only after onLoad, and on every path including a null list, so
				// a failed request does not block later loads.
				onLoad();
				isLoad = false;
				break;
			// Results from onTextChange's database query replace the search list wholesale.
			case GET_QUERY_PERSONAL_FANS_SUCCESS:
				List<TripFriendInfor> listCopy = (List<TripFriendInfor>) msg.obj;
				if(listSearchTripFriendInfor != null)
				{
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
	/**
	 * Blank or whitespace-only text starts no query, so earlier results stay; each other change
	 * starts a new thread that queries the cache by text, ty "-1" and userID.
	 */
	@Override
	public void onTextChange(String text)
	{
		searchText=text;
		if (!searchText.trim().equals("")) {
			new Thread(){
				@Override
				public void run(){
					List<TripFriendInfor> listTripFriendInfor = loginRegisterDBOperator.queryTripFriendInfor(searchText, "-1", userID);
					Message message = myHander.obtainMessage(GET_QUERY_PERSONAL_FANS_SUCCESS);
					message.obj = listTripFriendInfor;
					message.sendToTarget();
				}
			}.start();
		}
	}
	@Override
	public void onTextClear()
	{

	}
	/**
	 * Restores the search bar, which switches row clicks back to the main list, and empties the
	 * search results.
	 */
	@Override
	public void onDialogCancel()
	{
		linearSearch.setVisibility(View.VISIBLE);
		listSearchTripFriendInfor.clear();
	}
	@Override
	public void onListViewClick(int pos)
	{

	}
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("PersonalFansActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("PersonalFansActivity");
		MobclickAgent.onPause(this);
	}
	/**
	 * shutdown lets an already queued cache rewrite finish; the handler checks isShutdown before
	 * submitting more.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (updatePersonalFansBroadCast != null)
		{
			updatePersonalFansBroadCast.unregistBroad();
			
		}
		if (executorService != null)
		{
			executorService.shutdown();
		}
	}
	/**
	 * Picks the row from the search list while the search bar is hidden, else from the main list.
	 * Nothing happens unless startLoading returns true. A stored fo of -2 or -1 sends op 1, any
	 * other value op 0; e.g. fo -1 sends op 1.
	 */
	@Override
	public void onClickItemAttention(int pos, View scrollButton)
	{
		final int position = pos;
		final ImageTextButton button=(ImageTextButton) scrollButton;
		
		Map<String,String> mapParams = new HashMap<String, String>();
		mapParams.put("action", "follow");
		MobclickAgent.onEvent(this, "X_1",mapParams);
		
		TripFriendInfor tripFriendInforTemp;
		if(linearSearch.getVisibility() != View.VISIBLE)
		{
			tripFriendInforTemp = listSearchTripFriendInfor.get(position);
		}
		else
		{
			tripFriendInforTemp = listTripFriendInfor.get(position);
		}
		
		final TripFriendInfor tripFriendInfor = tripFriendInforTemp;
		if(button.startLoading())
		{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("fid", tripFriendInfor.getFid());
			if(tripFriendInfor.getFo() == -2||tripFriendInfor.getFo() == -1)
			{
				params.put("op",1);
			}
			else
			{
				params.put("op", 0);
			}
			if(NetUtil.isNetwork(PersonalFansActivity.this, false))
			{
				friendsAttentionEngine.FriendsAttentionRequest(new HttpRequestCallBack(PersonalFansActivity.this){
					@Override
					public void onStart() {
						
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						super.onSuccess(arg0);
						
						String JsonStr = arg0.result;
						JsonStr = Utility.removeBOM(JsonStr);
						ScreenOutput.logI(JsonStr);
						
						// Flags -2 and -1 style the button blue with the add icon, 0 and 1 grey
						// with the cancel or mutual icon. Flag -3 returns early, so the item's fo
						// keeps its old value.
						int flag = friendsAttentionEngine.FriendsAttentionResult(JsonStr, PersonalFansActivity.this);
						
						switch (flag) {
						case -3:
							// request failed: keep the current follow state
							button.stopLoading(false);
							return;
						case -2:
							button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
							.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
							.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
							.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
							.setDefaultIconStyle(R.drawable.attention_add_button_icon)
							.setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
							break;
						case -1:
							button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
							.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
							.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
							.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
							.setDefaultIconStyle(R.drawable.attention_add_button_icon)
							.setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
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
						default:break;
						}
						
						// Storing the flag makes the next click choose op from the new state.
						tripFriendInfor.setFo(flag);
						
						button.stopLoading(false);
					}
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						button.stopLoading(false);
						super.onFailure(arg0, arg1);
					}
				} , params, PersonalFansActivity.this);
			}
			else
			{
				ToastHelper.makeShort(PersonalFansActivity.this, R.string.toast_no_internet);
				button.stopLoading(false);
			}
		}
	}
	/**
	 * The logged-in user's own row opens PersonalMainActivity; any other opens
	 * FriendDetailActivity with that fid as TripFriendId.
	 */
	@Override
	public void onClickItemUserIcon(int pos)
	{
		MobclickAgent.onEvent(this, "X_1");
		
		TripFriendInfor tripFriendInfor;
		if(linearSearch.getVisibility() != View.VISIBLE)
		{
			tripFriendInfor = listSearchTripFriendInfor.get(pos);
		}
		else
		{
			tripFriendInfor = listTripFriendInfor.get(pos);
		}

		if(SPUtil.getString(PersonalFansActivity.this, SPUtil.USERGUID, "").equals(tripFriendInfor.getFid()))
		{
			Intent intent = new Intent(PersonalFansActivity.this, PersonalMainActivity.class);
			startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(PersonalFansActivity.this, FriendDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("TripFriendId", tripFriendInfor.getFid());	
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	@Override
	public void scrollToTop()
	{
		
	}

	/**
	 * Only type 7 is handled: in each list the first item whose fid equals guid gets fo set to op,
	 * then that list's adapter is refreshed.
	 */
	@Override
	public void updateTriphareListView(int type, String guid, int op,Object obj)
	{
		switch(type)
		{
		case 7:
			int i;
			if(listTripFriendInfor != null && listTripFriendInfor.size() > 0)
			{
				for(i = 0 ; i < listTripFriendInfor.size(); i++)
				{
					if(listTripFriendInfor.get(i).getFid().equals(guid))
					{
						listTripFriendInfor.get(i).setFo(op);
						break;
					}
				}
				moreFriendsListAdapter.notifyDataSetChanged();
			}
			if(listSearchTripFriendInfor != null && listSearchTripFriendInfor.size() > 0)
			{
				for(i = 0 ; i < listSearchTripFriendInfor.size(); i++)
				{
					if(listSearchTripFriendInfor.get(i).getFid().equals(guid))
					{
						listSearchTripFriendInfor.get(i).setFo(op);
						break;
					}
				}
				searchMoreFriendsListAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
	
	
}
