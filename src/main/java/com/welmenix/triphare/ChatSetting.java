/*
 * Shows the settings screen for a one-to-one chat. The friend's id, "Fu" value and name arrive as
 * intent extras and become a single-entry grid. They also drive a pin-to-top switch, a
 * clear-history action sheet, a profile link and a report link. Pinned state is a map from the
 * application object, keyed by friend id: the switch reads it when the screen is created and, when
 * toggled, writes both that map and the database. External listener classes reach the adapter and
 * friend id through the static accessors.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.ChatRoomGridAdapter;
import com.welmenix.db.TopUserDBOperator;
import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.model.TopUser;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.ChatSettingTouchListener;
import unnamed.ChatSettingCancelListener;
import unnamed.ChatSettingClickListener;
import unnamed.ClearConversationSheetListener;

@ContentView(R.layout.activity_chat_setting)
public class ChatSetting extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ChatRoomGridAdapter.ChatRoomGridAdapterDelegate {
	@ViewInject(R.id.activity_chat_setting_top_bar)
	private LinearLayout topBar;
	@ViewInject(R.id.chat_to_top)
	private SwitchButton chatToTopSwitch;
	@ViewInject(R.id.linear_clear_chat_records)
	private LinearLayout clearRecordsLayout;
	@ViewInject(R.id.linear_report)
	private LinearLayout reportLayout;
	@ViewInject(R.id.chat_setting_personal)
	private LinearLayout personalLayout;
	@ViewInject(R.id.chat_setting_grid_view)
	private GridView gridView;
	private ChatRoomGridAdapter gridAdapter;
	/**
	 * Map taken from the application; only the presence of a friend id as a key decides whether
	 * the switch shows as pinned.
	 */
	private Map<String, TopUser> topUserMap;
	private String friendId = "";
	private String friendFu = "";
	private String friendName = "";
	/**
	 * Holds only the current friend's model, built in addFriendModel, and is the list the grid
	 * adapter displays.
	 */
	List<UserInforModel> idList = new ArrayList<UserInforModel>();

	// 供外部监听器访问
	public static ChatRoomGridAdapter getGridAdapter(ChatSetting setting) {
		return setting.gridAdapter;
	}

	/**
	 * Holds "" until onCreate replaces it with the "friendId" extra, which is null if the
	 * launching intent did not set it.
	 */
	public static String getFriendId(ChatSetting setting) {
		return setting.friendId;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		
		topBar.findViewById(R.id.left_button).setVisibility(View.VISIBLE);
		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		
		this.personalLayout.setOnClickListener(this);
		this.clearRecordsLayout.setOnClickListener(this);
		
		topBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
		reportLayout.setOnClickListener(this);
		((TextView) topBar.findViewById(R.id.center_text)).setText("聊天详情");
		chatToTopSwitch.setOnCheckedChangeListener(this);
		reportLayout.setOnClickListener(this);
		// The extras are read before addFriendModel and updateTopState, because both depend on
		// friendId.
		this.friendId = this.getIntent().getStringExtra("friendId");
		this.friendFu = this.getIntent().getStringExtra("friendFu");
		this.friendName = this.getIntent().getStringExtra("friendName");
		topUserMap = ((TriphareApplication) getApplication()).getTopUserList();
		// updateTopState runs after topUserMap is fetched, since it reads that map. The switch
		// listener is already attached, so if SwitchButton reports this change, onCheckedChanged
		// finds the friend already in the map and stores no second row.
		this.addFriendModel();
		this.updateTopState();
	}
	
	/**
	 * Builds one model from the three extras, so the grid always shows exactly this friend.
	 */
	private void addFriendModel() {
		UserInforModel model = new UserInforModel();
		model.setFid(friendId);
		model.setFu(friendFu);
		model.setNn(friendName);
		idList.add(model);
		setupGridView(idList);
	}
	
	private void updateTopState() {
		if (topUserMap.containsKey(this.friendId)) {
			chatToTopSwitch.setChecked(true);
		} else {
			chatToTopSwitch.setChecked(false);
		}
	}

	private void setupGridView(List<UserInforModel> idList) {
		// The adapter also receives the local user's id from shared preferences under USERGUID, or
		// "" when none is stored.
		gridAdapter = new ChatRoomGridAdapter(this, idList, false, null, SPUtils.getString(this, SPUtils.USERGUID, ""));
		gridView.setAdapter(gridAdapter);
		gridView.setOnTouchListener(new ChatSettingTouchListener(this));
	}
	

	/**
	 * The settings menu item is consumed with no action; other items fall through to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			// Each row logs its own analytics event before acting; the back button then simply
			// closes this screen.
			MobclickAgent.onEvent(ChatSetting.this, "AY_1");
			finish();
			break;
		/*点击跳转到个人信息*/
		case R.id.chat_setting_personal:
			MobclickAgent.onEvent(ChatSetting.this, "AY_2");
			Intent intent = new Intent(ChatSetting.this, FriendMainActivity.class);
			intent.putExtra("FRIEND_ID", friendId);
			intent.putExtra("FRIEND_NN", friendName);
			startActivity(intent);
			break;
		/*清空聊天记录弹出框*/
		case R.id.linear_clear_chat_records:
			// The sheet closes on back or on an outside touch; this method only shows it, and what
			// the confirm item does is left to the listener passed to addSheetItem.
			ActionSheetDialog sheetDialog = new ActionSheetDialog(this)
			.builder()
			.setCancelable(true)
			.setCanceledOnTouchOutside(true);
			sheetDialog.setOnCancelListener(new ChatSettingCancelListener(this), new ChatSettingClickListener(
					this));
			sheetDialog.addSheetItem("确认清空聊天内容", ActionSheetDialog.SheetItemColor.Blue, new ClearConversationSheetListener(this)).show();
			break;
		/*点击举报弹出举报界面*/
		case R.id.linear_report:
			MobclickAgent.onEvent(ChatSetting.this, "AY_5");
			Intent intent1 = new Intent(ChatSetting.this, ReportInformationActivity.class);
			intent1.putExtra("TYPE", 3);
			intent1.putExtra("REPORT_ID", friendId);
			intent1.putExtra("REPORT_NAME", friendName);
			startActivity(intent1);
			break;
		}
	}

	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent event) {
		super.onResultDataCodeEvent(event);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.chat_to_top:
			if (isChecked) {
				// This guard stops a duplicate entry and database row when the switch turns on for
				// a friend who is already pinned.
				if (!topUserMap.containsKey(this.friendId)) {
					TopUser topUser = new TopUser();
					// The pin stores the current time in milliseconds and type 0, and puts the
					// friend id, not the display name, into the user-name field.
					topUser.setTime(System.currentTimeMillis());
					topUser.setType(0);
					topUser.setUserName(this.friendId);
					
					// This local map shadows the field; putting its single entry into the field
					// has the same effect as one put.
					Map<String, TopUser> topUserMap = new HashMap<String, TopUser>();
					topUserMap.put(this.friendId, topUser);
					this.topUserMap.putAll(topUserMap);
					
					TopUserDBOperator topUserDBOperator = new TopUserDBOperator(this);
					// The database row is written after the in-memory map changes, so both hold
					// the friend as pinned.
					topUserDBOperator.saveTopUserList(topUser);
				}
				// The analytics event is logged on every switch-on, including when the friend was
				// already pinned.
				MobclickAgent.onEvent(ChatSetting.this, "AY_3");
			} else {
				// Unpinning mirrors pinning: the friend leaves the memory map, then the database
				// row with that id is deleted. Switching off a friend who is not pinned changes
				// nothing.
				if (topUserMap.containsKey(this.friendId)) {
					topUserMap.remove(this.friendId);
					TopUserDBOperator topUserDBOperator = new TopUserDBOperator(this);
					topUserDBOperator.deleteTopUser(this.friendId);
				}
			}
			break;
		}
	}

	@Override
	public void onDeleteMembersFormGroup(String groupUserId) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking uses the local class name and is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}
}
