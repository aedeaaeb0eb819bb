/*
 * Shows the details of one scenic spot in a list and routes the list's taps to other screens.
 * onCreate reads the spot ID and city name from the launching intent and builds the views. It then
 * requests the detail from ScenicActivityEngine; the HTTP callback parses the reply and posts it
 * to myHander, which copies it into the one ScenicDetailInfor that the adapter already holds and
 * refreshes the list. Follow actions and most "more" screens first check the saved login flag and
 * open LoginActivity when it is false. The activity both sends and receives the
 * "com.triphare.update.list" broadcast, which keeps trip-friend follow states in step across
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
import com.welmenix.adapter.ScenicActivityAdapter;
import com.welmenix.broadcast.UpdateTriphareBroadcast;
import com.welmenix.controls.ActionSheet;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.controls.WListView;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.engine.LoginRegisterEngine;
import com.welmenix.engine.ScenicActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.ScenicDetailInfor;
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
 * 景点中的景点信息
 */
@ContentView(R.layout.activity_scenic)
public class ScenicInfoActivity extends BaseTravelListActivity
		implements OnListItemMultipleClickListener, View.OnClickListener, ActionSheet.ActionSheetListener,
		ScenicActivityAdapter.ScenicActivityAdapterDelegate {
	/**
	 * Scrolling this list fires onShowTopBar, which shows or hides the top bar and title set up in
	 * initViews.
	 */
	@ViewInject(R.id.list_city_detail)
	private WListView listCityDetail;
	@ViewInject(R.id.view_loading_bar)
	private LoadingPage loadingPage;
	/**
	 * Its click is handled by onClick, which opens the navigation / back-home action sheet.
	 */
	@ViewInject(R.id.country_region_infor_head_more)
	private ImageView countryRegionInforHeadMmore;// 头部更多
	// 顶部栏显示
	@ViewInject(R.id.city_detail_back_icon)
	private ImageView cityDetailBackIcon;
	/**
	 * Hidden or shown by the list's scroll callback, and given the spot's image once the detail
	 * has loaded.
	 */
	@ViewInject(R.id.city_detail_topbar)
	private ImageView cityDetailTopBar;
	@ViewInject(R.id.city_detail_title_text)
	private TextView cityDetailTitle;

	private ImageLoaderHelper mBitmapUtils;
	/**
	 * Created once in initViews and handed to the adapter. Later data is copied into this same
	 * object rather than replacing it, so the adapter always renders the current values.
	 */
	private ScenicDetailInfor mScenicDetailInfor;
	private ScenicActivityAdapter scenicActivityAdapter;
	private ScenicActivityEngine scenicActivityEngine;
	private LoginRegisterEngine loginRegisterEngine;

	/**
	 * Sent as "scid" in the detail and follow requests and as "cc" to the "more" screens.
	 */
	private String scenicIdCode;// 景点级ID
	private String cityName;
	/**
	 * The Message.what value that myHander checks to apply a loaded detail.
	 */
	private final int FIND_NETWORK_SCENIC_INFO_FINISH = 1;// 景点详情

	/**
	 * Non-null while an action sheet is showing. The menu key uses it to toggle the sheet, and
	 * onDismiss clears it.
	 */
	private ActionSheet actionSheetBuidler = null;
	/**
	 * Registered in initViews and unregistered in onDestroy; its callbacks arrive in
	 * updateTriphareListView.
	 */
	public UpdateTriphareBroadcast updateTriphareBroadcast = null;// 动态广播更新

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any injected view is touched, such as the click listener set a few lines
		// below.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		scenicIdCode = getIntent().getStringExtra("scenicIdCode");
		cityName = getIntent().getStringExtra("cityName");
		scenicActivityEngine = new ScenicActivityEngine();
		countryRegionInforHeadMmore.setOnClickListener(this);
		// initViews must come before initData because the handler and adapter use the model it
		// creates.
		initViews();
		initData();
	}

	private void initViews() {
		loginRegisterEngine = new LoginRegisterEngine();
		mScenicDetailInfor = new ScenicDetailInfor();
		// The adapter shares mScenicDetailInfor, so notifyDataSetChanged after copying new values
		// is enough to redraw.
		scenicActivityAdapter = new ScenicActivityAdapter(this, mScenicDetailInfor);
		listCityDetail.setAdapter(scenicActivityAdapter);
		listCityDetail.setOnShowTopBarListener(new WListView.onShowTopBarListener() {
			@Override
			public void onShowTopBar(boolean isShow) {
				ScreenOutput.logI("onShowTopBar " + isShow);
				if (isShow) {
					cityDetailTopBar.setVisibility(View.VISIBLE);
					// Shows the spot name from the model; before the detail loads this is whatever
					// the fresh model holds.
					cityDetailTitle.setText(mScenicDetailInfor.getSn());
				} else {
					cityDetailTopBar.setVisibility(View.INVISIBLE);
					cityDetailTitle.setText("");
				}
			}
		});

		cityDetailBackIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 注册列表更新广播
		updateTriphareBroadcast = new UpdateTriphareBroadcast(this);
		// Uses the same action that onClickAttention sends, so this activity also receives its own
		// follow broadcasts.
		updateTriphareBroadcast.registBroad("com.triphare.update.list");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 广播解绑定
		if (updateTriphareBroadcast != null) {
			// Guarded so that a null field does not throw here.
			updateTriphareBroadcast.unregistBroad();
		}
	}

	public void initData() {
		// With no network it skips the request and shows the retry page instead.
		if (NetUtil.isNetwork(this, true)) {
			Map<String, Object> params = new HashMap<String, Object>();

			params.put("scid", scenicIdCode);
			// The reply is delivered to HttpCallBack_GetScenicScenicInfoData below.
			scenicActivityEngine.getSecnicDetailInformation(HttpCallBack_GetScenicScenicInfoData, params, this);

		} else {
			// Switches the loading page to type 2 with the no-network icon, tip and a retry
			// button. A click of any type calls initData again, so the check repeats until the
			// network is back.
			loadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon)
					.setTipsText("无网络连接\n请点击按钮重新加载")
					.setButtonText1("重新加载")
					.setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
						@Override
						public void onClickType(int type) {
							initData();
						}
					});
		}
	}

	/**
	 * Created when the activity is constructed, so it is ready before initData first uses it.
	 */
	public HttpRequestCallBack HttpCallBack_GetScenicScenicInfoData = new HttpRequestCallBack(ScenicInfoActivity.this) {
		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			// Strips a byte-order mark so the engine's JSON parsing gets clean text.
			String JsonStr = Utility.removeBOM(responseInfo.result);
			// 解析返回的JSON格式
			ScenicDetailInfor scenicDetailInfor = scenicActivityEngine.getSecnicDetailInformationResult(JsonStr,
					ScenicInfoActivity.this);

			// A null parse result posts nothing, so the loading page keeps its current state.
			if (scenicDetailInfor != null) {
				// Moves the result onto myHander so the model and views are updated from that
				// handler's thread.
				Message message = myHander.obtainMessage();
				message.obj = scenicDetailInfor;
				message.what = FIND_NETWORK_SCENIC_INFO_FINISH;
				message.sendToTarget();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Shows the same retry page as the offline branch of initData before passing the
			// failure to the base callback.
			loadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon)
					.setTipsText("无网络连接\n请点击按钮重新加载")
					.setButtonText1("重新加载")
					.setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
						@Override
						public void onClickType(int type) {
							initData();
						}
					});
			super.onFailure(error, msg);
		}
	};

	/**
	 * Created without a Looper argument while the activity is being constructed, so it handles
	 * messages on the main thread.
	 */
	public Handler myHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 网络数据返回
			case FIND_NETWORK_SCENIC_INFO_FINISH:
				ScenicDetailInfor scenicDetailInfor = (ScenicDetailInfor) msg.obj;
				// Copies each field instead of replacing mScenicDetailInfor, so the reference the
				// adapter holds stays valid.
				mScenicDetailInfor.setImg(scenicDetailInfor.getImg());
				mScenicDetailInfor.setSde(scenicDetailInfor.getSde());
				mScenicDetailInfor.setSn(scenicDetailInfor.getSn());
				mScenicDetailInfor.setFo(scenicDetailInfor.getFo());
				mScenicDetailInfor.setPs(scenicDetailInfor.getPs());

				// The three lists are taken by reference from the parsed object.
				mScenicDetailInfor.setListTravelItemModle(scenicDetailInfor.getListTravelItemModle());
				mScenicDetailInfor.setListStartJourneyItemModle(scenicDetailInfor.getListStartJourneyItemModle());
				mScenicDetailInfor.setListTripFriendToCityDetailInfor(
						scenicDetailInfor.getListTripFriendToCityDetailInfor());

				// Redraws the list only after every field has been copied.
				scenicActivityAdapter.notifyDataSetChanged();

				// Loads the spot image into the top bar using the big-bitmap display config.
				ImageLoaderHelper.GetInstance().display(cityDetailTopBar, scenicDetailInfor.getImg(),
						BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig());
				// 更新状态
				loadingPage.updateLoadingType(0);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClickItem(int position, int clickType, Object object) {
		// The adapter reports a click type. Types 4 and 7 use position to index the start-journey
		// and trip-friend lists. Types 12 and 13 cast object to a TravelItemModel. Other types are
		// ignored.
		switch (clickType) {
		case 4:
			StartJourneyItemModel startJourneyItemModle = mScenicDetailInfor.getListStartJourneyItemModle()
					.get(position);
			if (startJourneyItemModle != null) {
				Intent intent = new Intent(ScenicInfoActivity.this, DepartureDetailActivity.class);
				intent.putExtra("userID", startJourneyItemModle.getFid());
				intent.putExtra("startingCode", startJourneyItemModle.getSid());
				intent.putExtra("start_type", 1);
				startActivity(intent);
				MobclickAgent.onEvent(this, "AC_8");
			}
			break;
		case 6:
			// Reads the saved login flag (false when unset); a user who is not logged in is sent
			// to LoginActivity instead of the list screen.
			if (SPUtil.getBoolean(ScenicInfoActivity.this, SPUtil.ISKEEP, false)) {
				Intent toMorePerson = new Intent(this, MoreStartJourneyActivity.class);
				toMorePerson.putExtra("cc", scenicIdCode);
				toMorePerson.putExtra("ty", "1");
				startActivity(toMorePerson);
				MobclickAgent.onEvent(ScenicInfoActivity.this, "AC_9");
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case 7:
			Intent intent = new Intent(this, FriendDetailActivity.class);
			Bundle bundle = new Bundle();
			// position indexes the trip-friend list directly, with no bounds or null check.
			bundle.putString("TripFriendId",
					mScenicDetailInfor.getListTripFriendToCityDetailInfor().get(position).getFid());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case 9:
			if (SPUtil.getBoolean(ScenicInfoActivity.this, SPUtil.ISKEEP, false)) {
				Intent intentPesonFriend = new Intent(this, MoreFriendsActivity.class);
				Bundle bundlePesonFriend = new Bundle();
				bundlePesonFriend.putInt("type", 0);
				bundlePesonFriend.putString("cc", scenicIdCode);
				bundlePesonFriend.putString("ty", "1");
				intentPesonFriend.putExtras(bundlePesonFriend);
				startActivity(intentPesonFriend);
				MobclickAgent.onEvent(ScenicInfoActivity.this, "AC_5");
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case 10:
			if (SPUtil.getBoolean(ScenicInfoActivity.this, SPUtil.ISKEEP, false)) {
				Intent toMoreScenic = new Intent(this, MoreScenicActivity.class);
				toMoreScenic.putExtra("cc", scenicIdCode);
				toMoreScenic.putExtra("ty", "1");
				startActivity(toMoreScenic);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case 12:
			TravelItemModel travelItemModle = (TravelItemModel) object;
			if (travelItemModle != null) {
				Intent intentTravleDetail = new Intent(this, TravelDetailActivity.class);
				intentTravleDetail.putExtra("travelCode", travelItemModle.getTid());
				// Prefixing with "" turns the fid into the String extra the detail screen reads.
				intentTravleDetail.putExtra("userId", "" + travelItemModle.getFid());
				intentTravleDetail.putExtra("start_type", 1);
				startActivity(intentTravleDetail);
				MobclickAgent.onEvent(this, "AC_6");
			}
			break;
		case 13:
			TravelItemModel item = (TravelItemModel) object;
			if (item != null) {
				// 自己的游记跳转个人主页，否则跳转好友详情
				if (("" + item.getFid()).equals(SPUtil.getString(ScenicInfoActivity.this, SPUtil.USERGUID, ""))) {
					Intent intenFootmark = new Intent(this, PersonalMainActivity.class);
					startActivity(intenFootmark);
				} else {

					Intent intenFootmark = new Intent(this, FriendDetailActivity.class);
					Bundle bundleFootmark = new Bundle();
					bundleFootmark.putString("TripFriendId", "" + item.getFid());
					intenFootmark.putExtras(bundleFootmark);
					startActivity(intenFootmark);
				}
			}
			break;
		case 14:
			if (SPUtil.getBoolean(ScenicInfoActivity.this, SPUtil.ISKEEP, false)) {
				Intent toMoreTrip = new Intent(this, MoreTravelActivity.class);
				toMoreTrip.putExtra("cc", scenicIdCode);
				toMoreTrip.putExtra("ty", "1");
				startActivity(toMoreTrip);
				MobclickAgent.onEvent(ScenicInfoActivity.this, "AC_7");

			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}

	// 点击更多查看详细选项
	@Override
	public void onClick(View v) {
		// Only the header "more" image is handled; other views fall through.
		switch (v.getId()) {
		case R.id.country_region_infor_head_more: {
			MobclickAgent.onEvent(ScenicInfoActivity.this, "AC_12");
			showActionSheetView();
			break;
		}
		default:
			break;
		}
	}

	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	private void showActionSheetView() {
		// The theme is set just before building the sheet so the sheet takes that style.
		this.setTheme(R.style.ActionSheetStyleIOS7);
		showActionSheet();
	}

	/* 点击事件处理 */
	public void showActionSheet() {

		// Button index 0 is navigation and index 1 is back-to-home. Both choices and dismissal
		// come back to this activity as listener.
		actionSheetBuidler = ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
				.setOtherButtonTitles("导航", "返回首页").setCancelableOnTouchOutside(true).setListener(this).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU: {

			// The menu key toggles the sheet: it shows one when none is open, and otherwise
			// dismisses and forgets the open one.
			if (actionSheetBuidler == null) {
				showActionSheetView();
			} else {
				actionSheetBuidler.dismiss();
				actionSheetBuidler = null;
			}
			result = true;
			break;
		}

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;

	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		// Clears the field only if the dismissed sheet is the one tracked, so a newer sheet is not
		// forgotten.
		if (actionSheet == actionSheetBuidler) {
			actionSheetBuidler = null;
		}
		if (isCancel) {
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.clear();
			mapParams.put("action", "cancel");
			MobclickAgent.onEvent(this, "AC_12", mapParams);
		}
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		Map<String, String> mapParams = new HashMap<String, String>();
		switch (index) {
		case 0:
			// getPs is expected as "latitude,longitude". For example "30.5,114.3" splits into
			// ps[0]=30.5 (latitude) and ps[1]=114.3 (longitude). Any other number of parts opens
			// nothing.
			if (mScenicDetailInfor.getPs().length() > 0) {
				String ps[] = mScenicDetailInfor.getPs().split("\\,");

				if ((ps != null) && (ps.length == 2)) {
					mapParams.clear();
					mapParams.put("action", "navigation");
					MobclickAgent.onEvent(this, "AC_12", mapParams);
					// 定位
					Intent intentapplyLoc = new Intent(ScenicInfoActivity.this, FootmarkLocationActivity.class);
					Bundle bundleapplyLoc = new Bundle();
					bundleapplyLoc.putDouble("latitude", Double.parseDouble(ps[0]));// 纬度
					bundleapplyLoc.putDouble("longitude", Double.parseDouble(ps[1]));// 经度
					bundleapplyLoc.putString("scenic_name", mScenicDetailInfor.getSn());// 景点名称
					bundleapplyLoc.putString("city_name", cityName);// 当前城市
					// Type 3 plus the spot and city names are passed to FootmarkLocationActivity
					// together with the coordinates.
					bundleapplyLoc.putInt("type", 3);
					intentapplyLoc.putExtras(bundleapplyLoc);
					startActivity(intentapplyLoc);
				}
			}
			break;
		case 1:
			((TriphareApplication) getApplicationContext()).removeActivity(-1);
			mapParams.clear();
			mapParams.put("action", "back_to_home");
			MobclickAgent.onEvent(this, "AC_12", mapParams);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start here pairs with the page end in onPause for analytics timing.
		MobclickAgent.onPageStart("ScenicInfoActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ScenicInfoActivity");
		MobclickAgent.onPause(this);
	}

	//设置景点的关注
	@Override
	public void onClickAttention(View v) {
		if (mScenicDetailInfor != null) {
			if (SPUtil.getBoolean(ScenicInfoActivity.this, SPUtil.ISKEEP, false)) {
				final ImageTextButton button = (ImageTextButton) v;
				// Proceeds only when startLoading returns true; every later path calls stopLoading
				// to end that state.
				if (button.startLoading()) {
					MobclickAgent.onEvent(ScenicInfoActivity.this, "AC_1");
					if (NetUtil.isNetwork(this, true)) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("scid", scenicIdCode);
						// 0、取消关注1、关注
						params.put("op", mScenicDetailInfor.getFo() != 0 ? 0 : 1);

						loginRegisterEngine.submitConcernScenic(new HttpRequestCallBack(ScenicInfoActivity.this) {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								super.onSuccess(responseInfo);
								String JsonStr = Utility.removeBOM(responseInfo.result);
								ScreenOutput.logI(JsonStr);

								// The local state changes only when the engine reports success; on
								// failure the button just stops loading.
								boolean flag = loginRegisterEngine.concernCityResult(JsonStr, ScenicInfoActivity.this);
								if (flag) {
									// Flips Fo locally instead of reloading. For example 0 becomes
									// 1, the text becomes "已关注", and the broadcast carries
									// update_opt 1.
									mScenicDetailInfor
											.setFo(mScenicDetailInfor.getFo() == 0 ? 1 : 0);
									button.getButtonText().setText(
											mScenicDetailInfor.getFo() == 0 ? "关注" : "已关注");
									button.stopLoading(true);

									// 发送广播
									Intent intent = new Intent("com.triphare.update.list");
									// Type 8 goes to other listeners; this activity's own
									// updateTriphareListView acts only on type 7.
									intent.putExtra("update_type", 8);
									intent.putExtra("update_id", scenicIdCode);
									intent.putExtra("update_opt", mScenicDetailInfor.getFo());
									sendBroadcast(intent);
								} else {
									button.stopLoading(false);
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								button.stopLoading(false);
								super.onFailure(error, msg);
							}
						}, params, this);
					} else {
						ToastHelper.makeShort(this, R.string.toast_no_internet);
						button.stopLoading(false);
					}
				}
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		}

	}

	@Override
	public void onClickStart() {
		if (SPUtil.getBoolean(ScenicInfoActivity.this, SPUtil.ISKEEP, false)) {
			Intent intent = new Intent(this, CreateDepartureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putString("start_address", mScenicDetailInfor.getSn());
			intent.putExtras(bundle);
			startActivity(intent);
			MobclickAgent.onEvent(this, "AC_11");
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@Override
	public void onClickIsShowAll(View textView, View textShow) {
		// Toggles the adapter's expand flag first, then styles the text to match it: up to 1000
		// lines when expanded and 3 when collapsed. The list then scrolls back to the top.
		scenicActivityAdapter.setShowAllDescribe(!scenicActivityAdapter.isShowAllDescribe());
		if (scenicActivityAdapter.isShowAllDescribe()) {
			((TextView) textView).setMaxLines(1000);
			((TextView) textView).setText(mScenicDetailInfor.getSde());
			((TextView) textShow).setText("收起");
			listCityDetail.setSelection(0);
			MobclickAgent.onEvent(this, "AC_3");
		} else {
			((TextView) textView).setMaxLines(3);
			((TextView) textView).setText(mScenicDetailInfor.getSde());
			((TextView) textShow).setText("显示全部");
			listCityDetail.setSelection(0);
		}
	}

	/**
	 * Created with the activity and used only by onClickTripFriendItemConcern.
	 */
	private FriendsAttentionEngine friendsAttentionEngine = new FriendsAttentionEngine();

	@Override
	public void onClickTripFriendItemConcern(final int position, View v) {
		final ImageTextButton button = (ImageTextButton) v;
		// Proceeds only when startLoading returns true; every later path stops the loading state.
		if (button.startLoading()) {
			final TripFriendToCityDetailInfor modle = mScenicDetailInfor.getListTripFriendToCityDetailInfor()
					.get(position);

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("fid", modle.getFid());
			// 0、取消关注1、关注
			params.put("op",
					(modle.getFo() == -2) || (modle.getFo() == -1) ? 1
							: 0);

			// The second argument here is false, unlike the other network checks in this activity,
			// which pass true.
			if (NetUtil.isNetwork(this, false)) {
				friendsAttentionEngine.FriendsAttentionRequest(new HttpRequestCallBack(ScenicInfoActivity.this) {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						String JsonStr = Utility.removeBOM(responseInfo.result);
						ScreenOutput.logI(JsonStr);
						// The returned state picks the button's default and switched styles. 0, 1,
						// -1 and -2 each get their own icon pair, and -3 stops loading and returns
						// without touching the model.
						int opt = friendsAttentionEngine.FriendsAttentionResult(JsonStr, ScenicInfoActivity.this);
						switch (opt) {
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
						case -3:
							button.stopLoading(false);
							return;
						default:
							break;
						}
						// Stores the new state on the item, so the next tap computes its op from
						// it.
						modle.setFo(opt);
						button.stopLoading(false);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						button.stopLoading(false);
					}

				}, params, this);
			} else {
				ToastHelper.makeShort(this, R.string.toast_no_internet);
				button.stopLoading(false);
			}
		}
	}

	/**
	 * 广播更新
	 * 
	 * @param updateType
	 *            广播事件类型
	 * @param updateId
	 *            要更新的好友ID
	 * @param updateOpt
	 *            广播事件结果
	 * @param updateObj
	 *            对象
	 */
	@Override
	public void updateTriphareListView(int updateType, String updateId, int updateOpt, Object updateObj) {
		switch (updateType) {
		case 7:
			// Only type 7 is handled. Every trip friend whose fid matches gets the new follow
			// value, and then the list is redrawn once.
			if (mScenicDetailInfor != null && mScenicDetailInfor.getListTripFriendToCityDetailInfor().size() > 0) {
				for (int i = 0; i < mScenicDetailInfor.getListTripFriendToCityDetailInfor().size(); i++) {
					if (mScenicDetailInfor.getListTripFriendToCityDetailInfor().get(i).getFid().equals(updateId)) {
						mScenicDetailInfor.getListTripFriendToCityDetailInfor().get(i).setFo(updateOpt);
					}
				}
				scenicActivityAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
