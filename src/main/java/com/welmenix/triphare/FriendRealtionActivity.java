/*
 * Shows a list of users for one of several modes chosen by the FRIEND_TYPE extra: followed users
 * or contacts, fans, another user's friends, people you may know, picking a contact to chat with,
 * or picking a contact to forward a message to. onCreate reads the extras and sets the title.
 * initData then sends the page request to HttpCallBack_GetFriendRelation, and initViews picks the
 * adapter and decides whether the pull-down search bar and letter SideBar appear. friendList is
 * shared by friendsAdapter and indexAdapter, and the search dialog filters it into
 * searchResultList. The public static accessors at the end let the handler, callback and listener
 * classes built with this activity read and change its private state, including the isRequesting
 * guard.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.welmenix.adapter.FriendsAdapter;
import com.welmenix.adapter.FriendsIndexAdapter;
import com.welmenix.db.ChatLogDBOperator;
import com.welmenix.db.UserInforMessageDBOperator;
import com.welmenix.dialog.SearchDialog;
import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.engine.GetPersonalFriends1041Engine;
import com.welmenix.engine.GetPossiableKnown1102Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.PageModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.FriendsStatusChangeEvent;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.CharacterParserUtils;
import com.welmenix.utils.DensityUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.PinyinComparatorUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.LoadingView;
import com.welmenix.views.SideBar;
import com.welmenix.views.button.ElasticityButton;
import com.welmenix.views.xlist.XListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.FriendRelationForwardHandler;
import unnamed.FriendRelationForwardCallBack;
import unnamed.FriendRelationForwardDuplicateCallBack;
import unnamed.FriendRelationForwardPlainCallBack;
import unnamed.FriendRelationHandler;
import unnamed.CreateItemClickListener;
import unnamed.OverScrollTouchListener;
import unnamed.LetterSelectListener;
import unnamed.FriendsListCallBack;
import unnamed.FollowCallBack;
import unnamed.ResendMessageClickListener;
import unnamed.DismissClickListener;

/**
 * 全部关注，全部联系人，某人的好友，全部粉丝，可能感兴趣的人，选择联系人
 */

@ContentView(R.layout.activity_friend_relation)
public class FriendRealtionActivity extends BaseActivity implements View.OnClickListener, FriendsAdapter.FriendsAdapterDelegate, SearchDialog.Builder.SearchDialogDelegate{

	/**
	 * Type codes read from the FRIEND_TYPE extra. FRIEND_FANS and FRIEND_FRIEND are sent to the
	 * server as "ty" unchanged. FRIEND_ATTENTION, FRIEND_START_CONVERSION and
	 * FRIEND_FROWARD_MESSAGE_TYPE are all sent as 0. POSSIABLE_KNOW_PERSON uses a different
	 * request.
	 */
	public static final int FRIEND_FANS = -1;//全部粉丝
	public static final int FRIEND_ATTENTION = 0;//全部关注（也用作联系人）
	public static final int FRIEND_FRIEND = 1;//某人的全部好友
	public static final int POSSIABLE_KNOW_PERSON = 4;//可能感兴趣的人
	public static final int FRIEND_START_CONVERSION = 5;//发起聊天
	public static final int FRIEND_FROWARD_MESSAGE_TYPE = 6;//转发消息
	/**
	 * These result codes form a separate set from the type codes above; FORWARD_MESSAGE_SUCCESS
	 * has the same value as FRIEND_FRIEND, so the two sets must not be compared with each other.
	 */
	public static final int FORWARD_MESSAGE_SUCCESS = 1;//转发消息成功
	public static final int FORWARD_MESSAGE_FAILED = 2;//转发消息失败

	/**
	 * Upper limit for the search header height. It is converted to pixels with DensityUtils.dip2px
	 * each time adjustSearchBarHeight checks or clamps the height.
	 */
	private static final float SEARCH_BAR_HEIGHT_DP = 32.0F;//搜索栏最大高度(dp)

	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeFive = 5;
	private final int codeThree = 3;
	private final int codeFour = 4;

	/**
	 * Static, so the value outlives a single activity instance. It is rewritten at the end of
	 * every updateEmptyState call and after each refresh started from onRefresh.
	 */
	private static String lastRefreshTime = "";

	@ViewInject(R.id.view_top_search) private LinearLayout topSearchLayout;//头部搜索框
	@ViewInject(R.id.friend_relation_topbar) private LinearLayout topBar;
	@ViewInject(R.id.friend_list_relation) private XListView listView;
	@ViewInject(R.id.realtion_loading_layout) private LoadingView loadingView;

	@ViewInject(R.id.sidrbar) private SideBar sideBar;
	@ViewInject(R.id.dialog) private TextView letterDialogText;

	/**
	 * These four values come from the intent extras in onCreate. friendId is compared with the
	 * logged-in user's USERGUID to tell your own list from someone else's.
	 */
	private String friendId = "";//某人的用户ID
	private int friendType = 0;//关注，全部好友,可能感兴趣的人.选择联系人 type
	private String friendNickname = "";
	private String sourceId = "";

	private boolean initFlag = false;

	/**
	 * searchKeyword holds the last text passed to onTextChange.
	 */
	private String searchKeyword;
	private String notificationFid = "";
	private String notificationType;
	/**
	 * When the NOTIFICATION_INTERT_SKIP extra is "1", leaving the page updates the stored
	 * notification record and calls skipToMain instead of finish. getString may replace the "0"
	 * default with null, which is why both exit paths check for null first.
	 */
	private String notificationSkipValue = "0";

	private TextView centerText;
	private ExecutorService executor;
	private LayoutInflater inflater;
	private View searchHeaderView;
	private TextView searchText;
	private LinearLayout searchLayout;

	/**
	 * Built with 1 and 20. initData sends getPageIndex() as "pg" (except on your own contacts),
	 * and onRefresh resets the index to 1.
	 */
	private PageModel pageModel = new PageModel(1, 20);
	/**
	 * The same list instance is handed to both friendsAdapter and indexAdapter, so changing its
	 * contents affects whichever adapter is attached.
	 */
	private List<UserInforModel> friendList = new ArrayList<UserInforModel>();
	/**
	 * Filled by onTextChange with the friendList entries whose nickname contains the keyword, and
	 * emptied again by onDialogCancel.
	 */
	private List<UserInforModel> searchResultList = new ArrayList<UserInforModel>();

	private FriendsAdapter friendsAdapter;
	private FriendsAdapter searchResultAdapter;
	private FriendsIndexAdapter indexAdapter;
	/**
	 * Non-null only while a search dialog is open. onItemClickListener uses this to decide whether
	 * a position refers to searchResultList or to friendList.
	 */
	private SearchDialog.Builder searchDialog = null;
	private CharacterParserUtils characterParser;
	private PinyinComparatorUtils pinyinComparator;
	private YesOrNoDialog.Builder yesNoDialogBuilder;
	private UserInforMessageDBOperator userInfoDB;
	private ChatLogDBOperator chatLogDB;

	/**
	 * Set to true by initData before a request and read by initData and onRefresh. Nothing in this
	 * class sets it back to false, which is only possible through the static setRequesting. Until
	 * that happens, every later initData call does nothing.
	 */
	private boolean isRequesting = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication)getApplication()).addActivity(this);
		
		// getExtras can return null. In that case the first getString throws, and the empty catch
		// leaves each field at its initial value, for example friendType stays 0
		// (FRIEND_ATTENTION).
		Bundle bundle = new Bundle();
		bundle = this.getIntent().getExtras();
		try {
			this.friendId = bundle.getString("FRIEND_ID");
			this.friendType = bundle.getInt("FRIEND_TYPE");
			this.sourceId = bundle.getString("");
			this.friendNickname = bundle.getString("FRIEND_NN");
			this.notificationSkipValue = bundle.getString("NOTIFICATION_INTERT_SKIP");
			this.notificationType = bundle.getString("NOTIFICATION_TYPE");
			this.notificationFid = bundle.getString("NOTIFICATION_FID");
		} catch (Exception e) {}

		// Used only in initViews, to inflate the search header row.
		inflater = LayoutInflater.from(this);

		/***** 基本属性 paras init *******/
		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		topBar.findViewById(R.id.right_button).setOnClickListener(this);
		topBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
		centerText = (TextView) topBar.findViewById(R.id.center_text);
		// Title by mode; any unlisted code falls to default and keeps whatever text the layout
		// already has.
		switch (this.friendType) {
			case FRIEND_ATTENTION:
				centerText.setText("全部关注");
				break;
			case FRIEND_FANS:
				centerText.setText("全部粉丝");
				break;
			case FRIEND_FRIEND:
				centerText.setText(this.friendNickname + "的好友");
				break;
			case POSSIABLE_KNOW_PERSON:
				centerText.setText("可能感兴趣的人");
				break;
			case FRIEND_START_CONVERSION:
				centerText.setText("选择联系人");
				break;
			case FRIEND_FROWARD_MESSAGE_TYPE:
				centerText.setText("选择联系人");
				break;
			default:
				break;
		}

		executor = Executors.newSingleThreadExecutor();
		userInfoDB = new UserInforMessageDBOperator(this);

		// initData only builds and sends the request; the adapters and list setup it relies on are
		// created by initViews on the next line.
		initData();
		initViews();
	}

	/**初始化所有的数据*/
	public void initData() {
		// Without a network, no request is built; the case is handed to myHander as message code 3
		// instead.
		if (NetWorkUtils.isNetwork(this)) {
			// Blocks a second request while one is outstanding, for example a pull-to-refresh
			// during a load-more.
			if (!isRequesting) {
				isRequesting = true;
				Map<String, Object> map = new HashMap<String, Object>();
				// Traced cases: your own contacts in FRIEND_START_CONVERSION send ty 0 and pg 0;
				// another user's fans send ty -1 and the current page index; POSSIABLE_KNOW_PERSON
				// sends only pg, through GetPossiableKnown1102Engine.
				if (friendType == FRIEND_ATTENTION || friendType == FRIEND_FANS
						|| friendType == FRIEND_FRIEND
								|| friendType == FRIEND_START_CONVERSION
								|| friendType == FRIEND_FROWARD_MESSAGE_TYPE) {
					map.put("fid", friendId);
					map.put("ty", (friendType == FRIEND_ATTENTION
							|| friendType == FRIEND_START_CONVERSION
							|| friendType == FRIEND_FROWARD_MESSAGE_TYPE) ? 0:
									friendType);
					// The own-page test compares the stored USERGUID with friendId, and only
					// applies to the three modes that map to ty 0.
					if (SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId)//进入自己的联系人页面时页码传0
							&& (friendType == FRIEND_ATTENTION
							|| friendType == FRIEND_START_CONVERSION
							|| friendType == FRIEND_FROWARD_MESSAGE_TYPE))
						map.put("pg", 0);
					else
						map.put("pg", pageModel.getPageIndex());// 第几页
					GetPersonalFriends1041Engine.getResult(HttpCallBack_GetFriendRelation, map, this);
				} else {
					map.put("pg", pageModel.getPageIndex());
					GetPossiableKnown1102Engine.getResult(HttpCallBack_GetFriendRelation, map, this);
				}
			}
		} else {
			myHander.obtainMessage(3).sendToTarget();
		}
	}

	/**初始化所有的View*/
	public void initViews() {
		chatLogDB = new ChatLogDBOperator(this);
		characterParser = CharacterParserUtils.getInstance();
		pinyinComparator = new PinyinComparatorUtils();
		sideBar.setTextView(letterDialogText);
		// Both list adapters are created here and only one is attached below. Item type 1 is the
		// default; searchResultAdapter switches to 0 in the picker modes.
		friendsAdapter = new FriendsAdapter(this, friendList, true);
		friendsAdapter.setFriendsItemType(1);
		searchResultAdapter = new FriendsAdapter(this, searchResultList, true);
		searchResultAdapter.setFriendsItemType(1);
		// The last argument is false in the two contact-picking modes and true in every other
		// mode.
		indexAdapter = new FriendsIndexAdapter(this, friendList,
				(friendType == FRIEND_START_CONVERSION
				|| friendType == FRIEND_FROWARD_MESSAGE_TYPE ? false : true));
		//************* List related ****************//
		listView.dismissfooterview();
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new PullRefreshListener());// 监听下拉刷新
		//************* List related ****************//

		//联系人下的好友搜索点击
		if ((friendType == FRIEND_ATTENTION
				|| friendType == FRIEND_START_CONVERSION
				|| friendType == FRIEND_FROWARD_MESSAGE_TYPE)
				&& (SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId))) {
			searchHeaderView = inflater.inflate(R.layout.view_search_click_bar, null);
			searchText = (TextView) searchHeaderView.findViewById(R.id.txt_search);
			searchText.setText("输入好友昵称/首字母查询");
			searchLayout = (LinearLayout) searchHeaderView.findViewById(R.id.linear_search);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			searchLayout.setOnClickListener(this);
			searchLayout.setLayoutParams(params);
			listView.addHeaderView(searchHeaderView);
			listView.setOnTouchListener(new OverScrollTouchListener(this));
		}

		// 初始化设置显示类型
		if ((friendType == FRIEND_START_CONVERSION
				|| friendType == FRIEND_FROWARD_MESSAGE_TYPE)
				&& (SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId))) {
			listView.setBackgroundResource(R.color.triphare_white_color);
			listView.setDivider(new ColorDrawable(getResources().getColor(R.color.triphare_gray_line_color)));
			listView.setDividerHeight((int) getResources().getDimension(R.dimen.dividing_line));
			listView.setSelector(R.color.triphare_transparent_color);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			listView.setLayoutParams(params);
			sideBar.setOnTouchingLetterChangedListener(new LetterSelectListener(this));
			listView.setAdapter(indexAdapter);
			searchResultAdapter.setFriendsItemType(0);
		} else {
			sideBar.setVisibility(View.GONE);
			listView.setAdapter(friendsAdapter);
		}
	}

	/**刷新界面的一些必要判断*/
	private void updateEmptyState() {
		// A non-empty list switches the loading view to type 0. An empty list shows a tip chosen
		// by mode and by whether the page is your own. Modes without a case leave the loading view
		// as it was. Pages for other users also hide the button row.
		if (friendList != null && friendList.size() > 0) {
			loadingView.updateLoadingType(0);
		} else {
			if (friendId.equals(SPUtils.getString(
					this,
					SPUtils.USERGUID,
					""))) {
				switch(friendType) {
				case FRIEND_FANS:// 全部粉丝
					loadingView.updateLoadingType(2)
						.setViewIcon(R.drawable.null_friends_icon)
						.setTipsText("你还没有粉丝\n快发布内容提升人气");
					break;
				case FRIEND_ATTENTION:// 全部关注
					loadingView.updateLoadingType(2)
					.setViewIcon(R.drawable.null_friends_icon)
					.setTipsText("你还没有关注任何人");
					break;
				}
			} else {
				switch(friendType) {
				case FRIEND_FANS:// 全部粉丝
					loadingView.updateLoadingType(2)
					.setViewIcon(R.drawable.null_friends_icon)
					.setTipsText("他(她)还还没有粉丝")
					.setButtonLayoutVisibility(View.GONE);
					break;
				case FRIEND_ATTENTION:// 全部关注
					loadingView.updateLoadingType(2)
					.setViewIcon(R.drawable.null_friends_icon)
					.setTipsText("他(她)还还没有关注任何人")
					.setButtonLayoutVisibility(View.GONE);
					break;
				case FRIEND_FRIEND:// 全部好友
					loadingView.updateLoadingType(2)
					.setViewIcon(R.drawable.null_friends_icon)
					.setTipsText("他(她)还还没有好友")
					.setButtonLayoutVisibility(View.GONE);
					break;
				}
			}
		}
		// Runs in every branch, so the refresh and load-more indicators are stopped even when the
		// list stays empty.
		listView.stopRefresh();
		listView.stopLoadMore();
		lastRefreshTime = TimeUtils.getCurrentTime();
	}

	/**全部列表为空后的号召界面*/
	public void updateEmptyFriendsList() {
		// Your own empty fans page gets two action buttons wired to CreateItemClickListener and
		// returns early. Every other mode gets a text-only tip with the button row hidden.
		// FRIEND_FROWARD_MESSAGE_TYPE has no case, so its tip text is never assigned.
		String topText = "";
		switch (this.friendType) {
			case FRIEND_FANS:
				if (SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId)) {
					loadingView.updateLoadingType(2)
							.setViewIcon(R.drawable.null_friends_icon)
							.setTipsText("你还没有粉丝\n快发布内容提升人气")
							.setButtonText1("创建邀约").setButtonText2("创建状态")
							.setLoadingViewClickListener(
									new CreateItemClickListener(this));
					return;
				}
				topText =  "还没有粉丝";
				break;
			case FRIEND_ATTENTION:
				topText = SPUtils.getString(this, SPUtils.USERGUID, "")
				.equals(friendId) ? "你还没有关注任何人" : "还没有关注任何人";
				break;
			case FRIEND_FRIEND:
				topText = "还没有找到好友";
				break;
			case POSSIABLE_KNOW_PERSON:
				topText = "还没有可能感兴趣的人";
				break;
			case FRIEND_START_CONVERSION:
				topText = "还没有找到联系人";
				break;
		}
		loadingView.updateLoadingType(2)
			.setViewIcon(R.drawable.null_friends_icon)
			.setTipsText(topText)
			.setButtonLayoutVisibility(View.GONE);
	}

	/******************************************************************** 事件监听  **********************************************************/
	/**顶栏返回与搜索栏点击*/
	@Override
	public void onClick(View v) {
		// The back button logs an analytics event only for the fans and followed modes, then
		// leaves the page the same way the hardware back key does.
		switch (v.getId()) {
		case R.id.left_button:
			if (this.friendType == FRIEND_FANS) {
				MobclickAgent.onEvent(this, "X_2");
			} else if (this.friendType == FRIEND_ATTENTION) {
				MobclickAgent.onEvent(this, "W_2");
			}
			if (this.notificationSkipValue != null && this.notificationSkipValue.equals("1")) {
				userInfoDB.updateCorrespondingUserInforMessage(SPUtils.getString(this, SPUtils.USERGUID, ""), this.notificationType, "", this.notificationFid);
				skipToMain();
			} else {
				finish();
			}
			break;
		// The header bar is hidden while the dialog is open. onDialogCancel shows it again, and
		// onClickItemButton uses that hidden state to choose the result list.
		case R.id.linear_search:
			searchLayout.setVisibility(View.GONE);
			// searchDialog is assigned before show(), so item clicks made in the dialog already
			// see it as non-null.
			searchDialog = new SearchDialog.Builder(this, searchResultAdapter);
			searchDialog.create().show();
			// 设置搜索框提示
			searchDialog.setSearchHint("输入好友昵称/首字母查询");
			break;
		}
	}

	/**随拖动距离调整搜索栏高度*/
	private void adjustSearchBarHeight(float moveDy) {
		// The height is only changed while it is below the maximum. The new height is the current
		// height plus moveDy, clamped to the range 0 to max. With a 64 px max and a current height
		// of 50, a drag of 20 gives 70, clamped to 64; a drag of -60 gives -10, clamped to 0. Once
		// the bar reaches full height the guard skips all later calls, including negative drags.
		if (searchLayout.getHeight() < DensityUtils.dip2px(this, SEARCH_BAR_HEIGHT_DP)) {
			float originTopBarHeight = searchLayout.getHeight()
					+ moveDy;
			originTopBarHeight = originTopBarHeight <= 0 ? 0 : ((originTopBarHeight >= DensityUtils.dip2px(this, SEARCH_BAR_HEIGHT_DP)) ? DensityUtils.dip2px(this, SEARCH_BAR_HEIGHT_DP) : originTopBarHeight);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchLayout.getLayoutParams();
			params.height = (int) originTopBarHeight;
			searchLayout.setLayoutParams(params);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of the back key acts; auto-repeat and ACTION_UP do nothing
		// here. The event is still passed on to super afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                if (this.notificationSkipValue != null && this.notificationSkipValue.equals("1")) {
    				userInfoDB.updateCorrespondingUserInforMessage(SPUtils.getString(this, SPUtils.USERGUID, ""), this.notificationType, "", this.notificationFid);
    				skipToMain();
    			} else {
    				finish();
    			}
            }
        }
		return super.dispatchKeyEvent(event);
	}

	/**集成自FriendsAdapter的回调*/
	@Override
	public void onClickItemButton(int position, View v) {
		// The animation starts before the network check, so it plays even when the request is not
		// sent.
		ElasticityButton btn = (ElasticityButton) v;
		btn.startAnimation();

		// A hidden search header means the dialog is open, so position indexes searchResultList;
		// without a header (searchLayout is null) it always indexes friendList.
		UserInforModel user = (searchLayout != null && searchLayout.getVisibility() != View.VISIBLE) ? searchResultList.get(position) : friendList.get(position);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("fid", user.getFid());
		// fo values -2 and -1 send op 1; any other value sends op 0. For example, fo -1 gives op
		// 1. FollowCallBack receives the button and the user.
		map.put("op", (user.getFo() == -2 || user
				.getFo() == -1) ? 1
						: 0);
		if (NetWorkUtils.isNetwork(this)) {
			FriendAttention1002Engine.getResult(new FollowCallBack(this,btn,user),
					map, this);
		} else {
			ScreenOutput.makeShort(this, R.string.toast_no_internet);
		}
	}

	/**集成自FriendsAdapter的回调*/
	@Override
	public void onClickNetworkSettings() {
		super.settingsNetwork();
	}

	/**列表选中的回调给外部*/
	@Override
	public void onListViewClick(int position) {}

	/**列表选中的回调*/
	@Override
	public void onItemClickListener(int position, View view) {
		if (friendType == FRIEND_ATTENTION) {
			MobclickAgent.onEvent(this, "W_1");
		} else if (friendType == FRIEND_FANS) {
			MobclickAgent.onEvent(this, "X_1");
		}
		// This method picks the list by whether searchDialog is null, while onClickItemButton
		// checks the header's visibility; both are updated together by onClick and onDialogCancel.
		UserInforModel user = searchDialog != null ? searchResultList.get(position) : friendList.get(position);
		// Picking a contact opens a one-to-one chat. The forward mode asks for confirmation
		// through a reused YesOrNoDialog builder. Every other mode opens the user's profile with
		// FRIEND_ID.
		if (friendType == FRIEND_START_CONVERSION) {
			Intent intent = new Intent(this, IMChatActivity.class);
			intent.putExtra("chatType", 1);
			intent.putExtra("userId", user.getFid());
			intent.putExtra("userName", user.getNn());
			intent.putExtra("userAvata", user.getFu());
			startActivity(intent);
		} else if (friendType == FRIEND_FROWARD_MESSAGE_TYPE) {
			if (yesNoDialogBuilder==null) {
				yesNoDialogBuilder = new YesOrNoDialog.Builder(this);
			}
			yesNoDialogBuilder.setTitle("确定发送给");
			yesNoDialogBuilder.setMessage(user.getNn());
			yesNoDialogBuilder.setPositiveButton("确定", new ResendMessageClickListener(this, user));
			yesNoDialogBuilder.setNegativeButton("取消", new DismissClickListener(this));
			yesNoDialogBuilder.create().show();
		} else {
			Intent intent = new Intent(this, FriendMainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("FRIEND_ID", user.getFid());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/** 监听输入框字符变化 **/
	@Override
	public void onTextChange(String text) {
		// Blank input returns before the clear, so the previous results stay visible. Otherwise
		// matching is a case-sensitive substring test on the nickname; for example, "an" matches
		// "Dan" but not "ANN".
		searchKeyword = text;
		if (searchKeyword.trim().equals(""))
			return;
		searchResultList.clear();
		for (int ii = 0; ii < friendList.size(); ii++)
			if (friendList.get(ii).getNn().contains(searchKeyword))
				searchResultList.add(friendList.get(ii));
		searchResultAdapter.notifyDataSetChanged();
	}

	/**集成自SearchDialog的回调*/
	@Override
	public void onDialogCancel() {
		// Restores the header bar, empties the results and nulls searchDialog, so later positions
		// map back to friendList.
		searchLayout.setVisibility(View.VISIBLE);
		searchResultList.clear();
		searchResultAdapter.notifyDataSetChanged();
		searchDialog = null;
	}

	/** 监听删除键字符变化 **/
	@Override
	public void onTextClear() {}

	/******************************************************************** 事件监听  **********************************************************/
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getLocalClassName());//统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
	    MobclickAgent.onPageEnd(this.getLocalClassName()); // 统计页面结束
	    MobclickAgent.onPause(this);
	}

	/************************************************************ 共有工具 **************************************************/
	@Subscribe
	public void onFriendsStatusChangeEvent(FriendsStatusChangeEvent friendsStatusChangeEvent) {
		// Otto event: only the first entry with a matching fid has its fo updated, and then only
		// friendsAdapter is told to redraw.
		if (friendList == null || friendsStatusChangeEvent == null || friendsAdapter == null)
			return;
		for (int i = 0; i < friendList.size(); i++) {
			if (friendList.get(i).getFid().equals(friendsStatusChangeEvent.getId())) {
				friendList.get(i).setFo(friendsStatusChangeEvent.getOpt());
				break;
			}
		}
		friendsAdapter.notifyDataSetChanged();
	}

	/**监听操作结果*/
	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent event) {
		super.onResultDataCodeEvent(event);
	}

	/**
	 * 转发文本消息至联系人
	 * @param content message content
	 * @param user
	 * @param isLauncher
	 * @param scrollx
	 * @param scrolly
	 */
	private void sendTextMessage(String content, String user, boolean isLauncher, String scrollx, String scrolly) {
		// create a conversation for chat and get corresponding messages
		EMConversation conversation = EMChatManager.getInstance().getConversation(user);
		// sending part
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

		TextMessageBody txtBody = new TextMessageBody(content);
		message.setAttribute("ep", isLauncher);
		message.setAttribute("fu", SPUtils.getString(this, SPUtils.PERSIONINFO_ICONPATH, ""));
		message.setAttribute("nn", SPUtils.getString(this, SPUtils.PERSIONINFO_NICKNAME, ""));

		// add message body
		message.addBody(txtBody);
		message.setReceipt(user);
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new FriendRelationForwardCallBack(this, message, scrollx, scrolly));
	}

	/**单聊发送图片消息*/
	private void sendImageMessage (String imagePath, String user, String scrollx, String scrolly) {
		// Same sequence as sendTextMessage, but with an image body read from imagePath, ep fixed
		// to false, and FriendRelationForwardDuplicateCallBack as the callback.
		EMConversation conversation = EMChatManager.getInstance().getConversation(user);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		ImageMessageBody imgBody = new ImageMessageBody(new File(imagePath));
		message.setAttribute("ep", false);
		message.setAttribute("fu", SPUtils.getString(this, SPUtils.PERSIONINFO_ICONPATH, ""));
		message.setAttribute("nn", SPUtils.getString(this, SPUtils.PERSIONINFO_NICKNAME, ""));
		message.addBody(imgBody);
		message.setReceipt(user);
		conversation.addMessage(message);

		EMChatManager.getInstance().sendMessage(message, new FriendRelationForwardDuplicateCallBack(this, message, scrollx, scrolly));
	}

	/**单聊发送邀约消息*/
	private void sendImageMessageWithInfo (String path, String user, String pn, String ps, String scrollx, String scrolly) {
		// Image message that also carries the pn and ps attributes and sets no ep attribute. Its
		// result goes to FriendRelationForwardPlainCallBack.
		EMConversation conversation = EMChatManager.getInstance().getConversation(user);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.setReceipt(user);
		ImageMessageBody imgBody = new ImageMessageBody(new File(path));
		message.setAttribute("fu", SPUtils.getString(this, SPUtils.PERSIONINFO_ICONPATH, ""));
		message.setAttribute("nn", SPUtils.getString(this, SPUtils.PERSIONINFO_NICKNAME, ""));
		message.setAttribute("pn", pn);
		message.setAttribute("ps", ps);
		message.addBody(imgBody);
		message.setReceipt(user);
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new FriendRelationForwardPlainCallBack(this, message, scrollx, scrolly));
	}

	//content当中的子类对象可以引用外部类对象当中的所有元素，这里属于List当中的事件
	class PullRefreshListener implements XListView.IXListViewListener {

		/**
		 * Only this activity can create the listener.
		 */
		private PullRefreshListener() {}

		// 下拉刷新/获得新数据
		@Override
		public void onRefresh() {
			// A refresh happens only with a network and no request in flight; it restarts from
			// page 1. Otherwise, except in POSSIABLE_KNOW_PERSON mode, updateEmptyState stops the
			// pull indicators and shows the empty tip if needed.
			if (NetWorkUtils.isNetwork(FriendRealtionActivity.this) && !isRequesting) {
				pageModel.setPageIndex(1);
				initData();
				lastRefreshTime = TimeUtils.getCurrentTime();
			} else if (getFriendType(FriendRealtionActivity.this) != POSSIABLE_KNOW_PERSON)
				refreshEmptyState(FriendRealtionActivity.this);
		}

		// 上拉加载/获得新数据
		@Override
		public void onLoadMore() {
			// Does not change the page index itself; it sends whatever index pageModel currently
			// holds, subject to the isRequesting guard.
			initData();
		}
	}

	/**
	 * Static accessors over private state, used by the helper classes constructed with this
	 * activity.
	 */
	public static PageModel getPageModel(FriendRealtionActivity activity) {
		return activity.pageModel;
	}

	/**
	 * Returns the value it stores, so callers can set the flag and test it in one expression.
	 */
	public static boolean setRequesting(FriendRealtionActivity activity, boolean bool) {
		activity.isRequesting = bool;
		return bool;
	}

	public static PinyinComparatorUtils getPinyinComparator(FriendRealtionActivity activity) {
		return activity.pinyinComparator;
	}

	public static FriendsIndexAdapter getIndexAdapter(FriendRealtionActivity activity) {
		return activity.indexAdapter;
	}

	/**
	 * Sets each user's sort letter in place and returns the same list. It takes the uppercased
	 * first letter of the nickname's pinyin: A–Z is kept, any other character becomes "#", and
	 * empty pinyin becomes " ". For example, a pinyin beginning with 'z' gives "Z", and one
	 * beginning with a digit gives "#".
	 */
	private List<UserInforModel> assignSortLetters(List<UserInforModel> result) {
		// 根据拼音首字母设置排序字母
		for (int i = 0; i < result.size(); i++) {
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(result.get(i).getNn());
			if (StringUtils.empty(pinyin))
				result.get(i).setSortLetters(" ");
				else {
				String sortString = pinyin.substring(0, 1).toUpperCase();	
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]"))
					result.get(i).setSortLetters(sortString.toUpperCase());
				else 
					result.get(i).setSortLetters("#");
			}
		}
		return result;
	}

	/**
	 * Raw-typed wrapper; the list must actually hold UserInforModel items or the loop fails with a
	 * cast error.
	 */
	public static List assignSortLetters(FriendRealtionActivity activity, List list) {
		return activity.assignSortLetters(list);
	}

	public static void adjustSearchBarHeight(FriendRealtionActivity activity, float moveDy) {
		activity.adjustSearchBarHeight(moveDy);
	}

	public static int getFriendType(FriendRealtionActivity activity) {
		return activity.friendType;
	}
	public static String getFriendId(FriendRealtionActivity activity) {
		return activity.friendId;
	}
	public static SearchDialog.Builder getSearchDialog(FriendRealtionActivity activity) {
		return activity.searchDialog;
	}
	public static List getFriendList(FriendRealtionActivity activity) {
		return activity.friendList;
	}
	public static FriendsAdapter getFriendsAdapter(FriendRealtionActivity activity) {
		return activity.friendsAdapter;
	}
	public static XListView getListView(FriendRealtionActivity activity) {
		return activity.listView;
	}
	/**
	 * Runs updateEmptyState, which stops both list indicators and records lastRefreshTime.
	 */
	public static void refreshEmptyState(FriendRealtionActivity activity) {
		activity.updateEmptyState();
	}
	public static LoadingView getLoadingView(FriendRealtionActivity activity) {
		return activity.loadingView;
	}
	public static LinearLayout getSearchLayout(FriendRealtionActivity activity) {
		return activity.searchLayout;
	}
	public static void sendImageMessage(FriendRealtionActivity context, String path, String user, String scrollx, String scrolly) {
		context.sendImageMessage(path,  user, scrollx, scrolly);
	}
	/**
	 * Static entry point to sendTextMessage for the helper classes.
	 */
	public static void sendTextMessageFor(FriendRealtionActivity context, String content, String user, boolean isLauncher, String scrollx, String scrolly) {
		context.sendTextMessage(content, user, isLauncher, scrollx, scrolly);
	}
	public static void sendImageMessageWithInfo(FriendRealtionActivity context, String path, String user, String pn, String ps, String scrollx, String scrolly) {
		context.sendImageMessageWithInfo(path,  user, pn, ps, scrollx, scrolly);
	}
	public static String getSourceId(FriendRealtionActivity activity) {
		return activity.sourceId;
	}
	public static ChatLogDBOperator getChatLogDB(FriendRealtionActivity activity) {
		return activity.chatLogDB;
	}

	/**
	 * Field initializers run when the activity object is constructed, before onCreate, so both
	 * handlers and the HTTP callback already exist when onCreate calls initData.
	 */
	public Handler forwardMessageHandler = new FriendRelationForwardHandler(this);
	
	public Handler myHander = new FriendRelationHandler(this);
	public HttpRequestCallBack HttpCallBack_GetFriendRelation = new FriendsListCallBack(this);
	
}
