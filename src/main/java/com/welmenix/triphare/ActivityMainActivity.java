/*
 * Shows one event screen, picked by the ACTIVITIES_ID intent extra: a pull-to-refresh list of its
 * posts, plus a header where the user can follow, join, share, invite friends and open the place.
 * onCreate binds the top bar, reads the extras, builds the adapter, and calls loadDynamics to
 * request the first page. The request engines report back to callback objects kept in fields, and
 * these reach the private state through the static accessors at the end. The shared state they
 * touch is activityModel, pageModel, the loading and shareLocked flags, and listOffset. onDestroy
 * cancels both stored requests before it drops the adapter and the model.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.ActivityMainAdapter;
import com.welmenix.db.UserInforMessageDBOperator;
import com.welmenix.dialog.CenterFloatingDialog;
import com.welmenix.engine.GetActivityMainDynamic1192Engine;
import com.welmenix.engine.GetActivityMainModel1178Engine;
import com.welmenix.engine.ShareActivityMain1198Engine;
import com.welmenix.engine.SubmitActivityMainInterest1186Engine;
import com.welmenix.engine.SubmitActivityMainInviteFriend1188Engine;
import com.welmenix.engine.SubmitActivityMainJoin1187Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.LabelModel;
import com.welmenix.model.PageModel;
import com.welmenix.model.PositionModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.CircularFloatingMenu;
import com.welmenix.views.LoadingView;
import com.welmenix.views.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.ActivityMainMessageHandler;
import unnamed.ActivityMainInviteCallBack;
import unnamed.ActivityMainItemClickListener;
import unnamed.ActivityMainTouchListener;
import unnamed.ActivityMainDataCallBack;
import unnamed.ActivityMainNothingNewCallBack;
import unnamed.ActivityMainShareCallBack;
import unnamed.ActivityMainShareOptionDelegate;
import unnamed.ActivityMainInterestCallBack;
import unnamed.ActivityMainJoinCallBack;

/**
 * The fields marked ViewInject are bound by xUtils from this layout, and onCreate reads them only
 * after super.onCreate has returned.
 */
@ContentView(R.layout.activity_main_activity)
public class ActivityMainActivity extends BaseDynamicActivity implements
		View.OnClickListener,ActivityMainAdapter.ActivityMainAdapterDelegate,CenterFloatingDialog.Builder.CenterFloatingDialogDelegate
		,CircularFloatingMenu.OnItemClickListener,XListView.IXListViewListener {
	@ViewInject(R.id.activity_main_list_view)
	public XListView activityMainListView;
	@ViewInject(R.id.activity_main_null_layout)
	public LoadingView activityMainNullLayout;
	@ViewInject(R.id.activity_main_topbar)
	public LinearLayout acitvityMainTopBar;
	@ViewInject(R.id.cfm_action_view)
	public CircularFloatingMenu cfmActionView;
	public TextView topCenterText;
	public ImageView leftButton;
	private final int typeFirst=1;
	private final int typeSecond=2;
	private final int typeThird=3;
	private final int typeFourth=4;
	private float listOffset=0;
	private ActivityMainAdapter adapter;
	/**
	 * Starts at page index 1, and only the page index is sent with each dynamics request;
	 * onRefresh puts it back to 1.
	 */
	private PageModel pageModel=new PageModel(1,20);
	/**
	 * Set to true just before a dynamics request and cleared from outside through setLoading, so a
	 * refresh or load-more that arrives during a request sends nothing.
	 */
	private boolean loading=false;
	/**
	 * Replaced in onCreate by the ACTIVITIES_ID extra, so it is null when that extra is absent.
	 */
	private String activityId="";
	private CenterFloatingDialog.Builder placeDialogBuilder;
	private ActivityMainModel activityModel;
	private String notificationInterestSkip="0";//=="1"代表从通知进入此界面，点击返回时需更新提醒并跳转主页
	private String notificationType="0";
	private UserInforMessageDBOperator dbOperator;
	public List<UserInforModel> friendsList=new ArrayList<UserInforModel>();
	/**
	 * While true, a share tap opens the share dialog at once instead of asking the server first;
	 * only setShareLocked changes it.
	 */
	private boolean shareLocked=false;
	/**
	 * The two request handles are kept so that onDestroy can cancel a request that has not yet
	 * returned.
	 */
	HttpManagerDetail dynamicRequest;
	HttpManagerDetail activityModelRequest;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		((TriphareApplication)getApplication()).addActivity(ActivityMainActivity.this);
		topCenterText=(TextView)acitvityMainTopBar.findViewById(R.id.center_text);
		leftButton=(ImageView)acitvityMainTopBar.findViewById(R.id.left_button);
		((ImageView)acitvityMainTopBar.findViewById(R.id.right_button)).setImageResource(R.drawable.top_search_button);
		((ImageView)acitvityMainTopBar.findViewById(R.id.right_button)).setOnClickListener(this);
		acitvityMainTopBar.findViewById(R.id.right_button).setVisibility(View.VISIBLE);
		acitvityMainTopBar.findViewById(R.id.right_text).setVisibility(View.GONE);
		leftButton.setOnClickListener(this);
		// Each missing extra reads as null rather than throwing; handleBack allows for a null
		// notificationInterestSkip.
		try{
			activityId = getIntent().getStringExtra("ACTIVITIES_ID");
	        notificationInterestSkip = this.getIntent().getStringExtra("NOTIFICATION_INTERT_SKIP");
	        notificationType = this.getIntent().getStringExtra("NOTIFICATION_TYPE");
		}catch(Exception e){}
        
		activityMainNullLayout.setVisibility(View.GONE);
		((TriphareApplication)getApplication()).addActivity(this);
		activityMainNullLayout.updateLoadingType(1);
		initViews();
		loadDynamics();
	}
	private void initViews(){
		dbOperator = new UserInforMessageDBOperator(ActivityMainActivity.this);
		placeDialogBuilder=new CenterFloatingDialog.Builder(this,
				new String[]{"查看主页","开启地图"});
		activityModel=new ActivityMainModel();
		// The adapter gets this same model instance and the inherited allDataListItem list, so the
		// header and the rows draw from the objects the callbacks fill in.
		adapter=new ActivityMainAdapter(this,activityModel,allDataListItem);
		activityMainListView.setAdapter(adapter);
		activityMainListView.setXListViewListener(this);
		activityMainListView.setOnItemClickListener(new ActivityMainItemClickListener(this));
		// Touch events go to ActivityMainTouchListener, which can read and store the list scroll
		// offset through getListOffset and setListOffset.
		activityMainListView.setOnTouchListener(new ActivityMainTouchListener(this));
        cfmActionView.setOnItemClickListener(this);
	}
	 /**
	  * With no network, message 2 goes to setDataHandler instead of a request; with a request
	  * already running, the call does nothing.
	  */
	 private void loadDynamics(){
	    	if(NetWorkUtils.isNetwork(this)){
	    		if(!loading){
	    			loading=true;
		    		Map<String, Object> paramsMap = new HashMap<String, Object>();
		    		paramsMap.put("aid", activityId);
					paramsMap.put("pg", pageModel.getPageIndex());
					// The result goes to dynamicCallback and the handle is kept for cancelling;
					// the page index sent is whatever pageModel holds at this moment.
					dynamicRequest = GetActivityMainDynamic1192Engine.getResult(dynamicCallback, paramsMap, this);
	    		}
	    	}else{
	    		setDataHandler.obtainMessage(2).sendToTarget();
	    	}
	    }
	 /**
	  * Asks for the event's header data; here it is reached only through loadActivityModelOf, and
	  * activityModelCallback handles the reply.
	  */
	 private void loadActivityModel(){
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("aid", activityId);//活动id
			activityModelRequest = GetActivityMainModel1178Engine.getResult(activityModelCallback, paramsMap, this);		
	 }
	/***
	 * 停止列表的刷新和加载
	 */
	private void stopListLoading(){
		// Both stops are called so that neither the pull-to-refresh header nor the load-more
		// footer keeps spinning.
		activityMainListView.stopLoadMore();
		activityMainListView.stopRefresh();
	}
	/**
	 * 分享活动
	 */
	public void shareShareLabelFilmMainData(){
    	// When online and not locked, the server is asked first through ActivityMainShareCallBack;
    	// when offline or locked, the share dialog opens straight away.
    	if(NetWorkUtils.isNetwork(this)){
    		if(!shareLocked){
    			if(activityModel!=null){
    				Map<String, Object> paramsMap = new HashMap<String, Object>();
    				paramsMap.put("aid",activityModel.getAid());
    				ShareActivityMain1198Engine.getResult(
    						new ActivityMainShareCallBack(this), paramsMap, ActivityMainActivity.this);			 
    			}
    		}
    		else{
    			showShareDialog();
    		}
    	}
    	else{
    		showShareDialog();
    	}
	}
    /**
     * Option 11 selects the dialog layout, and ActivityMainShareOptionDelegate handles the choice
     * the user makes.
     */
    private void showShareDialog(){
		openUmengCustomerDialog(11,new ActivityMainShareOptionDelegate(this));        		   
    }
	@Override
	public void onItemClick(View view, int position) {
		LabelModel tempLabel=new LabelModel();
		tempLabel.setPtgc("参加活动");
		tempLabel.setPtgic("");
		tempLabel.setTgp(2);
		tempLabel.setTgc(activityModel.getAn());
		tempLabel.setTgic("");
		// Integer.parseInt throws if the event id is not a plain integer.
		tempLabel.setTgid(Integer.parseInt(activityModel.getAid()));
		PositionModel tempPosition=new PositionModel();
		tempPosition.setPsid(activityModel.getPsid());
		tempPosition.setCtn(activityModel.getCtn());
		tempPosition.setPn(activityModel.getPn());
		tempPosition.setImg(activityModel.getImg());
		tempPosition.setAd(activityModel.getPn());
		tempPosition.setPcn("");
		// ps holds "latitude,longitude"; for example "30.5,114.3" gives latitude 30.5 and
		// longitude 114.3, and any other number of parts leaves the coordinates unset.
		String[] pses=activityModel.getPs().split(",");
		if(pses.length==2){
			tempPosition.setLatitude(Double.parseDouble(pses[0]));
			tempPosition.setLongitude(Double.parseDouble(pses[1]));
		}
		switch (position) {
			case 1: // 发布离开动态
				// Only position 1 needs the network; positions 2 and 3 open the note screen with
				// the same two extras either way.
				if(NetWorkUtils.isNetwork(this)){
					Intent departureIntent = new Intent(ActivityMainActivity.this,CreateDepartureActivity.class);
					Bundle departureBumble = new Bundle();
					departureBumble.putSerializable("create_label", tempLabel);
					departureBumble.putSerializable("location", tempPosition);
					departureIntent.putExtras(departureBumble);
					this.startActivity(departureIntent);
				}
				else{
					ScreenOutput.makeShort(this,R.string.toast_no_internet);
				}
				break;
			case 2: // 发表游记
				Intent noteIntent = new Intent(ActivityMainActivity.this,CreateNoteActivity.class);
				Bundle noteBumble = new Bundle();
				noteBumble.putSerializable("create_label", tempLabel);
				noteBumble.putSerializable("location", tempPosition);
				noteIntent.putExtras(noteBumble);
				this.startActivity(noteIntent);
				break;
			case 3:
				Intent excellentIntent = new Intent(ActivityMainActivity.this,CreateNoteActivity.class);
				Bundle excellentBundle = new Bundle();
				excellentBundle.putSerializable("create_label", tempLabel);
				excellentBundle.putSerializable("location", tempPosition);
				excellentIntent.putExtras(excellentBundle);
				this.startActivity(excellentIntent);
				break;
			default:
				break;
			}
	}

	@Override
	public void onClick(View v) {
		// Handles the top bar: the left button goes through handleBack, and the right button opens
		// the search screen only when online.
		switch(v.getId()){
		case R.id.left_button:
			handleBack();
			break;
		case R.id.right_button://搜索按钮
			if(!NetWorkUtils.isNetwork(this)){
				ScreenOutput.makeShort(this, "网络不给力，稍后再试试吧");
				return;
			}
			Intent intent=new Intent(ActivityMainActivity.this,GeneralPollingActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(this, "AAO_1");
			break;
		}
	}
	@Override
	public void onInterestClick(View view) {
		if(NetWorkUtils.isNetwork(this)){
			if(activityModel!=null){
				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("aid",activityModel.getAid());
				// Sends the opposite of the current follow state: it value 0 sends op 1, and any
				// other value sends op 0.
				paramsMap.put("op",activityModel.getIt()==0?1:0);
				SubmitActivityMainInterest1186Engine.getResult(
						new ActivityMainInterestCallBack(this,view), paramsMap, ActivityMainActivity.this);			 
			}
		}
		else{
			ScreenOutput.makeShort(this, R.string.toast_no_internet);
		}
	}
	@Override
	public void onJoinClick(View view) {
		if(NetWorkUtils.isNetwork(this)){
			if(activityModel!=null){
				String current=TimeUtils.getCurrentTime();
				String activityEnd=activityModel.getEt();
				// Gives the minutes from now to the event's end time; a negative value means the
				// event is over, so the list is redrawn and no join request is sent.
				long timeDiff=TimeUtils.getFormatTimeDistanceOfMinute(current, activityEnd);
				if(timeDiff<0){//判断是否超过结束时间
					adapter.notifyDataSetChanged();
					return;
				}
				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("aid",activityModel.getAid());
				// Sends the opposite of the current join state, in the same way as the follow
				// toggle: ia 0 sends op 1.
				paramsMap.put("op",activityModel.getIa()==0?1:0);
				SubmitActivityMainJoin1187Engine.getResult(
						new ActivityMainJoinCallBack(this,view), paramsMap, ActivityMainActivity.this);			 
			}
		}
		else{
			ScreenOutput.makeShort(this,R.string.toast_no_internet);
		}		
	}
	@Override
	public void onMoreClick() {
		shareShareLabelFilmMainData();
		MobclickAgent.onEvent(this, "AAO_4");
	}
	@Override
	public void onPlaceClick() {
		if(placeDialogBuilder!=null){
			placeDialogBuilder.create().show();
			MobclickAgent.onEvent(this, "AAO_5");
		}
	}
	@Override
	public void onInterestNumClick() {
		// The three count taps open the same guest list screen and differ only in TYPE: 0 for
		// interested, 1 for attending, 2 for invited.
		MobclickAgent.onEvent(this, "AAO_6");
		Intent intent=new Intent(this,ActivityMainGuestActivity.class);
		intent.putExtra("ACTIVITIES_ID",activityId);
		intent.putExtra("TYPE", 0);
		startActivity(intent);
	}
	@Override
	public void onAttendNumClick() {
		MobclickAgent.onEvent(this, "AAO_7");
		Intent intent=new Intent(this,ActivityMainGuestActivity.class);
		intent.putExtra("ACTIVITIES_ID",activityId);
		intent.putExtra("TYPE", 1);
		startActivity(intent);
	}
	@Override
	public void onInviteNumClick() {
		MobclickAgent.onEvent(this, "AAO_8");
		Intent intent=new Intent(this,ActivityMainGuestActivity.class);
		intent.putExtra("ACTIVITIES_ID",activityId);
		intent.putExtra("TYPE", 2);
		startActivity(intent);
	}
	@Override
	public void onInviteFriendClick() {
		Intent intent = new Intent(this,AddTogeterFriendsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		// Passes the current selection to the picker; request code 4 sends the returned list to
		// onActivityResult.
		bundle.putSerializable("friends_list", (Serializable) friendsList);
		intent.putExtras(bundle);
		startActivityForResult(intent, 4);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case 4://邀请好友
				Bundle bundle = data.getExtras();
				friendsList.clear();
				// The returned list replaces the field, and a null or empty list sends no invite.
				friendsList = (List<UserInforModel>)bundle.getSerializable("friends_list");
				if(friendsList != null && friendsList.size() > 0){
					if(NetWorkUtils.isNetwork(this)){
						if(activityModel!=null){
							Map<String, Object> paramsMap = new HashMap<String, Object>();
							paramsMap.put("aid",activityModel.getAid());
							StringBuilder tempBuilder=new StringBuilder();
							// Joins the friend ids with "|" and puts no separator after the last
							// one; ids 7, 9 and 12 become "7|9|12".
							for(int i=0;i<friendsList.size();i++){
								tempBuilder.append(friendsList.get(i).getFid());
								if(i<friendsList.size()-1){
									tempBuilder.append("|");
								}
							}
							paramsMap.put("fid", tempBuilder.toString());
							SubmitActivityMainInviteFriend1188Engine.getResult(new ActivityMainInviteCallBack(this), paramsMap, ActivityMainActivity.this);			 
						}
					}
					else{
						ScreenOutput.makeShort(this, R.string.toast_no_internet);
					}
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onCenterFloatingDialogItemClick(int index) {
		// The index follows the order of the dialog's two options: 0 opens the place's page by
		// psid, and 1 opens the map at the parsed coordinates.
		switch(index){
		case 0:
			if(activityModel!=null){
				Intent intent=new Intent(ActivityMainActivity.this,PositionMainActivity.class);
				intent.putExtra("psid", activityModel.getPsid());
				startActivity(intent);
			}
			break;
		case 1:
			if(activityModel!=null){
				if(NetWorkUtils.isNetwork(this)){
					if(activityModel!=null){
						// The map screen opens only when ps splits into exactly two parts, because
						// both parts are parsed as doubles.
						if(activityModel.getPs().split(",").length==2){

							String[] pses=activityModel.getPs().split(",");
							if(pses.length==2){
								double latitude=Double.parseDouble(pses[0]);
								double longitude=Double.parseDouble(pses[1]);
								Intent intent=new Intent(ActivityMainActivity.this,
								FootmarkLocationActivity.class);
								intent.putExtra("type", 2);
								intent.putExtra("latitude", latitude);
								intent.putExtra("longitude", longitude);
								intent.putExtra("address", activityModel.getPn());
								startActivity(intent);
							}					
						}
					}
				}
				else{
					ScreenOutput.makeShort(this,R.string.toast_no_internet);
				}
			}
			break;
		}
	}
	
	private void handleBack() {
		// A value of "1" marks the reminder for this user, type and event in the local database
		// and then goes to the main screen; any other value, or null, just finishes.
		if (notificationInterestSkip!=null&&notificationInterestSkip.equals("1")) {//有提醒
			dbOperator.updateCorrespondingUserInforMessageOfActivity(SPUtils.getString(this, SPUtils.USERGUID, ""),notificationType, activityId);
			skipToMain();
		} else {
			finish();
		}
	}
	@Override
	public void onRefresh() {
    	// A refresh reloads from page 1 only when online and idle; otherwise the spinners are
    	// stopped so the header does not hang.
    	if(NetWorkUtils.isNetwork(this)&&!loading){
    		pageModel.setPageIndex(1);
    		loadDynamics();
    	}
    	else{
    		stopListLoading();
    	}		
	}
	@Override
	public void onLoadMore() {
		// Requests the page index pageModel currently holds; loadDynamics ignores this call while
		// a request is running.
		loadDynamics();		
	}
	@Override
	public void onClickDynamicLabel(int position, int type) {
		if(SPUtils.getBoolean(this, SPUtils.ISKEEP, false)){
			if(!NetWorkUtils.isNetwork(this)){
				ScreenOutput.makeShort(this, "网络不给力，稍后再试试吧");
				return;
			}  
			if(allDataListItem!=null){
				// A position past the end of the list is ignored, so a tap on a row from stale
				// data cannot index out of range.
				if(position<allDataListItem.size()){
					DynamicModel model = allDataListItem.get(position);
					switch (type) {
					case 0:
						if(model.getTy() == 0){
							Intent intent = new Intent(ActivityMainActivity.this,FriendsListActivity.class);
							intent.putExtra("type", 12);
							// Sends ty 1 when the post has a non-empty sct value, and 0 otherwise.
							intent.putExtra("ty", StringUtils.empty(model.getSct()) ? 0 : 1);
							startActivity(intent);
						}
						break;
					case 1:
						if(model.getTy() == 0){
							if(model.getSt()!=null&&model.getSt().length()>0){
								if(!model.getEpi().equals("0")){
									Intent intent = new Intent(ActivityMainActivity.this,SearchLabelActivity.class);
									// Takes characters 5 to 9 of st as the search word, so st must
									// be at least 10 characters long here.
									intent.putExtra("iw", model.getSt().substring(5, 10)+"邀约");
									intent.putExtra("type", 6);
									intent.putExtra("psid", model.getSid());
									intent.putExtra("fid",model.getFid());
									startActivity(intent);
								}
							}
						}		
						break;
					case 2:
						if(model!=null){
							// tgp 1 opens the film screen and tgp 2 opens nothing; any other value
							// opens the label screen, in each case keyed by tgid.
							if(model.getTgp()==1){
								Intent intent = new Intent(ActivityMainActivity.this,FilmMainActivity.class);
								intent.putExtra("tgid",model.getTgid()+"");
								startActivity(intent);	
							}
							else if(model.getTgp()==2){
							}
							else{
								Intent intent = new Intent(ActivityMainActivity.this,LabelFilmMainActivity.class);
								intent.putExtra("tgid",model.getTgid()+"");
								startActivity(intent);	
							}
						}					
						break;
					case 3:
						if(model.getTy() == 0){
							// Cases 3 and 4 open the start and end place of a post of kind 0; case
							// 6 opens the place of a post of kind 1.
							onClickDynamicLocation(model.getSpi());
						}
						break;
					case 4:
						if(model.getTy() == 0){
							onClickDynamicLocation(model.getEpi());
						}
						break;
					case 5:
						if(model.getTy() == 1){
							Intent intent = new Intent(ActivityMainActivity.this, FriendsListActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("type", 1);
							bundle.putSerializable("data", model);
							intent.putExtras(bundle);
							startActivity(intent);
						}
						break;
					case 6:
						if(model.getTy() == 1){
							onClickDynamicLocation(model.getPsid());
						}
						break;
					case 7:
						if(model!=null){
							if(model.getTgp()==2){
							}
							else{
								Intent intent = new Intent(ActivityMainActivity.this,LabelFilmMainActivity.class);
								// Case 7 differs from case 2 in keying on the parent tgid and
								// passing tgp along.
								intent.putExtra("tgid",model.getPtgid()+"");
								intent.putExtra("tg_tgp",model.getTgp());
								startActivity(intent);	
							}
						}					
						break;
					}
				}
			}	
		}else{
			startActivity(new Intent(ActivityMainActivity.this,LoginActivity.class));
		}
	}
	/**
	 * The handler and the callbacks are built as field initializers, before onCreate runs, and
	 * each holds this activity.
	 */
	public Handler setDataHandler=new Handler(new ActivityMainMessageHandler(this));
	HttpRequestCallBack activityModelCallback=new ActivityMainDataCallBack(this);
	HttpRequestCallBack dynamicCallback=new ActivityMainNothingNewCallBack(this);
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling first keeps a late reply from reaching the adapter and the model after they
		// are cleared and set to null below.
		if (dynamicRequest != null) {
			dynamicRequest.getCancelable().cancel();
		}
		if (activityModelRequest != null) {
			activityModelRequest.getCancelable().cancel();
		}
		cfmActionView=null;
		adapter.clearData();
		adapter=null;
		activityModel=null;
		if(friendsList != null){
			friendsList.clear();
			friendsList = null;
		}
		dbOperator = null;
		System.gc();
	}

	/**
	 * These static accessors let the handler, callback and listener classes in another package
	 * read, change and call the private state and methods of a given instance.
	 */
	public static ActivityMainModel getActivityModel(ActivityMainActivity activity) {
		return activity.activityModel;
	}

	public static ActivityMainAdapter getAdapter(ActivityMainActivity activity) {
		return activity.adapter;
	}

	public static PageModel getPageModel(ActivityMainActivity activity) {
		return activity.pageModel;
	}

	public static float getListOffset(ActivityMainActivity activity) {
		return activity.listOffset;
	}

	public static float setListOffset(ActivityMainActivity activity, float listOffset) {
		activity.listOffset = listOffset;
		return listOffset;
	}

	public static boolean setLoading(ActivityMainActivity activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	public static boolean setShareLocked(ActivityMainActivity activity, boolean shareLocked) {
		activity.shareLocked = shareLocked;
		return shareLocked;
	}

	public static void loadActivityModelOf(ActivityMainActivity activity) {
		activity.loadActivityModel();
	}

	public static void loadDynamicsOf(ActivityMainActivity activity) {
		activity.loadDynamics();
	}

	public static void showShareDialogOf(ActivityMainActivity activity) {
		activity.showShareDialog();
	}

	public static void stopListLoadingOf(ActivityMainActivity activity) {
		activity.stopListLoading();
	}
}
