/*
 * Shows another user's profile screen. On each resume it requests the profile by id through
 * FriendDetailEngine, splits the reply into a FriendDetailModel and a footmark list, and posts the
 * model to a Handler that fills the header, location, gender-specific labels and follow button.
 * Header clicks open follow and fan lists, chat, city, published posts or the footmark map, most
 * of them only when the SPUtil.ISKEEP flag is set and otherwise LoginActivity. The follow button
 * and the action sheet's blacklist entry send requests whose callbacks update the cached model's
 * relation code fo and blacklist flag, and broadcast list updates. The friendDetailModel field
 * stays null until the first profile reply is handled, and several click paths read it.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.controls.ActionSheet;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.db.operater.CountryRegionInforDBOperator;
import com.welmenix.db.operater.PersonalRemindMessageInforDBOperator;
import com.welmenix.engine.FriendDetailEngine;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.CountryRegionInfor;
import com.welmenix.model.FootmarkInfor;
import com.welmenix.model.FriendDetailModel;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.CircularImageView;
import com.welmenix.view.LoadingPage;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout comes from the xUtils ContentView annotation, and every ViewInject field stays null
 * until ViewUtils.inject runs in onCreate. The activity is its own click listener and action sheet
 * listener.
 */
@ContentView(R.layout.activity_friend_detail)
public class FriendDetailActivity extends BaseMapActivity implements
		View.OnClickListener, ActionSheet.ActionSheetListener {
	/**
	 * Not injected; it is looked up inside the included top bar during onCreate.
	 */
	private TextView topCenterText;
	@ViewInject(R.id.friend_detail_top_bar)
	private LinearLayout friendDetailTopBar;
	// 详情展示的头像,昵称,性别,年龄
	@ViewInject(R.id.friend_detail_header_user_icon)
	private CircularImageView friendDetailHeaderUserIcon;
	@ViewInject(R.id.friend_detail_header_user_name)
	private TextView friendDetailHeaderUserName;
	@ViewInject(R.id.friend_detail_header_user_gender_icon)
	private ImageView friendDetailHeaderGenderIcon;
	@ViewInject(R.id.friend_detail_header_user_age)
	private TextView friendDetailHeaderAge;
	@ViewInject(R.id.friend_detail_header_img)
	private ImageView friendDetailHeaderImage;

	@ViewInject(R.id.friend_detail_header_fans_count)
	private TextView friendDetailHeaderFansCount;
	@ViewInject(R.id.friend_detail_header_attention_count)
	private TextView friendDetailHeaderAttentionCount;
	@ViewInject(R.id.txt_foot_print)
	private TextView txtFootPrint;
	@ViewInject(R.id.friend_detail_footmark_layout)
	private LinearLayout friendDetailFootmarkLinearLayout;

	@ViewInject(R.id.friend_detail_header_attention)
	private ImageTextButton friendDetailHeaderAttention;
	@ViewInject(R.id.friend_detail_header_send_private_messages)
	private ImageTextButton friendDetailHeaderSendPrivateMessages;

	// 异步请求的引擎
	private FriendDetailEngine friendDetailEngine;
	private FriendsAttentionEngine friendsAttentionEngine = new FriendsAttentionEngine();
	@ViewInject(R.id.friend_detail_header_fans_layout)
	private LinearLayout friendDetailHeaderFansLayout;
	@ViewInject(R.id.friend_detail_header_attention_layout)
	private LinearLayout friendDetailHeaderAttentionLayout;
	@ViewInject(R.id.friend_detail_loading_layout)
	private LoadingPage friendDetailLoadingPage;

	@ViewInject(R.id.friend_detail_layout)
	private LinearLayout friendDetailLayout;

	@ViewInject(R.id.linear_start_journey)
	private LinearLayout linearStartJourney;

	@ViewInject(R.id.txt_tab_detail_start_journey)
	private TextView txtTabDetailStartJourney;

	@ViewInject(R.id.friend_detail_city)
	private TextView friendDetailCity;

	@ViewInject(R.id.friend_detail_country)
	private TextView friendDetailCountry;

	@ViewInject(R.id.txt_signature)
	private TextView txtSignature;

	@ViewInject(R.id.friend_detail_location_layout)
	private LinearLayout friendDetailLocationLayout;

	@ViewInject(R.id.friend_detail_location)
	private TextView friendDetailLocation;

	/**
	 * Action sheet titles, whose order must match the indices handled in onOtherButtonClick. Entry
	 * 0 is rewritten to add or remove blacklist by the profile handler and the blacklist callback,
	 * so the sheet always shows the latest state.
	 */
	private String[] strArray = { "加入黑名单", "举报", "返回首页" };
	/**
	 * Read from the "TripFriendId" extra and sent as "fid" in every request of this screen.
	 * getStringExtra returns null when the extra is absent, which replaces this empty default.
	 */
	private String tripFriendId = "";
	/**
	 * Message code for the profile-loaded message handled by myHander.
	 */
	private final int FINDDB_PERSONAL_FRIEND_DETAIL_FINISH = 0x0001;
	public static final String friendDetailTag = "FriendDetailActivityTag";

	// 得到活动轨迹的路经
	private List<FootmarkInfor> footmarkInfor = new ArrayList<FootmarkInfor>();

	// 用来接收发送过来的数据
	private FriendDetailModel friendDetailModel = null;
	/**
	 * Resolves the model's hm code to a place name for the location label.
	 */
	private CountryRegionInforDBOperator countryRegionInforDBOperator = null;
	private String tripFriendHeadIcon = "";
	/**
	 * When non-null, the private message button finishes this screen instead of opening a new
	 * chat.
	 */
	private String friendTag = null;

	private PersonalRemindMessageInforDBOperator personalRemindMessageInforDBOperator;
	/**
	 * "1" marks an entry from a notification, which changes back handling in finishActivity. It
	 * may become null when the extra is missing.
	 */
	private String notificationInsertSkip = "0";
	/**
	 * Passed as the type argument when the remind message record is updated on back.
	 */
	private String type = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any use of injected views below.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		countryRegionInforDBOperator = new CountryRegionInforDBOperator(this);
		// A missing extra yields null rather than an exception, so tripFriendId and friendTag can
		// be null after this block.
		try {
			tripFriendId = getIntent().getStringExtra("TripFriendId");
			friendTag = getIntent().getStringExtra("friendTag");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			notificationInsertSkip = getIntent().getStringExtra(
					"NOTIFICATION_INTERT_SKIP");
			type = getIntent().getStringExtra("NOTIFICATION_TYPE");
		} catch (Exception e) {
			e.printStackTrace();
		}
		friendDetailTopBar.findViewById(R.id.top_left_button)
				.setOnClickListener(this);
		friendDetailTopBar.findViewById(R.id.top_right_button)
				.setBackgroundResource(R.drawable.travel_more_button);
		friendDetailTopBar.findViewById(R.id.top_right_button)
				.setOnClickListener(this);
		topCenterText = (TextView) friendDetailTopBar
				.findViewById(R.id.top_center_text);
		friendDetailFootmarkLinearLayout.setOnClickListener(this);
		friendDetailLocationLayout.setOnClickListener(this);
		friendDetailEngine = new FriendDetailEngine();
		friendDetailHeaderFansLayout.setOnClickListener(this);
		friendDetailHeaderAttentionLayout.setOnClickListener(this);
		// Shows the loading page until the handler switches it to type 0 and reveals
		// friendDetailLayout.
		friendDetailLoadingPage
				.updateLoadingType(1);
		// 配置数据
		friendDetailHeaderAttention.setOnClickListener(this);
		// The follow button starts in status 3 with blank text. Its real style and status 0 are
		// set only once the relation code arrives in the handler.
		friendDetailHeaderAttention
				.setButtonStatus(3);
		friendDetailHeaderAttention.getButtonText().setText("     ");

		friendDetailHeaderSendPrivateMessages.setOnClickListener(this);
		friendDetailHeaderSendPrivateMessages.getButtonText().setText("私信");
		friendDetailHeaderSendPrivateMessages
				.setButtonStatus(0);

		linearStartJourney.setOnClickListener(this);

		personalRemindMessageInforDBOperator = new PersonalRemindMessageInforDBOperator(
				FriendDetailActivity.this);
	}

	/**
	 * 根据艇友id，获取艇友详细信息
	 */
	public void getFriendsInforModleInformationData() {

		// Without network only a toast is shown, so the page keeps its loading state until a later
		// resume succeeds.
		if (NetUtil.isNetwork(FriendDetailActivity.this, false)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("fid", tripFriendId);
			friendDetailEngine.getFriendDetailInformation(
					HttpCallBack_GetFriendDetailInformationData, params, this);
		} else {
			ToastHelper.makeShort(FriendDetailActivity.this,
					R.string.toast_no_internet);
		}
	}

	/*
	 * 该函数主要用来处理点击后退的问题
	 */
	private void finishActivity() {
		// A null check is needed because the extra may be absent. Only the exact value "1" takes
		// the notification path.
		if (notificationInsertSkip != null
				&& notificationInsertSkip.equals("1")) {
			// Updates the remind message record keyed by the stored user GUID, the notification
			// type and this friend id, then goes to the main screen instead of just finishing.
			personalRemindMessageInforDBOperator
					.updatePersonalRemindMessageInfor(
							SPUtil.getString(FriendDetailActivity.this,
									SPUtil.USERGUID, ""), type,
							tripFriendId);
			skipToMain();
		} else {
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishActivity the event still goes to super, so the default back handling also
		// runs.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 调用后退函数
			finishActivity();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends a follow or unfollow request with op set to isConcern ("1" or "0"). When the login
	 * flag is not set it opens LoginActivity, and with no network it only shows a toast.
	 */
	public void submitFriendsInterestData(String isConcern) {
		if (SPUtil.getBoolean(FriendDetailActivity.this, SPUtil.ISKEEP, false)) {
			if (NetUtil.isNetwork(this, false)) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("fid", tripFriendId);
				params.put("op", isConcern);
				friendsAttentionEngine.FriendsAttentionRequest(
						HttpCallBack_SubmitFriendsInterestDataResult, params,
						FriendDetailActivity.this);
			} else {
				ToastHelper.makeShort(FriendDetailActivity.this,
						R.string.toast_no_internet);
			}
		} else {
			Intent intent = new Intent(FriendDetailActivity.this,
					LoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friend_detail_header_attention_layout:
			// 友盟统计，关注列表点击事件
			MobclickAgent.onEvent(FriendDetailActivity.this, "AE_2");
			// Each header entry below checks the same SPUtil.ISKEEP flag and falls back to
			// LoginActivity when it is false.
			if (SPUtil.getBoolean(FriendDetailActivity.this, SPUtil.ISKEEP,
					false)) {
				Intent intent_frien = new Intent(this,
						PersonalAttentionActivity.class);
				Bundle bundle_frien = new Bundle();
				bundle_frien.putString("fid", "" + tripFriendId);
				// Tells PersonalAttentionActivity to list the people this friend follows, rather
				// than the current user's list.
				bundle_frien.putInt("type", PersonalAttentionActivity.PERSONAL_ATTENTION_TYPE);
				intent_frien.putExtras(bundle_frien);
				startActivity(intent_frien);
			} else {
				Intent intent = new Intent(FriendDetailActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.friend_detail_header_fans_layout:
			// 友盟统计，粉丝按钮点击事件
			MobclickAgent.onEvent(FriendDetailActivity.this, "AE_3");
			if (SPUtil.getBoolean(FriendDetailActivity.this, SPUtil.ISKEEP,
					false)) {
				Intent intent_fans = new Intent(this,
						PersonalFansActivity.class);
				Bundle bundle_fans = new Bundle();
				bundle_fans.putString("fid", "" + tripFriendId);
				intent_fans.putExtras(bundle_fans);
				startActivity(intent_fans);
			} else {
				Intent intent = new Intent(FriendDetailActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.friend_detail_header_attention:
			// 友盟统计，关注按钮点击事件
			MobclickAgent.onEvent(FriendDetailActivity.this, "AE_4");
			if (SPUtil.getBoolean(FriendDetailActivity.this, SPUtil.ISKEEP,
					false)) {
				// The request is sent only when startLoading returns true. The op is "1" when fo
				// is "-2" or "-1", the states whose button reads "关注", and "0" otherwise; for
				// example fo "1" (mutual) sends "0". This reads friendDetailModel, so the profile
				// must already be loaded.
				if (friendDetailHeaderAttention.startLoading()) {
					submitFriendsInterestData((friendDetailModel.getFo()
							.equals("-2") || friendDetailModel.getFo()
							.equals("-1")) ? "1" : "0");
				}
			} else {
				Intent intent = new Intent(FriendDetailActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.friend_detail_header_send_private_messages:
			// 友盟统计，私信按钮点击事件
			MobclickAgent.onEvent(FriendDetailActivity.this, "AE_5");
			if (SPUtil.getBoolean(FriendDetailActivity.this, SPUtil.ISKEEP,
					false)) {
				// From a screen that passed friendTag, finishing returns to that caller. Otherwise
				// a one-to-one chat (chatType 1) opens with the friend's name and avatar from the
				// model.
				if (friendTag == null) {
					Intent intent = new Intent(this, IMChatActivity.class);
					intent.putExtra("userId", tripFriendId);
					intent.putExtra("userName", friendDetailModel.getNn());
					intent.putExtra("userAvata", friendDetailModel.getFu());
					intent.putExtra("chatType", 1);
					startActivity(intent);
				} else {
					finish();
				}
			} else {
				Intent intent = new Intent(FriendDetailActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.friend_detail_footmark_layout:
			MobclickAgent.onEvent(FriendDetailActivity.this, "AE_6");
			toMapActivity();
			break;
		case R.id.friend_detail_location_layout:
			MobclickAgent.onEvent(FriendDetailActivity.this, "AE_7");
			// The city screen opens only when the label holds a real name. The handler writes "未知"
			// when hm is empty or unknown, and the raw hm code is passed as cityCode.
			if (!friendDetailLocation.getText().toString().equals("未知")
					&& friendDetailLocation.getText().toString().length() > 0) {
				Intent intent = new Intent(this, CityActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("cityCode", friendDetailModel.getHm());
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;

		// No login check here. The gender from the model and the friend id go to
		// MinePublishActivity, so the model must be loaded.
		case R.id.linear_start_journey:
			MobclickAgent.onEvent(FriendDetailActivity.this, "AE_8");
			Intent intent = new Intent(FriendDetailActivity.this,
					MinePublishActivity.class);
			Bundle userInforBundle = new Bundle();
			userInforBundle.putInt("gender", friendDetailModel.getGd());
			userInforBundle.putString("id", "" + tripFriendId);
			intent.putExtras(userInforBundle);
			startActivity(intent);
			break;
		case R.id.top_left_button:
			finishActivity();
			break;
		// Logs the "AE_10" event before showing the sheet; the sheet's own actions log the same
		// event id with an action parameter.
		case R.id.top_right_button:
			// 友盟统计，点击更多按钮时
			MobclickAgent.onEvent(FriendDetailActivity.this, "AE_10");
			showActionSheet();
			break;
		default:
			break;
		}
	}

	/**
	 * The theme is set before building so the sheet takes the ActionSheetStyleIOS7 look. strArray
	 * is read at show time, so entry 0 reflects the latest blacklist state.
	 */
	public void showActionSheet() {
		// 显示选项卡
		setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet
				.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles(strArray)
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	@Override
	public void onMapClick(LatLng arg0) {

	}

	@Override
	public void onClickPaoPao(Marker marker) {

	}

	// //////////////////////Activity 基本函数处理///////////////////////////
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(FriendDetailActivity.class.getSimpleName());
		MobclickAgent.onPause(FriendDetailActivity.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		getFriendsInforModleInformationData();
		MobclickAgent.onPageStart(FriendDetailActivity.class.getSimpleName());
		MobclickAgent.onResume(FriendDetailActivity.this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// ////////////////////////////////////////////////////////

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		Map<String, String> mapParams = new HashMap<String, String>();
		if (isCancel) {
			mapParams.clear();
			mapParams.put("action", "cancel");
			MobclickAgent.onEvent(FriendDetailActivity.this, "AE_10", mapParams);
		}
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		Map<String, String> mapParams = new HashMap<String, String>();

		switch (index) {
		case 0:
			if (SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
				// Before the profile has loaded nothing happens, because the current blacklist
				// state is not known yet.
				if (friendDetailModel != null) {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("fid", tripFriendId);
					// op 0 when the friend is already blacklisted, meaning remove; op 1 to add.
					// The callback flips the state only after the server confirms.
					params.put("op", friendDetailModel.isIb() ? 0 : 1);
					friendDetailEngine.AddOrDeleteBlacklist(
							HttpCallBack_AddOrDeleteBlacklist, params, this);
					// 友盟统计代码
					mapParams.clear();
					mapParams.put("action", "blacklist");

					MobclickAgent.onEvent(FriendDetailActivity.this,
							"AE_10", mapParams);
				}
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case 1:
			// 友盟统计
			if (SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
				Intent intent = new Intent(this, ReportInformationActivity.class);
				// 通过intent来传递需要的值
				intent.putExtra("Ty", 3);
				intent.putExtra("ReportName", friendDetailHeaderUserName
						.getText().toString());
				intent.putExtra("ReportId", tripFriendId);

				mapParams.clear();
				mapParams.put("action", "report");
				MobclickAgent.onEvent(FriendDetailActivity.this, "AE_10",
						mapParams);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}

			break;
		// This entry only calls the application's removeActivity(-1) and logs the "back_to_home"
		// action; it starts no activity here.
		case 2:
			((TriphareApplication) getApplicationContext()).removeActivity(-1);
			mapParams.clear();
			mapParams.put("action", "back_to_home");

			MobclickAgent.onEvent(FriendDetailActivity.this, "AE_10", mapParams);
			break;
		default:
			break;
		}
	}

	/**
	 * 按关系状态设置关注按钮样式的方法
	 * 
	 * @param result
	 */
	public void setImageButtonStatus(int result) {
		switch (result) {
		case -2:
			friendDetailHeaderAttention
					.setDefaultButtonStyle(
							R.drawable.arc_blue_fill_btn_style)
					.setSwitchButtonStyle(
							R.drawable.arc_gray_line_btn_style)
					.setDefaultLoadingButtonStyle(
							R.drawable.arc_blue_fill_pressed_style)
					.setSwitchLoadingButtonStyle(
							R.drawable.arc_gray_line_pressed_style)
					.setDefaultIconStyle(R.drawable.friends_detail_add)
					.setSwitchIconStyle(
							R.drawable.friends_detail_attention_complete_icon)
					.setDefaultTextStyle(R.drawable.white_text_color)
					.setSwitchTextStyle(R.drawable.gray_text_color_style)
					.getButtonText().setText("关注");
			break;
		case -1:
			friendDetailHeaderAttention
					.setDefaultButtonStyle(
							R.drawable.arc_blue_fill_btn_style)
					.setSwitchButtonStyle(
							R.drawable.arc_gray_line_btn_style)
					.setDefaultLoadingButtonStyle(
							R.drawable.arc_blue_fill_pressed_style)
					.setSwitchLoadingButtonStyle(
							R.drawable.arc_gray_line_pressed_style)
					.setDefaultIconStyle(R.drawable.friends_detail_add)
					.setSwitchIconStyle(
							R.drawable.friends_detail_related_icon)
					.setDefaultTextStyle(R.drawable.white_text_color)
					.setSwitchTextStyle(R.drawable.gray_text_color_style)
					.getButtonText().setText("关注");
			break;
		case 0:
			friendDetailHeaderAttention
					.setDefaultButtonStyle(
							R.drawable.arc_gray_line_btn_style)
					.setSwitchButtonStyle(
							R.drawable.arc_blue_fill_btn_style)
					.setDefaultLoadingButtonStyle(
							R.drawable.arc_gray_line_pressed_style)
					.setSwitchLoadingButtonStyle(
							R.drawable.arc_blue_fill_pressed_style)
					.setDefaultIconStyle(
							R.drawable.friends_detail_attention_complete_icon)
					.setSwitchIconStyle(R.drawable.friends_detail_add)
					.setDefaultTextStyle(R.drawable.gray_text_color_style)
					.setSwitchTextStyle(R.drawable.white_text_color)
					.getButtonText().setText("已关注");

			break;
		case 1:
			friendDetailHeaderAttention
					.setDefaultButtonStyle(
							R.drawable.arc_gray_line_btn_style)
					.setSwitchButtonStyle(
							R.drawable.arc_blue_fill_btn_style)
					.setDefaultLoadingButtonStyle(
							R.drawable.arc_gray_line_pressed_style)
					.setSwitchLoadingButtonStyle(
							R.drawable.arc_blue_fill_pressed_style)
					.setDefaultIconStyle(R.drawable.friends_detail_related_icon)
					.setSwitchIconStyle(R.drawable.friends_detail_add)
					.setDefaultTextStyle(R.drawable.gray_text_color_style)
					.setSwitchTextStyle(R.drawable.white_text_color)
					.getButtonText().setText("相互关注");
			break;
		default:
			break;
		}

	}

	// 用来接受信息的类
	public HttpRequestCallBack HttpCallBack_GetFriendDetailInformationData = new HttpRequestCallBack(
			this) {

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			// The BOM is stripped before logging and parsing so the parser sees clean JSON.
			String JsonStr = Utility.removeBOM(response.result);
			ScreenOutput.logI(JsonStr);
			List<Object> result = friendDetailEngine
					.getFriendDetailInformationResult(JsonStr,
							FriendDetailActivity.this);
			// A valid result has exactly two entries, the model and the footmark list. Anything
			// else is ignored and the loading page stays up.
			if (result != null && result.size() == 2) {
				// This local shadows the field; the field is set only when the handler receives
				// the message.
				FriendDetailModel friendDetailModel = (FriendDetailModel) result
						.get(0);
				// Replaced even if the model turns out null, so the footmark map may change
				// without the header updating.
				footmarkInfor = (List<FootmarkInfor>) result.get(1);
				if (friendDetailModel != null) {
					Message message = myHander
							.obtainMessage(FINDDB_PERSONAL_FRIEND_DETAIL_FINISH);
					message.obj = friendDetailModel;
					message.sendToTarget();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String message) {
			super.onFailure(error, message);
		}

	};
	// 将得到的好友详情显示到界面上
	public Handler myHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case FINDDB_PERSONAL_FRIEND_DETAIL_FINISH:
				friendDetailLoadingPage
						.updateLoadingType(0);
				friendDetailLayout.setVisibility(View.VISIBLE);
				// The first point at which friendDetailModel becomes non-null; click handlers that
				// read it rely on this.
				friendDetailModel = (FriendDetailModel) msg.obj;

				if (friendDetailModel.isIb()) {
					strArray[0] = "移除黑名单";
				} else {
					strArray[0] = "加入黑名单";
				}
				// 设置显示的图标
				ImageLoaderHelper.GetInstance().display(
						friendDetailHeaderUserIcon,
						friendDetailModel.getFu(),
						BitmapDisplayConfigHelper.GetInstance()
								.getIconBitmapUtilsConfig());
				tripFriendHeadIcon = friendDetailModel.getFu();
				// 设置所得到的值
				friendDetailHeaderUserName.setMaxWidth((int) ((DeviceInfor.widthScreen) * 0.42F));
				friendDetailHeaderUserName.setText(friendDetailModel.getNn());

				friendDetailHeaderAttentionCount.setText(friendDetailModel
						.getGz());
				friendDetailHeaderFansCount.setText(friendDetailModel.getFn());
				txtSignature.setText(friendDetailModel.getSg());
				friendDetailCountry.setText(friendDetailModel.getBcr());
				friendDetailCity.setText(friendDetailModel.getBct());
				// 设置顶部字符串
				topCenterText.setText(friendDetailModel.getNn());
				// Gender code 0 selects the female icon and the "她" labels; any other value
				// selects the male ones.
				friendDetailHeaderGenderIcon
						.setImageResource(friendDetailModel.getGd() == 0 ? R.drawable.female
								: R.drawable.male);

				if (friendDetailModel.getGd() == 0) {
					txtTabDetailStartJourney.setText("她的动态");
					txtFootPrint.setText("她的足迹：");
				} else {
					txtTabDetailStartJourney.setText("他的动态");
					txtFootPrint.setText("他的足迹：");
				}

				friendDetailHeaderAge.setText(friendDetailModel.getAg());

				// An empty or missing hm, or a code absent from the local table, gives "未知", which
				// also turns off the location click.
				if (friendDetailModel.getHm() != null
						&& friendDetailModel.getHm().length() > 0) {
					CountryRegionInfor countryRegionInfor = countryRegionInforDBOperator
							.queryCountryRegionInfor(friendDetailModel.getHm());
					if (countryRegionInfor != null) {
						friendDetailLocation.setText(countryRegionInfor
								.getName_());
					} else {
						friendDetailLocation.setText("未知");
					}
				} else {
					friendDetailLocation.setText("未知");
				}
				ImageLoaderHelper.GetInstance().display(
						friendDetailHeaderImage,
						friendDetailModel.getImg(),
						BitmapDisplayConfigHelper.GetInstance()
								.getBigBitmapUtilsConfig());
				// fo must be an integer string; anything else throws NumberFormatException here
				// and the rest of the update is skipped. The follow button then leaves its
				// placeholder status 3.
				int relation = Integer
						.parseInt(friendDetailModel.getFo());
				setImageButtonStatus(relation);
				friendDetailHeaderAttention
						.setButtonStatus(0);

				break;
			}
		}
	};

	// 用来接受信息的类
	public HttpRequestCallBack HttpCallBack_AddOrDeleteBlacklist = new HttpRequestCallBack(
			this) {
		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			String JsonStr = Utility.removeBOM(response.result);
			ScreenOutput.logI(JsonStr);
			boolean isSuccess = friendDetailEngine.AddOrDeleteBlacklistResult(
					JsonStr, FriendDetailActivity.this);

			// On a reported failure nothing changes, so the model and the sheet keep the old
			// state.
			if (isSuccess) {
				// 如果拿到的数据为空
				if (friendDetailModel == null) {
					return;
				}
				// The branch depends on the state before the request. Adding to the blacklist also
				// resets the relation to -2 (not following), restyles the button and broadcasts
				// "travel.friends.update" with the friend id so friend lists can refresh.
				if (!friendDetailModel.isIb()) {
					// 设置当前值的黑名单属性
					strArray[0] = "移除黑名单";
					friendDetailModel.setIb(true);
					setImageButtonStatus(-2);

					friendDetailHeaderAttention
							.setButtonStatus(0);
					friendDetailModel.setFo("-2");
					// 通知好友列表更新
					Intent intent_myAttention = new Intent(
							"travel.friends.update");
					intent_myAttention.putExtra("fid", tripFriendId);
					FriendDetailActivity.this.sendBroadcast(intent_myAttention);
					ToastHelper.makeShort(FriendDetailActivity.this, "已添加进黑名单");

				} else {
					// Removal only flips the flag and the sheet label; the relation code stays -2
					// until the profile is reloaded.
					ToastHelper.makeShort(FriendDetailActivity.this, "移除黑名单成功");
					// 设置当前值的黑名单属性
					strArray[0] = "加入黑名单";
					friendDetailModel.setIb(false);
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String message) {
			super.onFailure(error, message);
		}

	};

	// 用来接受信息的类
	public HttpRequestCallBack HttpCallBack_SubmitFriendsInterestDataResult = new HttpRequestCallBack(
			this) {

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			String JsonStr = Utility.removeBOM(response.result);
			ScreenOutput.logI(JsonStr);
			int result = friendsAttentionEngine.FriendsAttentionResult(JsonStr,
					FriendDetailActivity.this);
			// -3 from the engine means no usable result and skips every update. Any other value is
			// the new relation code, for example 0 after following someone who does not follow
			// back.
			if (result != -3) {
				setImageButtonStatus(result);
				// Keeps the model in step with the button, so the next tap picks the opposite op.
				friendDetailModel.setFo(result + "");
				Intent intent_addFriends = new Intent(
						"com.triphare.update.list");
				// update_type 7 plus the friend id and new relation let list screens update this
				// one entry.
				intent_addFriends.putExtra("update_type", 7);
				// 使用String格式来传送
				intent_addFriends.putExtra("update_id", tripFriendId);
				// int 的添加是否为关注
				intent_addFriends.putExtra("update_opt", result);
				FriendDetailActivity.this.sendBroadcast(intent_addFriends);

			}
			// 停止展示
			friendDetailHeaderAttention.stopLoading(false);

		}

		@Override
		public void onFailure(HttpException error, String message) {
			// Loading also stops on network failure; otherwise the button would stay stuck in its
			// loading state.
			friendDetailHeaderAttention.stopLoading(false);
			super.onFailure(error, message);
		}

	};

	/**
	 * Opens the footmark map with the list from the last profile reply and type 1. With a null or
	 * empty list, for example before the profile has loaded, it only shows the "还没有足迹" message.
	 */
	public void toMapActivity() {
		if (footmarkInfor != null && footmarkInfor.size() > 0) {
			Intent intent = new Intent(this, FootmarkLocationActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("footmarkInfor", (Serializable) footmarkInfor);
			bundle.putInt("type", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			ScreenOutput.makeShort(FriendDetailActivity.this, "还没有足迹");
		}

	}
}
