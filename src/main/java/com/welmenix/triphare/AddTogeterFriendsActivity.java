/*
 * Lets the user pick friends or group members from a pinyin-sorted list, with behaviour chosen by
 * the "type" extra: return a selection to the caller, start a chat or group, add people to a
 * group, list members, or remove members. onCreate reads the extras and any group state, then
 * initView loads data from the network, the local database or the passed member list, and
 * setFriendsData builds the adapter. Row taps go through toggleFriendSelection and search-result
 * taps through onListViewClick, and both write into selectedFriens. The complete button dispatches
 * to setResult, save/submitMembers or removeMemberFromGroup. Group details travel as a JSON string
 * stored as the chat group's name, with keys groupname, groupannouncement and jsonArray.
 */
package com.welmenix.triphare;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.welmenix.adapter.FriendsAdapter;
import com.welmenix.adapter.SelectedFriendsAdapter;
import com.welmenix.db.FriendsDBOperator;
import com.welmenix.dialog.CustomProgressDialog;
import com.welmenix.dialog.SearchDialog;
import com.welmenix.engine.EasemobChangGroupName1199Engine;
import com.welmenix.engine.GetPersonalFriends1041Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.CharacterParserUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.PinyinComparatorUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.SharedPreferencesUtils;
import com.welmenix.utils.StringUtils;
import com.welmenix.views.LoadingView;
import com.welmenix.views.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.CreateGroupTask;
import unnamed.ChangeGroupNameCallback;
import unnamed.FetchGroupTask;
import unnamed.FriendsGroupHandler;
import unnamed.FriendsHttpCallback;
import unnamed.FriendsListItemClickListener;
import unnamed.FriendsSideBarListener;

/**
 * type=0 邀约好友
 * type=1 圈出好友
 * type=2 聊天相关
 * type=3 群成员展示
 * type=4 删除成员
 */
@ContentView(R.layout.activity_add_together_friends)
public class AddTogeterFriendsActivity extends BaseActivity implements
		View.OnClickListener, FriendsAdapter.FriendsAdapterDelegate,SearchDialog.Builder.SearchDialogDelegate {
	/**
	 * Values of the "type" extra. They pick the title in onCreate, the data source in initView,
	 * and what the complete button does in onClick.
	 */
	public static final int TYPE_INVITE = 0;
	public static final int TYPE_CIRCLE = 1;
	public static final int TYPE_SELECT = 2; // 选择联系人
	public static final int TYPE_ALL_MEMBER = 3;
	public static final int TYPE_MEMBER_DELETE = 4;
	/**
	 * Cap on selectedFriens, checked in toggleFriendSelection and onListViewClick. With 50 already
	 * chosen, a 51st pick only shows a toast and the list is unchanged.
	 */
	public static final int SELECT_MAX = 50;
	@ViewInject(R.id.add_together_friend_cancel)
	private TextView cancelText;
	@ViewInject(R.id.add_together_friend_title)
	private TextView titleText;
	@ViewInject(R.id.add_together_friend_complete)
	private TextView completeText;

	@ViewInject(R.id.add_together_friend_search_clickbar)
	private LinearLayout searchClickBar;

	@ViewInject(R.id.add_together_friend_loading_view)
	private LoadingView loadingView;

	@ViewInject(R.id.add_together_friend_listview)
	private ListView listView;
	@ViewInject(R.id.add_together_friend_listview_sidrbar)
	private SideBar sideBar;
	@ViewInject(R.id.add_together_friend_listview_dialog)
	private TextView sideBarDialogText;
	@ViewInject(R.id.add_together_friend_listview_layout)
	private FrameLayout listViewLayout;

	private Context context;
	/**
	 * If the extras are missing or reading them throws, this keeps its default 0 and behaves as
	 * TYPE_INVITE.
	 */
	public int titleType;
	private CustomProgressDialog.Builder progressDialogBuilder;
	private SearchDialog.Builder searchDialogBuilder;
	/**
	 * False only on the path where a groupId extra is present. save and submitMembers use it to
	 * choose between creating a new group and adding to an existing one.
	 */
	protected boolean isCreatingNewGroup;
	/**
	 * Holds the group for groupId. It can stay null until the background fetch in onCreate
	 * finishes and readGroup or readGroupInfo runs.
	 */
	private EMGroup group;
	private String groupId;
	public final int UPDATE_GROUP_NAME_SUCCESS = 5;
	public final int UPDATE_GROUP_NAME_FAILED = 6;

	/**
	 * These static accessors expose private fields and methods to the helper objects built with
	 * this activity as their argument. setGroup returns the group it stores.
	 */
	public static EMGroup setGroup(
			AddTogeterFriendsActivity addTogeterFriendsActivity, EMGroup group2) {
		addTogeterFriendsActivity.group = group2;
		return group2;
	}
	public static String getGroupId(
			AddTogeterFriendsActivity addTogeterFriendsActivity) {
		return addTogeterFriendsActivity.groupId;
	}

	/**
	 * Forwards to the private toggleFriendSelection so callers outside the class can change the
	 * selection for a list position.
	 */
	public static void toggleFriendSelection(
			AddTogeterFriendsActivity addTogeterFriendsActivity, int position) {
		addTogeterFriendsActivity.toggleFriendSelection(position);
	}
	public static EMGroup getGroup2(
			AddTogeterFriendsActivity addTogeterFriendsActivity) {
		return addTogeterFriendsActivity.group;
	}

	public static SelectedFriendsAdapter getSelectedFriendsAdapter(
			AddTogeterFriendsActivity addTogeterFriendsActivity) {
		return addTogeterFriendsActivity.selectedFriendsAdapter;
	}
	public static ListView getListView(
			AddTogeterFriendsActivity addTogeterFriendsActivity) {
		return addTogeterFriendsActivity.listView;
	}
	public static List getSelectedFriends(
			AddTogeterFriendsActivity addTogeterFriendsActivity) {
		return addTogeterFriendsActivity.selectedFriens;
	}
	public static TextView getCompleteText(
			AddTogeterFriendsActivity addTogeterFriendsActivity) {
		return addTogeterFriendsActivity.completeText;
	}
	public static CustomProgressDialog.Builder getProgressDialogBuilder(
			AddTogeterFriendsActivity addTogeterFriendsActivity) {
		return addTogeterFriendsActivity.progressDialogBuilder;
	}
	public static Context getContext(
			AddTogeterFriendsActivity addTogeterFriendsActivity) {
		return addTogeterFriendsActivity.context;
	}
	public static Handler getHandler(
			AddTogeterFriendsActivity addTogeterFriendsActivity) {
		return addTogeterFriendsActivity.handler;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication)this.getApplicationContext()).addActivity(this);
		context = this;
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Created before the extras are parsed, so it exists even when parsing throws and the rest
		// of onCreate is skipped.
		progressDialogBuilder = new CustomProgressDialog.Builder(this);
		// Any exception while reading extras, such as null extras or a missing list, is swallowed.
		// The title is then left unset, but initView still runs.
		try {
			titleType = extras.getInt("type");

			String titleString = "";
			// Friends preselected by the caller. setFriendsData later replaces this list with the
			// matching objects from sourceDateList.
			selectedFriens = ((List<UserInforModel>) extras
					.getSerializable("friends_list"));
			switch (titleType) {
			case TYPE_INVITE:// 邀约
				titleString = "邀约好友";
				break;
			case TYPE_CIRCLE:// 圈出好友
				titleString = "圈出好友";
				break;
			case TYPE_SELECT:// 选择联系人
				try {
					groupId = extras.getString("groupId");
					userId = extras.getString("userId");
				} catch (Exception e) {
				}
				// A groupId means members are being added to an existing group, so the member ids
				// and group JSON must be read before submitMembers can run.
				if (groupId != null) {// 向已有群聊添加成员
					isCreatingNewGroup = false;
					group = EMGroupManager.getInstance().getGroup(groupId);
					// 获取群成员已有群成员；好友列表已经显示时按群成员重建，让已在群里的人锁定
					final Runnable readGroup = new Runnable() {
						@Override
						public void run() {
							if (group != null) {
								// Replaces the empty default list. The adapter built in
								// setFriendsData and the check in toggleFriendSelection both use
								// this list to lock people who are already members.
								groupMemberIds = group.getMembers();
								groupInfoJson = group.getGroupName();
								if (selectedFriendsAdapter != null) {
									setFriendsData(true);
								}
							}
						}
					};
					if (group == null) {// 本地没有该群时在后台线程中获取，取到后在界面线程读群信息
						new Thread(new Runnable() {
							@Override
							public void run() {
								new FetchGroupTask(AddTogeterFriendsActivity.this).run();// 取不到时提示已解散并关闭本页
								// readGroup can call setFriendsData, which touches views, so it is
								// posted back to the UI thread after the blocking fetch.
								runOnUiThread(readGroup);
							}
						}).start();
					} else {
						readGroup.run();
					}
					titleString = "选择联系人";
				} else if (userId != null) {// 以指定用户为成员新建群聊
					isCreatingNewGroup = true;
					groupMemberIds.add(userId);
					selectedFriendIds.add(userId);
					for (int i = 0; i < selectedFriens.size(); i++) {
						groupMemberIds.add(selectedFriens.get(i).getFid());
						selectedFriendIds.add(selectedFriens.get(i).getFid());
					}
					titleString = "选择联系人";
				} else {// 新建群聊
					isCreatingNewGroup = true;
					titleString = "选择联系人";
				}
				break;
			case TYPE_ALL_MEMBER:// 展示群成员
				sourceDateList = ((List<UserInforModel>) extras.getSerializable("group_list"));
				// If group_list is absent, size() throws and the outer catch skips the title.
				titleString = "群成员(" + sourceDateList.size() + ")";
				// 隐藏完成按钮
				cancelText.setText("");
				cancelText
						.setBackgroundResource(R.drawable.top_back_button);
				completeText.setVisibility(View.INVISIBLE);
				break;
			case TYPE_MEMBER_DELETE:// 删除群成员
				sourceDateList = ((List<UserInforModel>) extras.getSerializable("group_list"));
				groupId = extras.getString("groupId");
				group = EMGroupManager.getInstance().getGroup(groupId);
				// Parses the group-name JSON into groupname, groupannouncement and jsonArray.
				// removeMemberFromGroup later rewrites those three fields.
				final Runnable readGroupInfo = new Runnable() {
					@Override
					public void run() {
						if (group != null) {
							jsonObject = JSONObject.parseObject(group.getGroupName());
							String groupname2 = jsonObject.getString("groupname");
							groupname = groupname2;
							String groupannouncement2 = jsonObject
									.getString("groupannouncement");
							groupannouncement = groupannouncement2;
							jsonArray = jsonObject.getJSONArray("jsonArray");
						}
					}
				};
				if (group == null) {
					// 本地没有该群时在后台线程中获取，取到后在界面线程读群信息
					new Thread(new Runnable() {
						@Override
						public void run() {
							new FetchGroupTask(AddTogeterFriendsActivity.this).run();// 取不到时提示已解散并关闭本页
							runOnUiThread(readGroupInfo);
						}
					}).start();
				} else {
					readGroupInfo.run();
				}
				titleString = "群成员(" + sourceDateList.size() + ")";
				// 显示完成按钮
				cancelText.setText("");
				cancelText
						.setBackgroundResource(R.drawable.top_back_button);
				// In this mode the complete button becomes a red delete button that starts at zero
				// selections.
				completeText.setTextColor(getResources().getColor(
						R.color.triphare_red_text_color));
				completeText.setVisibility(View.VISIBLE);
				completeText.setText("删除(0)");
				break;

			}
			titleText.setText(titleString);
		} catch (Exception e) {
		}
		// Must exist before initView, because the offline path in getNewWorkFriendsData reads
		// friends through it.
		friendsDBOperator = new FriendsDBOperator(this);
		initView();
	}

	private String groupannouncement;
	private JSONArray jsonArray;
	private String groupname;
	private JSONObject jsonObject;
	private SelectedFriendsAdapter selectedFriendsAdapter = null;
	/**
	 * Messages posted here are handled by FriendsGroupHandler, which is bound to this activity and
	 * reachable through getHandler.
	 */
	private Handler handler = new Handler(new FriendsGroupHandler(this));
	private String userId = null;
	private String groupInfoJson;
	private List<String> groupMemberIds = new ArrayList<String>(); // group所有的群成员ID
	private List<String> selectedFriendIds = new ArrayList<String>();// 添加到群聊的新成员的ID

	/**
	 * Wires listeners and helpers, then loads data. The three selection types fetch friends, and
	 * the two member types use the passed group_list. isIntercept is false only for plain member
	 * display.
	 */
	public void initView() {
		cancelText.setOnClickListener(this);
		completeText.setOnClickListener(this);
		searchClickBar.setOnClickListener(this);
		characterParser = CharacterParserUtils.getInstance();
		pinyinComparator = new PinyinComparatorUtils();

		sideBar.setTextView(sideBarDialogText);
		sideBar.setOnTouchingLetterChangedListener(new FriendsSideBarListener(
				this));

		listView.setOnItemClickListener(new FriendsListItemClickListener(this));

		// Shares the searchResultFriends list object, so onTextChange fills it in place and only
		// needs to notify this adapter.
		searchfriendsAdapter = new FriendsAdapter(this,
				searchResultFriends, false);
		searchfriendsAdapter.setFriendsItemType(0);
		searchfriendsAdapter.setTypeLittleItemClikable(false);
		switch (titleType) {
		case TYPE_INVITE:// 邀约
		case TYPE_CIRCLE:// 圈出好友
		case TYPE_SELECT:// 选择联系人
			getNewWorkFriendsData();
			break;
		case TYPE_ALL_MEMBER:// 展示群成员
			setFriendsData(false);
			break;
		case TYPE_MEMBER_DELETE:// 删除群成员
			setFriendsData(true);
			break;
		}
	}
	/**
	 * With a connection, it requests page 0 of the current user's friends, and the reply arrives
	 * in HttpCallBack_GetFriendsData. Without a connection, it falls back to the database copy.
	 */
	public void getNewWorkFriendsData() {
		if (NetWorkUtils.isNetwork(this)) {
			Map<String, Object> params0;
			params0 = new HashMap<String, Object>();
			params0.put("fid", SPUtils.getString(this, SPUtils.USERGUID, ""));
			params0.put("ty", "1");
			params0.put("pg", "0");
			GetPersonalFriends1041Engine.getResult(HttpCallBack_GetFriendsData, params0,
					this);
		} else {
			setFriendsCacheData();
		}
	}
	public void setFriendsCacheData() {
		sourceDateList = friendsDBOperator.getFrindList();
		setFriendsData(true);
	}
	/**
	 * Cleans, marks, sorts and binds sourceDateList. An empty or null list shows the "no friends"
	 * tip instead of the list.
	 */
	public void setFriendsData(boolean isIntercept) {
		if (sourceDateList != null && sourceDateList.size() > 0) {
			focusedFriends.clear();
			loadingView.updateLoadingType(0);
			// Drops entries with an empty nickname. The i-- rechecks the index the removal shifted
			// into, so for ["", "", "A"] both blanks go.
			for (int i = 0; i < sourceDateList.size(); i++) {
				if (sourceDateList.get(i).getNn().length() == 0) {
					sourceDateList.remove(i);
					i--;
				}
			}
			// Matches preselected friends by fid. It sets focus and collects the list's own
			// objects, so later selection checks and row updates act on the same instances.
			if (selectedFriens != null && selectedFriens.size() > 0) {
				for (int i = 0; i < selectedFriens.size(); i++) {
					for (int j = 0; j < sourceDateList.size(); j++) {
						if (selectedFriens.get(i).getFid()
								.equals(sourceDateList.get(j).getFid())) {
							sourceDateList.get(j).setFocus(true);
							UserInforModel inforModel = sourceDateList.get(j);
							focusedFriends.add(inforModel);
						}
					}
				}
			}
			// Preselected friends who are not in sourceDateList therefore drop out of the
			// selection.
			if (focusedFriends != null) {// 让选中列表引用 sourceDateList 中的对象
				selectedFriens = focusedFriends;
			}
			// 根据a-z进行排序源数据
			assignSortLetters(sourceDateList);
			Collections.sort(sourceDateList, pinyinComparator);

			// groupMemberIds and isIntercept are handed to the adapter, so existing group members
			// can be shown differently from new picks.
			selectedFriendsAdapter = new SelectedFriendsAdapter(this,
					sourceDateList, titleType, groupMemberIds, isIntercept);
			listView.setAdapter(selectedFriendsAdapter);
			listViewLayout.setVisibility(View.VISIBLE);
			searchClickBar.setVisibility(View.VISIBLE);
		} else {
			loadingView.updateLoadingType(2)
					.setViewIcon(R.drawable.null_friends_icon)
					.setTipsText("无好友，请先添加好友")
					.setButtonLayoutVisibility(View.GONE);
		}
	}

	public FriendsDBOperator friendsDBOperator = null;
	public FriendsAdapter searchfriendsAdapter = null;
	/**
	 * Receives the friend-list reply requested in getNewWorkFriendsData.
	 */
	public HttpRequestCallBack HttpCallBack_GetFriendsData = new FriendsHttpCallback(this);
	private List<UserInforModel> selectedFriens = new ArrayList<UserInforModel>();
	private List<UserInforModel> focusedFriends = new ArrayList<UserInforModel>();
	private CharacterParserUtils characterParser = null;
	/**
	 * Filled by onTextChange from sourceDateList entries, so its objects are the same instances as
	 * in the main list.
	 */
	private List<UserInforModel> searchResultFriends = new ArrayList<UserInforModel>();
	/**
	 * Backing list of the main adapter. Positions given to toggleFriendSelection index into it.
	 */
	public List<UserInforModel> sourceDateList = null;
	private PinyinComparatorUtils pinyinComparator = null;

	/**
	 * Handles taps in the search results, where position indexes searchResultFriends. In
	 * member-display mode it opens that friend's profile. Otherwise it scrolls the main list to
	 * the same object and adds it if it is not already selected. This path only adds and never
	 * removes.
	 */
	@Override
	public void onListViewClick(int position) {
		switch (titleType) {
		case TYPE_ALL_MEMBER:// 展示群成员
			UserInforModel model = searchResultFriends.get(position);
			if (model != null) {
				Intent intent = new Intent(context, FriendMainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("FRIEND_ID", model.getFid());
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			if (searchResultFriends.size() == 0 || selectedFriendsAdapter == null) {
				return;
			}
			int sourcePosition = sourceDateList.indexOf(searchResultFriends
					.get(position));
			listView.smoothScrollToPosition(sourcePosition);
			UserInforModel inforModel = sourceDateList.get(sourcePosition);
			boolean isExist = false;
			for (int i = 0; i < selectedFriens.size(); i++) {
				if (selectedFriens.get(i).getFid().equals(inforModel.getFid())) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				if (selectedFriens.size() < SELECT_MAX) {
					selectedFriens.add(inforModel);
					// The search result is the same object as the main-list entry, so setting
					// focus here also shows in the main list after notify.
					searchResultFriends.get(position).setFocus(true);
					selectedFriendsAdapter.notifyDataSetChanged();
				} else {
					ScreenOutput.makeLong(this, "最多选择" + SELECT_MAX + "个好友");
				}
			}
			break;
		}
	}

	/**
	 * This callback and the next two need no action on this page.
	 */
	@Override
	public void onClickItemButton(int position, View view) {
	}

	@Override
	public void onClickNetworkSettings() {
	}

	@Override
	public void onItemClickListener(int iFriendsItemType, View view) {
	}
	/**
	 * 改变传入下标的好友的选中状态
	 * 
	 * @param position
	 */
	private void toggleFriendSelection(int position) {
		// position comes from the main list, so it indexes sourceDateList directly.
		UserInforModel selectedFriend = sourceDateList.get(position);
		// People already in the group stay locked while adding members and cannot be toggled.
		if (titleType == TYPE_SELECT
				&& groupMemberIds.contains(selectedFriend.getFid())) {
			return;
		}
		if (titleType == TYPE_MEMBER_DELETE) {
			// 排除选择了自己的操作
			String uid = SPUtils.getString(this,
					SPUtils.USERGUID, "");
			boolean isSelf = selectedFriend.getFid().equals(uid);
			if (isSelf) {
				ScreenOutput.makeShort(this, "不能选择自己！");
				return;
			}
		}
		
		boolean contains = false;
		int tempFriendPosition = -1;
		// Compares by fid rather than by reference, so a copy of the same friend still counts as
		// selected.
		for (int i = 0; i < selectedFriens.size(); i++) {
			if (selectedFriens.get(i).getFid().equals(selectedFriend.getFid())) {
				contains = true;
				tempFriendPosition = i;
				break;
			}
		}
		if (!contains) {// 选中
			// Selecting is capped at SELECT_MAX, but deselecting is always allowed.
			if (selectedFriens.size() < SELECT_MAX) {
				selectedFriens.add(selectedFriend);
			} else {
				ScreenOutput.makeLong(this, "最多选择" + SELECT_MAX + "个好友");
				return;
			}
		} else {// 取消选中
			selectedFriens.remove(tempFriendPosition);
		}

		// 改变当前界面里listview中的显示的checkbox
		SelectedFriendsAdapter.SelectedFriendsViewHolder holder = null;
		// The row is updated through its view holder instead of rebinding the whole list.
		// getChildAt takes position - first because ListView children are only the visible rows;
		// for example, position 12 with first visible 10 is child 2.
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		// 获取listView 中被点击的控件
		if (position >= first && position <= last) {
			View view = listView.getChildAt(position - first);
			// 获取view中的holder
			if (view.getTag() instanceof SelectedFriendsAdapter.SelectedFriendsViewHolder) {
				holder = (SelectedFriendsAdapter.SelectedFriendsViewHolder) view.getTag();
				selectedFriend.setFocus(!selectedFriend.getFocus());
				if (selectedFriend.getFocus())
					holder.selectedIcon
							.setBackgroundResource(R.drawable.add_together_friend_selected_focus);
				else
					holder.selectedIcon
					.setBackgroundResource(R.drawable.add_together_friend_selected);
			}
		}
	}

	/**
	 * Takes the first letter of the nickname's pinyin in upper case. Pinyin starting with "z"
	 * gives "Z", a digit or symbol gives "#", and an empty pinyin leaves the letter unchanged.
	 */
	private void assignSortLetters(List<UserInforModel> sortList) {
		for (int i = 0; i < sortList.size(); i++) {
			String pinyin = characterParser.getSelling(sortList.get(i).getNn());
			if (pinyin.length() > 0) {
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortList.get(i).setSortLetters(sortString.toUpperCase());
				} else {
					sortList.get(i).setSortLetters("#");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each handled tap logs an analytics event whose "action" value names the button.
		Map<String, String> tmpMap = new HashMap<String,String>();
		switch (v.getId()) {
		case R.id.add_together_friend_cancel:// 取消
			tmpMap.put("action", "back");
			MobclickAgent.onEvent(AddTogeterFriendsActivity.this, "L_12", tmpMap);
			finish();
			break;
		case R.id.add_together_friend_complete:// 完成
			tmpMap.put("action", "done");
			MobclickAgent.onEvent(AddTogeterFriendsActivity.this, "L_12", tmpMap);
			switch (titleType) {
			case TYPE_INVITE:// 邀约
			case TYPE_CIRCLE:// 圈出好友
				Intent intent2 = new Intent();
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("friends_list",
						(Serializable) selectedFriens);
				intent2.putExtras(bundle2);
				setResult(RESULT_OK, intent2);
				finish();
				break;
			case TYPE_SELECT:// 选择联系人

				// Copies selected fids into selectedFriendIds, skipping ids already there or
				// already in the group. This stops one person from being submitted twice.
				if (selectedFriens != null) {
					// 避免对同一个人添加多次
					for (int i = 0; i < selectedFriens.size(); i++) {
						if (!selectedFriendIds.contains(selectedFriens.get(i)
								.getFid())
								&& !groupMemberIds.contains(selectedFriens
										.get(i).getFid())) {
							selectedFriendIds.add(selectedFriens.get(i).getFid());
						}
					}
				}
				// The dialog is built here, and save shows it with the right message.
				progressDialogBuilder.create();
				save();
				break;
			case TYPE_MEMBER_DELETE:// 删除成员
				if (selectedFriens.size() > 0) {
					removeMemberFromGroup();// 移除有结果后才关闭本页
				} else {
					ScreenOutput.makeShort(this, "请选择要删除的群成员");
				}
				break;
			}
			break;
		case R.id.add_together_friend_search_clickbar:
			tmpMap.put("action", "active_search");
			MobclickAgent.onEvent(AddTogeterFriendsActivity.this, "L_12", tmpMap);
			// The bar stays hidden while the search dialog is up, and onDialogCancel shows it
			// again.
			searchClickBar.setVisibility(View.GONE);
			// The builder is created once and reused, so later searches keep the same adapter.
			if (searchDialogBuilder == null) {
				searchDialogBuilder = new SearchDialog.Builder(AddTogeterFriendsActivity.this, searchfriendsAdapter);
				searchDialogBuilder.setClickItemClose(true);
			}
			searchDialogBuilder.create().show();
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The first back-key press finishes the page and consumes the event. Repeats and key-up
		// events go to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/*
	 * 从群中移除选中的成员，并更新群信息中存储的成员列表
	 */
	private void removeMemberFromGroup() {
		// Members are removed one at a time on a worker thread. A failure on any of them stops the
		// loop and skips the stored member update. Either way the page then closes with RESULT_OK.
		final ProgressDialog deletedialog = new ProgressDialog(this);
		// The dialog cannot be dismissed by touching outside it, so it stays up until the worker
		// thread finishes.
		deletedialog.setMessage("正在移除...");
		deletedialog.setCanceledOnTouchOutside(false);
		deletedialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "移除成功";
				try {
					// Removes each selected member from the chat group one by one. An exception
					// here jumps straight to the catch, so the stored JSON is not rewritten.
					for (int i = 0; i < selectedFriens.size(); i++) {
						EMGroupManager.getInstance().removeUserFromGroup(groupId,
								selectedFriens.get(i).getFid());
					}
					// 更新服务器关于群信息里面存储的群成员变动
					// 1、找到jsonArray群成员信息里面的ID一致的然后移除掉
					for (int m = 0; m < selectedFriens.size(); m++) {
						UserInforModel userInforModel = selectedFriens.get(m);
						// Removes every entry in the stored member array whose fid matches the
						// removed member.
						for (int i = 0; i < jsonArray.size(); i++) {
							JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
							String fid = jsonObject2.getString("fid");
							if (fid.equals(userInforModel.getFid())) {
								jsonArray.remove(jsonObject2);
							}
						}
					}
					// Rebuilds the same three keys read in onCreate and saves them as the new
					// group name.
					JSONObject jsonObject2 = new JSONObject();
					jsonObject2.put("groupname", groupname);
					jsonObject2.put("jsonArray", jsonArray);
					jsonObject2.put("groupannouncement", groupannouncement);
					String string = jsonObject2.toJSONString();
					EMGroupManager.getInstance().changeGroupName(groupId, string);
				} catch (EaseMobException e) {
					result = "移除失败";
					e.printStackTrace();
				}
				// A final copy is needed so the UI-thread runnable can read the outcome message.
				final String shown = result;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						deletedialog.dismiss();
						Toast.makeText(AddTogeterFriendsActivity.this, shown, Toast.LENGTH_LONG).show();
						setResult(RESULT_OK, null);
						finish();
					}
				});
			}
		}).start();
	}
	/**
	 * Clears the stale search results and brings the search bar back.
	 */
	@Override
	public void onDialogCancel() {
		searchResultFriends.clear();
		searchClickBar.setVisibility(View.VISIBLE);
	}

	/**
	 * An exact nickname match is moved to the front, and substring matches are appended in list
	 * order. For input "Li", "Li" comes first and "Lily" follows. Empty input leaves no results.
	 */
	@Override
	public void onTextChange(String inputText) {
		searchResultFriends.clear();
		if (inputText.length() != 0) {
			for (int i = 0; i < sourceDateList.size(); i++) {
				String nickName = sourceDateList.get(i).getNn();
				if (nickName.equals(inputText)) {
					searchResultFriends.add(0, sourceDateList.get(i));
				} else {
					if (nickName.indexOf(inputText) >= 0) {
						searchResultFriends.add(sourceDateList.get(i));
					} 
				}
			}
		}
		searchfriendsAdapter.notifyDataSetChanged();
	}
	@Override
	public void onTextClear() {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getLocalClassName());
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent event) {
		super.onResultDataCodeEvent(event);
	}

	/**
	 * Has three outcomes. No ids shows a toast. One id while creating a group opens a one-to-one
	 * chat (chatType 1) with the first selected friend. Otherwise it shows the progress dialog and
	 * submits the ids.
	 */
	public void save() {
		if (selectedFriendIds.size() == 0) {
			Toast.makeText(this, "请选择用户", Toast.LENGTH_LONG).show();
		} else if (selectedFriendIds.size() == 1 && isCreatingNewGroup) {
			String hxId = selectedFriendIds.get(0);
			UserInforModel toChatUseRosterUser = selectedFriens.get(0);
			if (toChatUseRosterUser != null) {
				String userName = toChatUseRosterUser.getNn();
				String userAvata = toChatUseRosterUser.getFu();
				startActivity(new Intent(getApplicationContext(),
						IMChatActivity.class).putExtra(
						"chatType", 1).putExtra(
						"userId", hxId).putExtra("userName", userName).putExtra("userAvata", userAvata));
				finish();
			}
		} else {
			if (isCreatingNewGroup) {
				progressDialogBuilder.setProgressMessage("正在创建群聊...").show();
			} else {
				progressDialogBuilder.setProgressMessage("正在加人...").show();
			}
			submitMembers(selectedFriendIds);
		}

	}
	/**
	 * Builds the member JSON and either creates a new group or adds the ids to the existing group.
	 * Only ids found in sourceDateList get an entry in the JSON.
	 */
	private void submitMembers(List<String> newMembers) {
		String name = SPUtils.getString(this,
				SPUtils.PERSIONINFO_NICKNAME, ""); // 自己的名字

		String personId = SPUtils.getString(this,
				SPUtils.PERSIONINFO_ICONPATH, "");// 自己的头像
		String gender = SPUtils.getString(this,
				SPUtils.PERSIONINFO_GENDER, "0");// 自己的性别
		String age = SPUtils.getString(this, SPUtils.PERSIONINFO_AGE,
				"0");// 自己的年龄

		// A new group's member array starts with the current user, built from stored profile
		// values, followed by each new member.
		if (AddTogeterFriendsActivity.this.isCreatingNewGroup) {

			JSONObject jsonObject2 = new JSONObject();
			jsonObject2
					.put("fid",
							SharedPreferencesUtils.getString(
									AddTogeterFriendsActivity.this,
									SharedPreferencesUtils.USERGUID , ""));
			jsonObject2.put("nn", name);
			jsonObject2.put("fu",
					StringUtils.replaceAll(personId, "/", "$"));
			jsonObject2.put("gd", gender);
			jsonObject2.put("ag", age);
			JSONArray jsonArray = new JSONArray();
			jsonArray.add(jsonObject2);
			UserInforModel friendInforModel = null;
			for (int i = 0; i < newMembers.size(); i++) {
				friendInforModel = findFriendById(newMembers
						.get(i));
				if (friendInforModel != null) {
					JSONObject bookJsonObject2 = new JSONObject();
					bookJsonObject2.put("fid", friendInforModel.getFid());
					bookJsonObject2.put("nn", friendInforModel.getNn());
					bookJsonObject2.put(
							"fu",
							StringUtils.replaceAll(
									friendInforModel.getFu(), "/", "$"));
					bookJsonObject2.put("gd", friendInforModel.getGd());
					bookJsonObject2.put("ag", friendInforModel.getAg());
					jsonArray.add(bookJsonObject2);
					// The display name is the user's own nickname plus up to four member nicknames
					// joined with "、", then "...". With six ids, i=0..3 append names, i=4 appends
					// "...", and i=5 adds nothing. i counts ids, not found members.
					if (i < 4) {
						name += "、" + friendInforModel.getNn();
					} else if (i == 4) {
						name += "...";
					}
				}

			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("jsonArray", jsonArray);
			// A new group starts with the same placeholder for name and announcement.
			jsonObject.put("groupname", "未命名");
			jsonObject.put("groupannouncement", "未命名");
			String groupname2 = jsonObject.toJSONString();
			// The joined nicknames become the group name, the JSON becomes the description, and
			// "temp" is passed as the reason.
			startGroupCreating(name, groupname2, "temp", newMembers);
		} else {

			// 加人请求在后台线程中发出，失败时回到界面线程关闭对话框并提示
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject jsonObject = JSONObject
								.parseObject(groupInfoJson);
						JSONArray jsonArray = jsonObject
								.getJSONArray("jsonArray");
						String groupname = jsonObject.getString("groupname");
						String groupannouncement = jsonObject
								.getString("groupannouncement");

						UserInforModel friendInforModel = null;
						for (int i = 0; i < newMembers.size(); i++) {
							friendInforModel = findFriendById(newMembers
									.get(i));
							if (friendInforModel != null) {
								JSONObject bookJsonObject2 = new JSONObject();
								bookJsonObject2
										.put("fid", friendInforModel.getFid());
								bookJsonObject2
										.put("nn", friendInforModel.getNn());
								bookJsonObject2.put(
										"fu",
										StringUtils.replaceAll(
												friendInforModel.getFu(), "/",
												"$"));
								bookJsonObject2.put("gd",
										friendInforModel.getGd());
								bookJsonObject2.put("ag",
										friendInforModel.getAg());
								jsonArray.add(bookJsonObject2);
							}
						}

						JSONObject jsonObject2 = new JSONObject();
						jsonObject2.put("jsonArray", jsonArray);
						jsonObject2.put("groupname", groupname);
						jsonObject2.put("groupannouncement",
								groupannouncement);
						String string = jsonObject2.toJSONString();

						String useridName = SPUtils.getString(
								AddTogeterFriendsActivity.this,
								SPUtils.USERGUID , "");
						String ownerId = group.getOwner();
						if (useridName.equals(ownerId)) {
							EMGroupManager.getInstance().addUsersToGroup(groupId,
									newMembers.toArray(new String[0]));
							updateGroupInfo(groupId, string);
						} else {
							EMGroupManager.getInstance().inviteUser(groupId,
									newMembers.toArray(new String[0]), null);
							updateGroupInfo(groupId, string);
						}

					} catch (EaseMobException e) {
						int errorCode = e.getErrorCode();
						String app = null;
						// Two chat-SDK error codes get specific messages about group capacity, and
						// any other code gets a generic failure message.
						switch (errorCode) {
						case -1019:
							app = "要加入的用户人数超过剩余可加入的人数";
							break;
						case -1018:
							app = "群成员数已满";
							break;
						default:
							app = "群聊加人失败。。。";
							break;
						}
						final String message = app;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressDialogBuilder.dismissProgressDialog();
								Toast.makeText(AddTogeterFriendsActivity.this, message, Toast.LENGTH_LONG).show();
							}
						});
						e.printStackTrace();
					}
				}
			}).start();
		}

	}

	/**
	 * 在后台线程中创建群组
	 */
	private void startGroupCreating(String groupName, String desc,
			String reason, List<String> allMembers) {
		Thread addMembersToGroupThread = new Thread(new CreateGroupTask(
				AddTogeterFriendsActivity.this, desc, reason,
				allMembers, groupName));
		addMembersToGroupThread.start();
	}

	/**
	 * Linear search by fid. It returns null when the id is not in the loaded list or the list was
	 * never loaded.
	 */
	private UserInforModel findFriendById(String id) {
		if (sourceDateList != null) {
			for (int i = 0; i < sourceDateList.size(); i++) {
				if (sourceDateList.get(i).getFid().equals(id)) {
					return sourceDateList.get(i);
				}
			}
		}

		return null;
	}
	/**
	 * Sends the group id and the rewritten JSON to the server under "gid" and "gn". The callback
	 * is given the same id.
	 */
	private void updateGroupInfo(String hxgid, String groupname2) {
		Map<String, Object> params0;
		params0 = new HashMap<String, Object>();
		params0.put("gid", hxgid);
		params0.put("gn", groupname2);
		EasemobChangGroupName1199Engine.getResult(new ChangeGroupNameCallback(this, hxgid), params0,this);

	}

}
