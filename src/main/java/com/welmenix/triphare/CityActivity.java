/*
 * Shows one city's detail page, loading its data by the "cityCode" intent extra and sending list
 * taps, follow buttons and a menu sheet to other screens or requests. onCreate injects the views,
 * builds the engines, then calls initViews, which binds the adapter to one empty CityDetailInfor
 * and registers a broadcast, and then initData, which sends the request. On success the callback
 * posts the parsed result to myHander, which copies it into that shared model and refreshes the
 * list. Follow requests for the city, for trip friends and for scenic spots change the local fo
 * values only after the server answers, and broadcasts keep those values in step with other
 * screens.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.CityActivityAdapter;
import com.welmenix.broadcast.UpdateTriphareBroadcast;
import com.welmenix.controls.ActionSheet;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.controls.WListView;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.engine.LoginRegisterEngine;
import com.welmenix.engine.ScenicActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.CityDetailInfor;
import com.welmenix.model.ScenicToCityDetailInfor;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.model.TripFriendToCityDetailInfor;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.LoadingPage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity that implements the adapter's delegate and item-click listener, so every list row and
 * button reports back here and is handled by index, type code or the passed model.
 */
@ContentView(R.layout.activity_scenic)
public class CityActivity extends BaseTravelListActivity implements
		OnListItemMultipleClickListener,View.OnClickListener,ActionSheet.ActionSheetListener, CityActivityAdapter.CityActivityAdapterDelegate {
	/**
	 * Built once in initViews around mCityDetailInfor; it renders whatever that one instance
	 * holds, so the instance must be updated in place, not replaced.
	 */
	private CityActivityAdapter cityActivityAdapter;
	@ViewInject(R.id.list_city_detail)
	private WListView listCityDetail;
	@ViewInject(R.id.view_loading_bar)
	private LoadingPage viewLoadingBar;
	@ViewInject(R.id.city_detail_title_text)
	private TextView cityDetailTitle;
	@ViewInject(R.id.city_detail_topbar)
	private ImageView cityDetailTopBar;
	@ViewInject(R.id.city_detail_back_icon)
	private ImageView cityDetailBackIcon;
	@ViewInject(R.id.country_region_infor_head_more)
	private ImageView countryRegionInforHeadMore;
	/**
	 * Single model shared with the adapter; created empty in initViews and filled field by field
	 * when the city data arrives.
	 */
	private CityDetailInfor mCityDetailInfor;
	private ScenicActivityEngine scenicActivityEngine;
	/**
	 * City code from the launching intent; sent as "cc" in the detail and city-follow requests and
	 * passed on to the "more" screens.
	 */
	private String cityCode;
	/**
	 * Holds the sheet while it is open and is null otherwise; onKeyDown and onDismiss use it to
	 * decide whether the menu key opens or closes the sheet.
	 */
	private ActionSheet actionSheetBuidler = null;
	/**
	 * Type codes that the adapter passes to onClickItem; 7 and 8 are also reused as action codes
	 * in updateTriphareListView.
	 */
	public static final int CITY_ACTIVITY_START_JOURNEY=3;
	public static final int CITY_ACTIVITY_CONCERN=2;
	public static final int CITY_ACTIVITY_RETURN_BACK=1;//返回
	public static final int CITY_ACTIVITY_TRIP_FRIEND=7;//点击旅程伙伴头像查看好友结束
	public static final int CITY_ACTIVITY_TRIP_FRIEND_CONCERN=8;
	public static final int CITY_ACTIVITY_MORE_TRIP_FRIEND=9;//查看更多旅程伙伴开始
	public static final int CITY_ACTIVITY_MORE_SCENIC=10;//查看更多景点开始
	public static final int CITY_ACTIVITY_SCENIC=11;//分别点击景点结束
	public static final int CITY_ACTIVITY_TRIP=12;//点击动态文字 
	public static final int CITY_ACTIVITY_ITEM_START_JOURNEY=4;
	public static final int CITY_ACTIVITY_ITEM_START_JOURNEY_AUTHOR_AVATOR=5;//去过作者头像点击结束
	public static final int CITY_ACTIVITY_MORE_START_JOURNEY=6;//查看更多去过的动作开始
	public static final int CITY_ACTIVITY_TRIP_USER_ICON=13;//点击动态的朋友头像
	public static final int CITY_ACTIVITY_MORE_TRIP=14;//查看更多旅程开始
	public static final int CITY_ACTIVITY_SET_SECTION=15;//展开收起
	private LoginRegisterEngine loginRegisterEngine;
	private FriendsAttentionEngine friendsAttentionEngine = new FriendsAttentionEngine();
	
	/**
	 * Kept so onDestroy can unregister the receiver that initViews registered.
	 */
	private UpdateTriphareBroadcast updateTriphareBroadcast=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		((TriphareApplication)this.getApplicationContext()).addActivity(this);

		countryRegionInforHeadMore.setOnClickListener(this);
		cityCode = getIntent().getStringExtra("cityCode");
		scenicActivityEngine = new ScenicActivityEngine();
		loginRegisterEngine = new LoginRegisterEngine();
		// initViews must run before initData, because the request callback writes into
		// mCityDetailInfor and cityActivityAdapter, which initViews creates.
		initViews();
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CityActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CityActivity");
		MobclickAgent.onPause(this);
	}
	public void initData() {
		// Without a connection, no request is sent; the loading page switches to its retry layout,
		// and its button calls initData again, so the network check is repeated on every retry.
		if(NetUtil.isNetwork(this, true)) {
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("cc", cityCode);
			scenicActivityEngine.getCitySecnicDetailInformation(HttpCallBack_GetCityScenicData, params, this);
		}else {
			viewLoadingBar.updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon).setTipsText("无网络连接\n请点击按钮重新加载").setButtonText1("重新加载").setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
				@Override
				public void onClickType(int type) {
					initData();
				}
			});
		}
	}
	private void initViews() {
		mCityDetailInfor = new CityDetailInfor();
		cityActivityAdapter = new CityActivityAdapter(this, mCityDetailInfor);
		listCityDetail.setAdapter(cityActivityAdapter);
		// The list reports whether the top bar should show; when it does, the bar shows the city
		// name from the model, and when it hides, the title is cleared so no stale name stays
		// under an invisible bar.
		listCityDetail.setOnShowTopBarListener(new WListView.onShowTopBarListener() {	
			@Override
			public void onShowTopBar(boolean isShow) {
				if(isShow) {	
					cityDetailTopBar.setVisibility(View.VISIBLE);
					cityDetailTitle.setText(mCityDetailInfor.getCtn());
				}else {	
					cityDetailTopBar.setVisibility(View.INVISIBLE);
					cityDetailTitle.setText("");
				}
			}
		});
		cityDetailBackIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CityActivity.this.finish();
			}
		});
		//注册动态更新旅圈的广播
		updateTriphareBroadcast=new UpdateTriphareBroadcast(this);
		updateTriphareBroadcast.registBroad("com.triphare.update.list");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded because the receiver exists only if initViews ran.
		if(updateTriphareBroadcast!=null){
			updateTriphareBroadcast.unregistBroad();
		}
	}
	@Override
	public void onClickItem(int index, int type,Object obj) {
		switch(type) {
			//点击去过条目查看出发详情
		case CITY_ACTIVITY_ITEM_START_JOURNEY:
			// Looks up the row by index in the loaded list; the model's fid and sid go to
			// DepartureDetailActivity with start_type 1.
			StartJourneyItemModel mStartJourneyItemModel = mCityDetailInfor.getListStartJourneyItemModle().get(index);
			if(mStartJourneyItemModel!=null){
				Intent intent1 = new Intent(CityActivity.this,DepartureDetailActivity.class);
				intent1.putExtra("userID", "" + mStartJourneyItemModel.getFid());
				intent1.putExtra("startingCode", mStartJourneyItemModel.getSid());
				intent1.putExtra("start_type", 1);
				startActivity(intent1);
				MobclickAgent.onEvent(CityActivity.this,
						"AC_8");
			}

			break;
			//去过作者头像点击结束
		case CITY_ACTIVITY_ITEM_START_JOURNEY_AUTHOR_AVATOR:
			StartJourneyItemModel startJourneyItemModel = (StartJourneyItemModel) obj;
			if(startJourneyItemModel != null) {
				// Appending to an empty string gives fid as text, so it can be compared with the
				// stored USERGUID; a match opens the user's own page instead of a friend page. If
				// no USERGUID is stored, the default "" is used.
				if((startJourneyItemModel.getFid() + "").equals(SPUtil.getString(CityActivity.this, SPUtil.USERGUID, ""))) {
					startActivity(new Intent(CityActivity.this, PersonalMainActivity.class));
				}else {
					Intent intent = new Intent(CityActivity.this, FriendDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("TripFriendId", startJourneyItemModel.getFid() + "");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			break;
			//查看更多去过的开始
		case CITY_ACTIVITY_MORE_START_JOURNEY:
			// Each "more" action goes on only when the stored ISKEEP flag is true; otherwise
			// LoginActivity opens instead. The target screens get the city code plus "ty" "0".
			if(SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
				Intent intent = new Intent(CityActivity.this,MoreStartJourneyActivity.class);
				intent.putExtra("cc", cityCode);
				intent.putExtra("ty", "0");//0表示是城市页面
				startActivity(intent);
				MobclickAgent.onEvent(CityActivity.this,
						"AC_9");
			}else {
				startActivity(new Intent(CityActivity.this,LoginActivity.class));
			}
			break;
			//点击旅程伙伴头像查看好友结束
		case CITY_ACTIVITY_TRIP_FRIEND:
			if(mCityDetailInfor != null&&mCityDetailInfor.getListTripFriendToCityDetailInfor().get(index) != null) {
				//判断是否是自己 是自己跳转到个人主页
				if(mCityDetailInfor.getListTripFriendToCityDetailInfor().get(index).getFid().equals(SPUtil.getString(CityActivity.this, SPUtil.USERGUID, ""))) {
					startActivity(new Intent(CityActivity.this,PersonalMainActivity.class));
				}else {
				Intent intent = new Intent(this,FriendDetailActivity.class);
				Bundle b = new Bundle();
				b.putString("TripFriendId", mCityDetailInfor.getListTripFriendToCityDetailInfor().get(index).getFid());
				intent.putExtras(b);
				startActivity(intent);
				}
			}
			// This event is logged even when the index lookup gives no friend to open.
			MobclickAgent.onEvent(CityActivity.this,
					"AC_4");
			break;
		case CITY_ACTIVITY_MORE_TRIP_FRIEND:
			if(SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
				Intent intentFriend = new Intent(this,MoreFriendsActivity.class);
				Bundle b = new Bundle();
				// MoreFriendsActivity gets its values in a Bundle, with type 0, instead of as
				// direct intent extras.
				b.putInt("type", 0);
				b.putString("cc", cityCode);
				b.putString("ty", "0");
				intentFriend.putExtras(b);
				startActivity(intentFriend);
				MobclickAgent.onEvent(CityActivity.this,
						"AC_5");
			}else {
				startActivity(new Intent(CityActivity.this,LoginActivity.class));
			}
			break;
		case CITY_ACTIVITY_MORE_SCENIC:
			//查看更多景点
			if(SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
				Intent intent = new Intent(CityActivity.this,MoreScenicActivity.class);
				intent.putExtra("cc", cityCode);
				intent.putExtra("ty", "0");//0表示是城市页面
				startActivity(intent);
			}else {
				startActivity(new Intent(CityActivity.this,LoginActivity.class));
			}
			break;
			//分别点击景点结束
		case CITY_ACTIVITY_SCENIC:
			ScenicToCityDetailInfor mScenicToCityDetailInfor = mCityDetailInfor.getListScenicToCityDetailInfor().get(index);
			if(mScenicToCityDetailInfor!=null){
				Intent intent = new Intent(CityActivity.this,ScenicInfoActivity.class);
				intent.putExtra("scenicIdCode", mScenicToCityDetailInfor.getScid());
				// The city name goes along with the scenic id so the detail screen has the parent
				// city's name.
				intent.putExtra("cityName", mCityDetailInfor.getCtn());
				MobclickAgent.onEvent(CityActivity.this,
						"AC_10");
				startActivity(intent);
			}

			break;
			//点击动态文字结束
		case CITY_ACTIVITY_TRIP:
			TravelItemModel mTravelItemModel = (TravelItemModel) obj;
			if(mTravelItemModel!=null){
				Intent travelDetailIntent = new Intent(CityActivity.this, TravelDetailActivity.class);
				travelDetailIntent.putExtra("travelCode", mTravelItemModel.getTid());
				travelDetailIntent.putExtra("userId", mTravelItemModel.getFid() + "");
				travelDetailIntent.putExtra("travel_type", 1);
				startActivity(travelDetailIntent);
				MobclickAgent.onEvent(CityActivity.this,
						"AC_6");
			}

			break;
			//点击动态朋友头像查看
		case CITY_ACTIVITY_TRIP_USER_ICON:
			// This row is looked up by index in the travel list; unlike the avatar cases above, it
			// always opens FriendDetailActivity, with no check against the stored USERGUID.
			TravelItemModel mTravelItemModelUser = mCityDetailInfor.getListTravelItemModle().get(index);
			if(mTravelItemModelUser != null) {
				Intent intent = new Intent(CityActivity.this,FriendDetailActivity.class);
				intent.putExtra("TripFriendId", mTravelItemModelUser.getFid());
				startActivity(intent);
			}

			break;
			//查看更多旅程开始
		case CITY_ACTIVITY_MORE_TRIP:
			if(SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
				Intent intent = new Intent(CityActivity.this,MoreTravelActivity.class);
				intent.putExtra("cc", cityCode);
				intent.putExtra("ty", "0");//0表示是城市页面
				startActivity(intent);
				MobclickAgent.onEvent(CityActivity.this,
						"AC_7");
			}else {
				startActivity(new Intent(CityActivity.this,LoginActivity.class));
			}
			break;
		case CITY_ACTIVITY_SET_SECTION:
			// Flips the adapter's expanded description flag and redraws; on collapse the list
			// jumps back to position 0, so the view is not left scrolled past the now shorter
			// header.
			cityActivityAdapter.setShowAllDescribe(!cityActivityAdapter.isShowAllDescribe());
			cityActivityAdapter.notifyDataSetChanged();
			if(!cityActivityAdapter.isShowAllDescribe()){
				listCityDetail.setSelection(0);
			}
			MobclickAgent.onEvent(this,"AC_3");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.country_region_infor_head_more:

			// The "more" icon in the header opens the same sheet as the menu key.
			showActionSheetView();

			MobclickAgent.onEvent(this, "AC_12");
			break;
		default:
			break;
		}
	}
	private void showActionSheetView() {
		// Applies the ActionSheetStyleIOS7 theme to the activity before the sheet is built.
		setTheme(R.style.ActionSheetStyleIOS7);
		showActionSheet();
	}
	public void showActionSheet() {

		actionSheetBuidler = ActionSheet
				.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("返回首页")
				.setCancelableOnTouchOutside(true).setListener(this).show();

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean retValue = false;

		switch (keyCode) {
		// 菜单键
		case KeyEvent.KEYCODE_MENU:
			// A null field means no sheet is open: the first press shows it, a second press
			// dismisses it and clears the field. Both paths consume the key, and other keys go to
			// the default handling.
			if (actionSheetBuidler == null) {
				showActionSheetView();
				retValue = true;

			} else {
				actionSheetBuidler.dismiss();
				actionSheetBuidler = null;
				retValue = true;

			}

			break;
		default:
			retValue = super.onKeyDown(keyCode, event);
			break;
		}
		return retValue;
	}
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		// Cleared on every dismissal, whether by a button or by a touch outside, so the next menu
		// key press opens a new sheet.
		actionSheetBuidler = null;

		Map<String, String> mapParams = new HashMap<String, String>();
		if (isCancel) {
			mapParams.clear();
			mapParams.put("action", "cancel");
			MobclickAgent.onEvent(this, "AC_12");

		}
	}
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		Map<String, String> mapParams = new HashMap<String, String>();
		// The sheet has one other button, "返回首页", at index 0; index 1 takes the same path.
		switch (index) {
		case 0:
		case 1:
			//退出到首页
			((TriphareApplication)CityActivity.this.getApplicationContext()).removeActivity(-1);
			mapParams.clear();
			mapParams.put("action", "back_to_home");
			MobclickAgent.onEvent(this, "AC_12", mapParams);
			break;
		default:
			break;

		}
	}
	/**
	 * 获取城市详情回调
	 */
	public HttpRequestCallBack HttpCallBack_GetCityScenicData = new HttpRequestCallBack(CityActivity.this) {
		@Override
		public void onStart() {
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			// Strips a leading byte order mark before parsing, so the JSON parser does not meet a
			// stray character at the start.
			String JsonStr = Utility.removeBOM(responseInfo.result);
			ScreenOutput.logE(JsonStr);
			CityDetailInfor cityDetailInfor = scenicActivityEngine.getCitySecnicDetailInformationResult(JsonStr, CityActivity.this);
			// When parsing gives null, no message is posted; the model stays empty and the loading
			// page keeps its current state.
			if(cityDetailInfor != null) {
				// Handing the result to myHander means the views and the adapter are changed in
				// the handler's handleMessage.
				Message message = myHander.obtainMessage();
				message.obj = cityDetailInfor;
				message.what = FIND_NETWORK_SCENIC_FINISH;
				message.sendToTarget();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Shows the same retry page as the offline case in initData; pressing its button
			// repeats the whole request.
			viewLoadingBar.updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon).setTipsText("无网络连接\n请点击按钮重新加载").setButtonText1("重新加载").setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
				@Override
				public void onClickType(int type) {
					initData();
				}
			});
			super.onFailure(error, msg);
		}
	};
	/**
	 * 处理获取到的城市详情信息
	 */
	private final int FIND_NETWORK_SCENIC_FINISH = 1;
	public Handler myHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FIND_NETWORK_SCENIC_FINISH:
				// This local shadows the field, so the field is named as
				// CityActivity.this.mCityDetailInfor. Each value is copied into the existing
				// instance so the adapter, which holds that instance, sees the new data after
				// notifyDataSetChanged.
				CityDetailInfor mCityDetailInfor = ((CityDetailInfor) msg.obj);
				CityActivity.this.mCityDetailInfor.setCc(mCityDetailInfor.getCc());
				CityActivity.this.mCityDetailInfor.setImg(mCityDetailInfor.getImg());
				CityActivity.this.mCityDetailInfor.setCtn(mCityDetailInfor.getCtn());
				CityActivity.this.mCityDetailInfor.setSnn(mCityDetailInfor.getSnn());
				CityActivity.this.mCityDetailInfor.setCde(mCityDetailInfor.getCde());
				CityActivity.this.mCityDetailInfor.setFo(mCityDetailInfor.getFo());
				CityActivity.this.mCityDetailInfor.setListTripFriendToCityDetailInfor(mCityDetailInfor.getListTripFriendToCityDetailInfor());
				CityActivity.this.mCityDetailInfor.setListTravelItemModle(mCityDetailInfor.getListTravelItemModle());
				CityActivity.this.mCityDetailInfor.setListStartJourneyItemModle(mCityDetailInfor.getListStartJourneyItemModle());
				CityActivity.this.mCityDetailInfor.setListScenicToCityDetailInfor(mCityDetailInfor.getListScenicToCityDetailInfor());
				cityActivityAdapter.notifyDataSetChanged();
				// The city image is shown in the top bar with the big-bitmap display config;
				// updateLoadingType(0) then switches off the loading page.
				ImageLoaderHelper.GetInstance().display(cityDetailTopBar, mCityDetailInfor.getImg(),BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig());
				viewLoadingBar.updateLoadingType(0);
				break;
			}
		}

	};
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	@Override
	public void onClickAttention(View v) {
		// A city follow needs the stored ISKEEP flag, otherwise the login screen opens. The
		// request goes out only when the button's startLoading returns true, so a press it turns
		// down sends nothing.
		if(mCityDetailInfor != null) {
			if(SPUtil.getBoolean(this,SPUtil.ISKEEP,false)) {
				final ImageTextButton button = (ImageTextButton) v;
				if(button.startLoading()) {
					MobclickAgent.onEvent(this, "AC_1");
					if(NetUtil.isNetwork(CityActivity.this, true)) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("cc", cityCode);
						// fo decides the op: fo 0 sends op 1, and any other fo sends op 0.
						// Example: fo 0, op 1, success, then fo becomes 1 and the label reads
						// "已关注".
						params.put("op", mCityDetailInfor.getFo() != 0 ? 0 : 1);
						loginRegisterEngine.submitConcernCity(new HttpRequestCallBack(CityActivity.this){
									@Override
									public void onStart() {
									}
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										super.onSuccess(responseInfo);
										String JsonStr = Utility.removeBOM(responseInfo.result);
										ScreenOutput.logI(JsonStr);
										boolean isSuccess = loginRegisterEngine.concernCityResult(JsonStr, CityActivity.this);
										// The button leaves its loading state with the result; fo
										// and the label change only on success, so a failure
										// leaves the old state showing.
										button.stopLoading(isSuccess);
										if(isSuccess) {
											// This toggle maps 0 to 1 and every other value to 0,
											// which matches the op chosen above.
											CityActivity.this.mCityDetailInfor.setFo((CityActivity.this.mCityDetailInfor.getFo() == 0 ? 1 : 0));
											button.getButtonText().setText((CityActivity.this.mCityDetailInfor.getFo() == 0 ? "关注" : "已关注"));
										}
									}

									@Override
									public void onFailure(HttpException error, String msg) {
										button.stopLoading(false);
										super.onFailure(error, msg);
									}
								}, params, this);
					}else {
						ToastHelper.makeShort(CityActivity.this, R.string.toast_no_internet);
						button.stopLoading(false);
					}
				}
			}else {
				startActivity(new Intent(CityActivity.this,LoginActivity.class));
			}
		}

	}
	@Override
	public void onClickStart() {
		if(SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
			MobclickAgent.onEvent(CityActivity.this, "AC_2");
			Intent intent = new Intent(CityActivity.this,TravelLabelActivity.class);
			Bundle b = new Bundle();
			b.putInt("label_type", 1);
			b.putSerializable("label_old", null);
			b.putBoolean("create", true);
			intent.putExtras(b);
			startActivity(intent);
		}else {
			//登陆
			startActivity(new Intent(CityActivity.this,LoginActivity.class));
		}
	}
	@Override
	public void onClickTripFriendItemConcern(int position,View view) {
		final ImageTextButton button = (ImageTextButton) view;
		if(button.startLoading()) {
			// The friend is looked up by list position. op is 1 when fo is -2 or -1, and 0 for any
			// other fo.
			final TripFriendToCityDetailInfor mTripFriendToCityDetailInfor = mCityDetailInfor.getListTripFriendToCityDetailInfor().get(position);
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("fid", mTripFriendToCityDetailInfor.getFid());
			params.put("op",((mTripFriendToCityDetailInfor.getFo() == -2  || mTripFriendToCityDetailInfor.getFo() == -1) ? 1 : 0));
			// This check passes false as its second argument, unlike the other follow handlers;
			// without a connection it shows the toast itself and resets the button.
			if(NetUtil.isNetwork(CityActivity.this, false)) {
				friendsAttentionEngine.FriendsAttentionRequest(new HttpRequestCallBack(CityActivity.this) {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current,boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						String JsonStr = Utility.removeBOM(responseInfo.result);
						ScreenOutput.logI(JsonStr);
						// The result code from the engine decides the button's next styles. -3 is
						// handled as failure: the button resets and fo stays as it was.
						int attentionState = friendsAttentionEngine.FriendsAttentionResult(JsonStr, CityActivity.this);
						switch(attentionState) {
						case -3:
							button.stopLoading(false);//失败后要还原关注的状态
							return;
						case -2:
							// -2 and -1 get the blue fill default style with the add icon and
							// differ only in the switch icon; 0 and 1 get the gray line default
							// style and differ only in the default icon.
							button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style).setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style).setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style).setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style).setDefaultIconStyle(R.drawable.attention_add_button_icon).setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
							break;
						case -1:
							button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style).setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style).setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style).setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style).setDefaultIconStyle(R.drawable.attention_add_button_icon).setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
							break;
						case 0:
							button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style).setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style).setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style).setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style).setDefaultIconStyle(R.drawable.attention_cancel_button_icon).setSwitchIconStyle(R.drawable.attention_add_button_icon);
							break;
						case 1:
							button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style).setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style).setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style).setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style).setDefaultIconStyle(R.drawable.attention_mutual_button_icon).setSwitchIconStyle(R.drawable.attention_add_button_icon);
							break;
						}
						// Any code other than -3, including one with no case here, becomes the new
						// fo, so the next tap picks its op from it. The loading state is always
						// stopped with false here, after the styles are set.
						mTripFriendToCityDetailInfor.setFo(attentionState);
						button.stopLoading(false);
						Map<String, String> mapParams = new HashMap<String, String>();
						mapParams.put("action", "follow");
						MobclickAgent.onEvent(CityActivity.this, "AC_4", mapParams);
					}
					@Override
					public void onFailure(HttpException error,
							String msg) {
						super.onFailure(error,
								msg);
						// On a transport failure the button is reset and fo is left unchanged.
						button.stopLoading(false);
					}			
				}, params, CityActivity.this);
			}else {
				ToastHelper.makeShort(CityActivity.this, R.string.toast_no_internet);
				button.stopLoading(false);
			}
		}
		
	}

	@Override
	public void onClickCityItemConcern(int position,View view) {
		final ImageTextButton button = (ImageTextButton) view;
		if(button.startLoading()) {
			// The AC_10 "follow" event is logged as soon as loading starts, before the network
			// check and before any answer.
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("action", "follow");
			MobclickAgent.onEvent(this, "AC_10", mapParams);		
			final ScenicToCityDetailInfor dreamPlaceInfor = mCityDetailInfor.getListScenicToCityDetailInfor().get(position);
			ScreenOutput.logI("dreamPlaceInfor.getTy() " + dreamPlaceInfor.getFo());

			if(NetUtil.isNetwork(CityActivity.this, true))
			{
				Map<String,Object> params = new HashMap<String, Object>();
				params.put("scid", dreamPlaceInfor.getScid());
				//0 取消关注  1 添加关注
				params.put("op", dreamPlaceInfor.getFo() != 1 ? 1 : 0);

				loginRegisterEngine.submitConcernScenic(new HttpRequestCallBack(CityActivity.this) {
							@Override
							public void onStart() {
							}
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								super.onSuccess(responseInfo);
								String JsonStr = Utility.removeBOM(responseInfo.result);
								ScreenOutput.logI(JsonStr);
								boolean isSuccess1 = false;
								isSuccess1 = loginRegisterEngine.submitConcernScenicResult(JsonStr, CityActivity.this);
								// As with the city follow, the model and label change only when
								// the engine reports success.
								button.stopLoading(isSuccess1);
								if(isSuccess1){
									dreamPlaceInfor.setFo((dreamPlaceInfor.getFo() == 0 ? 1 : 0));
									button.getButtonText().setText((dreamPlaceInfor.getFo() == 0 ? "关注" : "已关注"));
								}
							}
							@Override
							public void onFailure(HttpException error,
									String msg) {
								button.stopLoading(false);
								super.onFailure(error, msg);
							}
						}, params, CityActivity.this);
			}else {
				ToastHelper.makeShort(CityActivity.this, R.string.toast_no_internet);
				button.stopLoading(false);
			}
		}
		
		
	}
	/**
	 * 动态广播更新旅程列表
	 */
	@Override
	public void updateTriphareListView(int action,String guid,int opt,Object object) {
		// Each action code picks one list. Every entry whose fid (or scid) equals guid gets opt as
		// its fo, so duplicate entries are all updated; the list is redrawn only when it is
		// non-empty.
		switch(action){
			case CITY_ACTIVITY_TRIP_FRIEND://关注旅伴
				if(mCityDetailInfor!=null&&mCityDetailInfor.getListTripFriendToCityDetailInfor()!=null&&mCityDetailInfor.getListTripFriendToCityDetailInfor().size()>0){
					for(int i=0;i<mCityDetailInfor.getListTripFriendToCityDetailInfor().size();i++){
						if(mCityDetailInfor.getListTripFriendToCityDetailInfor().get(i).getFid().equals(guid)){
							mCityDetailInfor.getListTripFriendToCityDetailInfor().get(i).setFo(opt);
						}
					}
					cityActivityAdapter.notifyDataSetChanged();
				}

				break;
			case CITY_ACTIVITY_TRIP_FRIEND_CONCERN://关注景点
				// CITY_ACTIVITY_TRIP_FRIEND_CONCERN is used here as the action code for the scenic
				// list, matched by scid.
				if(mCityDetailInfor!=null&&mCityDetailInfor.getListScenicToCityDetailInfor()!=null&&mCityDetailInfor.getListScenicToCityDetailInfor().size()>0){
					for(int i=0;i<mCityDetailInfor.getListScenicToCityDetailInfor().size();i++){
						if(mCityDetailInfor.getListScenicToCityDetailInfor().get(i).getScid().equals(guid)){
							mCityDetailInfor.getListScenicToCityDetailInfor().get(i).setFo(opt);
						}
					}
					cityActivityAdapter.notifyDataSetChanged();
				}

				break;
		}
	}
}
