/*
 * Runs the profile screen for one user: their header and a paged list of their posts ("dynamics"),
 * with follow, share, chat and navigation actions. onCreate reads the target id and notification
 * extras, wires the top bar, list, floating menu and chat button, then asks for the first page.
 * Replies arrive through the callback objects and the Handler built around this activity. Those
 * helpers reach private state through the static accessors at the end of the class. Comparing the
 * saved USERGUID preference with friendId decides whether the viewer owns the page, and with it
 * which actions each tap performs.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.DynamicAdapter;
import com.welmenix.adapter.FriendMainAdapter;
import com.welmenix.db.UserInforMessageDBOperator;
import com.welmenix.engine.ChangeUserInfor1042Engine;
import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.engine.GetFriendDetailInformation1013Engine;
import com.welmenix.engine.GetMineDynamicInformation1121Engine;
import com.welmenix.engine.PostImageFile1078Engine;
import com.welmenix.engine.ShareFriendMain1167Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.PageModel;
import com.welmenix.model.UserInforDetailModel;
import com.welmenix.otto.PositionStatusChangeEvent;
import com.welmenix.otto.UpdateDynamicEvent;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.CircularFloatingMenu;
import com.welmenix.views.LoadingView;
import com.welmenix.views.button.ImageLoadingButton;
import com.welmenix.views.button.ImageTextButton;
import com.welmenix.views.xlist.XListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.FriendMainHandler;
import unnamed.ShareInfoCallback;
import unnamed.AttentionCallback;
import unnamed.FriendMainDetailCallback;
import unnamed.DynamicListCallback;
import unnamed.FriendMainDynamicItemClickListener;
import unnamed.FriendMainTouchListener;
import unnamed.FriendMainImageCallBack;
import unnamed.FriendMainAvatarCallBack;
import unnamed.FriendMainCustomerShareDelegate;
import unnamed.FriendMainMoreOptionDelegate;

@ContentView(R.layout.activity_friend_main)
public class FriendMainActivity extends BaseDynamicActivity implements View.OnClickListener, DynamicAdapter.DynamicAdapterDelegate, FriendMainAdapter.FriendMainAdapterDelegate {
	public static final int TAKE_CAMER_USER_AVATOR = 1;
	public static final int TAKE_PHOTO_USER_AVATOR = 2;
	
	public static final int SET_DATA_USER_AVATOR = 3;
	public static final int SET_PHOTO_USER_BACKGROUND = 4;
	public static final int SET_CAMERA_USER_BACKGROUND= 5;
	
	
	/**
	 * Request codes routed in onActivityResult. An avatar pick goes on to the crop screen and is
	 * uploaded after cropping, while a background pick is uploaded straight away.
	 */
	private static final int PICK_AVATAR_REQUEST = 1001;
	private static final int PICK_BACKGROUND_REQUEST = 1002;
	private static final int CROP_AVATAR_REQUEST = 1003;
	
	private static String lastFriendId = null; 
	
	@ViewInject(R.id.friend_main_top_bar)
	private LinearLayout topBar;
	@ViewInject(R.id.friend_main_list_view)
	private XListView listView;
	@ViewInject(R.id.friend_main_null_layout)
	private LoadingView nullLayout;
	
	private TextView centerText;
	private float topBarAlpha = 0.0f;
	@ViewInject(R.id.cfm_action_view)
	private CircularFloatingMenu actionMenu;
	@ViewInject(R.id.iv_personal_chat)
	private ImageView chatButton;
	private FriendMainAdapter adapter;
	public ImageView friendBackgroudImage;
	public ImageView friendUserAvator;
	
	private FileUtils fileUtils;
	/**
	 * Sources for the FRIEND_TYPE extra sent to FriendRealtionActivity: the attention list sends
	 * 1-1 = 0, the fans list sends -1 and the friends cover sends 1.
	 */
	private final int RELATION_TYPE_ATTENTION = 1;
	private final int RELATION_TYPE_FANS = 2;
	private final int RELATION_TYPE_FRIENDS = 3;
	
	public final int HANDLER_BLACK_LIST_LOGIC = 4;
	
	private UserInforDetailModel userInfo = new UserInforDetailModel();//user detail information
	/**
	 * Only the page index is sent with each dynamics request. onRefresh resets it to 1, and any
	 * further page advance comes from outside this class through getPageModel.
	 */
	private PageModel pageModel = new PageModel(1, 20);//request dynamic page information
	
	private UserInforMessageDBOperator dbOperator;
	
	/**
	 * Stays "" when the intent has no extras. If extras exist but lack the key, getString yields
	 * null, and then every owner check compares unequal and takes the visitor branch.
	 */
	private String friendId = "";
	private String friendNickname = "";
	private String notificationType;
	private boolean loading = false;
	private String notificationFid = "";
	/**
	 * Set to null when the extras lack this key. Both back paths therefore test for null before
	 * comparing with "1".
	 */
	private String notificationSkip = "0";//0 means from other situation,1 means from notification
	
	/**
	 * Request handles are kept only so onDestroy can cancel any that are still in flight.
	 */
	HttpManagerDetail friendDetailRequest;
	HttpManagerDetail dynamicRequest;
	HttpManagerDetail avatarChangeRequest;
	HttpManagerDetail backgroundUploadRequest;
	
	/**
	 * Offline loads post message 2 to this handler instead of sending a request.
	 */
	public Handler setDataHandler = new Handler(new FriendMainHandler(this));
	HttpRequestCallBack friendDetailCallback = new FriendMainDetailCallback(this);
	HttpRequestCallBack dynamicCallback = new DynamicListCallback(this);
	HttpRequestCallBack backgroundUploadCallback = new FriendMainImageCallBack(this);
	HttpRequestCallBack avatarChangeCallback = new FriendMainAvatarCallBack(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication)getApplication()).addActivity(this);
		//receive friend id through intent
		Bundle extras = getIntent().getExtras();
		// getExtras() may return null. The resulting exception is swallowed, and any field not yet
		// assigned keeps its default.
		try {			
			friendId = extras.getString("FRIEND_ID");
			notificationSkip = extras.getString("NOTIFICATION_INTERT_SKIP");
			notificationType = extras.getString("NOTIFICATION_TYPE");
			notificationFid = extras.getString("NOTIFICATION_FID");
		} catch (Exception e) {
		}
		fileUtils = new FileUtils(this);
		
		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		((ImageView)topBar.findViewById(R.id.right_button)).setImageResource(R.drawable.top_search_button);
		topBar.findViewById(R.id.right_button).setVisibility(View.VISIBLE);
		topBar.findViewById(R.id.right_button).setOnClickListener(this);
		topBar.findViewById(R.id.right_text).setVisibility(View.GONE);
		centerText = (TextView) topBar.findViewById(R.id.center_text);
		// friendNickname is still empty at this point. The title view stays reachable later
		// through getCenterText.
		centerText.setText(friendNickname);
		
		initViews();
		// Only the dynamics list is requested here. The detail request runs when
		// triggerLoadFriendDetail is called.
		loadDynamics();
	}
	// load friend detail
	private void loadFriendDetail(){
		Map<String, Object> calculateMap = new HashMap<String, Object>();
		calculateMap.put("fid", friendId);
		friendDetailRequest = GetFriendDetailInformation1013Engine.getResult(friendDetailCallback, calculateMap, this);
	}
	
	//stop pull to refresh or loadmore event in the list
	private void stopListLoading(){
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
	//set up the list view, its adapter and listeners
	@SuppressWarnings("deprecation")
	private void initViews() {
		dbOperator = new UserInforMessageDBOperator(this);
		// The adapter holds the same inherited list and the same userInfo instance this activity
		// uses. Code that mutates either one must call notifyDataSetChanged afterwards.
		adapter = new FriendMainAdapter(this, allDataListItem,
				userInfo);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new FriendMainListListener());

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FriendMainDynamicItemClickListener(this));
		listView.setOnTouchListener(new FriendMainTouchListener(this));
		actionMenu.setOnItemClickListener(this);
		chatButton.setOnClickListener(this);
	}
	
	// request the current page of the friend's dynamics when the network is available
	private void loadDynamics(){
		// When offline no request is made and loading stays untouched, so a later call can still
		// try.
		if(NetWorkUtils.isNetwork(this)){
			// Drops overlapping calls, for example a second onLoadMore fired while a page is
			// pending. Nothing in this class sets the flag back to false except setLoading, so the
			// reply handling must clear it or every later load is skipped.
			if(!loading){
				loading = true;
				Map<String, Object> dynamicMap = new HashMap<String, Object>();
				dynamicMap.put("fid", friendId);
				dynamicMap.put("pg", pageModel.getPageIndex());
				dynamicRequest = GetMineDynamicInformation1121Engine.getResult(dynamicCallback, dynamicMap, this);
			}					
		}else{
			setDataHandler.obtainMessage(2).sendToTarget();
		}		
	}
	//open the crop page for the chosen avatar image
	private void openCropActivity(String photoUri){
		Intent intent = new Intent(this, CropImageActivity.class);
		intent.putExtra("path", photoUri);
		startActivityForResult(intent, CROP_AVATAR_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled. super is called afterwards in every branch except a
		// cancelled crop, which returns early.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PICK_AVATAR_REQUEST:
				// The picker runs in single-select mode (select_count_mode 0), so only the first
				// path is used.
				ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
				if(pathList!= null && pathList.size()>0)openCropActivity(pathList.get(0));
				break;
			case PICK_BACKGROUND_REQUEST:
				
				ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
				if(resultList != null && resultList.size() >0) {
					// The chosen background is shown from the local path at once, before the
					// upload under key "img.img" completes.
					ImageLoaderHelper.GetInstance().display(friendBackgroudImage, resultList.get(0), BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig());
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("img.img", resultList.get(0));
					backgroundUploadRequest = PostImageFile1078Engine.getResult(backgroundUploadCallback, map, this);
				}
				break;
			case CROP_AVATAR_REQUEST:
				// A missing result intent or a "cancel" extra from the crop screen stops the
				// avatar change before anything is displayed or uploaded.
				if (data == null)
					break;
				// cropping was cancelled
				if (data.getStringExtra("cancel") != null)
					return;

				String cropImagePath = data.getStringExtra("path");
				if (friendUserAvator != null && cropImagePath != null)
					ImageLoaderHelper.GetInstance().display(friendUserAvator,cropImagePath, BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("img.img", cropImagePath);
				avatarChangeRequest = ChangeUserInfor1042Engine.getResult(avatarChangeCallback, map, this);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onFriendAvatorChangeClick(View view) {
		// A visitor opens the current avatar full-size (showType 5). The owner picks a new image
		// instead, and the tapped view is saved so the cropped result can be drawn into it.
		if(!SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId)){
			MobclickAgent.onEvent(this, "AR_3");
			Intent intent = new Intent(this, ShowImageDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("showImages", userInfo.getFu());
			bundle.putInt("showType", 5);
			intent.putExtras(bundle);
			startActivity(intent);
		}else{
			friendUserAvator = (ImageView) view;
			Intent intent  = new Intent(this,MultiImageSelectorActivity.class);
			intent.putExtra("show_camera", true);
			intent.putExtra("select_count_mode", 0);
			startActivityForResult(intent, PICK_AVATAR_REQUEST);
		}
		
	}

	@Override
	public void onFriendBackgroundChangeClick(View view) {
		// Only the owner can change the background. For visitors the tap does nothing.
		if(SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId)){
			MobclickAgent.onEvent(this, "AQ_3");
			friendBackgroudImage = (ImageView) view;
			
			Intent intent  = new Intent(this,MultiImageSelectorActivity.class);
			intent.putExtra("show_camera", true);
			intent.putExtra("select_count_mode", 0);
			startActivityForResult(intent, PICK_BACKGROUND_REQUEST);
		}
	}

	@Override
	public void onFriendAttentionClick(View view) {
		if(SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId)){
			MobclickAgent.onEvent(this, "AQ_5");
		}else{
			MobclickAgent.onEvent(this, "AR_5");
		}
		Intent intent = new Intent(this, FriendRealtionActivity.class);
		intent.putExtra("FRIEND_ID", friendId);
		intent.putExtra("FRIEND_NN", friendNickname);
		intent.putExtra("FRIEND_TYPE", RELATION_TYPE_ATTENTION-1);
		startActivity(intent);
	}

	@Override
	public void onFriendFansClick(View view) {
		if(SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId)){
			MobclickAgent.onEvent(this, "AQ_6");
		}else{
			MobclickAgent.onEvent(this, "AR_6");
		}
		Intent intent = new Intent(this, FriendRealtionActivity.class);
		intent.putExtra("FRIEND_ID", friendId);
		intent.putExtra("FRIEND_NN", friendNickname);
		intent.putExtra("FRIEND_TYPE", -1);
		startActivity(intent);
		
	}

	@Override
	public void onFriendMoreClick(View moreView, View menuRootView) {
		// The more button first makes sure share data has been fetched and only then shows the
		// menu.
		shareShareFriendMainData(moreView, menuRootView);
	}
	//open the share dialog
	private void openShareMenu(View moreView, View menuRootView){
		// The owner gets dialog type 6 with a share delegate. Visitors get type 8 when
		// userInfo.isIb() is true and type 7 otherwise.
		if(SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId)){
			openUmengCustomerDialog(6,new FriendMainCustomerShareDelegate(this,moreView,menuRootView));
		}else{
			openUmengCustomerDialog(userInfo.isIb()?8:7,new FriendMainMoreOptionDelegate(this));
		}
	}
    //request to get data from server
	public void shareShareFriendMainData(final View moreView, final View menuRootView){
		Map<String,String> eventMap = new HashMap<String, String>();
		eventMap.put("menu", "share");
		MobclickAgent.onEvent(this, "AR_9",eventMap);
		// Share info is fetched at most while shareLoaded is false and the device is online. Both
		// views go to ShareInfoCallback. When offline or already loaded, the menu opens with
		// whatever data is present.
		if(NetWorkUtils.isNetwork(this)){
			if(!shareLoaded){
				Map<String, Object> calculateMap = new HashMap<String, Object>();
				calculateMap.put("fid", friendId);
				ShareFriendMain1167Engine.getResult(new ShareInfoCallback(this,moreView, menuRootView), calculateMap, this);
			}else{
				openShareMenu(moreView, menuRootView);
			}
		}else{
			openShareMenu(moreView, menuRootView);
		}
	}
	/**
	 * Only changed through setShareLoaded.
	 */
	private boolean shareLoaded = false;
	

	@Override
	public void onFriendIntroCoverClick(View view) {
		// The owner goes to their own info editor, and a visitor goes to this user's name card.
		if(SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId)){
			Intent intent = new Intent(this, MyInfoActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, UserNameCardActivity.class);
			intent.putExtra("FRIEND_ID", friendId);
			startActivity(intent);
		}
		
	}

	@Override
	public void onFriendPhotoCoverClick(View view) {
		if(SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId)){
			MobclickAgent.onEvent(this, "AQ_7");
		}else{
			MobclickAgent.onEvent(this, "AR_7");
		}
		Intent intent = new Intent(this, FriendPhotoActivity.class);
		intent.putExtra("FRIEND_ID", friendId);
		startActivity(intent);
		
	}

	@Override
	public void onFriendFriendsCoverClivk(View view) {
		if(SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId)){
			Intent intent = new Intent(this, TripFriendActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(this, "AQ_8");
		}else{
			MobclickAgent.onEvent(this, "AR_8");
			Intent intent = new Intent(this, FriendRealtionActivity.class);
			intent.putExtra("FRIEND_ID", friendId);
			intent.putExtra("FRIEND_NN", friendNickname);
			intent.putExtra("FRIEND_TYPE", 1);
			startActivity(intent);
		}
	}
	
	@Override
	public void onFriendStartJourneyClick(ImageTextButton view) {
		MobclickAgent.onEvent(this, "AQ_10");
		
		Intent intent = new Intent(this,CreateDepartureActivity.class);
		Bundle bundle = new Bundle();
		// Both extras are explicitly null, so the create screen starts with no label and no
		// location.
		bundle.putSerializable("create_label",null);
		bundle.putSerializable("location", null);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onFriendTravelClick(ImageTextButton view) {
		MobclickAgent.onEvent(this, "AQ_11");
		Intent intent = new Intent(this,CreateNoteActivity.class);
		Bundle bundle = new Bundle();
		
		bundle.putSerializable("create_label",null);
		bundle.putSerializable("location", null);
		intent.putExtras(bundle);
		startActivity(intent);
		
	}
//follow or unfollow this user
	@Override
	public void onFriendAttentionClick(ImageLoadingButton button) {
		// Proceeds only when startLoading() returns true, which blocks repeat taps while a follow
		// request is running.
		if (button.startLoading()) {
			Map<String, Object> calculateMap = new HashMap<String, Object>();
			calculateMap.put("fid", userInfo.getFid());
			// op is 1 when fo is -1 or -2 and 0 for any other value. For example fo = -1 sends op
			// 1, and fo = 0 sends op 0.
			calculateMap.put("op", (userInfo.getFo() == -2 || userInfo.getFo() == -1) ? 1 : 0);
			if (NetWorkUtils.isNetwork(this)) {
				FriendAttention1002Engine.getResult(new AttentionCallback(this, button),calculateMap, this);
			} else {
				// When offline the button is returned to its current status so it stops showing
				// progress.
				ScreenOutput.makeShort(this, R.string.toast_no_internet);
				button.stopLoading(button.getButtonStatus());
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests are cancelled before references are dropped. After this, adapter,
		// userInfo and the list are null, and code reached later must tolerate that.
		if(friendDetailRequest != null)friendDetailRequest.getCancelable().cancel();
		if(dynamicRequest != null)dynamicRequest.getCancelable().cancel();
		if(avatarChangeRequest != null)avatarChangeRequest.getCancelable().cancel();
		if(backgroundUploadRequest != null)backgroundUploadRequest.getCancelable().cancel();
		adapter = null;
		userInfo = null;
		if(allDataListItem != null){
			allDataListItem.clear();
			allDataListItem = null;
		}
		dbOperator = null;
		System.gc();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Reacts only to the first ACTION_DOWN of the back key, so a held key does not finish the
		// screen repeatedly. The event still passes on to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// When the screen was opened from a notification, the matching message record is
			// updated with the viewer id, type and friendId, and the main screen is opened before
			// finishing.
			if(notificationSkip!= null && notificationSkip.equals("1")){
				dbOperator.updateCorrespondingUserInforMessage(SPUtils.getString(this, SPUtils.USERGUID, ""), notificationType,friendId);
				skipToMain();
				finish();
			}else{
				finish();
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onFriendChatClick(ImageTextButton button) {}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_personal_chat:  // chat with this user
			// Chat is offered only to visitors. On the owner's own page the tap is ignored.
			if(!SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId)){
				MobclickAgent.onEvent(this, "AR_11");
				Intent intentIM = new Intent(this,IMChatActivity.class);
				intentIM.putExtra("chatType", 1);
				intentIM.putExtra("userId", friendId);
				intentIM.putExtra("userName", userInfo.getNn());
				intentIM.putExtra("userAvata", userInfo.getFu());
				startActivity(intentIM);
			}
			break;
		case R.id.left_button:
			if(SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId)){
				MobclickAgent.onEvent(this, "AQ_2");
			}else{
				MobclickAgent.onEvent(this, "AR_2");
			}
			if(notificationSkip!= null && notificationSkip.equals("1")){
				// This path uses the four-argument update with "" and notificationFid, while the
				// back key passes friendId.
				dbOperator.updateCorrespondingUserInforMessage(SPUtils.getString(this, SPUtils.USERGUID, ""), notificationType,"", notificationFid);
				skipToMain();
				finish();
			}else{
				finish();
			}
			break;
		case R.id.right_button://open search
			if(SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId)){
				MobclickAgent.onEvent(this, "AQ_1");
			}else{
				MobclickAgent.onEvent(this, "AR_1");
			}
			Intent intentSearch = new Intent(this,GeneralPollingActivity.class);
			startActivity(intentSearch);
			break;
		}
	}
	@Override
	@Subscribe
	public void onUpdateDynamicEvent(UpdateDynamicEvent event){
		// Both the list and the adapter must still exist, because onDestroy nulls them.
		if (allDataListItem != null && adapter != null) {
			switch (event.getOpt()) {
			// opt 0 copies cm, pr and py onto every matching item. A ty 0 item is matched by sid
			// and a ty 1 item by tid, and other ty values are left alone.
			case 0:
				for (DynamicModel dynamicModel : allDataListItem) {
					switch (dynamicModel.getTy()) {
					case 0:
						if (dynamicModel.getSid().equals(event.getId())) {
							dynamicModel.setCm(event.getCm());
							dynamicModel.setPr(event.getPr());
							dynamicModel.setPy(event.getPy());
						}
						break;
					case 1:
						if (dynamicModel.getTid().equals(event.getId())) {
							dynamicModel.setCm(event.getCm());
							dynamicModel.setPr(event.getPr());
							dynamicModel.setPy(event.getPy());
						}
						break;
					}
				}
				break;
			// opt 1 removes the first item whose sid (ty 0) or tid (any other ty) equals the event
			// id. The break right after remove leaves the for-each loop before its iterator runs
			// again, which would otherwise throw ConcurrentModificationException.
			case 1:
				for (DynamicModel dynamicModel : allDataListItem) {
					if (dynamicModel.getTy() == 0) {
						if (dynamicModel.getSid().equals(event.getId())) {
							allDataListItem.remove(dynamicModel);
							break;
						}
					} else {
						if (dynamicModel.getTid().equals(event.getId())) {
							allDataListItem.remove(dynamicModel);
							break;
						}
					}
				}
				break;
			}
			adapter.notifyDataSetChanged();
		}
	}
	@Subscribe
	public void onPositionStatusChangeEvent(PositionStatusChangeEvent event) {
		// The base class applies the position change, and the list is then redrawn.
		super.onDynamicPositionStatusChangeEvent(event);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Pull-to-refresh and load-more handler for the list.
	 */
	class FriendMainListListener implements XListView.IXListViewListener{
		private FriendMainListListener() {}

		@Override
		public void onRefresh() {
			// Offline or already loading, the refresh spinner is stopped at once so it does not
			// spin forever.
			if(!NetWorkUtils.isNetwork(FriendMainActivity.this)){
				stopListLoading();
				return;
			}
			
			if(loading){
				stopListLoading();
				return;
			}
			// A refresh always restarts from page 1.
			pageModel.setPageIndex(1);
			loadDynamics();
		}
		@Override
		public void onLoadMore() {
			ScreenOutput.logI("FriendMainActivity--isLoaded" + loading);
			// No page reset here, so the page index set elsewhere is used. The loading guard in
			// loadDynamics drops calls made while a request is pending.
			loadDynamics();
		}	
	}

	/**
	 * Static accessors that let the handler, callbacks and listeners in other classes read and
	 * change this activity's private state.
	 */
	public static CircularFloatingMenu getActionMenu(FriendMainActivity activity) {
		return activity.actionMenu;
	}

	public static FriendMainAdapter getAdapter(FriendMainActivity activity) {
		return activity.adapter;
	}

	public static TextView getCenterText(FriendMainActivity activity) {
		return activity.centerText;
	}

	public static ImageView getChatButton(FriendMainActivity activity) {
		return activity.chatButton;
	}

	public static String getFriendId(FriendMainActivity activity) {
		return activity.friendId;
	}

	public static XListView getListView(FriendMainActivity activity) {
		return activity.listView;
	}

	public static LoadingView getNullLayout(FriendMainActivity activity) {
		return activity.nullLayout;
	}

	public static PageModel getPageModel(FriendMainActivity activity) {
		return activity.pageModel;
	}

	public static UserInforDetailModel getUserInfo(FriendMainActivity activity) {
		return activity.userInfo;
	}

	public static float getTopBarAlpha(FriendMainActivity activity) {
		return activity.topBarAlpha;
	}

	/**
	 * Each setter stores the value and returns it unchanged.
	 */
	public static float setTopBarAlpha(FriendMainActivity activity, float topBarAlpha) {
		activity.topBarAlpha = topBarAlpha;
		return topBarAlpha;
	}

	public static String setFriendNickname(FriendMainActivity activity, String friendNickname) {
		activity.friendNickname = friendNickname;
		return friendNickname;
	}

	/**
	 * Setting this back to false lets loadDynamics send the next request.
	 */
	public static boolean setLoading(FriendMainActivity activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	public static boolean setShareLoaded(FriendMainActivity activity, boolean shareLoaded) {
		activity.shareLoaded = shareLoaded;
		return shareLoaded;
	}

	public static void openShareMenuFor(FriendMainActivity activity, View moreView, View menuRootView) {
		activity.openShareMenu(moreView, menuRootView);
	}

	/**
	 * Entry points for the helper classes to run the private load and stop steps.
	 */
	public static void triggerLoadDynamics(FriendMainActivity activity) {
		activity.loadDynamics();
	}

	public static void triggerLoadFriendDetail(FriendMainActivity activity) {
		activity.loadFriendDetail();
	}

	public static void triggerStopListLoading(FriendMainActivity activity) {
		activity.stopListLoading();
	}
}
