package com.welmenix.triphare;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.welmenix.adapter.DiscoverSearchAdapter;
import com.welmenix.adapter.FindingsAdapter;
import com.welmenix.broadcast.UpdateTriphareBroadcast;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.db.operater.StartingTripScenicDBOperator;
import com.welmenix.engine.DepartureEngine;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.engine.LoginRegisterEngine;
import com.welmenix.engine.MainActivityEngine;
import com.welmenix.engine.MenuFunctionEngine;
import com.welmenix.engine.commentEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnEditorDialogListener;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.listener.OnMainToFragmentListener;
import com.welmenix.model.AbstractItemModel;
import com.welmenix.model.ActivitiesInforModel;
import com.welmenix.model.CityInfor;
import com.welmenix.model.DepartureDetailInforModel;
import com.welmenix.model.FindingSearchModel;
import com.welmenix.model.Pager;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelDetailInforModle;
import com.welmenix.model.TravelItemModel;
import com.welmenix.model.TripFriendToCityDetailInfor;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringCode;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.ActionSheetDialog;
import com.welmenix.view.CircularProgress;
import com.welmenix.view.EditorDialog;
import com.welmenix.view.LoadingPage;
import com.welmenix.view.OperationDialog;
import com.welmenix.view.SearchDialog;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现页：活动横幅 + 全部的启程的信息 + 全部的行记的信息，并提供搜索
 */
@ContentView(R.layout.activity_findings)
public class FindingsActivity extends BaseTravelListActivity implements View.OnClickListener,FindingsAdapter.FindingsAdapterDelegate,SearchDialog.Builder.SearchDialogDelegate,
OnMainToFragmentListener,DiscoverSearchAdapter.DiscoverSearchAdapterDelegate,OnListItemMultipleClickListener{
	
	/*****************************搜索点击类型***************************************/
	public static final int FINDINGS_SEARCH_CLICK_ITEM_CITY=11;
	/**
	 * Type codes that DiscoverSearchAdapter reports to onClickItem; each value selects one switch
	 * case there, so the codes must stay distinct. The city item and the avatar/item cases cast
	 * the source argument to CityInfor, TravelItemModel or StartJourneyItemModel, while the two
	 * trip friend cases read mFindingSearchModel by index instead.
	 */
	public static final int FINDINGS_SEARCH_CLICK_ITEM_TRAVEL=6;
	public static final int FINDINGS_SEARCH_CLICK_MORE_CITY=10;
	public static final int FINDINGS_SEARCH_CLICK_MORE_DYNAMIC=4;
	public static final int FINDINGS_SEARCH_CLICK_MORE_START_JOURNEY=7;
	public static final int FINDINGS_SEARCH_CLICK_START_JOURNEY_AUTHOR_AVATOR=8;
	public static final int FINDINGS_SEARCH_CLICK_START_JOURNEY_ITEM=9;
	public static final int FINDINGS_SEARCH_CLICK_TRIP_AUTHOR_AVATOR=5;
	public static final int FINDINGS_SEARCH_CLICK_TRIP_FRIEND_ITEM_USER_ICON=2;
	public static final int FINDINGS_SEARCH_MORE_TRIP_FRIEND=1;
	public static final int INDINGS_SEARCH_CLICK_TRIP_FRIEND_ITEM=3;
	
    /**
     * Injected from main_topbar, but onCreate reassigns this field from findings_topbar before
     * configuring any buttons, so all top bar setup below works on the findings_topbar layout.
     */
    @ViewInject(R.id.main_topbar)
    private LinearLayout findingsTopbar;
    
	/**
	 * Hidden (GONE) whenever findingsLoadingPage shows an empty or offline state; only onLoad
	 * makes it visible again once both banners and items are present.
	 */
	@ViewInject(R.id.findings_listview)
	public XListView findingsListview;
	
	/**
	 * Type 1 is set before each load, type 2 with an icon and tip text for empty or offline
	 * results, and type 0 when onLoad brings the list back.
	 */
	@ViewInject(R.id.findings_null_layout)
	private LoadingPage findingsLoadingPage;
	
	@ViewInject(R.id.linear_search)
	public LinearLayout linearSearch;	
	
	/**
	 * Dimming overlay that onOpenMainMenu fades in and onCloseMainMenu fades out behind the
	 * operation dialog.
	 */
	@ViewInject(R.id.main_black_background)
	private View mainBlackBackground;	
	
	//标题
	private TextView textViewTitle;
	//标题右侧按钮
	private Button topRightButton;
	//标题右侧按钮的loading按钮
	private CircularProgress topBarLoading;	
    
    private MainActivityEngine mainActivityEngine;
    
    private DepartureEngine departureEngine;
    
    private StartingTripScenicDBOperator startingTripScenicDBOperator;
    
    public View.OnClickListener mOnClickListener;
    public View.OnFocusChangeListener mOnFocusChangeListener;
    public OnListItemMultipleClickListener onListItemMultipleClickListener=null;
    
	/*****************************数据变量***************************************/
    //活动横幅数据
	private List<ActivitiesInforModel> activitiesListData;
    //启程和行记列表数据
    private List<AbstractItemModel> listAllItemModle;
    /**
     * pageIndex is the next page to request: myHander increments it after each non-empty reply and
     * onRefresh resets it to 1; pageSize decides whether the load-more footer is shown.
     */
    private Pager myPagerAllFindings;
	
	/******************************标记变量**************************************/
    //启程吧
    private final int GET_NETWORK_ALL_FINDINGS_DATA_SUCCESS=1;
    /**
     * Starting page, page size and total count used to build myPagerAllFindings in onCreate.
     */
    private int FINDINGS_PAGE_INDEX=1;//启程吧页数
    private int FINDINGS_PAGE_PAGESIZE=20;//每页20条数据
    /**
     * Passed to Pager as the initial total count.
     */
    private int FINDINGS_PAGE_COUNT=Integer.MAX_VALUE;//数据总数
    /**
     * In-flight guard for the page request: initData sets it before sending, and myHander or the
     * failure callback clears it, so overlapping refresh and load-more calls send only one
     * request.
     */
    private boolean isAllLoad=false;
    /**
     * Kept so onCloseMainMenu can dismiss the menu dialog if it is still showing.
     */
    private OperationDialog operationDialog;
    /**
     * Latest text typed in the search dialog; the "more" search screens receive it, so they use
     * the newest text even when the throttle sent no request for it.
     */
    private String searchText;
    /**
     * True when no search request is pending; onTextChange only sends while it is true and both
     * search callbacks set it back.
     */
    private boolean isOperationSearchDialog=true;
    
	/******************************适配器变量**************************************/	
	public FindingsAdapter fa;
	/**
	 * Passed into the FindingsAdapter constructor and set again when the search bar event arrives
	 * in activityCommunicationFragmentListener.
	 */
	private Boolean isSearchBox=true;
	/******************************广播变量***************************************/
    public UpdateTriphareBroadcast updateTriphareBroadcast=null;
    
    /******************************引擎变量**************************************/
    private LoginRegisterEngine loginRegisterEngine;
    /**
     * Search dialog builder created in onClickFindingsSearchBox; the search callback and
     * onTextClear call into it, so they rely on the dialog having been opened first.
     */
    private SearchDialog.Builder ibuilder;
    /**
     * Comment editor builder cached between taps while non-null and cleared in its own
     * onDialogCancel.
     */
    private EditorDialog.Builder ibuilderEditor;
    private MenuFunctionEngine menuFunctionEngine;
    private commentEngine ce=new commentEngine();

    
    /**
     * Created in onCreate before the first initData call, which passes it to the engine.
     */
    public HttpRequestCallBack HttpCallBack_GetFindingsData=null;
    
    private Activity currentActivity=null;
    /**
     * Set after the action sheet is shown and cleared by every dismiss path;
     * onClickFindingsShowMenu uses it as a toggle.
     */
    private boolean isActionSheetShow=false;
    /**
     * Static, so one search model is shared by every instance in the process and survives activity
     * recreation; discoverSearchAdapter wraps this same object, which is why results are copied
     * into it with setters instead of replacing it.
     */
    private static FindingSearchModel mFindingSearchModel=null;
    private FriendsAttentionEngine friendsAttentionEngine=new FriendsAttentionEngine();
    /**
     * Recreated on every initData call around the static search model; the search dialog takes the
     * instance current when it is opened.
     */
    private DiscoverSearchAdapter discoverSearchAdapter;
    
	/**
	 * Builds the top bar, engines, broadcast receiver and page callback, then starts the first
	 * load. initData runs before initViews, yet the lists it fills exist in time because the reply
	 * reaches them only through a message on myHander, which the main thread handles after
	 * onCreate returns.
	 */
	@Override
    public void onCreate(Bundle arg0){		
		super.onCreate(arg0);
		// Injection must run before any @ViewInject field is touched below.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addTabHostActivitys(this);
	    findingsTopbar=(LinearLayout) findViewById(R.id.findings_topbar);
	    
	    // Both sides use the same dimension, so both top bar buttons become squares of that size.
	    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.main_top_bar_layout_left_icon_height), 
	    		(int)getResources().getDimension(R.dimen.main_top_bar_layout_left_icon_height));
	    
	    findingsTopbar.findViewById(R.id.top_left_button).setBackgroundResource(R.drawable.view_tab_topbar_left_button);
	    findingsTopbar.findViewById(R.id.top_left_button).setLayoutParams(lp);
	    findingsTopbar.findViewById(R.id.top_left_button).setOnClickListener(this);
	    // The left button is configured with a listener but hidden; its click case in onClick
	    // opens HotActivity.
	    findingsTopbar.findViewById(R.id.top_left_button).setVisibility(View.INVISIBLE);
	     
	    findingsTopbar.findViewById(R.id.top_right_button).setBackgroundResource(R.drawable.main_top_bar_add_icon); 
	    findingsTopbar.findViewById(R.id.top_right_button).setLayoutParams(lp);
	    findingsTopbar.findViewById(R.id.top_right_button).setOnClickListener(this);
	    topRightButton=(Button) findingsTopbar.findViewById(R.id.top_right_button);
	    topBarLoading=(CircularProgress) findingsTopbar.findViewById(R.id.top_bar_loading);
	    // The top bar spinner starts hidden.
	    topBarLoading.setVisibility(View.GONE);
	    
	    textViewTitle=(TextView) findingsTopbar.findViewById(R.id.top_center_text);
	    textViewTitle.setText("发现");    
	    
	    mainActivityEngine=new MainActivityEngine();
	    startingTripScenicDBOperator=new StartingTripScenicDBOperator(this);
	    
	    // Pager starts at page 1 with 20 items per page.
	    myPagerAllFindings=new Pager(FINDINGS_PAGE_INDEX,FINDINGS_PAGE_PAGESIZE,FINDINGS_PAGE_COUNT);
	    myPagerAllFindings=new Pager(FINDINGS_PAGE_INDEX,FINDINGS_PAGE_PAGESIZE,FINDINGS_PAGE_COUNT);
	    departureEngine=new DepartureEngine();
	    menuFunctionEngine=new MenuFunctionEngine();
	    
	    //监听启程吧更新信息广播
	    updateTriphareBroadcast=new UpdateTriphareBroadcast(this);
	    // Subscribes the receiver to the list update action string.
	    updateTriphareBroadcast.registBroad("com.triphare.update.list");
	    
	    loginRegisterEngine=new LoginRegisterEngine();
	    
	    //获取发现数据的回调
	    HttpCallBack_GetFindingsData=new HttpRequestCallBack(currentActivity){
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				String JsonStr=Utility.removeBOM(responseInfo.result);
				ScreenOutput.logE("hahahhah："+JsonStr);
				
				//回调获取数据
				Object[] objectInforArrays=mainActivityEngine.getFindingsInformationResult(JsonStr,FindingsActivity.this);
				//线程更新数据
				Message mesage=myHander.obtainMessage();
				mesage.what=GET_NETWORK_ALL_FINDINGS_DATA_SUCCESS;
				mesage.obj=objectInforArrays;
				mesage.sendToTarget();			
			}
			@Override
			public void onFailure(HttpException exception, String message) {
				Utility.logI(exception.getExceptionCode()+" : onFailure "+message);
				// The offline page replaces the list only when no banners have been loaded yet;
				// with content already on screen a failed pull or load-more keeps that content.
				if(activitiesListData==null||activitiesListData.size()==0){
					findingsListview.setVisibility(View.GONE);
					findingsLoadingPage.updateLoadingType(2)
	        		.setViewIcon(R.drawable.null_wifi_icon)
	        		.setTipsText("无网络连接\n请点击按钮重新加载")
	        		.setButtonText1("重新加载")
	        		.setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
						@Override
						public void onClickType(int type) {
							// Retry shows the loading state and calls initData again; by the time
							// this click arrives isAllLoad has already been reset below, so the
							// request goes out.
							findingsLoadingPage.updateLoadingType(1);
							initData();
						}
					});
				}
				// Clears the in-flight guard and stops both list spinners so the user can pull or
				// page again.
				isAllLoad=false;
		    	findingsListview.stopRefresh();
		    	findingsListview.stopLoadMore();				
				super.onFailure(exception, message);
			}
	    };
	    
	    // Shows the loading state before the first request.
	    findingsLoadingPage.updateLoadingType(1);
	    initData();
	    initViews();
	    
	    ScreenOutput.logI("FindingsActivity onCreate !!!");
	}
	
	/*******************************************个性化设置*********************************************/
	public void onOpenMainMenu(){
	    // Rotates the add button and fades in the dim background, then opens the operation dialog;
	    // cancelling that dialog runs onCloseMainMenu.
	    Animation open = AnimationUtils.loadAnimation(this, R.anim.top_icon_rotate_in);
	    topRightButton.startAnimation(open);
	    Animation show = AnimationUtils.loadAnimation(this, R.anim.top_menu_bg_alpha_in);
	    mainBlackBackground.startAnimation(show);
	    mainBlackBackground.setVisibility(View.VISIBLE);
	    
	    operationDialog=new OperationDialog(this)
	    .Builder()
	    .setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				onCloseMainMenu();	
			}
		})	    
	    .setOnClickListener(new OperationDialog.OperationDialogDelegate(){
			@Override
			public void onOperationItemClick(int type) {
				// Item 1 opens the footprint label flow and item 2 the travel note label flow;
				// both need the login flag.
				switch(type){
				case 1:
					//足迹
					if(SPUtil.getBoolean(FindingsActivity.this, SPUtil.ISKEEP, false)){
						onCloseMainMenu();					
						// The screen is started from menuHandler (message 0 here, 1 below) rather
						// than directly, after the menu has been closed.
						menuHandler.obtainMessage(0).sendToTarget();
						//跳转到记录足迹的界面
					}else{
						// Without login the login screen opens and the menu is left as it is.
						Intent intent=new Intent(FindingsActivity.this,LoginActivity.class);
						FindingsActivity.this.startActivity(intent);
					}
					break;
				case 2:
					//行记
					if(SPUtil.getBoolean(FindingsActivity.this, SPUtil.ISKEEP, false)){								
						onCloseMainMenu();	
						menuHandler.obtainMessage(1).sendToTarget();
						//跳转到记录行记的界面
					}else{
						Intent intent=new Intent(FindingsActivity.this,LoginActivity.class);
						FindingsActivity.this.startActivity(intent);
					}
					break;
				}			
			}
		})
		.show();
	}
	
	/**
	 * Reverses both animations, dismisses the dialog if it is still showing and logs a D_7
	 * "cancel" event. It also runs before a menu item starts its screen, so a pick logs "cancel"
	 * first and then the item action from menuHandler.
	 */
	public void onCloseMainMenu(){
	    Animation close = AnimationUtils.loadAnimation(this, R.anim.top_icon_rotate_out);
	    topRightButton.startAnimation(close);
	    Animation hide = AnimationUtils.loadAnimation(this, R.anim.top_menu_bg_alpha_out);
	    mainBlackBackground.startAnimation(hide);
	    mainBlackBackground.setVisibility(View.GONE);
	    // The dialog may already be gone when this is reached from its own cancel listener, hence
	    // the isShowing check.
	    if(operationDialog!=null&&operationDialog.isShowing()){
	    	operationDialog.dismss();
	    }	   
	    Map<String, String> mapParams=new HashMap<String,String>();
	    mapParams.clear();
	    mapParams.put("action", "cancel");
	    MobclickAgent.onEvent(FindingsActivity.this, "D_7", mapParams);
	}
	
	/**
	 * Message 0 opens TravelLabelActivity with label_type 1 and message 1 with label_type 0; both
	 * pass create=true and a null label_old to start a new label.
	 */
	public Handler menuHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Map<String, String> mapParams=new HashMap<String,String>();
			switch(msg.what){
			case 0:
				//足迹
				Intent intent=new Intent(FindingsActivity.this,TravelLabelActivity.class);
				
				Bundle bundle=new Bundle();
				bundle.putInt("label_type", 1);
				bundle.putSerializable("label_old", null);
				bundle.putBoolean("create", true);
				intent.putExtras(bundle);
				
				startActivity(intent);		
			    mapParams.clear();
			    mapParams.put("action", "departure");
			    MobclickAgent.onEvent(FindingsActivity.this, "D_7", mapParams);	
				break;
			case 1:
				//行记
				Intent intent_note=new Intent(FindingsActivity.this,TravelLabelActivity.class);
				
				Bundle bundle_note=new Bundle();
				bundle_note.putInt("label_type", 0);
				bundle_note.putSerializable("label_old", null);
				bundle_note.putBoolean("create", true);
				intent_note.putExtras(bundle_note);
				
				startActivity(intent_note);
			    mapParams.clear();
			    mapParams.put("action", "note");
			    MobclickAgent.onEvent(FindingsActivity.this, "D_7", mapParams);
				break;
			}
		}	
	};
	
	@Override
	public void onClick(View v) {
		// Left button opens HotActivity; right button opens the add menu.
		switch(v.getId()){
		case R.id.top_left_button:
			startActivity(new Intent(this,HotActivity.class));
			break;
		case R.id.top_right_button:
			onOpenMainMenu();
			break;
		}
	}
	
	 /**
     * 搜索ItemClick回调
     */
    @Override
    public void onClickItem(int index, int type, Object source) {
    	// Routes a search dialog tap by its type code; the "more" cases pass searchText to a
    	// dedicated search screen and the item cases open the matching detail screen.
    	switch(type){
    	
    	case FINDINGS_SEARCH_CLICK_MORE_CITY:
    		{
    	    	MobclickAgent.onEvent(FindingsActivity.this, "AF_11");
    	    	//发现 搜索更多城市
    			Intent intent=new Intent(FindingsActivity.this,FindingsSearchCityActivity.class);
    			intent.putExtra("searchText", searchText);
    			startActivity(intent);
    		}
    		break;		
    	case FINDINGS_SEARCH_CLICK_ITEM_CITY:
    		{
    			MobclickAgent.onEvent(FindingsActivity.this, "AF_4");
    			// For the city item the source object is the CityInfor and its city code is passed
    			// on.
    			CityInfor ci=(CityInfor)source;
    			Intent intent=new Intent(FindingsActivity.this,CityActivity.class);
    			intent.putExtra("cityCode", ci.getCc());
    			startActivity(intent);
    		}
    		break;
    		
    	case FINDINGS_SEARCH_MORE_TRIP_FRIEND:
    		{
    			Intent intent=new Intent(FindingsActivity.this,FindingsSearchMoreTripFriendActivity.class);
    			intent.putExtra("searchText", searchText);
    			startActivity(intent);
    			MobclickAgent.onEvent(FindingsActivity.this, "AF_7");
    		}
    		break;
    		
    	case FINDINGS_SEARCH_CLICK_TRIP_FRIEND_ITEM_USER_ICON://头像
    		{
    			MobclickAgent.onEvent(FindingsActivity.this, "AF_1");
    			// The trip friend cases read the friend from the static search model by index, so
    			// index must lie within its current friend list.
    			TripFriendToCityDetailInfor tfi=mFindingSearchModel.getListTripFriendInfor().get(index);
    			if(tfi!=null){
    				// A fid equal to the stored user guid (default empty string) means the user
    				// tapped themselves, so the personal page opens instead of the friend page.
    				if(tfi.getFid().equals(SPUtil.getString(FindingsActivity.this, SPUtil.USERGUID, ""))){
    					startActivity(new Intent(FindingsActivity.this,PersonalMainActivity.class));
    				}else{
            			Intent intent=new Intent(FindingsActivity.this,FriendDetailActivity.class);
            			intent.putExtra("TripFriendId", tfi.getFid());
            			startActivity(intent);			
    				}
    			}
    		}
    		break;    		
    	case INDINGS_SEARCH_CLICK_TRIP_FRIEND_ITEM://个人
    		{
    			// Same self-or-friend choice as the avatar case, but without the null check on the
    			// looked-up entry.
    			TripFriendToCityDetailInfor tfi=mFindingSearchModel.getListTripFriendInfor().get(index);
    			if(tfi.getFid().equals(SPUtil.getString(FindingsActivity.this, SPUtil.USERGUID, ""))){
					startActivity(new Intent(FindingsActivity.this,PersonalMainActivity.class));
				}else{
	    			Intent intent=new Intent(FindingsActivity.this,FriendDetailActivity.class);
	    			intent.putExtra("TripFriendId", tfi.getFid());
	    			startActivity(intent);			
				}
    			ScreenOutput.logE("跳转到旅友详情");
    		}
    		break;    		
    	case FINDINGS_SEARCH_CLICK_MORE_DYNAMIC:
    		{
            	//跳转到搜索更多 笔记
    	    	MobclickAgent.onEvent(FindingsActivity.this, "AF_8");
    			Intent intent=new Intent(FindingsActivity.this,FindingsSearchMoreDynamicActivity.class);
    			intent.putExtra("searchText", searchText);
    			startActivity(intent);
    			ScreenOutput.logE("跳转到更多笔记页面");
    		}
    		break;
    	case FINDINGS_SEARCH_CLICK_TRIP_AUTHOR_AVATOR:
    		{
        		// Here the row model arrives as source, so no index lookup into the search model
        		// is needed.
        		TravelItemModel tfi=(TravelItemModel)source;
        		if(tfi!=null){
        			// The fid is turned into a String by concatenation before being compared with
        			// the stored guid; for example fid 123 becomes "123".
        			if((tfi.getFid()+"").equals(SPUtil.getString(this, SPUtil.USERGUID, ""))){
    					startActivity(new Intent(this,PersonalMainActivity.class));
    				}else{
    					Intent intent=new Intent(this,FriendDetailActivity.class);
    					intent.putExtra("TripFriendId", tfi.getFid()+"");
    					startActivity(intent);
    				}
        		}
    			MobclickAgent.onEvent(FindingsActivity.this, "AF_1");
    		}    		
    		break;
    	case FINDINGS_SEARCH_CLICK_ITEM_TRAVEL:
    		{
    			MobclickAgent.onEvent(FindingsActivity.this, "AF_2");
    			// Opens the travel detail with travel_type 1, the value every list and search item
    			// tap uses.
    			TravelItemModel tim=(TravelItemModel)source;
    			Intent intent=new Intent(this,TravelDetailActivity.class);
				intent.putExtra("travelCode", tim.getTid()+"");
				intent.putExtra("userId", tim.getFid()+"");
				intent.putExtra("travel_type", 1);
				startActivity(intent);  
    		}
    		break;
        case FINDINGS_SEARCH_CLICK_MORE_START_JOURNEY:
        	{
        		MobclickAgent.onEvent(FindingsActivity.this, "AF_9");
    			//发现搜索更多结伴
    			Intent intent=new Intent(FindingsActivity.this,FindingsSearchSettingOutActivity.class);
    			intent.putExtra("searchText", searchText);
    			startActivity(intent);
        	}
    		break;
    		
        case FINDINGS_SEARCH_CLICK_START_JOURNEY_AUTHOR_AVATOR:
        	{
        		MobclickAgent.onEvent(FindingsActivity.this, "AF_1");
        		// Same self-or-friend choice, for the author of a departure post in the search
        		// results.
        		StartJourneyItemModel sjim=(StartJourneyItemModel)source;
        		if(sjim!=null){
        			if((sjim.getFid()+"").equals(SPUtil.getString(this, SPUtil.USERGUID, ""))){
    					startActivity(new Intent(this,PersonalMainActivity.class));
    				}else{
    					Intent intent=new Intent(this,FriendDetailActivity.class);
    					intent.putExtra("TripFriendId", sjim.getFid()+"");
    					startActivity(intent);
    				}
        		}        		
        	}        	                  
        	break;
        	
        case FINDINGS_SEARCH_CLICK_START_JOURNEY_ITEM:
        	{
            	MobclickAgent.onEvent(FindingsActivity.this, "AF_3");
            	// Opens the departure detail with start_type 1, as the plain list tap does.
            	StartJourneyItemModel sjim=(StartJourneyItemModel)source;
            	
    	        Intent starting=new Intent(this,DepartureDetailActivity.class);
    	        starting.putExtra("userID", ""+sjim.getFid());
    	        starting.putExtra("startingCode", sjim.getSid());
    	        starting.putExtra("start_type", 1);
    	        startActivity(starting);
        	}            	                               
        	break;
    	}
    }
	
	@Override
	public void onDestroy() {

		super.onDestroy();
	}
	
	@OnItemClick(R.id.findings_listview)
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {	
	    ScreenOutput.logI("onItemClick  "+position);
	    /**
	     * @点击之后的判断
	     */
	    if(position<2||(position-1)>listAllItemModle.size()){
	    	return;
	    }	    
	    AbstractItemModel aim=listAllItemModle.get(position-2);
	    // The instance type string separates departure posts from travel notes; any other value is
	    // treated as a travel note.
	    if(aim.getInstanceType().equals("StartJourneyItemModle")){
	        StartJourneyItemModel sjim=(StartJourneyItemModel)aim;	    	
	    	Intent starting=new Intent(this,DepartureDetailActivity.class);
	        starting.putExtra("userID", ""+sjim.getFid());
	        starting.putExtra("startingCode", sjim.getSid());
	        starting.putExtra("start_type", 1);
	        startActivity(starting);
	    }else{
	    	TravelItemModel tim=(TravelItemModel)aim;
	        Intent travel=new Intent(this,TravelDetailActivity.class);
	        travel.putExtra("userId", ""+tim.getFid());
	        travel.putExtra("travelCode", tim.getTid());
		    travel.putExtra("travel_type", 1);
	        startActivity(travel);
		}    
	}
	
	//控件初始化
	public void initViews(){
		// The two lists are created here and handed to FindingsAdapter by reference, so myHander's
		// clear and addAll followed by notifyDataSetChanged update the view without a new adapter.
		activitiesListData=new ArrayList<ActivitiesInforModel>();
		listAllItemModle=new ArrayList<AbstractItemModel>();
		fa=new FindingsAdapter(this,activitiesListData,listAllItemModle,isSearchBox);
		
		// Pauses image loading while the list scrolls and while it flings (the two true flags).
		findingsListview.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper.GetInstance().utils,true,true));
		findingsListview.setDivider(null);
		// The load-more footer stays hidden until a full page arrives.
		findingsListview.dismissfooterview();
		findingsListview.setPullLoadEnable(true);
		// Pull-to-refresh and load-more go through MXlistViewListener.
		findingsListview.setXListViewListener(new MXlistViewListener());
		findingsListview.setAdapter(fa);
	}
	
	//数据初始化
	public void initData(){
		// The static search model is created once per process and reused afterwards.
		if(mFindingSearchModel==null){
			mFindingSearchModel=new FindingSearchModel();
		}
		discoverSearchAdapter=new DiscoverSearchAdapter(this, mFindingSearchModel);
		
		// Without network the request is skipped and the offline page is shown instead.
		if(NetUtil.isNetwork(this,false)){
		    // A call made while a page request is pending does nothing, for example load-more
		    // fired during a refresh.
		    if(isAllLoad==false){
		    	//加载全部的启程的信息+全部的行记的信息
		    	isAllLoad=true;
			    Map<String, Object> params=new HashMap<String, Object>();
			    // Only the page index is sent; the reply handler advances it.
			    params.put("pg", myPagerAllFindings.getPageIndex());
				mainActivityEngine.getFindingsInformation(HttpCallBack_GetFindingsData,params,this);
		    }
		}else{
			// Hides the list and shows a retry page whose button calls initData again.
			findingsListview.setVisibility(View.GONE);
		    findingsLoadingPage.updateLoadingType(2)
    		.setViewIcon(R.drawable.null_wifi_icon)
    		.setTipsText("无网络连接\n请点击按钮重新加载")
    		.setButtonText1("重新加载")
    		.setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
				@Override
				public void onClickType(int type) {
					findingsLoadingPage.updateLoadingType(1);
					initData();
				}
			});
		}	
	}
	
    /**
     * 事件回调加载
     */
    private void onLoad(List<AbstractItemModel> abstractData) {
  	  // Decides what to show after each page reply. The empty page appears when the banner list or
  	  // the item list is empty, for example 5 items with 0 banners; with network it has no button,
  	  // and without network it is the retry page.
  	  if(activitiesListData==null||activitiesListData.size()==0||abstractData==null||abstractData.size()==0){
	        if(NetUtil.isNetwork(this,false)){
	      	  findingsListview.setVisibility(View.GONE);
	      	  findingsLoadingPage.updateLoadingType(2)
	      	  .setViewIcon(R.drawable.null_dynamic_icon)
	      	  .setTipsText("发现数据为空")
	      	  .setButtonLayoutVisibility(View.GONE);
	        }else{
		      findingsListview.setVisibility(View.GONE);
	  		  findingsLoadingPage.updateLoadingType(2)
	  		  .setViewIcon(R.drawable.null_wifi_icon)
	  		  .setTipsText("无网络连接\n请点击按钮重新加载")
	  		  .setButtonText1("重新加载")
	  		  .setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
		  				@Override
		  				public void onClickType(int type) {							
		  					findingsLoadingPage.updateLoadingType(1);
		  					initData();
		  				}
	  		  });
	        }		  
		 }else if(findingsListview.getVisibility()==View.GONE){
	  	     findingsListview.setVisibility(View.VISIBLE);
	  	     findingsLoadingPage.updateLoadingType(0);
		 }
    }

    /**
     * Scrolls the list back to its first row; null-guarded for calls made before injection.
     */
    public void refreshViewsData(){
	    if(findingsListview!=null){
	    	findingsListview.setSelection(0);
	    }	    
    }
    
    @Override
    public void scrollToTop(){
    	findingsListview.setSelection(0);
    }
    
    @Override
    public void activityCommunicationListItemClickListener(int index) {
    }

    
    @Override
    public void onPause() {    
        super.onPause();
        // Analytics page and session tracking; onPageEnd here pairs with the onPageStart in
        // onResume under the same page name.
        MobclickAgent.onPageEnd("FindingsFragment"); //统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindingsFragment"); //统计页面
        MobclickAgent.onResume(this);        
    }

	@Override
	public void activityCommunicationFragmentListener(int id, Object source) {
		// The search bar event sets isSearchBox and redraws the adapter.
		switch(id){
		case R.id.linear_search:
			isSearchBox=true;
			fa.notifyDataSetChanged();
			break;
		}
	}
	
	@Override
	public void activityCommunicationSendObject(Object obejct) {
	}

	/**
	 * Bridges XListView gestures to initData, using the same isAllLoad guard.
	 */
	private class MXlistViewListener implements XListView.IXListViewListener {
		@Override
		public void onRefresh() {
			// A refresh resets the pager to page 1, so myHander clears the list before appending
			// the reply. If the network is up but a load is pending, neither branch runs and the
			// spinner stops when that load finishes in myHander or onFailure.
			if(NetUtil.isNetwork(FindingsActivity.this)&&isAllLoad==false)
			{
				myPagerAllFindings.setPageIndex(1);
				initData();
			}else if(!NetUtil.isNetwork(FindingsActivity.this,false)){
				findingsListview.stopRefresh();
			}
		}
		@Override
		public void onLoadMore() {
			//加载更多的信息;		
			initData();
		}
	}
	
    /**
     * Applies a parsed page reply on the main thread, then always clears isAllLoad and stops both
     * spinners, whatever the message held.
     */
    public Handler myHander = new Handler() {
        @Override
        public void handleMessage(Message msg) 
        {
            switch (msg.what) 
            {
                case GET_NETWORK_ALL_FINDINGS_DATA_SUCCESS:
                	{                		
                		// msg.obj can be null when parsing gave nothing; then nothing is merged
                		// but onLoad still runs on the current list.
                		Object[] objectFindingsData=(Object[])msg.obj;
                		List<AbstractItemModel> listAll=null;
                		if(objectFindingsData!=null){
                			//活动横幅信息
                			if(objectFindingsData[0]!=null){
                				// Banners are replaced in full on every reply, load-more pages
                				// included.
                				List<ActivitiesInforModel> activitiesInforItemModle=(List<ActivitiesInforModel>)objectFindingsData[0];
                				activitiesListData.clear();
                				activitiesListData.addAll(activitiesInforItemModle);
                			}  
                			//全部的启程的信息+全部的行记的信息                			
                			if(objectFindingsData[1]!=null){
                				ScreenOutput.logI("objectFindingsData[2]");
                				listAll=(List<AbstractItemModel>)objectFindingsData[1];
                			}
                		}
    	        		//传送到listview中;
    	        		if(listAll!=null){
    	        			if(listAll.size()>0){
            	        		// Data arrived, so the "no more data" last row is turned off.
            	        		fa.setLastItemView(false);			        				       		
            	        		// Both branches apply the same rule: the footer shows only when
            	        		// the page held exactly pageSize items. Example: 20 items show the
            	        		// footer for another load, while 13 hide it because the data
            	        		// ended.
            	        		if(myPagerAllFindings.getPageIndex()==1){
            	        			if(listAll.size()!=myPagerAllFindings.getPageSize())
        	        				{
            	        				findingsListview.dismissfooterview();
    		        				}else{
    		        					findingsListview.showfooterview();
    		        				}										         	        			
			         	        	// Clearing only on page 1 makes a refresh replace the list
			         	        	// while later pages append.
			         	        	if(myPagerAllFindings.getPageIndex()==1){
			     		        		listAllItemModle.clear(); 
			     		        	}		   	        				
			         	      		// Advances after the merge: after the page 1 reply, the next
			         	      		// load-more asks for pg 2.
			         	      		myPagerAllFindings.setPageIndex(myPagerAllFindings.getPageIndex()+1);
							        listAllItemModle.addAll(listAll);	        				        	
			         	        	fa.notifyDataSetChanged();
	        		        	}else{
	        		        		if(listAll.size()!=myPagerAllFindings.getPageSize())
	        		        		{
	        		        			findingsListview.dismissfooterview();
		        					}else{
		        						findingsListview.showfooterview();
		        					}
	        		        		Log.v("listAll--load:","load:"+listAll.size());
		        					if(myPagerAllFindings.getPageIndex()==1){
		     		        			listAllItemModle.clear(); 
		     		        		}	
			        				// The load-more path appends the page and advances the index
			        				// in the same way.
			        				myPagerAllFindings.setPageIndex(myPagerAllFindings.getPageIndex()+1);
			        				listAllItemModle.addAll(listAll);
			        				fa.notifyDataSetChanged();
	        		        	}       	
    		        			
                  		    }else{
                  		    	//没有更多数据
                  		    	findingsListview.dismissfooterview();
                  		        fa.setLastItemView(true);
							}   
    	        		}      
    	        		
                		// onLoad checks the whole accumulated list, not just this page.
                		onLoad(listAllItemModle);
                	}               		
                    break;  
            }
            // Runs after any message, which is what lets initData send the next request.
            isAllLoad=false;
    		findingsListview.stopRefresh();
    		findingsListview.stopLoadMore();            
        }
    };
    
    
    /**
     * Opens the search dialog over discoverSearchAdapter; without login the login screen opens
     * instead.
     */
    @Override
    public void onClickFindingsSearchBox() {
    	MobclickAgent.onEvent(FindingsActivity.this, "H_1");
    	if(SPUtil.getBoolean(this, SPUtil.ISKEEP, false)){
    		// The inline search view in the list is hidden while the dialog is open;
    		// onDialogCancel shows it again.
    		fa.showFindingsSearchView(false);
        	ibuilder=new SearchDialog.Builder(FindingsActivity.this,discoverSearchAdapter);
        	ibuilder.setClickItemClose(false);
        	ibuilder.create().show();
        	ibuilder.setLinearEmptyInputInterface(R.drawable.findings_empty_input);
        	// Re-arms the throttle so the first keystroke in the new dialog sends a request.
        	isOperationSearchDialog=true;//控制在输入的时候搜索的频率      		
    	}else{
    		Intent intent=new Intent(this,LoginActivity.class);
    		startActivity(intent);
    	}
    }

	@Override
	public void onClickFindingsBanner(int index) {
		MobclickAgent.onEvent(FindingsActivity.this, "H_2");
		// index addresses activitiesListData, the list myHander refills from index 0 of each
		// reply.
		ActivitiesInforModel aim=activitiesListData.get(index);
		if(aim.getType().equals("0")){		
			Intent starting=new Intent(this,DepartureDetailActivity.class);
	        starting.putExtra("userID", aim.getFid());
	        starting.putExtra("startingCode", aim.getTid());
	        starting.putExtra("start_type", 1);
	        startActivity(starting);
		}else if(aim.getType().equals("1")){
			Intent travel=new Intent(this,TravelDetailActivity.class);
			travel.putExtra("travelCode", aim.getTid());
	        travel.putExtra("userId", aim.getFid());
		    travel.putExtra("travel_type", 1);	        
	        startActivity(travel);
		}else{
			Intent travel=new Intent(this,ActivitiesWebActivity.class);
			// For web banners the tid value is passed as the page uri and the tt value as the
			// title.
			travel.putExtra("fid", aim.getFid());
	        travel.putExtra("title", aim.getTt());
		    travel.putExtra("uri", aim.getTid());	        
	        startActivity(travel);
		}		
	}

	@Override
	public void onClickFindingsHotCity(int index) {
	}

	/**
	 * Opens the author of a list row, logging H_7 for a departure and H_8 for a travel note; the
	 * user's own posts open the personal page.
	 */
	@Override
	public void onClickFindingsUserIcon(int index) {
		AbstractItemModel aim=listAllItemModle.get(index);
		String fid;
		if(aim.getInstanceType().equals("StartJourneyItemModle")){
			fid=""+((StartJourneyItemModel)aim).getFid();
			HashMap<String, String> mapAgent=new HashMap<String,String>();
			mapAgent.put("avatars", "avatars");
			MobclickAgent.onEvent(this, "H_7", mapAgent);			
		}else{
			fid=""+((TravelItemModel)aim).getFid();
			HashMap<String, String> mapAgent=new HashMap<String,String>();
			mapAgent.put("avatars", "avatars");
			MobclickAgent.onEvent(this, "H_8", mapAgent);			
		}
		if(fid.equals(SPUtil.getString(this, SPUtil.USERGUID, ""))){
			startActivity(new Intent(this, PersonalMainActivity.class));
		}else{
			Intent intent=new Intent(this,FriendDetailActivity.class);
			intent.putExtra("TripFriendId", fid);
			startActivity(intent);
		}
	}
	
	

    @Override
	public void onTextChange(String text) {
    	searchText=text;
    	if(!searchText.trim().toString().equals("")){
	    	if(isOperationSearchDialog){
	    		//去获取搜索相关的内容
	            Map<String, Object> params=new HashMap<String, Object>();
	            // The trimmed text is sent as iw.
	            params.put("iw", text.trim());
	            mainActivityEngine.getDiscoverSearchInformation(HttpCallBack_GetDiscoverSearchInformationResult, params, this);
	            isOperationSearchDialog=false;
	    	}	    
    	}else{
    		onTextClear();
    	}
	}
    
    
    /**
     * Handles a search reply by filling the shared search model and switching the dialog between a
     * "no results" message and the result view.
     */
    public HttpRequestCallBack HttpCallBack_GetDiscoverSearchInformationResult=new HttpRequestCallBack(this){
		@Override
		public void onStart() {
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Re-arms the throttle before parsing, so later keystrokes can send again.
			isOperationSearchDialog=true;
			super.onSuccess(responseInfo);
			String JsonStr=Utility.removeBOM(responseInfo.result);
		    ScreenOutput.logI("发现搜索："+JsonStr);
		    FindingSearchModel findingSearchModel=mainActivityEngine.getDiscoverSearchInformationResult(JsonStr,FindingsActivity.this);
		    if(findingSearchModel!=null){
		    	// Copies the lists into the existing static model because discoverSearchAdapter
		    	// holds that instance; notifyDataSetChanged then shows the new contents.
		    	mFindingSearchModel.setListAbstractItemModel(findingSearchModel.getListAbstractItemModel());
		    	mFindingSearchModel.setListTripFriendInfor(findingSearchModel.getListTripFriendInfor());
		    	// Only when both the post list and the friend list are empty does the dialog show
		    	// the "no results" text.
		    	if(findingSearchModel.getListAbstractItemModel().size()<=0&&findingSearchModel.getListTripFriendInfor().size()<=0){
			    	ibuilder.setLinearSearchEmptyInputInterface(getResources().getString(R.string.findings_search_dialog_null_text));
		    	}else{
			    	ibuilder.setSearchDialogData();
		    	}
		    	discoverSearchAdapter.notifyDataSetChanged();
		    }
		}		
		@Override
		public void onFailure(HttpException exception, String message) {
			Utility.logI(exception.getExceptionCode()+" : onFailure "+message);
			super.onFailure(exception, message);
			// A failed search also re-arms the throttle, so typing can retry.
			isOperationSearchDialog=true;
		}    	
    };

	@Override
	public void onDialogCancel() {
		fa.showFindingsSearchView(true);
		discoverSearchAdapter.notifyDataSetChanged();
		MobclickAgent.onEvent(this, "AJ_9");
	}

	@Override
	public void onTextClear() {
		// The lists of a fresh model are used as the empty values, so the adapter shows no results
		// and the dialog returns to its empty-input picture.
		FindingSearchModel emptyModel=new FindingSearchModel();
		mFindingSearchModel.setListAbstractItemModel(emptyModel.getListAbstractItemModel());
		mFindingSearchModel.setListTripFriendInfor(emptyModel.getListTripFriendInfor());
		discoverSearchAdapter.notifyDataSetChanged();	
		ibuilder.setLinearEmptyInputInterface(R.drawable.findings_empty_input);
	}

	@Override
	public void onClickSearchFriendsAttention(int index,final View view) {		
		if(SPUtil.getBoolean(this, SPUtil.ISKEEP, false)){
			final ImageTextButton button=(ImageTextButton) view;
			final TripFriendToCityDetailInfor tfi=mFindingSearchModel.getListTripFriendInfor().get(index);
			if(button.startLoading()){
				Map<String, Object> map=new HashMap<String,Object>();
				map.put("fid",mFindingSearchModel.getListTripFriendInfor().get(index).getFid());
				// fo of -2 or -1 sends op "1", and any other value sends "0". Example: fo -1 gives
				// "1", fo 0 gives "0".
				map.put("op", tfi.getFo()==-2||tfi.getFo()==-1?"1":"0");
				friendsAttentionEngine.FriendsAttentionRequest(new HttpRequestCallBack(this){
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						String JsonStr=Utility.removeBOM(responseInfo.result);
						ScreenOutput.logI(JsonStr);
						// The returned code picks the button styles below and becomes the friend's
						// new fo value.
						int success=friendsAttentionEngine.FriendsAttentionResult(JsonStr,FindingsActivity.this);
						switch(success){
						// Code -3 only stops the spinner and returns, leaving fo unchanged.
						case -3:
							button.stopLoading(false);
							return;
						// For -2 and -1 the default icon is the add icon, the same states that
						// send op "1"; for 0 and 1 the default is the cancel or mutual icon.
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
						}
						// Storing the code as fo makes the next tap choose its op from it; for
						// example a result of -2 makes the next tap send "1".
						tfi.setFo(success);					
						button.stopLoading(false);
		    		    Map<String, String> mapParams=new HashMap<String,String>();
		    		    mapParams.put("action", "follow");
		    		    MobclickAgent.onEvent(FindingsActivity.this, "AF_1", mapParams);
					}
					@Override
					public void onFailure(HttpException exception,String message) {
						// On failure the spinner stops and fo keeps its old value.
						button.stopLoading(false);
						super.onFailure(exception, message);
					}					
				}, map, this);
			}		
		}else{
    		Intent intent=new Intent(this,LoginActivity.class);
    		startActivity(intent);						
		}
	}

	/**
	 *分享 
	 */
	@Override
	public void onClickFindingsShare(int index, View view) {
	    // Fetches a share link for a list row and opens the share panel; without login the login
	    // screen opens.
	    if(SPUtil.getBoolean(this, SPUtil.ISKEEP, false)){
		  final ImageTextButton button=(ImageTextButton)view;					
		  final AbstractItemModel aim=listAllItemModle.get(index);
		  
		  // Departure rows share with ty "0" and their sid; travel rows with ty "1" and their tid.
		  if(aim.getInstanceType().equals("StartJourneyItemModle")){
			  StartJourneyItemModel sjim=(StartJourneyItemModel)aim;
			  shareContent=sjim.getDc();
			  shareTid=sjim.getSid();
			  shareFid=""+sjim.getFid();
			  shareTy="0";
		  }else{
			  TravelItemModel sjim=(TravelItemModel)aim;
			  shareContent=sjim.getDc();
			  shareTid=sjim.getTid();
			  shareFid=""+sjim.getFid();
			  shareTy="1";
		  }
		  // The request goes out only when the button agrees to start loading.
		  if(button.startLoading()){
				Map<String, String> mapAgent=new HashMap<String,String>();
				mapAgent.clear();
				mapAgent.put("分享", "分享");
				MobclickAgent.onEvent(FindingsActivity.this, "D_9",mapAgent);		
				shareTitle="启程吧Triphare ";
			    // The share link request sends the row's tid, author fid and ty.
			    Map<String, Object> mapParams=new HashMap<String, Object>();
				mapParams.put("tid", shareTid);
				mapParams.put("fid", shareFid);
				mapParams.put("ty", shareTy);				
				shareEngine.getShareDataInformation(new HttpRequestCallBack(this){
		            @Override 
		            public void onStart() {
		                 super.onStart(); 
		            }
		 
		            @Override 
		            public void onFailure(HttpException exception, String message) { 
		            	button.stopLoading(false);
		                super.onFailure(exception, message);
		            } 
				         
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						 super.onSuccess(responseInfo);					        
					     String JsonStr=Utility.removeBOM(responseInfo.result);
					     ScreenOutput.logI(JsonStr);
					     // The engine returns the share URL, or null when the reply gives none, in
					     // which case an error toast is shown.
					     String myUrl=shareEngine.getShareDataInformationResult(JsonStr,FindingsActivity.this);
					     if(myUrl!=null){
					    	 shareUrl=myUrl;
					    	 //初始化分享组件
					    	 if(aim.getInstanceType().equals("StartJourneyItemModle")){
					    		StartJourneyItemModel sjim=(StartJourneyItemModel)aim;
					    		shareContent=sjim.getDc(); shareTid=sjim.getSid(); shareFid=""+sjim.getFid(); shareTy="0";
					    		settingShare(shareContent, shareTitle, shareUrl, 1, (StartJourneyItemModel)aim); 
					    	 }else{
					    		TravelItemModel tim=(TravelItemModel)aim;
					    		shareContent=tim.getDc(); shareTid=tim.getTid(); shareFid=""+tim.getFid(); shareTy="1";
					    		settingShare(shareContent, shareTitle, shareUrl, 3, (TravelItemModel)aim);
					    	 }						    	 
					    	 mController.openShare(FindingsActivity.this, false);
					     }else{
								ToastHelper.makeShort(FindingsActivity.this, R.string.umeng_share_error_text);
					     }
					     // The spinner stops whether or not a URL came back.
					     button.stopLoading(false);
					}
				}, mapParams, this);
		  }
		  
		  }else{
			Intent intent=new Intent(this,LoginActivity.class);
			startActivity(intent);
		  }
	}

	@Override
	public void onClickFindingsShowMenu(int index) {
		if(SPUtil.getBoolean(this, SPUtil.ISKEEP, false)){
			if(isActionSheetShow){
				isActionSheetShow=false;
			}
			else{
			    // The row's author fid decides whether the report item is offered.
			    final AbstractItemModel aim=listAllItemModle.get(index);
			    final String fid;
			    if(aim.getInstanceType().equals("StartJourneyItemModle")){
			    	fid=""+((StartJourneyItemModel)aim).getFid();
					HashMap<String, String> mapAgent=new HashMap<String,String>();
					mapAgent.put("menu", "menu");
					MobclickAgent.onEvent(this, "H_7", mapAgent);			    	
			    }else{
			    	fid=""+((TravelItemModel)aim).getFid();
			    	HashMap<String, String> mapAgent=new HashMap<String,String>();
					mapAgent.put("menu", "menu");
					MobclickAgent.onEvent(this, "H_8", mapAgent);						    	
			    }
		        // The sheet can be dismissed by back or by touching outside; both dismiss
		        // listeners below clear the flag and log a "cancel" event.
		        ActionSheetDialog builder=new ActionSheetDialog(this).builder()
		        .setCancelable(true)
		        .setCanceledOnTouchOutside(true);
		        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {	
					@Override
					public void onCancel(DialogInterface dialog) {
						isActionSheetShow=false;
					    if(aim.getInstanceType().equals("StartJourneyItemModle")){
					    	HashMap<String, String> mapAgent=new HashMap<String,String>();
					    	mapAgent.clear();
					    	mapAgent.put("menu", "cancel");
							MobclickAgent.onEvent(FindingsActivity.this, "H_7", mapAgent);					    	
					    }else{
					    	HashMap<String, String> mapAgent=new HashMap<String,String>();
					    	mapAgent.clear();
					    	mapAgent.put("menu", "cancel");
							MobclickAgent.onEvent(FindingsActivity.this, "H_8", mapAgent);					    	
					    }						
					}
				}, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						isActionSheetShow=false;
					    if(aim.getInstanceType().equals("StartJourneyItemModle")){
					    	HashMap<String, String> mapAgent=new HashMap<String,String>();
					    	mapAgent.clear();
					    	mapAgent.put("menu", "cancel");
							MobclickAgent.onEvent(FindingsActivity.this, "H_7", mapAgent);					    	
					    }else{
					    	HashMap<String, String> mapAgent=new HashMap<String,String>();
					    	mapAgent.clear();
					    	mapAgent.put("menu", "cancel");
							MobclickAgent.onEvent(FindingsActivity.this, "H_8", mapAgent);					    	
					    }								
					}
				});
		        // The collect item checks the login flag again when tapped and sends tid, fid and
		        // ty for the row: sid and "0" for a departure, tid and "1" for a travel note.
		        builder.addSheetItem("收藏", ActionSheetDialog.SheetItemColor.Blue,
		            new ActionSheetDialog.OnSheetItemClickListener() {
		                @Override
		                public void onClick(int which) {
		                	isActionSheetShow=false;
		                	if(SPUtil.getBoolean(FindingsActivity.this, SPUtil.ISKEEP, false)){
		                        Map<String, Object> mapParams=new HashMap<String, Object>();	                        
		                        if(aim.getInstanceType().equals("StartJourneyItemModle")){
		                			mapParams.put("tid", ((StartJourneyItemModel)aim).getSid());
		                			mapParams.put("fid", ((StartJourneyItemModel)aim).getFid());
		        					mapParams.put("ty", "0");
			                    	HashMap<String, String> mapAgent=new HashMap<String,String>();
			                    	mapAgent.clear();
			                    	mapAgent.put("menu", "favorite");
									MobclickAgent.onEvent(FindingsActivity.this, "H_7", mapAgent);							                			        					
		                        }else{
		                			mapParams.put("tid", ((TravelItemModel)aim).getTid());
		                			mapParams.put("fid", ((TravelItemModel)aim).getFid());
		        					mapParams.put("ty", "1");
			                    	HashMap<String, String> mapAgent=new HashMap<String,String>();
			                    	mapAgent.clear();
			                    	mapAgent.put("menu", "favorite");
			        				MobclickAgent.onEvent(FindingsActivity.this, "H_8", mapAgent);		                			        					
		                        }
		    					menuFunctionEngine.addCollect(new HttpRequestCallBack(FindingsActivity.this){
		    						@Override
		    						public void onStart() {
		    						}
		    						@Override
		    						public void onSuccess(ResponseInfo<String> responseInfo) {
		    							super.onSuccess(responseInfo);
		    							String JsonStr=Utility.removeBOM(responseInfo.result);
		    							// collectResult decides between the success and failure
		    							// toast.
		    							if(menuFunctionEngine.collectResult(JsonStr,FindingsActivity.this)){
		    								ToastHelper.makeShort(FindingsActivity.this, "收藏成功");
		    							}else{
		    								ToastHelper.makeShort(FindingsActivity.this, "收藏失败");
		    							}
		    						}
		    						@Override
		    						public void onFailure(HttpException exception, String message) {
		    							super.onFailure(exception, message);
		    						}        					
		    					}, mapParams, FindingsActivity.this);			                        
		                	}
		                	else{
		                		Intent intent=new Intent(FindingsActivity.this,LoginActivity.class);
				        		FindingsActivity.this.startActivity(intent);		                		
		                	}
		
		                }
		            });
		        // Own posts (fid equal to the stored user guid) get no report item.
		        if(!fid.equals(SPUtil.getString(FindingsActivity.this, SPUtil.USERGUID, ""))){
			        builder.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue,
			            new ActionSheetDialog.OnSheetItemClickListener() {
			                @Override
			                public void onClick(int which) {
			                	isActionSheetShow=false;
			                	if(SPUtil.getBoolean(FindingsActivity.this, SPUtil.ISKEEP, false)){
			                		Intent intent=new Intent(FindingsActivity.this, ReportInformationActivity.class);
			                		if(aim.getInstanceType().equals("StartJourneyItemModle")){
			                			intent.putExtra("Ty",0);
			                			// The report screen gets the type (0 departure, 1 travel),
			                			// "@" plus the nickname, the author id, the post id and
			                			// its text.
			                			intent.putExtra("ReportName","@"+((StartJourneyItemModel)aim).getNn());
			                			intent.putExtra("ReportId",""+((StartJourneyItemModel)aim).getFid());
			                			intent.putExtra("ReportTid", ((StartJourneyItemModel)aim).getSid());
			                			intent.putExtra("ReportContent", ((StartJourneyItemModel)aim).getDc());
			                			HashMap<String, String> mapAgent=new HashMap<String,String>();
			                			mapAgent.put("menu", "report");
			    						MobclickAgent.onEvent(FindingsActivity.this, "H_7", mapAgent);			                			                			
			                		}else{
			                			intent.putExtra("Ty",1);
			                			intent.putExtra("ReportName","@"+((TravelItemModel)aim).getNn());
			                			intent.putExtra("ReportId",""+((TravelItemModel)aim).getFid());
			                			intent.putExtra("ReportTid", ((TravelItemModel)aim).getTid());
			                			intent.putExtra("ReportContent", ((TravelItemModel)aim).getDc());
			                			HashMap<String, String> mapAgent=new HashMap<String,String>();
			                			mapAgent.put("menu", "report");
			    						MobclickAgent.onEvent(FindingsActivity.this, "H_8", mapAgent);			                			                			
			                		}
			                		FindingsActivity.this.startActivity(intent);	                		
			                	}else{
			                		Intent intent=new Intent(FindingsActivity.this,LoginActivity.class);
					        		FindingsActivity.this.startActivity(intent);	                		
			                	}
			                }
			            });
		        }
		      	builder.show();
		      	// Flag set only after the sheet is shown, so the toggle above sees it on the next
		      	// call.
		      	isActionSheetShow=true;
			}
		}
		else{
    		Intent intent=new Intent(this,LoginActivity.class);
    		startActivity(intent);						
		}			
	}

	@Override
	public void onClickFindingsShowImage(int index,int ImageIndex) {
		AbstractItemModel aim=listAllItemModle.get(index);
		Bundle bundle;
		if(aim.getInstanceType().equals("StartJourneyItemModle")){
			Intent intent=new Intent(this, ShowImageDetailActivity.class);
			bundle=new Bundle();
			bundle.putInt("showIndex", ImageIndex);
			bundle.putSerializable("showImages", (StartJourneyItemModel)aim);
			bundle.putInt("showType", 3);
			intent.putExtras(bundle);
			startActivity(intent);
			HashMap<String, String> mapAgent=new HashMap<String,String>();
			mapAgent.put("image", "image");
			MobclickAgent.onEvent(this, "H_7", mapAgent);			
		}else{
			Intent intent=new Intent(this, ShowImageDetailActivity.class);
			bundle=new Bundle();
			bundle.putInt("showIndex", ImageIndex);
			bundle.putSerializable("showImages", (TravelItemModel)aim);
			bundle.putInt("showType", 2);
			intent.putExtras(bundle);
			startActivity(intent);
			HashMap<String, String> mapAgent=new HashMap<String,String>();
			mapAgent.put("image", "image");
			MobclickAgent.onEvent(this, "H_8", mapAgent);			
		}
	}
	
	@Override
	public void onClickFindingsPraise(int index, View view) {
		// Toggles a like on a list row and updates the count on the button; without login the
		// login screen opens.
		if(SPUtil.getBoolean(this, SPUtil.ISKEEP, false)){
		    final ImageTextButton button=(ImageTextButton)view; 
			final AbstractItemModel aim=listAllItemModle.get(index);
	        Map<String, Object> params=new HashMap<String,Object>();
			if(aim.getInstanceType().equals("StartJourneyItemModle")){
				params.put("fid",((StartJourneyItemModel)aim).getFid());
				params.put("tid", ((StartJourneyItemModel)aim).getSid());
				params.put("ty", "0");
				// py 0 sends op "1" and any other py sends "0", so the request flips the current
				// like state.
				params.put("op",((StartJourneyItemModel)aim).getPy()==0?"1":"0");
			}else{
				params.put("fid",((TravelItemModel)aim).getFid());
				params.put("tid", ((TravelItemModel)aim).getTid());
				params.put("ty", "1");
				params.put("op",((TravelItemModel)aim).getPy()==0?"1":"0");				
			}			
			// The request goes out only when the button agrees to start loading; the spinner is
			// stopped with the result on success and with false on failure.
			if(button.startLoading()){
				HttpRequestCallBack callback=new HttpRequestCallBack(currentActivity){
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						String JsonStr=Utility.removeBOM(responseInfo.result);
					    ScreenOutput.logI(JsonStr);
					    boolean result=menuFunctionEngine.clickPraiseResult(JsonStr, FindingsActivity.this);
					    button.stopLoading(result);
						if(result){
							if(aim.getInstanceType().equals("StartJourneyItemModle")){
		    					Map<String, String> mapParams=new HashMap<String,String>();
		    					mapParams.put("like", "like");
		    					MobclickAgent.onEvent(FindingsActivity.this, "H_7", mapParams);				
		    					// On success the local state is flipped to match the server.
		    					// Example: pr 4 with py 0 becomes py 1 and pr 5, and the button
		    					// shows "5"; pr 1 with py 1 becomes py 0 and pr 0, and the button
		    					// shows "赞".
		    					if(((StartJourneyItemModel)aim).getPy()==0){
		    						((StartJourneyItemModel)aim).setPy(1);
		                            int pr=((StartJourneyItemModel)aim).getPr()+1;
		    						((StartJourneyItemModel)aim).setPr(pr);
		    					}
		    					else{
		    						((StartJourneyItemModel)aim).setPy(0);
		                            // The decremented count is clamped at 0, so a stale count of 0
		                            // with py 1 stays 0.
		                            int pr=((StartJourneyItemModel)aim).getPr()-1;
		                            ((StartJourneyItemModel)aim).setPr(pr>=0?pr:0);
		    					}	
		    					button.getButtonText().setText(((StartJourneyItemModel)aim).getPr()==0?"赞":""+((StartJourneyItemModel)aim).getPr());				
							}else{
		    					Map<String, String> mapParams=new HashMap<String,String>();
		    					mapParams.put("like", "like");
		    					MobclickAgent.onEvent(FindingsActivity.this, "H_8", mapParams);						
		    					if(((TravelItemModel)aim).getPy()==0){
		    						((TravelItemModel)aim).setPy(1);
		                            int pr=((TravelItemModel)aim).getPr()+1;
		    						((TravelItemModel)aim).setPr(pr);
		    					}
		    					else{
		    						((TravelItemModel)aim).setPy(0);
		                            // Same flip and clamp for a travel note.
		                            int pr=((TravelItemModel)aim).getPr()-1;
		                            ((TravelItemModel)aim).setPr(pr>=0?pr:0);
		    					}
		    					button.getButtonText().setText(((TravelItemModel)aim).getPr()==0?"赞":""+((TravelItemModel)aim).getPr());				
							}		            
						}
						
					}
					@Override
					public void onFailure(HttpException exception, String message) {
						button.stopLoading(false);
						super.onFailure(exception, message);
					}				
				};			        
		        menuFunctionEngine.clickPraise(callback, params, this);
			}		
		}else{
			Intent intent=new Intent(this,LoginActivity.class);
			startActivity(intent);			
		}
	}


	@Override
	public void onClickFindingsComment(int index, View view) {
		AbstractItemModel aim=listAllItemModle.get(index);
		
		if(aim.getInstanceType().equals("StartJourneyItemModle")){
			final StartJourneyItemModel sjim=(StartJourneyItemModel)aim;
			if(sjim.getCm()==0){
				//评论
				if(SPUtil.getBoolean(this, SPUtil.ISKEEP, false)){
				    // The builder is reused while ibuilderEditor is non-null and set back to null
				    // only in its onDialogCancel.
				    if(ibuilderEditor==null){
						ibuilderEditor=new EditorDialog.Builder(this,new OnEditorDialogListener(){
							@Override
							public void onTextComplete(String text) {
								// Empty text sends nothing.
								if(text.length()>0){									
							        Map<String, Object> params=new HashMap<String,Object>();
									params.put("fid", sjim.getFid());
									params.put("cid", sjim.getSid());
									// All line breaks are removed from the text before it is UTF-8
									// encoded and sent as dc.
									params.put("dc",StringCode.toUTF8(text.replaceAll("(\r\n|\r|\n|\n\r)", "")));
									params.put("ty", "0");
									// oid and tid repeat the author fid and the post sid.
									params.put("oid",sjim.getFid());
									params.put("tid",sjim.getSid());
								    ce.sendTravelComment(new HttpRequestCallBack(FindingsActivity.this){
										@Override
										public void onStart() {}
										@Override
										public void onFailure(HttpException exception, String message) {
											ScreenOutput.logI("onFailure!!");
											super.onFailure(exception, message);
										} 
										@Override
										public void onSuccess(ResponseInfo<String> responseInfo) {
											super.onSuccess(responseInfo);
											String JsonStr=Utility.removeBOM(responseInfo.result);
									    	ScreenOutput.logI(JsonStr);						
									    	if(ce.booleanResult(JsonStr, FindingsActivity.this)){
												// After a successful comment cm becomes 1, so the
												// next tap on this row opens the detail screen
												// instead of the editor.
												sjim.setCm(1);
									    		fa.notifyDataSetChanged();
									    	}else{
									    		ScreenOutput.makeLong(FindingsActivity.this,"客官您打字太快了，先休息一会吧~");
									    	}
										}
									    
								    },params,FindingsActivity.this);
								}
							}
							@Override
							public void onTextClear() {
								
							}
							@Override
							public void onTextChange(String text) {
								
							}				
							@Override
							public void onDialogCancel() {
								ibuilderEditor=null;
							}				
						},"发评论",sjim.getNn());				
					}
					ibuilderEditor.create().show();					
				}else{
					Intent intent=new Intent(this,LoginActivity.class);
					startActivity(intent);					
				}				
				
			}else{
				//不评论;直接跳转到启程详情
		    	Intent starting=new Intent(this,DepartureDetailActivity.class);
		        starting.putExtra("userID", ""+sjim.getFid());
		        starting.putExtra("startingCode", sjim.getSid());
		        // start_type 2 here, unlike the value 1 used by plain item taps.
		        starting.putExtra("start_type", 2);
		        startActivity(starting);
			}
			HashMap<String, String> mapAgent=new HashMap<String,String>();
			mapAgent.put("comment", "comment");
			MobclickAgent.onEvent(this, "H_7", mapAgent);				
		}
		else{
			final TravelItemModel tim=(TravelItemModel)aim;
			if(tim.getCm()==0){
				//评论
				if(SPUtil.getBoolean(this, SPUtil.ISKEEP, false)){
				    if(ibuilderEditor==null){
						ibuilderEditor=new EditorDialog.Builder(this,new OnEditorDialogListener(){
							@Override
							public void onTextComplete(String text) {
								if(text.length()>0){	
									// Only travel note comments log the L_5 event.
									MobclickAgent.onEvent(FindingsActivity.this, "L_5");
		        		        	//发送评论
							        Map<String, Object> params=new HashMap<String,Object>();
									params.put("fid", tim.getFid());
									params.put("cid", tim.getTid());
									params.put("dc",StringCode.toUTF8(text.replaceAll("(\r\n|\r|\n|\n\r)", "")));
									params.put("ty", "1");
									params.put("oid",tim.getFid());
									params.put("tid",tim.getTid());
								    ce.sendTravelComment(new HttpRequestCallBack(FindingsActivity.this){
								    	@Override
										public void onStart() {}
										@Override
										public void onFailure(HttpException exception, String message) {
											ScreenOutput.logI("onFailure!!");
											super.onFailure(exception, message);
										} 
										@Override
								        public void onSuccess(ResponseInfo<String> responseInfo) {
											super.onSuccess(responseInfo);
											String JsonStr=Utility.removeBOM(responseInfo.result);
									        ScreenOutput.logI(JsonStr);						        
									        if(ce.booleanResult(JsonStr, FindingsActivity.this)){
									        	// Same cm update for a travel note, followed by a
									        	// redraw.
									        	tim.setCm(1);
									        	fa.notifyDataSetChanged();
									        }else{
									        	ScreenOutput.makeLong(FindingsActivity.this, "系统繁忙，请稍后发送");
									        }									
								    	}
								    },params,FindingsActivity.this);
								}
							}
							@Override
							public void onTextClear() {
							}
							@Override
							public void onTextChange(String text) {								
							}			
							@Override
							public void onDialogCancel() {
								ibuilderEditor=null;
							}				
						},"发评论",tim.getNn());				
					}
					ibuilderEditor.create().show();					
				}else{
					Intent intent=new Intent(this,LoginActivity.class);
					startActivity(intent);					
				}				
			}else{
				//不评论;直接跳转到行记详情
		    	Intent travel=new Intent(this,TravelDetailActivity.class);
		    	travel.putExtra("userId", ""+tim.getFid());
		        travel.putExtra("travelCode", tim.getTid());
			    // travel_type 2 here, unlike the value 1 used by plain item taps.
			    travel.putExtra("travel_type", 2);				
				startActivity(travel);
			}
			HashMap<String, String> mapAgent=new HashMap<String,String>();
			mapAgent.put("comment", "comment");
			MobclickAgent.onEvent(this, "H_8", mapAgent);				
		}
	}

	@Override
	public void updateTriphareListView(int type, String id, int opt,Object obj) {
		switch(type){
		case 1://删除启程
			if(listAllItemModle!=null){
				// Removing inside the for-each and breaking at once keeps the loop from calling
				// next on the changed ArrayList, which would throw
				// ConcurrentModificationException; only the first match is removed.
				for(AbstractItemModel aim:listAllItemModle){
					if(aim.getInstanceType().equals("StartJourneyItemModle")){
						StartJourneyItemModel sjim=(StartJourneyItemModel)aim;
						if(sjim.getSid().equals(id)){
							listAllItemModle.remove(aim);
							break;
						}
					}
				}
			    fa.notifyDataSetChanged();
			}			
			break;
		case 2://删除行记
			if(listAllItemModle!=null){
				for(AbstractItemModel aim:listAllItemModle){
					if(aim.getInstanceType().equals("TravelItemModle")){
						TravelItemModel tim=(TravelItemModel)aim;
						if(tim.getTid().equals(id)){
							listAllItemModle.remove(aim);
							break;
						}
					}
				}
	          fa.notifyDataSetChanged();
	        }	
			break;		
		case 3://列表中的启程吧数据更新
			// obj must be a DepartureDetailInforModel for type 3 and a TravelDetailInforModle for
			// type 4.
			DepartureDetailInforModel startDetail=(DepartureDetailInforModel)obj;
			if(listAllItemModle!=null){
				for(AbstractItemModel aim:listAllItemModle){
					if(aim.getInstanceType().equals("StartJourneyItemModle")){
						StartJourneyItemModel sjim=(StartJourneyItemModel)aim;
						if(sjim.getSid().equals(id)){
							sjim.setCm(startDetail.getCm());
							sjim.setPr(startDetail.getPr());
							sjim.setPy(startDetail.getPy());
							break;
						}
					}
				}
				fa.notifyDataSetChanged();
			}
			break;	
		case 4://列表中的行记吧数据更新
			TravelDetailInforModle travelDetail=(TravelDetailInforModle)obj;
			if(listAllItemModle!=null){
				for(AbstractItemModel aim:listAllItemModle){
					if(aim.getInstanceType().equals("TravelItemModle")){
						TravelItemModel tim=(TravelItemModel)aim;
						if(tim.getTid().equals(id)){
							tim.setCm(travelDetail.getCm());
							tim.setPr(travelDetail.getPr());
							tim.setPy(travelDetail.getPy());
							break;
						}
					}
				}
				fa.notifyDataSetChanged();
			}
			break;
			
		// Unlike the list cases there is no break, so every friend entry with that fid is updated.
		case 7://发现搜索旅友的关注状态更新
			if(mFindingSearchModel!=null&&mFindingSearchModel.getListTripFriendInfor()!=null&&mFindingSearchModel.getListTripFriendInfor().size()>0){
				for(int i=0;i<mFindingSearchModel.getListTripFriendInfor().size();i++){
					if(mFindingSearchModel.getListTripFriendInfor().get(i).getFid().equals(id)){
						mFindingSearchModel.getListTripFriendInfor().get(i).setFo(opt);
					}
				}
				discoverSearchAdapter.notifyDataSetChanged();
			}
			break;	
		}
	}

	@Override
	public void onListViewClick(int index) {
	}

	@Override
	public void onClickCityItemConcern(int index, View convertView) {
		
	}

	@Override
	public void onClickFindingsTravelLocation(int index) {
	    AbstractItemModel aim=listAllItemModle.get(index);		
	    if(aim.getInstanceType().equals("TravelItemModle")){
	    	TravelItemModel tim=(TravelItemModel)aim;
	    	if(tim.getPs().length()>0){
	    		String[] ps=tim.getPs().split("\\,");
	    		ScreenOutput.logI("PS : "+tim.getPs());
	    		if(ps.length==2){
	    			Intent intent=new Intent(this, FootmarkLocationActivity.class);
	    			Bundle bundle=new Bundle();
	    			bundle.putDouble("latitude", Double.parseDouble(ps[0]));
	    			bundle.putDouble("longitude",Double.parseDouble(ps[1]));
	    			bundle.putInt("type", 2);
	    			intent.putExtras(bundle);
	    			startActivity(intent);	    			
	    			HashMap<String, String> mapParams=new HashMap<String,String>();				
	    			mapParams.put("image", "image");
	    			MobclickAgent.onEvent(this, "H_8", mapParams);		    			
	    		}	    				    		
	    	}
	    }
	}

	@Override
	public void onClickFindingsDepartureLabel(int index, String type) {
		if(SPUtil.getBoolean(this, SPUtil.ISKEEP, false)){
			if(LabelUtil.THING_LABEL.equals(type)){
				//跳转到启程标签
				AbstractItemModel aim=listAllItemModle.get(index);
				if(aim.getInstanceType().equals("StartJourneyItemModle")){
					StartJourneyItemModel sjim=(StartJourneyItemModel)aim;	    	
					Intent starting=new Intent(this,SearchLabelActivity.class);
			        starting.putExtra("iw", sjim.getTgc());
			        starting.putExtra("type", 1);
			        startActivity(starting);
				}
			}else if(LabelUtil.USER_LABEL.equals(type)){
				//个人标签
				onClickFindingsUserIcon(index);
			}
		}else{
			Intent intent=new Intent(this,LoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClickFindingsNotesLabel(int index, String type) {
		if(SPUtil.getBoolean(this, SPUtil.ISKEEP, false)){
			if(LabelUtil.FRIENDS_LABEL.equals(type)){
				//带我出行的旅友
		        HashMap<String, String> mapAgent=new HashMap<String,String>();
				mapAgent.put("together_friends", "together_friends");
				MobclickAgent.onEvent(this, "E_6", mapAgent);							
				AbstractItemModel aim=listAllItemModle.get(index);
				Intent intent=new Intent(this,TogetherFriendsActivity.class);
				Bundle bundle=new Bundle();
				bundle.putInt("type", 1);
				bundle.putSerializable("travelInfor", (TravelItemModel)aim);
				intent.putExtras(bundle);
				startActivity(intent);
			}else if(LabelUtil.LOCATION_LABEL.equals(type)){
				//位置标签不做处理
			}else if(LabelUtil.THING_LABEL.equals(type)){
				//跳转到行记标签
				AbstractItemModel aim=listAllItemModle.get(index);
				// The thing label search only opens for travel rows.
				if(aim.getInstanceType().equals("TravelItemModle")){
					TravelItemModel tim=(TravelItemModel)aim;
					Intent starting=new Intent(this,SearchLabelActivity.class);
			        starting.putExtra("iw", tim.getTgc());
			        starting.putExtra("type", 1);
			        startActivity(starting);
				}
			}else if(LabelUtil.USER_LABEL.equals(type)){
				//个人标签
				onClickFindingsUserIcon(index);
			}
		}
	}

	
}
