/*
 * Shows and edits one chat group's settings. The group is looked up by the "groupid" extra in the
 * chat SDK's local cache, or fetched from the server when it is absent, and its name field is
 * parsed as a JSON object holding "groupname", "groupannouncement" and a "jsonArray" of members.
 * initGroup fills the member list, texts and listeners, and it runs on create and on every resume;
 * the quit button and the grid's delegate callback both lead into deleteMembersFromGroup. Name and
 * notice edits go through ChatRoomSettingEditorActivity, and each result is written back as a new
 * JSON group name. Chat-server calls run on new worker threads and return to the UI thread for
 * dialogs, toasts and view updates.
 */
package com.welmenix.triphare;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.welmenix.adapter.ChatRoomGridAdapter;
import com.welmenix.db.TopUserDBOperator;
import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.easemob.applib.model.GroupRemoveListener;
import com.welmenix.engine.EasemobChangGroupName1199Engine;
import com.welmenix.model.TopUser;
import com.welmenix.model.UserInforModel;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.welmenix.views.ExpandGridView;
import com.welmenix.views.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.BlockGroupMessageTask;
import unnamed.ChatRoomSettingChangeGroupNameCallback;
import unnamed.ChatRoomTouchListener;
import unnamed.ChatRoomSettingCurrentGroupDialogTask;
import unnamed.GroupDialogTask;
import unnamed.GroupStateSyncTask;
import unnamed.UnblockGroupMessageTask;

/**
 * @description 群组信息页面
 */
@ContentView(R.layout.activity_chat_room_setting)
public class ChatRoomSettingActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, ChatRoomGridAdapter.ChatRoomGridAdapterDelegate {

	/**
	 * Request code for which a RESULT_OK answer triggers updateGroup in onActivityResult; it
	 * differs from the editor codes 1 and 2, so the three kinds of result stay apart.
	 */
	public static final int CHAT_ROOM_DELETE_MEMBERS = 3;
	public static ChatRoomSettingActivity instance;

   @ViewInject(R.id.activity_top_bar)
	private LinearLayout topBar;
	@ViewInject(R.id.gridview)
	private ExpandGridView gridView;
	@ViewInject(R.id.rl_all_group)
    private RelativeLayout allGroupLayout;
	@ViewInject(R.id.tv_group_name)
    private TextView groupNameText;
    @ViewInject(R.id.rl_qr_code)
	private RelativeLayout qrCodeLayout;

	/**
	 * Set from the "groupid" extra in initGroup, and used as the key for every chat-server call,
	 * the report screen and the grid adapter.
	 */
	public String groupId;
	@ViewInject(R.id.iv_qr_circle)
	private ImageView qrCircleImage;
	@ViewInject(R.id.rl_group_notice)
	private RelativeLayout groupNoticeLayout;
	@ViewInject(R.id.tv_group_notice_content)
	private TextView groupNoticeText;
	@ViewInject(R.id.switch_block_group_message)
	private SwitchButton blockMessageSwitch;
	@ViewInject(R.id.switch_chattotop)
	private SwitchButton chatToTopSwitch;
	@ViewInject(R.id.rl_report)
	private RelativeLayout reportLayout;
	@ViewInject(R.id.rl_clear_record)
	private RelativeLayout clearRecordLayout;
	@ViewInject(R.id.tv_all_group_size)
	private TextView allGroupSizeText;
	@ViewInject(R.id.rl_change_group_name)
    private RelativeLayout changeGroupNameLayout;
	@ViewInject(R.id.btn_quit)
    private Button quitButton;
    @ViewInject(R.id.iv_qr_code)
    private ImageView qrCodeImage;

	private TextView centerText;

	/**
	 * Taken from the application in onCreate; onCheckedChanged adds or removes this group's entry
	 * here and mirrors the change in the database.
	 */
	private Map<String, TopUser> topUsers;

	private MemberRemoveListener removeListener;
	/**
	 * Assigned on each initGroup pass, so it is null while a server fetch for a missing group is
	 * pending.
	 */
	private EMGroup group;

	/**
	 * These static accessors give code outside this class read access to private fields of a given
	 * instance.
	 */
	public static ChatRoomGridAdapter getGridAdapter(ChatRoomSettingActivity activity){
		return activity.gridAdapter;
	}
	public static EMGroup getGroup3(ChatRoomSettingActivity activity){
		return activity.group;
	}
	public static SwitchButton getBlockMessageSwitch(ChatRoomSettingActivity activity){
		return activity.blockMessageSwitch;
	}
	public static Map getTopUsers(ChatRoomSettingActivity activity){
		return activity.topUsers;
	}
	public static SwitchButton getChatToTopSwitch(ChatRoomSettingActivity activity){
		return activity.chatToTopSwitch;
	}
	/**
	 * Filled by initGroup from the group's name field; memberArray, groupName and
	 * groupAnnouncement are the three values that every rewrite of that field puts back together.
	 */
	private JSONObject groupInfo;
	private JSONArray memberArray;
	private String groupName;
	private String groupAnnouncement;
	private String userGuid;

	/**
	 * Set to true when the stored user guid equals the group owner, and no branch sets it back to
	 * false. It decides between disbanding and leaving, whether the notice row gets a click
	 * handler, and which path a rename takes.
	 */
	boolean isOwner = false;//是否是群主（创建者）

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TriphareApplication)getApplicationContext()).addActivity(this);
        // The empty-string default keeps the later equals calls on userGuid from running on null.
        userGuid = SPUtils.getString(this, SPUtils.USERGUID,"");
		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		topBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
		reportLayout.setOnClickListener(this);
		centerText = (TextView) topBar.findViewById(R.id.center_text);
		centerText.setText("群组信息");

		topUsers = ((TriphareApplication) getApplication()).getTopUserList();

		// Both switches are reset before initGroup attaches any listener, so this reset fires no
		// onCheckedChanged.
		blockMessageSwitch.setChecked(false);
		chatToTopSwitch.setChecked(false);

		// initGroup runs here and again in onResume, so its list clearing and listener swap must
		// cope with repeated calls.
		initGroup();
		updateGroup();

    }

	private  void initGroup(){
		// Both lists are cleared first because initGroup runs on every resume; without this, each
		// pass would append the members again.
		this.members.clear();
		memberIds.clear();
		groupId = getIntent().getStringExtra("groupid");
		group = EMGroupManager.getInstance().getGroup(groupId);
		if (group == null) {
			// 如果群组已解散 或者被开除 则不能获取到group 这个时候就在后台线程从服务器获取群信息，
			// 取到后像 updateGroup 一样存到本地，再在界面线程重新初始化
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						final EMGroup fetched = EMGroupManager.getInstance().getGroupFromServer(
								groupId);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (fetched == null) {
									Toast.makeText(ChatRoomSettingActivity.this, "该群已经被解散...", Toast.LENGTH_SHORT)
											.show();
									setResult(100);
									ChatRoomSettingActivity.this.finish();
									return;
								}
								// A page destroyed meanwhile is not set up, so no listener outlives it.
								if (!isDestroyed()) {
									EMGroupManager.getInstance().createOrUpdateLocalGroup(fetched);
									initGroup();
								}
							}
						});
					} catch (EaseMobException e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ChatRoomSettingActivity.this, "获取群信息失败", Toast.LENGTH_SHORT)
										.show();
							}
						});
					}
				}
			}).start();
			// Until the answer the rest of setup is skipped; on a server error it stays skipped, so
			// fields, texts and listeners keep whatever an earlier pass set.
			return;
		}

		// 重新初始化时先移除之前注册的监听，避免重复注册
		if (removeListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(removeListener);
		}
		removeListener = new MemberRemoveListener();
		EMGroupManager.getInstance().addGroupChangeListener(removeListener);

		// This pass expects the group name field to hold a JSON object with the three keys read
		// below.
		groupInfo = JSONObject.parseObject(group.getGroupName());

		groupName = groupInfo.getString("groupname");

		memberArray = groupInfo.getJSONArray("jsonArray");

		groupAnnouncement = groupInfo.getString("groupannouncement");

		groupNameText.setText(groupName);
		groupNoticeText.setText(groupAnnouncement);

		// For example, a jsonArray of 3 members shows "(3)" beside the member row.
		memberCount = memberArray.size();
		allGroupSizeText.setText("("+String.valueOf(memberCount)+")");

		UserInforModel int_user;
		for(int i=0;i<memberCount;i++){

			// Each member entry supplies fid, fu, nn, ag and gd, and its fid goes into memberIds
			// in the same order as members.
			JSONObject json_member = memberArray.getJSONObject(i);

			int_user = new UserInforModel();
			int_user.setFid(json_member.getString("fid"));
			memberIds.add(json_member.getString("fid"));//成员用户id集合
			// The "fu" value passes through StringUtils.replaceAll with "$" and "/" before it is
			// stored.
			int_user.setFu(StringUtils.replaceAll(json_member.getString("fu"),"$","/"));
			int_user.setNn(json_member.getString("nn"));
			int_user.setAg(json_member.getInteger("ag"));
			int_user.setGd(json_member.getInteger("gd"));

			members.add(int_user);
		}
		// The SDK group object is given the ids read from the JSON, so it carries the same members
		// as the grid.
		group.setMembers(memberIds);
		// 判断是不是群主
		String owner = group.getOwner();
		if (userGuid.equals(owner)) {
			isOwner = true;
		}


		// Owners get a disabled block switch and a clickable notice row; other members get a
		// block-switch listener and a hidden QR image. As a result, only the owner can open the
		// notice editor from this page.
		if (isOwner) {
			//群主不属于接收屏蔽群消息用户
			blockMessageSwitch.setEnabled(false);

			//群主设置群通知内容
			this.groupNoticeLayout.setOnClickListener(this);
		} else {
			//当前用户属于接收屏蔽群消息用户
			blockMessageSwitch.setOnCheckedChangeListener(this);
			qrCodeImage.setVisibility(View.INVISIBLE);
		}
		quitButton.setText(isOwner ? "解散该群" : "退出群聊");

		// A new adapter is built on every pass, so the grid shows the list just rebuilt above.
		initGridView(members);
		changeGroupNameLayout.setOnClickListener(this);
		chatToTopSwitch.setOnCheckedChangeListener(this);
		clearRecordLayout.setOnClickListener(this);
		quitButton.setOnClickListener(this);
		this.allGroupLayout.setOnClickListener(this);


	}

	private ChatRoomGridAdapter gridAdapter;

	   private void initGridView(final List<UserInforModel> members) {
		   // This activity implements the adapter's delegate interface, and that interface's
		   // onDeleteMembersFormGroup leads into deleteMembersFromGroup.
		   gridAdapter = new ChatRoomGridAdapter(this,members,isOwner,groupId);
			gridView.setAdapter(gridAdapter);

			gridView.setOnTouchListener(new ChatRoomTouchListener(this));
		}

		@Override
		protected void onResume() {
			super.onResume();
			// The group is re-read each time the page comes back into view, for example after the
			// member screen or the editor closes.
			initGroup();
		}

@Override
public void onClick(View view) {
	// Each branch that leaves or opens a screen also logs an analytics event.
	switch (view.getId()) {
	case R.id.left_button:
		finish();
		MobclickAgent.onEvent(this, "AAQ_1");
		break;

	case R.id.rl_change_group_name:
		MobclickAgent.onEvent(this, "AAQ_4");
		Intent intent1 = new Intent(this, ChatRoomSettingEditorActivity.class);
		intent1.putExtra("TYPE", ChatRoomSettingEditorActivity.CHAT_ROOM_UPDATE_NAME);
		intent1.putExtra("name", groupNameText.getText().toString());
		// Request code 1 equals CHAT_ROOM_UPDATE_NAME, so it matches the editor constants in
		// onActivityResult; code 2 below does the same for the notice.
		startActivityForResult(intent1, 1);

		break;

		case R.id.rl_group_notice:

			MobclickAgent.onEvent(this, "AAQ_5");

		Intent intent = new Intent(this, ChatRoomSettingEditorActivity.class);
		intent.putExtra("TYPE", ChatRoomSettingEditorActivity.CHAT_ROOM_UPDATE_BROAD_CAST);
		intent.putExtra("name", groupNoticeText.getText().toString());
		startActivityForResult(intent, 2);
	break;

	case R.id.rl_clear_record:
		// Clearing needs a loaded group; while a server fetch is pending, group is null and no
		// conversation is cleared.
		if (null != group) {
			EMChatManager.getInstance().clearConversation(group.getGroupId());
		}
		ScreenOutput.makeShort(ChatRoomSettingActivity.this, "清除聊天记录成功");
		MobclickAgent.onEvent(this, "AAQ_9");
		break;
	case R.id.rl_all_group:
		MobclickAgent.onEvent(this, "AAQ_3");
		Intent intent2 = new Intent(ChatRoomSettingActivity.this,
				AddTogeterFriendsActivity.class);
		// Passes type 3, an empty friend list and the current member list; members is an
		// ArrayList, so the Serializable cast succeeds.
		intent2.putExtra("type", 3);
		intent2.putExtra("friends_list", new ArrayList<UserInforModel>());
		intent2.putExtra("group_list", (Serializable) members);
		startActivity(intent2);
		break;

		case R.id.rl_report:
			MobclickAgent.onEvent(this, "AAQ_8");
			Intent intent_report = new Intent(this, ReportInformationActivity.class);
			intent_report.putExtra("TYPE", 5);
			intent_report.putExtra("REPORT_ID", groupId);
			intent_report.putExtra("REPORT_NAME", groupName);
			startActivity(intent_report);
			break;

	// 退出按钮
	case R.id.btn_quit:
		MobclickAgent.onEvent(this, "AAQ_10");
		// Passing the user's own id selects the exit-or-disband branch of deleteMembersFromGroup.
		deleteMembersFromGroup(userGuid);
		break;
	}
}


	@Override
	public void onDeleteMembersFormGroup(String member_id) {

			// A grid delete for the user's own id also ends in the exit branch, since
			// deleteMembersFromGroup chooses its branch by comparing the id with userGuid.
			deleteMembersFromGroup(member_id);
	}

	/**
	 * Rebuilt by initGroup and changed only on the UI thread; a worker removing a member reads a
	 * copy of it instead.
	 */
	public List<UserInforModel> members = new ArrayList<UserInforModel>();
	int memberCount = 0;

	private List<String> memberIds = new ArrayList<String>();//群成员用户id

	/**
	 * The branch depends on the id: the user's own id leaves the group (or disbands it for the
	 * owner), and any other id removes that member. Each path shows a non-cancelable progress
	 * dialog and makes the SDK call on a new thread. It then closes the dialog with a toast on the
	 * UI thread, whether the call succeeds or throws.
	 */
	protected void deleteMembersFromGroup(final String member_id) {

		final ProgressDialog dialog = new ProgressDialog(
				ChatRoomSettingActivity.this);

		// 如果是退出群聊
		if (userGuid.equals(member_id)) {
			dialog.setMessage("正在退出...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

			// 退群、解散群在后台线程中调用；关闭对话框、提示和关闭页面回到界面线程
			new Thread(new Runnable() {
				@Override
				public void run() {
					// A member leaves with exitFromGroup and then posts the shrunken member JSON
					// through syncGroupInfo; the owner disbands with exitAndDeleteGroup and posts
					// nothing.
					if (!isOwner) {
						// 群员，调用SDK退群方法
						// 退出群，remove当前登录用户
						try {

							EMGroupManager.getInstance().exitFromGroup(groupId);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									//需要提交群消息更改

									JSONObject json_group = new JSONObject();
									// Rebuilds the name-field JSON from the cached groupName and
									// groupAnnouncement plus memberArray without the leaving user.
									json_group.put("groupname",groupName);
									JSONObject json_user;
									for(int i =0;i<memberArray.size();i++){
										json_user = (JSONObject)memberArray.get(i);
										if(json_user.getString("fid").equals(member_id)){
											memberArray.remove(json_user);
										}
									}
									json_group.put("jsonArray",memberArray);
									json_group.put("groupannouncement",groupAnnouncement);
									String string_group = json_group.toJSONString();//群组信息数据转换为字符串
									syncGroupInfo(groupId,string_group);

									dialog.dismiss();
									Toast.makeText(ChatRoomSettingActivity.this, "退出成功",
											Toast.LENGTH_LONG).show();
									// Result 100 is the same code initGroup returns when the
									// server has no such group.
									setResult(100);
									((TriphareApplication) getApplication())
											.removeActivity(-1);
								}
							});
						} catch (EaseMobException e) {

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dialog.dismiss();
									Toast.makeText(ChatRoomSettingActivity.this, "退出失败",
											Toast.LENGTH_LONG).show();
								}
							});
							e.printStackTrace();
						}
					} else {
						// 群主，调用sdk解散群方法
						try {
							EMGroupManager.getInstance().exitAndDeleteGroup(
									groupId);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dialog.dismiss();
									Toast.makeText(ChatRoomSettingActivity.this, "退出成功",
											Toast.LENGTH_LONG).show();
									setResult(100);
									((TriphareApplication) getApplication())
											.removeActivity(-1);
								}
							});

						} catch (EaseMobException e) {

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dialog.dismiss();
									Toast.makeText(ChatRoomSettingActivity.this, "退出失败",
											Toast.LENGTH_LONG).show();
								}
							});
							e.printStackTrace();
						}
					}
				}
			}).start();
		} else {
			dialog.setMessage("正在移除...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// The chat server calls run on a worker thread that walks a copy of the members; the
			// list itself, its views and the dialog change on the UI thread.
			final List<UserInforModel> shownMembers = new ArrayList<UserInforModel>(members);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The SDK removal must succeed before the list, the JSON and the count
						// change; if it throws, all of them are skipped and the failure toast is
						// shown.
						EMGroupManager.getInstance().removeUserFromGroup(groupId,
								member_id);
						// Example: with members A, B and C and member_id B, only B's entry posts a
						// UI removal, after which the count reads "(2)". The JSON without B is
						// then written as the group name.
						for(int i = 0;i<shownMembers.size();i++){
							final UserInforModel user = shownMembers.get(i);
							if(user.getFid().equals(member_id)){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										members.remove(user);
										gridAdapter.notifyDataSetChanged();
										memberCount = members.size();
										allGroupSizeText.setText("("+String.valueOf(memberCount)+")");
									}
								});

								JSONObject json_group = new JSONObject();
								json_group.put("groupname",groupName);
								json_group.put("groupannouncement",groupAnnouncement);

								JSONObject json_user;
								for(int j =0;j<memberArray.size();j++){
									json_user = (JSONObject)memberArray.get(j);
									if(json_user.getString("fid").equals(member_id)){
										memberArray.remove(json_user);
									}
								}
								json_group.put("jsonArray",memberArray);
								String string_group = json_group.toJSONString();//群组信息数据转换为字符串
								// Here the new JSON is written through the SDK on this worker
								// thread, not through syncGroupInfo as in the exit path.
								EMGroupManager.getInstance().changeGroupName(groupId, string_group);

							}
						}

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialog.dismiss();
								Toast.makeText(ChatRoomSettingActivity.this, "移除成功",
										Toast.LENGTH_LONG).show();
							}
						});

					} catch (EaseMobException e) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialog.dismiss();
								Toast.makeText(ChatRoomSettingActivity.this, "移除失败",
										Toast.LENGTH_LONG).show();
							}
						});
						e.printStackTrace();
					}
				}
			}).start();
		}

	}


	/**
	 * Starts GroupStateSyncTask on a new thread on each call; it is called from onCreate and after
	 * a RESULT_OK for request code 3.
	 */
	public void updateGroup(){
		new Thread(new GroupStateSyncTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the last listener that initGroup added; without this, the listener stays
		// registered after the page is gone.
		if (removeListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(
					removeListener);
		}
	}

	/**
	 * Takes the SDK's group change callbacks and hands each one to a task on the UI thread, while
	 * activity exposes the enclosing page to whoever holds the listener.
	 */
	public class MemberRemoveListener extends GroupRemoveListener {
		public final ChatRoomSettingActivity activity = ChatRoomSettingActivity.this;

		/**
		 * The constructor is private, so only this activity creates instances, which it does in
		 * initGroup.
		 */
		private MemberRemoveListener() {
		}

		@Override
		public void onUserRemoved(final String groupId, String userId) {

			runOnUiThread(new GroupDialogTask(this,groupId));

		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
			// 群被解散
			runOnUiThread(new ChatRoomSettingCurrentGroupDialogTask(this));

		}
	}

	/**
	 * Sends the whole group JSON string as "gn", with the group id as "gid", through the engine;
	 * the result arrives in ChatRoomSettingChangeGroupNameCallback.
	 */
	private void syncGroupInfo(String groupId,String groupInfo){

		Map<String, Object> params = new HashMap<>();
		params.put("gid", groupId);//群ID
		params.put("gn", groupInfo);
		EasemobChangGroupName1199Engine.getResult(new ChatRoomSettingChangeGroupNameCallback(this),params,this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Pinning adds a TopUser of type 1, stamped with the current time and keyed by group id,
		// to both topUsers and the database; unpinning removes the key from both. Each side does
		// nothing when the map already agrees with the switch, so a repeated state writes no
		// second row.
		switch (buttonView.getId()) {
			case R.id.switch_chattotop:
				if(isChecked){

					//会话置顶
					if(!topUsers.containsKey(group.getGroupId())){

						MobclickAgent.onEvent(this, "AAQ_7");

						TopUser topUser = new TopUser();
						topUser.setTime(System.currentTimeMillis());
						topUser.setType(1);
						topUser.setUserName(group.getGroupId());

						Map<String, TopUser> userMap = new HashMap<>();
						userMap.put(group.getGroupId(), topUser);

						topUsers.putAll(userMap);
						TopUserDBOperator topUserDao = new TopUserDBOperator(this);
						topUserDao.saveTopUserList(topUser);
						break;
					}
				}else{

					//会话取消置顶
					if(topUsers.containsKey(group.getGroupId())){
						topUsers.remove(group.getGroupId());

						TopUserDBOperator topUserDao = new TopUserDBOperator(this);
						topUserDao.deleteTopUser(group.getGroupId()) ;
						break;

					}
				}

				break;

			case R.id.switch_block_group_message:
				// Blocking and unblocking each run on their own new thread; the owner's switch is
				// disabled and gets no listener in initGroup.
				if(isChecked){

					//屏蔽群消息通知
					new Thread(new BlockGroupMessageTask(this)).start();
				}else{

					//取消屏蔽群消息通知
					new Thread(new UnblockGroupMessageTask(this)).start();
				}


				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK counts; the editor's back button finishes without a result, which Android
		// reports as RESULT_CANCELED, so nothing changes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case CHAT_ROOM_DELETE_MEMBERS:
					updateGroup();
					break;
				case ChatRoomSettingEditorActivity.CHAT_ROOM_UPDATE_NAME:
					// A missing or empty "name" extra leaves name empty, and the update is
					// skipped.
					String name = "";
					if (data.getStringExtra("name") != null) {
						name = data.getStringExtra("name");
					}
					if (!TextUtils.isEmpty(name)) {
						final String newName = name;
						// 写群信息在后台线程中调用，之后的界面和提示回到界面线程
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// Builds the new name-field JSON from the edited name plus the
									// cached members and notice.
									JSONObject json_group = new JSONObject();
									json_group.put("groupname",newName);
									json_group.put("jsonArray",memberArray);
									json_group.put("groupannouncement",groupAnnouncement);
									String string_group = json_group.toJSONString();//群组信息数据转换为字符串
									// The owner writes the name through the SDK, while other
									// members send it through syncGroupInfo, whose outcome comes
									// back through its callback; the success toast below does not
									// wait for that callback.
									if(isOwner){
										EMGroupManager.getInstance().changeGroupName(
												groupId, string_group);
									}else{
										syncGroupInfo(groupId, string_group);
									}

									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// groupName changes only after the write, so a failed
											// write keeps the old name for later JSON rebuilds.
											groupNameText.setText(newName);
											groupName = newName;
											Toast.makeText(ChatRoomSettingActivity.this, "修改成功", Toast.LENGTH_LONG).show();
										}
									});
								} catch (EaseMobException e) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(ChatRoomSettingActivity.this, "修改失败", Toast.LENGTH_LONG).show();
										}
									});
									e.printStackTrace();
								}
							}
						}).start();
					}
					break;
				case ChatRoomSettingEditorActivity.CHAT_ROOM_UPDATE_BROAD_CAST:
					String broadCast = "";
					if (data.getStringExtra("name") != null) {
						broadCast = data.getStringExtra("name");
					}
					if (!TextUtils.isEmpty(broadCast)) {
						final String newNotice = broadCast;
						// The new notice shows at once; if the write fails, the catch puts
						// groupAnnouncement back into the text view.
						groupNoticeText.setText(broadCast);
						// 写群信息在后台线程中调用，之后的界面和提示回到界面线程
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {

									JSONObject json_group = new JSONObject();
									json_group.put("groupname",groupName);
									json_group.put("jsonArray",memberArray);
									json_group.put("groupannouncement",newNotice);
									String string_group = json_group.toJSONString();//群组信息数据转换为字符串
									// Only the owner's notice change is written; initGroup makes
									// the notice row clickable only for the owner.
									if(isOwner){
										EMGroupManager.getInstance()
												.changeGroupName(groupId, string_group);
									}
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											groupNoticeText.setText(newNotice);
											groupAnnouncement = newNotice;
											Toast.makeText(ChatRoomSettingActivity.this, "修改成功", Toast.LENGTH_LONG).show();
										}
									});
								} catch (EaseMobException e) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											groupNoticeText.setText(groupAnnouncement);
											Toast.makeText(ChatRoomSettingActivity.this, "修改失败", Toast.LENGTH_LONG).show();
										}
									});
									e.printStackTrace();
								}
							}
						}).start();
					}
					break;
				default:
					break;
			}
		}
	}


	public YesOrNoDialog.Builder abuilder = null;
	public YesOrNoDialog yesOrNoDialog = null;
}
