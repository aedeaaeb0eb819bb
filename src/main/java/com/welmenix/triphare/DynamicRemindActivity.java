/*
 * Shows the signed-in user's stored reminder messages in a list. A tap on a row opens the screen
 * that matches its type, and the screen also has an edit mode for picking several rows and a
 * long-press delete. loadMessages reads the rows from the local database, keyed by the user GUID
 * kept in SPUtils, and posts them to myHander as message what 2. It does this only while the
 * loading flag is clear, and the flag stays set until setLoading clears it. The messages list is
 * the same instance the adapter shows, so each change to it is followed by notifyDataSetChanged.
 * The right top-bar label's text ("编辑" or "完成") doubles as the edit-mode flag, and checkedIds
 * holds the ticked ids that the bottom-bar listeners, built with this activity, can reach through
 * the static accessors at the end.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.adapter.DynamicRemindAdapter;
import com.welmenix.db.UserInforMessageDBOperator;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.UserInforMessageModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.NotionUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.ActionSheet;
import com.welmenix.views.xlist.XListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.DynamicRemindHandler;
import unnamed.DynamicRemindMarkAllReadClickListener;
import unnamed.DynamicRemindDeleteListener;

/**
 * 动态提醒Activity
 * 
 */
@ContentView(R.layout.activity_remind_dynamic)
public class DynamicRemindActivity extends BaseActivity implements
		View.OnClickListener, DynamicRemindAdapter.DynamicRemindAdapterDelegate,
		OnListItemMultipleClickListener, ActionSheet.ActionSheetListener {
	@ViewInject(R.id.personal_message_listview)
	private ListView listView;

	@ViewInject(R.id.linear_no_message_data)
	private LinearLayout emptyView;

	/**
	 * Backing list handed to the adapter in initListView; row positions passed to onClickItem and
	 * the action sheet index straight into it, so it must stay in the adapter's order.
	 */
	private List<UserInforMessageModel> messages;

	private ImageView leftButton;
	private TextView rightText;
	private TextView leftText;
	private TextView centerText;
	private DynamicRemindAdapter adapter;

	/**
	 * Static, so the last refresh time is shared by all instances of this activity for the life of
	 * the process.
	 */
	private static String lastRefreshTime = "";

	private UserInforMessageDBOperator dbOperator;

	@ViewInject(R.id.activity_trip_friend_top_bar)
	private LinearLayout topBar;

	@ViewInject(R.id.linear_option)
	private LinearLayout optionBar;// 通知操作按钮

	@ViewInject(R.id.txt_option_left)
	// 通知左边字
	private TextView leftOptionText;

	@ViewInject(R.id.txt_option_right)
	// 通知右边字
	private TextView rightOptionText;

	/** 关注 */
	public static final int PERSONAL_MESSAGE_CONCERNED = 4;
	/** 好友的交游圈 */
	public static final int PERSONAL_MESSAGE_FRIEND_START_JOURNEY = 5;
	/** 旅行动态评论 */
	public static final int PERSONAL_MESSAGE_TRAVEL_DISCUZZ = 6;
	/** 交游圈评论 */
	public static final int PERSONAL_MESSAGE_START_JOURNEY_DISCUZZ = 7;
	/** 旅行动态赞 */
	public static final int PERSONAL_MESSAGE_TRAVEL_PRAISE = 8;
	/** 交游圈赞 */
	public static final int PERSONAL_MESSAGE_START_JOURNEY_PRAISE = 9;
	/** 旅行动态评论回复 */
	public static final int PERSONAL_MESSAGE_TRAVEL_DISCUZZ_REPLY = 10;
	/** 交游圈评论回复 */
	public static final int PERSONAL_MESSAGE_START_JOURNEY_DISCUZZ_REPLY = 11;
	public static final int PERSONAL_MESSAGE_BE_TOGETHER_FRIEND = 12;
	/** 交游圈照片顶 */
	public static final int PERSONAL_MESSAGE_START_JOURNEY_PICTURE_PRAISE = 13;
	/** 旅行照片顶 */
	public static final int PERSONAL_MESSAGE_TRAVEL_PICTURE_PRAISE = 14;
	/** 好友交游圈 */
	public static final int PERSONAL_MESSAGE_START_JOURNEY_BROAD_CAST = 15;
	/** 游记广播 */
	public static final int PERSONAL_MESSAGE_NOTE_BROAD_CAST = 16;
	/** 即时消息 */
	public static final int PERSONAL_MESSAGE_IM_CHAT_MESSAGE = 17;
	/** 长按消息内容 */
	public static final int PERSONAL_MESSAGE_ON_LONG_ITEM = 18;
	/** 订阅通知 */
	public static final int POSITION_SUBSCRIPTION_ITEM = 19;

	/** 好友邀请活动通知 */
	public static final int INVITED_ACTIVITED = 20;

	private final int pageSize = 2;

	// 防止同步加载
	private boolean loading = false;

	/**
	 * Ids of the ticked rows. onCheckedChanged adds to it without duplicates, and select-all
	 * rebuilds it from every message; comparing its size with messages.size() picks the select-all
	 * label.
	 */
	private List<Integer> checkedIds = new ArrayList<Integer>();

	/**
	 * -1 means no row chosen; a long press sets it and the action sheet's delete button reads it.
	 */
	private int selectedPosition = -1; // 选择的某条通知数

	private String filterValue = "0";

	/**
	 * Pull-to-refresh callbacks for the list.
	 */
	class PullRefreshListener implements XListView.IXListViewListener {

		private PullRefreshListener() {
		}

		@Override
		public void onRefresh() {
			// Reloads only when the network is up and no load is pending; offline, it only stamps
			// the refresh time.
			if (NetWorkUtils.isNetwork(DynamicRemindActivity.this)) {
				if (!loading) {
					loadMessages();
					// The time is stamped as soon as the load is posted, not when its results are
					// handled.
					lastRefreshTime = TimeUtils.getCurrentTime();
				}
			} else {
				refreshLastUpdateTime();
			}
		}

		@Override
		public void onLoadMore() {
			// No network or flag check here, but loadMessages still returns at once while a load
			// is pending.
			loadMessages();
		}
	}

	
	/**
	 * 刷新时间
	 */
	private void refreshLastUpdateTime() {
		lastRefreshTime = TimeUtils.getCurrentTime();
	}

	/**
	 * Built with this activity; loadMessages posts each query result to it with what 2.
	 */
	public Handler myHander = new DynamicRemindHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		// The label texts set below are also the state flags that onClick and onClickItem compare
		// against, so they must match those strings exactly.
		leftButton = (ImageView) topBar.findViewById(R.id.left_button);
		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		topBar.findViewById(R.id.right_text).setOnClickListener(this);
		rightText = (TextView) topBar.findViewById(R.id.right_text);
		leftText = (TextView) topBar.findViewById(R.id.left_text);
		leftText.setOnClickListener(this);
		leftText.setText("全选");
		rightText.setText("编辑");
		centerText = (TextView) topBar.findViewById(R.id.center_text);
		centerText.setText("动态提醒");
		// Must be set before any load, and the event subscriber drops events while it is still
		// null.
		dbOperator = new UserInforMessageDBOperator(this);
		// 初始化ListView
		initListView();
		// onResume will call loadMessages again right after this; that call returns at once if
		// this load still holds the loading flag.
		loadMessages();
	}

	
	/**
	 * 初始化列表及底部操作按钮
	 */
	private void initListView() {
		// The adapter gets this same list instance, so later adds and removes need only a notify,
		// not a new adapter.
		messages = new ArrayList<UserInforMessageModel>();
		adapter = new DynamicRemindAdapter(this, messages);
		listView.setDivider(null);
		listView.setAdapter(adapter);
		leftOptionText
				.setOnClickListener(new DynamicRemindMarkAllReadClickListener(
						this));
		rightOptionText.setOnClickListener(new DynamicRemindDeleteListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, and the loading flag keeps this from stacking on a load that is
		// still pending.
		loadMessages();
		MobclickAgent.onPageStart(this.getLocalClassName()); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	
	/**
	 * 加载数据
	 */
	private void loadMessages() {
		if (!loading) {
			loading = true;

			// The query runs on the calling thread; when no GUID is stored, the empty string is
			// passed as the user key.
			List<UserInforMessageModel> messageList = dbOperator
					.queryUserInforMessage(SPUtils.getString(
							getApplicationContext(), SPUtils.USERGUID, ""));
			// obtainMessage takes a pooled Message, and sendToTarget queues it on the handler's
			// looper, so the list is not yet updated when this method returns.
			Message message = myHander.obtainMessage(2);
			message.obj = messageList;
			message.sendToTarget();

		} else {
			return;
		}
	}

	@Override
	public void onClickItem(int position, int clickId, Object tag) {
		MobclickAgent.onEvent(this, "AK_1");
		// "完成" on the right label means edit mode, where a row tap toggles its checkbox instead of
		// opening anything.
		if (this.rightText.getText().equals("完成")) {
			int visiblePosition = listView.getFirstVisiblePosition();// listView中第一个显示的Item的position
			int visibleLastPosition = listView.getLastVisiblePosition();

			if (position >= visiblePosition
					&& position <= visibleLastPosition) {
				// Only visible rows have child views; if the first visible position is 5 and
				// position is 7, the row is child 2. Rows outside the visible range are left
				// untouched.
				View convertView = listView.getChildAt(position
						- visiblePosition);
				if (convertView.getTag() instanceof DynamicRemindAdapter.ViewHolder) {
					DynamicRemindAdapter.ViewHolder holder = (DynamicRemindAdapter.ViewHolder) convertView.getTag();
					boolean checked = holder.checkDynamic.isChecked();
					holder.checkDynamic.setChecked(checked ? false : true);
					// A null button marks a toggle that came from a row tap; it goes through the
					// same id bookkeeping as a direct checkbox tap.
					onCheckedChanged(null, holder.checkDynamic.isChecked(),
							messages.get(position).getId());
				}
			}
		} else {
			// Outside edit mode, each type marks the message read in the database and in memory,
			// cancels its system notification, then starts the target screen.
			switch (clickId) {
			case PERSONAL_MESSAGE_CONCERNED:
				MobclickAgent.onEvent(this, "F_4");
				UserInforMessageModel man = (UserInforMessageModel) tag;
				Intent friendsendIntent = new Intent(this,
						FriendMainActivity.class);
				friendsendIntent.putExtra("FRIEND_ID", man.getFid());
				friendsendIntent.putExtra("FRIEND_NN", man.getNn());
				// Marks the row read for this user in the database; the next line mirrors that in
				// memory so the row shows as read without a reload.
				dbOperator.updateUserInforMessage(man.getId(),
						SPUtils.getString(this, SPUtils.USERGUID, ""));
				messages.get(position).setIsRead("1");
				// The notion id is skipped when empty; otherwise it must parse as a decimal int
				// before the notification can be cancelled.
				if (!StringUtils.empty(messages.get(position).getNotionId())) {
					NotionUtils.cancleNotion(this, Integer.parseInt(messages
							.get(position).getNotionId()));
				}
				startActivity(friendsendIntent);
				break;
			/** 好友的交游圈 */
			case PERSONAL_MESSAGE_FRIEND_START_JOURNEY:
				// 跳转交友旅行动态
				MobclickAgent.onEvent(this, "F_4");
				man = (UserInforMessageModel) tag;
				if (man != null) {
					Intent intent = new Intent(this, DynamicDetailActivity.class);
					intent.putExtra("friend_id", man.getFid());
					intent.putExtra("dynamic_id", man.getTid());
					// dynamic_type is 3 for types 5, 9 and 15; 2 for 6 and 10; 4 for 7, 11 and 13;
					// and 1 for 8, 12, 14 and 16.
					intent.putExtra("dynamic_type", 3);
					dbOperator.updateUserInforMessage(man.getId(),
							SPUtils.getString(this, SPUtils.USERGUID, ""));
					messages.get(position).setIsRead("1");
					if (!StringUtils.empty(messages.get(position)
							.getNotionId())) {
						NotionUtils.cancleNotion(this, Integer
								.parseInt(messages.get(position).getNotionId()));
					}
					startActivity(intent);
				}

				break;
			/** 旅行动态评论 */
			case PERSONAL_MESSAGE_TRAVEL_DISCUZZ:
				MobclickAgent.onEvent(this, "F_4");
				man = (UserInforMessageModel) tag;
				if (man != null) {
					Intent intent = new Intent(this, DynamicDetailActivity.class);
					intent.putExtra("friend_id", man.getFid());
					intent.putExtra("dynamic_id", man.getTid());
					intent.putExtra("dynamic_type", 2);
					dbOperator.updateUserInforMessage(man.getId(),
							SPUtils.getString(this, SPUtils.USERGUID, ""));
					messages.get(position).setIsRead("1");
					if (!StringUtils.empty(messages.get(position)
							.getNotionId())) {
						NotionUtils.cancleNotion(this, Integer
								.parseInt(messages.get(position).getNotionId()));
					}
					startActivity(intent);
				}
				break;
			/** 交游圈评论 */
			case PERSONAL_MESSAGE_START_JOURNEY_DISCUZZ:
				MobclickAgent.onEvent(this, "F_4");
				man = (UserInforMessageModel) tag;
				if (man != null) {
					Intent intent = new Intent(this, DynamicDetailActivity.class);
					intent.putExtra("friend_id", man.getFid());
					intent.putExtra("dynamic_id", man.getTid());
					intent.putExtra("dynamic_type", 4);
					dbOperator.updateUserInforMessage(man.getId(),
							SPUtils.getString(this, SPUtils.USERGUID, ""));
					messages.get(position).setIsRead("1");
					if (!StringUtils.empty(messages.get(position)
							.getNotionId())) {
						NotionUtils.cancleNotion(this, Integer
								.parseInt(messages.get(position).getNotionId()));
					}
					startActivity(intent);
				}
				break;
			/** 旅行动态赞 */
			case PERSONAL_MESSAGE_TRAVEL_PRAISE:
				MobclickAgent.onEvent(this, "F_4");
				man = (UserInforMessageModel) tag;
				if (man != null) {
					Intent intent = new Intent(this, DynamicDetailActivity.class);
					intent.putExtra("friend_id", man.getFid());
					intent.putExtra("dynamic_id", man.getTid());
					intent.putExtra("dynamic_type", 1);
					dbOperator.updateUserInforMessage(man.getId(),
							SPUtils.getString(this, SPUtils.USERGUID, ""));
					messages.get(position).setIsRead("1");
					if (!StringUtils.empty(messages.get(position)
							.getNotionId())) {
						NotionUtils.cancleNotion(this, Integer
								.parseInt(messages.get(position).getNotionId()));
					}
					startActivity(intent);
				}
				break;
			/** 交游圈赞 */
			case PERSONAL_MESSAGE_START_JOURNEY_PRAISE:
				MobclickAgent.onEvent(this, "F_4");
				man = (UserInforMessageModel) tag;
				if (man != null) {
					Intent intent = new Intent(this, DynamicDetailActivity.class);
					intent.putExtra("friend_id", man.getFid());
					intent.putExtra("dynamic_id", man.getTid());
					intent.putExtra("dynamic_type", 3);
					dbOperator.updateUserInforMessage(man.getId(),
							SPUtils.getString(this, SPUtils.USERGUID, ""));
					messages.get(position).setIsRead("1");
					if (!StringUtils.empty(messages.get(position)
							.getNotionId())) {
						NotionUtils.cancleNotion(this, Integer
								.parseInt(messages.get(position).getNotionId()));
					}
					startActivity(intent);
				}
				break;
			/** 旅行动态评论回复 */
			case PERSONAL_MESSAGE_TRAVEL_DISCUZZ_REPLY:
				MobclickAgent.onEvent(this, "F_4");
				man = (UserInforMessageModel) tag;
				if (man != null) {
					Intent intent = new Intent(this, DynamicDetailActivity.class);
					intent.putExtra("friend_id", man.getFid());
					intent.putExtra("dynamic_id", man.getTid());
					
					intent.putExtra("dynamic_type", 2);
					dbOperator.updateUserInforMessage(man.getId(),
							SPUtils.getString(this, SPUtils.USERGUID, ""));
					messages.get(position).setIsRead("1");
					if (!StringUtils.empty(messages.get(position)
							.getNotionId())) {
						NotionUtils.cancleNotion(this, Integer
								.parseInt(messages.get(position).getNotionId()));
					}
					startActivity(intent);
				}
				break;
			/** 交游圈评论回复 */
			case PERSONAL_MESSAGE_START_JOURNEY_DISCUZZ_REPLY:
				MobclickAgent.onEvent(this, "F_4");
				man = (UserInforMessageModel) tag;
				if (man != null) {
					Intent intent = new Intent(this, DynamicDetailActivity.class);
					intent.putExtra("friend_id", man.getFid());
					intent.putExtra("dynamic_id", man.getTid());
					intent.putExtra("dynamic_type", 4);
					dbOperator.updateUserInforMessage(man.getId(),
							SPUtils.getString(this, SPUtils.USERGUID, ""));
					messages.get(position).setIsRead("1");
					if (!StringUtils.empty(messages.get(position)
							.getNotionId())) {
						NotionUtils.cancleNotion(this, Integer
								.parseInt(messages.get(position).getNotionId()));
					}
					startActivity(intent);
				}
				break;

			case PERSONAL_MESSAGE_BE_TOGETHER_FRIEND:
				MobclickAgent.onEvent(this, "F_4");
				man = (UserInforMessageModel) tag;
				if (man != null) {
					Intent intent = new Intent(this, DynamicDetailActivity.class);
					intent.putExtra("friend_id", man.getFid());
					intent.putExtra("dynamic_id", man.getTid());
					intent.putExtra("dynamic_type", 1);
					dbOperator.updateUserInforMessage(man.getId(),
							SPUtils.getString(this, SPUtils.USERGUID, ""));
					messages.get(position).setIsRead("1");
					if (!StringUtils.empty(messages.get(position)
							.getNotionId())) {
						NotionUtils.cancleNotion(this, Integer
								.parseInt(messages.get(position).getNotionId()));
					}
					startActivity(intent);
				}
				break;
			/** 交游圈照片顶 */
			case PERSONAL_MESSAGE_START_JOURNEY_PICTURE_PRAISE:
				MobclickAgent.onEvent(this, "F_4");
				man = (UserInforMessageModel) tag;
				if (man != null) {
					Intent intent = new Intent(this, DynamicDetailActivity.class);
					intent.putExtra("friend_id", man.getFid());
					intent.putExtra("dynamic_id", man.getTid());
					intent.putExtra("dynamic_type", 4);
					dbOperator.updateUserInforMessage(man.getId(),
							SPUtils.getString(this, SPUtils.USERGUID, ""));
					messages.get(position).setIsRead("1");
					if (!StringUtils.empty(messages.get(position)
							.getNotionId())) {
						NotionUtils.cancleNotion(this, Integer
								.parseInt(messages.get(position).getNotionId()));
					}
					startActivity(intent);
				}
				break;
			/** 旅行照片顶 */
			case PERSONAL_MESSAGE_TRAVEL_PICTURE_PRAISE:
				MobclickAgent.onEvent(this, "F_4");
				man = (UserInforMessageModel) tag;
				if (man != null) {
					Intent intent = new Intent(this, DynamicDetailActivity.class);
					intent.putExtra("friend_id", man.getFid());
					intent.putExtra("dynamic_id", man.getTid());
					intent.putExtra("dynamic_type", 1);
					dbOperator.updateUserInforMessage(man.getId(),
							SPUtils.getString(this, SPUtils.USERGUID, ""));
					messages.get(position).setIsRead("1");
					if (!StringUtils.empty(messages.get(position)
							.getNotionId())) {
						NotionUtils.cancleNotion(this, Integer
								.parseInt(messages.get(position).getNotionId()));
					}
					startActivity(intent);
				}
				break;
			/** 好友交游圈 */
			case PERSONAL_MESSAGE_START_JOURNEY_BROAD_CAST:
				// Unlike the other detail cases, the two broadcast types log no F_4 event.
				man = (UserInforMessageModel) tag;
				if (man != null) {
					Intent intent = new Intent(this, DynamicDetailActivity.class);
					intent.putExtra("friend_id", man.getFid());
					intent.putExtra("dynamic_id", man.getTid());
					intent.putExtra("dynamic_type", 3);
					dbOperator.updateUserInforMessage(man.getId(),
							SPUtils.getString(this, SPUtils.USERGUID, ""));
					messages.get(position).setIsRead("1");
					if (!StringUtils.empty(messages.get(position)
							.getNotionId())) {
						NotionUtils.cancleNotion(this, Integer
								.parseInt(messages.get(position).getNotionId()));
					}
					startActivity(intent);
				}
				break;
			/** 游记广播 */
			case PERSONAL_MESSAGE_NOTE_BROAD_CAST:
				man = (UserInforMessageModel) tag;
				if (man != null) {
					Intent intent = new Intent(this, DynamicDetailActivity.class);
					intent.putExtra("friend_id", man.getFid());
					intent.putExtra("dynamic_id", man.getTid());
					intent.putExtra("dynamic_type", 1);
					dbOperator.updateUserInforMessage(man.getId(),
							SPUtils.getString(this, SPUtils.USERGUID, ""));
					messages.get(position).setIsRead("1");
					if (!StringUtils.empty(messages.get(position)
							.getNotionId())) {
						NotionUtils.cancleNotion(this, Integer
								.parseInt(messages.get(position).getNotionId()));
					}
					startActivity(intent);
				}
				break;
			/** 长按消息内容 */
			case PERSONAL_MESSAGE_ON_LONG_ITEM:
				// Keeps the row position for onOtherButtonClick, and sets the theme before
				// showActionSheet builds the sheet.
				this.selectedPosition = position;
				setTheme(R.style.ActionSheetStyleIOS7);
				showActionSheet();

				break;
			// The subscription and invitation types both open ActivityMainActivity, with the
			// message's tid as ACTIVITIES_ID.
			case POSITION_SUBSCRIPTION_ITEM:
				UserInforMessageModel model = (UserInforMessageModel) tag;
				if (model != null) {
					Intent intent = new Intent(this, ActivityMainActivity.class);
					intent.putExtra("ACTIVITIES_ID", model.getTid());

					dbOperator.updateUserInforMessage(model.getId(),
							SPUtils.getString(this, SPUtils.USERGUID, ""));
					messages.get(position).setIsRead("1");
					if (!StringUtils
							.empty(messages.get(position).getNotionId())) {
						NotionUtils.cancleNotion(this, Integer
								.parseInt(messages.get(position).getNotionId()));
					}
					startActivity(intent);
				}

				break;
			case INVITED_ACTIVITED:

				// model was declared in the case above; all cases of a switch share one scope, so
				// here it is only reassigned.
				model = (UserInforMessageModel) tag;
				if (model != null) {
					Intent intent = new Intent(this, ActivityMainActivity.class);
					intent.putExtra("ACTIVITIES_ID", model.getTid());
					dbOperator.updateUserInforMessage(model.getId(),
							SPUtils.getString(this, SPUtils.USERGUID, ""));
					messages.get(position).setIsRead("1");
					if (!StringUtils
							.empty(messages.get(position).getNotionId())) {
						NotionUtils.cancleNotion(this, Integer
								.parseInt(messages.get(position).getNotionId()));
					}
					startActivity(intent);
				}

				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 is the sheet's only other button, "删除消息".
		switch (index) {
		case 0:
			if (selectedPosition != -1) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("action", "delete");
				MobclickAgent.onEvent(this, "AK_4", params);
				// The database row is deleted before the list entry, because the id is read from
				// the entry at selectedPosition.
				dbOperator.deleteCorrespondingUserInforMessage(
						messages.get(selectedPosition).getId(),
						SPUtils.getString(this, SPUtils.USERGUID, ""));
				// selectedPosition is an int, so this removes by index rather than by object.
				messages.remove(selectedPosition);
				this.notifyAdapterChanged();
				ScreenOutput.makeShort(this, "删除成功！");
			}
			break;
		}
	}

	public void showActionSheet() {

		// One cancel button and one delete button; a touch outside dismisses the sheet, and this
		// activity gets its callbacks.
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("删除消息")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			MobclickAgent.onEvent(this, "AK_3");
			finish();
			break;

		// Toggles between ticking every row and clearing all ticks. The boxes stay visible either
		// way. With three messages whose ids are 4, 9 and 12, checkedIds becomes [4, 9, 12] and
		// the label reads "取消".
		case R.id.left_text:
			// 修改状态
			if (leftText.getText().equals("全选")) {
				// 修改左边标志位
				adapter.checkedLeft(true);
				// 调用Adapter的显示方法
				adapter.showLeftCheck(true);
				checkedIds.clear();
				for (int i = 0; i < messages.size(); i++) {
					checkedIds.add(messages.get(i).getId());
				}
				leftText.setText("取消");
				MobclickAgent.onEvent(this, "AK_5");
			} else {
				// 修改左边标志位
				adapter.checkedLeft(false);
				// 调用Adapter的显示方法
				adapter.showLeftCheck(true);
				checkedIds.clear();
				// 显示为"全选"
				leftText.setText("全选");
			}

			break;
		// Enters edit mode only when there are rows. With an empty list, a tap on "编辑" falls into
		// the else branch, which just reasserts the normal layout and logs AK_6.
		case R.id.right_text:
			// 点击 "编辑"，且有数据
			if (rightText.getText().equals("编辑") && messages.size() > 0) {
				// 显示左侧选择框
				adapter.showLeftCheck(true);
				// 刷新数据,调用Adapter中的获取数据方法
				adapter.notifyDataSetChanged();

				// 通知栏可见
				optionBar.setVisibility(View.VISIBLE);
				// "编辑"修改为 "完成"
				rightText.setText("完成");
				// 全选显示，返回按钮隐藏
				leftText.setVisibility(View.VISIBLE);
				// In edit mode the back arrow is hidden and the select-all label takes its place.
				leftButton.setVisibility(View.GONE);
			} else { // 点击 完成

				// 统计事件---编辑完成
				MobclickAgent.onEvent(this, "AK_6");

				// 点击"完成"，
				// 修改左边标志位
				adapter.checkedLeft(false);
				// 调用Adapter的显示方法
				adapter.showLeftCheck(false);
				// Leaving edit mode unticks and hides the checkboxes and hides the bottom bar of
				// options.
				optionBar.setVisibility(View.GONE);
				// 刷新数据,调用Adapter中的获取数据方法
				adapter.notifyDataSetChanged();
				// "完成"修改为 "编辑"
				rightText.setText("编辑");

				// 全选隐藏，返回按钮显示
				leftText.setVisibility(View.GONE);
				leftButton.setVisibility(View.VISIBLE);

			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 刷新列表数据
	 */
	private void notifyAdapterChanged() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Receives a new message from the Otto bus and ignores it until onCreate has set dbOperator.
	 */
	@Subscribe
	public void onUserInforMessageChangeEvent(UserInforMessageModel model) {
		if (dbOperator == null)
			return;
		// String.replace matches literally, so every "[@]" token is stripped from the text.
		model.setStraightMatter(model.getStraightMatter().replace("[@]", ""));
		// Inserted at the top, so every existing row's position shifts down by one.
		messages.add(0, model);
		this.notifyAdapterChanged();
		// After the add the list is never empty, so the list is shown and the empty placeholder
		// hidden.
		if (messages.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent event) {
		super.onResultDataCodeEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName());
		MobclickAgent.onPause(this);
	}

	/**
	 * Keeps checkedIds in step with a checkbox and updates the select-all label and the delete
	 * label's color.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked,
			int dynamicId) {
		MobclickAgent.onEvent(this, "AK_7");
		if (isChecked) {
			// 添加
			if (!checkedIds.contains(dynamicId)) {
				checkedIds.add(dynamicId);
			}
		} else {
			// 删除
			for (int i = 0; i < checkedIds.size(); i++) {
				// The Integer is unboxed here, so ids compare by value.
				if (checkedIds.get(i) == dynamicId) {
					checkedIds.remove(i);
				}
			}
		}

		// With three messages: three ticked gives "取消", two gives "全选" with a red delete label,
		// and none gives "全选" with a gray one.
		if (this.checkedIds.size() <= 0) {// 全部取消选择
			this.leftText.setText("全选");
			this.rightOptionText.setTextColor(this.getResources().getColor(
					R.color.triphare_gray_text_color));
		} else {
			if (this.checkedIds.size() == messages.size()) {
				this.leftText.setText("取消");
			} else {
				this.leftText.setText("全选");
			}
			this.rightOptionText.setTextColor(this.getResources().getColor(
					R.color.triphare_red_text_color));
		}
	}

	/**
	 * The static accessors below let code that holds an instance read private fields of this
	 * activity.
	 */
	public static DynamicRemindAdapter getAdapter(DynamicRemindActivity activity) {
		return activity.adapter;
	}

	public static List<Integer> getCheckedIds(DynamicRemindActivity activity) {
		return activity.checkedIds;
	}

	public static List<UserInforMessageModel> getMessages(DynamicRemindActivity activity) {
		return activity.messages;
	}

	public static UserInforMessageDBOperator getDbOperator(DynamicRemindActivity activity) {
		return activity.dbOperator;
	}

	public static ListView getListView(DynamicRemindActivity activity) {
		return activity.listView;
	}

	public static LinearLayout getEmptyView(DynamicRemindActivity activity) {
		return activity.emptyView;
	}

	public static LinearLayout getOptionBar(DynamicRemindActivity activity) {
		return activity.optionBar;
	}

	public static ImageView getLeftButton(DynamicRemindActivity activity) {
		return activity.leftButton;
	}

	public static TextView getLeftText(DynamicRemindActivity activity) {
		return activity.leftText;
	}

	public static TextView getRightText(DynamicRemindActivity activity) {
		return activity.rightText;
	}

	/**
	 * Returns the value it was given, after storing it as the activity's loading flag.
	 */
	public static boolean setLoading(DynamicRemindActivity activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	/**
	 * Exposes the private refreshLastUpdateTime, which stamps the shared static time.
	 */
	public static void refreshLastUpdateTime(DynamicRemindActivity activity) {
		activity.refreshLastUpdateTime();
	}
}
