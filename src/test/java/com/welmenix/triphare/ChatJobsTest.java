/*
 * Robolectric tests that drive the chat screens end to end against the in-process backend and the
 * chat SDK classes. Before each test a fresh user is logged in, the previous chat session is
 * closed and the polling service is started so the chat manager belongs to that user. Helpers
 * plant messages in conversations, make mutual-follow friends in the backend store, and open the
 * messages tab, a one-to-one chat or the friend picker. Each test clicks views, follows the
 * activity a click started with StartSupport.follow, and hands results back through receiveResult.
 * It waits with StartSupport.settle or Await.until, because the chat manager and group manager
 * singletons carry state from one test to the next.
 */
package com.welmenix.triphare;

import static com.welmenix.triphare.FeedJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.easemob.chat.EMChatManager;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.welmenix.db.TopUserDBOperator;
import com.welmenix.model.UserInforModel;
import com.welmenix.service.EasemobImchatService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import backend.BackendServer;
import backend.Store;

/** The messages tab, chatting, calls, chat settings and group chats, over the chat SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ChatJobsTest {

	/**
	 * The user logged in for the current test; peer ids are built as one letter plus its id, so
	 * each test's conversations use keys that no other test's letter produces.
	 */
	private Store.User me;

	/**
	 * The steps must run in this order: the chat user is logged out only after the app login has
	 * stored the new user, and the service must start last so it logs in the user that was just
	 * created.
	 */
	@Before
	public void logIn() {
		// loads the native graphics on the main thread, before the image loaders' threads use them
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// StartSupport.logIn returns the backend's record of the new user, whose id and nickname
		// later assertions compare against.
		me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		// the chat SDK stand-in is one per JVM: the previous test's user logs out, then the polling service the main
		// screens start logs this user in to the chat
		EMChatManager.getInstance().logout();
		// create() and startCommand run the service's onCreate and onStartCommand directly on the
		// main thread. Any chat login work it spawns is finished later by settle.
		Robolectric.buildService(EasemobImchatService.class).create().startCommand(0, 1);
	}

	/** A text message from another user, as the chat SDK delivers it: unread in its conversation. */
	private static EMMessage receive(String from, String text) {
		// A receive-direction message counts toward the conversation's unread total until a chat
		// screen marks it read; the first test relies on this for its count of 2.
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.Chat);
		message.setFrom(from);
		// Addressed to whoever the chat manager has logged in, so this must only be called after
		// logIn has started the service.
		message.setTo(EMChatManager.getInstance().getCurrentUser());
		message.addBody(new TextMessageBody(text));
		// The messages tab shows this "nn" attribute as the row's name, which is why lookups match
		// "Nick" plus the sender id.
		message.setAttribute("nn", "Nick" + from);
		// "fu" is set to empty, as it is in the group member JSON later in this file.
		message.setAttribute("fu", "");
		// Saving files the message under the conversation keyed by the sender id. Two calls from
		// one sender give one conversation holding two unread messages.
		EMChatManager.getInstance().saveMessage(message);
		return message;
	}

	/**
	 * The messages tab's screen. Robolectric cannot host a tab's activity (LocalActivityManager), so it is started
	 * with the intent the tab holds.
	 */
	private static ChatLogActivity openMessagesTab() throws Exception {
		// setup() takes the activity through create, start and resume, so its list is bound before
		// the caller inspects it.
		ChatLogActivity log = Robolectric.buildActivity(ChatLogActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatLogActivity.class)).setup().get();
		// Gives the conversation list time to fill in before rows are searched.
		StartSupport.settle(500);
		return log;
	}

	@Test
	public void messagesTabListsConversationsWithUnreadCountsAndOpensTheChat() throws Exception {
		// Peer id "f" plus the user's id, a conversation no earlier test has touched.
		String friend = "f" + me.id;
		receive(friend, "hello there");
		receive(friend, "are you coming?");
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		StartSupport.settle(300);
		// The messages tab's icon selects tab index 3 in the tab host.
		main.findViewById(R.id.tab_icon_msg).performClick();
		assertEquals(3, main.mTabHost.getCurrentTab());
		// The tab's activity is built separately, because the tab host cannot run it here.
		ChatLogActivity log = openMessagesTab();
		ListView list = (ListView) log.findViewById(R.id.chat_log_listview);
		// Scans only the rows currently laid out. If several rows match, the last one wins.
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
			if (name != null && name.getText().toString().equals("Nick" + friend)) {
				row = list.getChildAt(i);
			}
		}
		assertTrue(row != null);
		// Two received messages give an unread count of "2", and the content line shows the newer
		// of the two.
		assertEquals("2", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());
		assertEquals("are you coming?", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		row.findViewById(R.id.re_parent).performClick();
		IMChatActivity chat = StartSupport.follow(log, IMChatActivity.class);
		// Opening the chat marks the conversation read, so the unread count drops from 2 to 0.
		assertEquals(0, EMChatManager.getInstance().getConversation(friend).getUnreadMsgCount());
		((EditText) chat.findViewById(R.id.txt_edit_content)).setText("   ");
		// Text that is only spaces is refused with a toast, and the conversation keeps its 2
		// messages.
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入信息", ShadowToast.getTextOfLatestToast());
		assertEquals(2, EMChatManager.getInstance().getConversation(friend).getAllMessages().size());
		((EditText) chat.findViewById(R.id.txt_edit_content)).setText("yes, at six");
		chat.findViewById(R.id.btn_send).performClick();
		StartSupport.settle(300);
		EMMessage last = EMChatManager.getInstance().getConversation(friend).getLastMessage();
		assertEquals("yes, at six", ((TextMessageBody) last.getBody()).getMessage());
		// After the settle the sent message's status is SUCCESS, not still in progress.
		assertEquals(EMMessage.Status.SUCCESS, last.status);

		// a long press on a message opens its menu; deleting removes it from the conversation
		find(chat.findViewById(R.id.im_chat_listview), "yes, at six").performLongClick();
		// The long press starts the menu screen for a result. The test builds that screen from the
		// recorded intent and returns its result code and data itself.
		ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
		ContextMenuActivity menu = Robolectric.buildActivity(ContextMenuActivity.class, asked.intent).setup().get();
		menu.findViewById(R.id.linear_delete).performClick();
		shadowOf(chat).receiveResult(asked.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
		StartSupport.settle(300);
		// With the sent message deleted, the latest message is again the second one received.
		assertEquals("are you coming?", ((TextMessageBody) EMChatManager.getInstance().getConversation(friend)
				.getLastMessage().getBody()).getMessage());
	}

	/** Opens the one-to-one chat with a user from the messages tab (the conversation holds one message from them). */
	private IMChatActivity chatWith(String friend) throws Exception {
		// Without a message the conversation would have no row in the messages tab to click, so
		// one is planted first.
		receive(friend, "hi");
		ChatLogActivity log = openMessagesTab();
		ListView list = (ListView) log.findViewById(R.id.chat_log_listview);
		// Clicks every row named after the peer; with one conversation per peer that is a single
		// click.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
			if (name != null && name.getText().toString().equals("Nick" + friend)) {
				list.getChildAt(i).findViewById(R.id.re_parent).performClick();
			}
		}
		// Returns the chat screen that the row click started.
		return StartSupport.follow(log, IMChatActivity.class);
	}

	/** A sent image whose send failed shows the error icon, so the user can tap it to send the image again. */
	@Test
	public void aFailedImageShowsItsResendIcon() throws Exception {
		// The image is saved before the chat opens, so the list is first drawn with the failed
		// message in it.
		String friend = "e" + me.id;
		EMChatManager.getInstance().saveMessage(sentImage(friend, "failed.jpg", EMMessage.Status.FAIL));
		IMChatActivity chat = chatWith(friend);
		// findViewById on the list returns the first matching view among its laid-out rows.
		View error = ((ListView) chat.findViewById(R.id.im_chat_listview)).findViewById(R.id.row_send_prompt_error);
		assertEquals(View.VISIBLE, error.getVisibility());
	}

	/** A location message whose coordinates were lost still opens the map at its address when tapped. */
	@Test
	public void aLocationWithoutCoordinatesOpensTheMap() throws Exception {
		String friend = "p" + me.id;
		// The image message gets an address under "pn" but no "ps" coordinates, unlike the
		// location sent in chatSendsImageLocationVideoAndVoiceMessages.
		EMMessage place = sentImage(friend, "place.jpg", EMMessage.Status.SUCCESS);
		place.setAttribute("pn", "上海市黄浦区南京东路20号");
		EMChatManager.getInstance().saveMessage(place);
		IMChatActivity chat = chatWith(friend);
		// tapped once as loaded, and again after the list is drawn anew (its thumbnail now cached)
		for (int tap = 0; tap < 2; tap++) {
			View image = ((ListView) chat.findViewById(R.id.im_chat_listview)).findViewById(R.id.row_send_img);
			image.performClick();
			// getNextStartedActivity consumes the intent, so the second pass checks the intent
			// started by its own tap.
			Intent map = shadowOf(chat).getNextStartedActivity();
			assertEquals(FootmarkLocationActivity.class.getName(), map.getComponent().getClassName());
			assertEquals("上海市黄浦区南京东路20号", map.getStringExtra("address"));
			((EditText) chat.findViewById(R.id.txt_edit_content)).setText("see you there");
			chat.findViewById(R.id.btn_send).performClick();
			StartSupport.settle(300);
		}
	}

	@Test
	public void voiceAndVideoCallsArePlacedAndRecordedUnanswered() throws Exception {
		String friend = "c" + me.id;
		IMChatActivity chat = chatWith(friend);
		// Both call screens record this same string when the other side does not answer.
		String unanswered = chat.getString(R.string.The_other_party_did_not_answer_new);
		chat.findViewById(R.id.btn_voice_call).performClick();
		VoiceCallActivity voice = StartSupport.follow(chat, VoiceCallActivity.class);
		StartSupport.settle(500);
		// The call screen finishes by itself when nobody answers. Waiting for isFinishing avoids
		// tying the test to a fixed ring time.
		Await.until("voice.isFinishing()", () -> voice.isFinishing());
		EMMessage record = EMChatManager.getInstance().getConversation(friend).getLastMessage();
		assertEquals(unanswered, ((TextMessageBody) record.getBody()).getMessage());
		// The record is a text message marked by an attribute, is_voice_call here and
		// is_video_call for the video call.
		assertTrue(record.getBooleanAttribute("is_voice_call", false));

		chat.findViewById(R.id.btn_video_call).performClick();
		VideoCallActivity video = StartSupport.follow(chat, VideoCallActivity.class);
		StartSupport.settle(500);
		Await.until("video.isFinishing()", () -> video.isFinishing());
		record = EMChatManager.getInstance().getConversation(friend).getLastMessage();
		assertEquals(unanswered, ((TextMessageBody) record.getBody()).getMessage());
		assertTrue(record.getBooleanAttribute("is_video_call", false));
	}

	@Test
	public void callWithoutChatConnectionIsRefused() throws Exception {
		IMChatActivity chat = chatWith("d" + me.id);
		// With the chat session logged out, the call button must show a toast and start no
		// activity.
		EMChatManager.getInstance().logout();
		try {
			chat.findViewById(R.id.btn_voice_call).performClick();
			assertEquals(chat.getString(R.string.not_connect_to_server), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(chat).getNextStartedActivity());
		} finally {
			// Logs the chat user back in even when an assertion fails, so the singleton session is
			// restored.
			Robolectric.buildService(EasemobImchatService.class).create().startCommand(0, 1);
		}
	}

	@Test
	public void chatSettingsPinAndClearTheConversation() throws Exception {
		String friend = "s" + me.id;
		IMChatActivity chat = chatWith(friend);
		// The chat's right button opens the one-to-one chat settings.
		chat.findViewById(R.id.right_button).performClick();
		ChatSetting setting = StartSupport.follow(chat, ChatSetting.class);
		((CompoundButton) setting.findViewById(R.id.chat_to_top)).setChecked(true);
		// Pinning writes to both the application's in-memory map and the database, and each is
		// checked separately.
		assertTrue(((TriphareApplication) setting.getApplication()).getTopUserList().containsKey(friend));
		assertTrue(new TopUserDBOperator(setting).getTopUserList().containsKey(friend));
		// A message from another peer makes a newer conversation. The pinned one must still come
		// first.
		receive("n" + me.id, "newer news");
		ListView list = (ListView) openMessagesTab().findViewById(R.id.chat_log_listview);
		// getChildAt(getHeaderViewsCount()) is the first row after any list headers.
		assertEquals("Nick" + friend, ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_name))
				.getText().toString());

		setting.findViewById(R.id.linear_clear_chat_records).performClick();
		StartSupport.settle(100);
		// Clearing is confirmed through an action sheet that may appear only after the settle,
		// hence the waiting click helper.
		clickSheetItem("确认清空聊天内容");
		assertEquals(0, EMChatManager.getInstance().getConversation(friend).getAllMessages().size());

		((CompoundButton) setting.findViewById(R.id.chat_to_top)).setChecked(false);
		// Unpinning removes the peer from the database as well.
		assertFalse(new TopUserDBOperator(setting).getTopUserList().containsKey(friend));
	}

	/** Clicks the item with this text in the action sheet on screen (once it is there: another dialog may open later). */
	private static void clickSheetItem(String text) throws InterruptedException {
		// A one-element array, because the lambda cannot assign a local variable but can fill an
		// array slot.
		View[] item = new View[1];
		Await.until(text, () -> {
			for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
				// Only dialogs still showing are searched, and only until the first match is
				// found.
				if (d.isShowing() && item[0] == null) item[0] = find(d.getWindow().getDecorView(), text);
			}
			return item[0] != null;
		});
		// Fails with the item's text as the message if the sheet never offered it.
		assertNotNull(text, item[0]);
		item[0].performClick();
	}

	/** A user the stand-in knows, who follows the current user and is followed back: a friend. */
	private Store.User friend(String nick) {
		// The friend is written straight into the backend's store, so the app sees them on its
		// next request.
		Store store = BackendServer.start().store();
		Store.User user = new Store.User();
		user.id = store.nextId();
		user.nn = nick;
		// The pid is a fixed digit prefix joined to the new id, which makes it unique per user.
		user.pid = "1390000" + user.id;
		store.users.put(user.id, user);
		// Follows in both directions are what make the user a friend, as the friend picker lists
		// them.
		store.follows(me.id).add(user.id);
		store.follows(user.id).add(me.id);
		return user;
	}

	/** The friend picker, as the messages tab's menu opens it to start a chat. */
	private AddTogeterFriendsActivity openFriendPicker() throws Exception {
		ChatLogActivity log = openMessagesTab();
		// The menu icon opens a dialog. Its start-message item launches the friend picker.
		log.findViewById(R.id.menu_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.linear_start_message).performClick();
		AddTogeterFriendsActivity pick = StartSupport.follow(log, AddTogeterFriendsActivity.class);
		// The friend list loads asynchronously, so the test waits before reading it.
		StartSupport.settle(1500);
		return pick;
	}

	@Test
	public void friendPickerDrawsEachFriendsGenderIcon() throws Exception {
		friend("Dora" + me.id);
		AddTogeterFriendsActivity pick = openFriendPicker();
		ListView friends = (ListView) pick.findViewById(R.id.add_together_friend_listview);
		TextView age = (TextView) friends.getChildAt(0).findViewById(R.id.personal_age);
		// getCompoundDrawables()[1] is the top drawable. Bounds that are not empty show it was
		// sized to be drawn.
		assertFalse(age.getCompoundDrawables()[1].getBounds().isEmpty());
	}

	@Test
	public void groupChatIsCreatedRenamedAndGetsANotice() throws Exception {
		Store.User anna = friend("Anna" + me.id), bert = friend("Bert" + me.id);
		AddTogeterFriendsActivity pick = openFriendPicker();
		ListView friends = (ListView) pick.findViewById(R.id.add_together_friend_listview);
		// The fresh user follows only the two friends just made, so the picker lists exactly 2.
		assertEquals(2, friends.getAdapter().getCount());
		pick.findViewById(R.id.add_together_friend_complete).performClick();
		// Completing with nobody selected shows a toast and creates no group.
		assertEquals("请选择用户", ShadowToast.getTextOfLatestToast());
		friends.performItemClick(friends.getChildAt(0), 0, 0);
		friends.performItemClick(friends.getChildAt(1), 1, 1);
		pick.findViewById(R.id.add_together_friend_complete).performClick();
		// Time for the group to be created before the chat screen it opens is followed.
		StartSupport.settle(1000);
		IMChatActivity chat = StartSupport.follow(pick, IMChatActivity.class);
		EMGroup group = null;
		// The group is found by its members rather than by id, since the id is only known to the
		// group manager.
		for (EMGroup g : EMGroupManager.getInstance().getAllGroups()) {
			if (g.getMembers().contains(anna.id) && g.getMembers().contains(bert.id)) {
				group = g;
			}
		}
		assertNotNull(group);
		assertEquals(me.id, group.getOwner());

		((EditText) chat.findViewById(R.id.txt_edit_content)).setText("welcome all");
		chat.findViewById(R.id.btn_send).performClick();
		StartSupport.settle(300);
		assertEquals(EMMessage.ChatType.GroupChat,
				EMChatManager.getInstance().getConversation(group.getGroupId()).getLastMessage().getChatType());

		// In a group chat the right button opens the group's settings instead.
		chat.findViewById(R.id.right_button).performClick();
		ChatRoomSettingActivity settings = StartSupport.follow(chat, ChatRoomSettingActivity.class);
		settings.findViewById(R.id.rl_change_group_name).performClick();
		Intent asked = shadowOf(settings).getNextStartedActivityForResult().intent;
		ChatRoomSettingEditorActivity editor = Robolectric.buildActivity(ChatRoomSettingEditorActivity.class, asked).setup().get();
		((EditText) editor.findViewById(R.id.et_chat_room_name)).setText("Lake trip");
		editor.findViewById(R.id.right_text).performClick();
		// A non-blank name lets the editor finish, with the name in its result.
		assertTrue(editor.isFinishing());
		shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		EMGroup lake = group;
		// The group name is a JSON text that the settings screen rewrites. The test waits until
		// the change arrives.
		Await.until("the chat server renamed the group", () -> lake.getGroupName().contains("Lake trip"));
		// The JSON's "groupname" field holds the new name on its own.
		assertEquals("Lake trip", JSONObject.parseObject(group.getGroupName()).getString("groupname"));

		settings.findViewById(R.id.rl_group_notice).performClick();
		asked = shadowOf(settings).getNextStartedActivityForResult().intent;
		editor = Robolectric.buildActivity(ChatRoomSettingEditorActivity.class, asked).setup().get();
		((EditText) editor.findViewById(R.id.et_linear_max_editor)).setText("   ");
		editor.findViewById(R.id.right_text).performClick();
		// A notice made only of spaces keeps the editor open.
		assertFalse(editor.isFinishing());
		((EditText) editor.findViewById(R.id.et_linear_max_editor)).setText("Meet at the pier");
		editor.findViewById(R.id.right_text).performClick();
		shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		Await.until("the chat server stored the notice", () -> lake.getGroupName().contains("Meet at the pier"));
		// The notice goes into "groupannouncement", while the name set earlier stays in
		// "groupname" of the same JSON.
		JSONObject info = JSONObject.parseObject(group.getGroupName());
		assertEquals("Meet at the pier", info.getString("groupannouncement"));
		assertEquals("Lake trip", info.getString("groupname"));

		// the owner adds a member from the member grid: the chat group and the app server learn of it (1199)
		Store.User carl = friend("Carl" + me.id);
		GridView grid = (GridView) settings.findViewById(R.id.gridview);
		// In the member grid the second-to-last cell adds members and the last one deletes them.
		grid.getChildAt(grid.getChildCount() - 2).findViewById(R.id.iv_avatar).performClick();
		AddTogeterFriendsActivity add = StartSupport.follow(settings, AddTogeterFriendsActivity.class);
		StartSupport.settle(1500);
		friends = (ListView) add.findViewById(R.id.add_together_friend_listview);
		// Friends are matched by fid instead of position, since the list order is not fixed.
		for (int i = 0; i < friends.getAdapter().getCount(); i++) {
			if (carl.id.equals(((UserInforModel) friends.getAdapter().getItem(i)).getFid())) {
				friends.performItemClick(friends.getChildAt(i), i, i);
			}
		}
		add.findViewById(R.id.add_together_friend_complete).performClick();
		StartSupport.settle(1500);
		// The new member is in the chat group, and the backend's stored group text holds both his
		// id and the group name.
		assertTrue(group.getMembers().contains(carl.id));
		String stored = BackendServer.start().store().groups.get(group.getGroupId());
		assertTrue(stored.contains(carl.id) && stored.contains("Lake trip"));
		// Follows the add screen on to the chat screen it opens once the member is added.
		StartSupport.follow(add, IMChatActivity.class);

		// and removes him again with the grid's delete cell
		chat.findViewById(R.id.right_button).performClick();
		settings = StartSupport.follow(chat, ChatRoomSettingActivity.class);
		grid = (GridView) settings.findViewById(R.id.gridview);
		// The delete cell starts the picker for a result. The test builds that picker from the
		// recorded intent.
		grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_avatar).performClick();
		asked = shadowOf(settings).getNextStartedActivityForResult().intent;
		AddTogeterFriendsActivity remove = Robolectric.buildActivity(AddTogeterFriendsActivity.class, asked).setup().get();
		friends = (ListView) remove.findViewById(R.id.add_together_friend_listview);
		remove.findViewById(R.id.add_together_friend_complete).performClick();
		// Completing with no member chosen only shows this toast.
		assertEquals("请选择要删除的群成员", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < friends.getAdapter().getCount(); i++) {
			if (carl.id.equals(((UserInforModel) friends.getAdapter().getItem(i)).getFid())) {
				friends.performItemClick(friends.getChildAt(i), i, i);
			}
		}
		remove.findViewById(R.id.add_together_friend_complete).performClick();
		// The picker finishes once the removal has been answered.
		Await.until("the removal is answered", remove::isFinishing);
		// Carl leaves both the member list and the member JSON in the group name, while Anna
		// stays.
		assertFalse(group.getMembers().contains(carl.id));
		assertFalse(group.getGroupName().contains(carl.id));
		assertTrue(group.getMembers().contains(anna.id));

		// the group's conversation is in the messages tab under its name
		assertNotNull(find(openMessagesTab().findViewById(R.id.chat_log_listview), "Lake trip"));
	}

	/** The delete key takes the one character before the cursor, or the whole smiley it ends, and no more. */
	@Test
	public void theDeleteKeyTakesOneCharacterOrAWholeSmiley() throws Exception {
		IMChatActivity chat = chatWith("k" + me.id);
		EditText input = (EditText) chat.findViewById(R.id.txt_edit_content);
		KeyEvent delete = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		// With the cursor at the end of "[ee_1][ee_2]a[b", delete removes only "b". It then faces
		// a lone "[", which is not a whole smiley.
		input.setText("[ee_1][ee_2]a[b");
		input.setSelection(input.length());
		input.onKeyDown(KeyEvent.KEYCODE_DEL, delete);
		assertEquals("[ee_1][ee_2]a[", input.getText().toString());
		// Offset 6 is right after "[ee_1]", so a single delete removes all six characters of it
		// and leaves "[ee_2]a[".
		input.setSelection(6);
		input.onKeyDown(KeyEvent.KEYCODE_DEL, delete);
		assertEquals("[ee_2]a[", input.getText().toString());
	}

	/** A tap on another member's avatar in a group chat opens that member's page under the member's nickname. */
	@Test
	public void aGroupMembersAvatarOpensTheirPageUnderTheirName() throws Exception {
		Store.User dora = friend("Dora" + me.id);
		// The group is created directly with a JSON name listing Dora, the description "temp", and
		// Dora and the user as members.
		EMGroup group = EMGroupManager.getInstance().createPrivateGroup("{\"groupname\":\"Ski week\",\"groupannouncement\":\"\","
				+ "\"jsonArray\":[{\"fid\":\"" + dora.id + "\",\"nn\":\"" + dora.nn + "\",\"fu\":\"\"}]}", "temp",
				new String[] { dora.id, me.id }, true);
		// Dora's message in the group carries her nickname as "nn" and the group's name as "to_nn"
		EMMessage said = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		said.setChatType(EMMessage.ChatType.GroupChat);
		said.setFrom(dora.id);
		said.setTo(group.getGroupId());
		said.addBody(new TextMessageBody("see you"));
		said.setAttribute("nn", dora.nn);
		said.setAttribute("to_nn", "Ski week");
		EMChatManager.getInstance().saveMessage(said);
		// The chat screen is opened directly with the group's id in its extras, not through the
		// messages tab.
		IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				IMChatActivity.class).putExtra("chatType", 2).putExtra("groupId", group.getGroupId())).setup().get();
		StartSupport.settle(500);
		// The only message is Dora's, so the first avatar in the list is hers.
		chat.findViewById(R.id.im_chat_listview).findViewById(R.id.row_send_head).performClick();
		// The member page is started with the nickname from the message's "nn" attribute.
		assertEquals(dora.nn, shadowOf(chat).getNextStartedActivity().getStringExtra("FRIEND_NN"));
	}

	/** Answers the screen's last request for a result, as the screen it asked would. */
	private static void answer(Activity screen, String expected, Intent data) {
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		// replaceFirst drops everything up to the last dot, so "com.x.RecorderVideoActivity" and
		// ".RecorderVideoActivity" both become "RecorderVideoActivity".
		assertEquals(expected, asked.intent.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
		// Always answers RESULT_OK with the given data, as a screen that succeeded would.
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, data);
	}

	private static EMMessage sentImage(String friend, String name, EMMessage.Status status) throws Exception {
		// Builds a sent image message but does not save it, so callers can add attributes and save
		// it themselves.
		EMMessage image = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		image.setReceipt(friend);
		image.addBody(new com.easemob.chat.ImageMessageBody(file(name, 0)));
		// The status is set directly, so the chat list draws the row as failed or as sent without
		// any send taking place.
		image.status = status;
		return image;
	}

	private static File file(String name, int bytes) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// With bytes 0 the file is a real 64 by 48 JPEG at quality 90. Otherwise it holds that
			// many zero bytes, such as the 2048 used for the video clip.
			if (bytes == 0) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} else {
				out.write(new byte[bytes]);
			}
		}
		return file;
	}

	@Test
	public void chatSendsImageLocationVideoAndVoiceMessages() throws Exception {
		String friend = "m" + me.id;
		IMChatActivity chat = chatWith(friend);
		EMConversation conversation = EMChatManager.getInstance().getConversation(friend);
		// The pictures button is inside the more panel, so the panel is opened first.
		chat.findViewById(R.id.btn_more).performClick();
		chat.findViewById(R.id.btn_pictures).performClick();
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(file("pier.jpg", 0).getAbsolutePath());
		// The picker's answer lists chosen paths under "select_result". One path gives one image
		// message.
		answer(chat, "MultiImageSelectorActivity", new Intent().putStringArrayListExtra("select_result", picked));
		StartSupport.settle(300);
		EMMessage image = conversation.getLastMessage();
		assertEquals(EMMessage.Type.IMAGE, image.getType());
		assertEquals(EMMessage.Status.SUCCESS, image.status);

		// send location: the map address picker on the device's fix near 外滩; 和平饭店 picked and sent
		CreateJobsTest.gpsAtTheBund();
		chat.findViewById(R.id.btn_take_position).performClick();
		// Picks the third entry, at index 2, of the address picker.
		CreateJobsTest.pickAddress(CreateJobsTest.addressPicker(chat), chat, 2);
		StartSupport.settle(300);
		assertEquals("上海市黄浦区南京东路20号", conversation.getLastMessage().getStringAttribute("pn", ""));
		// "ps" holds latitude and longitude joined by "|", and "pn" holds the address text.
		assertEquals("31.24138|121.48819", conversation.getLastMessage().getStringAttribute("ps", ""));

		chat.findViewById(R.id.btn_take_video).performClick();
		// the recorder opens; recording needs a camera, so its answer (path and duration) is given here
		Intent recorderIntent = shadowOf(chat).peekNextStartedActivityForResult().intent;
		RecorderVideoActivity recorder = Robolectric.buildActivity(RecorderVideoActivity.class, recorderIntent).setup().get();
		assertEquals("视频录制", ((TextView) recorder.findViewById(R.id.center_text)).getText().toString());
		File clip = file("clip.mp4", 2048);
		answer(chat, "RecorderVideoActivity", new Intent().putExtra("path", clip.getAbsolutePath()).putExtra("dur", 12500));
		StartSupport.settle(300);
		EMMessage video = conversation.getLastMessage();
		assertEquals(EMMessage.Type.VIDEO, video.getType());
		// The duration of 12500 ms is stored as a length of 12, whole seconds with the remainder
		// dropped.
		assertEquals(12, ((VideoMessageBody) video.getBody()).getLength());
		// a tap on the video plays it (the intent its row's click listener builds; the row's thumbnail needs
		// BitmapFactory.decodeFile, which this JVM refuses without --add-opens java.base/java.io)
		VideoMessageBody body = (VideoMessageBody) video.getBody();
		ShowVideoActivity player = Robolectric.buildActivity(ShowVideoActivity.class, new Intent(chat, ShowVideoActivity.class)
				.putExtra("localpath", body.getLocalUrl()).putExtra("remotepath", body.getRemoteUrl())).setup().get();
		VideoView screen = (VideoView) player.findViewById(R.id.show_video_view);
		assertTrue(shadowOf(screen).getVideoURIString().endsWith("clip.mp4"));
		// The player screen starts playback of the local file right away.
		assertEquals(ShadowVideoView.START, shadowOf(screen).getCurrentVideoState());

		// voice: held for over a second while the microphone (here the test) fills the recording
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		chat.findViewById(R.id.btn_set_mode_voice).performClick();
		View speak = chat.findViewById(R.id.btn_press_to_speak);
		assertEquals(View.VISIBLE, speak.getVisibility());
		int before = conversation.getAllMessages().size();
		// Read just before the press, so the file names below include the second in which
		// recording starts.
		long second = System.currentTimeMillis() / 1000;
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Files are written for this second and the next, in case the clock ticks over between
		// reading the time and the press.
		for (long named = second; named <= second + 1; named++) { // the recording is named by the second it began in
			try (FileOutputStream out = new FileOutputStream(new File(PathUtil.getInstance().getVoicePath(), friend + named + ".amr"))) {
				out.write(new byte[600]);
			}
		}
		// Held for over a second so the recording counts as long enough to send.
		Thread.sleep(1100);
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		StartSupport.settle(300);
		// Exactly one message, a voice message, is added.
		assertEquals(before + 1, conversation.getAllMessages().size());
		assertEquals(EMMessage.Type.VOICE, conversation.getLastMessage().getType());
		String recorded = ((VoiceMessageBody) conversation.getLastMessage().getBody()).getLocalUrl();
		// Every other voice file is deleted, so the next press finds no sound left from this one.
		for (File left : PathUtil.getInstance().getVoicePath().listFiles()) {
			if (!left.getAbsolutePath().equals(recorded)) {
				left.delete();
			}
		}

		// a recording that got no sound (no microphone) is not sent, and the screen says why
		before = conversation.getAllMessages().size();
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		// No file was written for this press, so nothing is sent and the hint explains why.
		assertEquals(before, conversation.getAllMessages().size());
		assertEquals(chat.getString(R.string.Recording_without_permission),
				((TextView) chat.findViewById(R.id.recording_hint)).getText().toString());
	}

	@Test
	public void groupInvitationShowsInTheMessagesTab() throws Exception {
		Store.User dora = friend("Dora" + me.id);
		// Dora's device made the group with this user in it; the chat server keeps it and tells this device
		EMGroup group = EMGroupManager.getInstance().createPrivateGroup("{\"groupname\":\"Ski week\",\"groupannouncement\":\"\","
				+ "\"jsonArray\":[{\"fid\":\"" + dora.id + "\",\"nn\":\"" + dora.nn + "\",\"fu\":\"\"}]}", "temp",
				new String[] { dora.id, me.id }, true);
		ChatLogActivity log = openMessagesTab();
		// The handler's callback is called directly, as the chat SDK would call it when the
		// invitation arrives.
		log.new GroupChangeHandler().onInvitationReceived(group.getGroupId(), group.getGroupName(), dora.id, "");
		// Time for the invitation to become a message and the list to redraw.
		StartSupport.settle(1500);
		View row = find(log.findViewById(R.id.chat_log_listview), "Ski week");
		assertNotNull(row);
		EMMessage invitation = EMChatManager.getInstance().getConversation(group.getGroupId()).getLastMessage();
		// The invitation message starts with the inviter's nickname and arrives unread, which
		// gives a count of 1.
		assertEquals(dora.nn + " 邀请你加入了群聊", ((TextMessageBody) invitation.getBody()).getMessage());
		assertEquals(1, EMChatManager.getInstance().getConversation(group.getGroupId()).getUnreadMsgCount());
	}

	/**
	 * A message forwarded to a friend starts a conversation shown under the friend's name; a long press
	 * on a group's row offers to delete it under the group's name.
	 */
	@Test
	public void aForwardedChatShowsItsFriendAndAGroupsDeleteSheetItsName() throws Exception {
		Store.User eva = friend("Eva" + me.id);
		IMChatActivity chat = chatWith("g" + me.id);
		// A long press on the planted "hi" opens the message menu. Forward is chosen and its
		// result is fed back to the chat.
		find(chat.findViewById(R.id.im_chat_listview), "hi").performLongClick();
		ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
		ContextMenuActivity menu = Robolectric.buildActivity(ContextMenuActivity.class, asked.intent).setup().get();
		menu.findViewById(R.id.linear_forward).performClick();
		shadowOf(chat).receiveResult(asked.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
		FriendRealtionActivity pick = StartSupport.follow(chat, FriendRealtionActivity.class);
		// The friend list fills asynchronously, so the test waits until Eva's name is drawn.
		Await.until("Eva listed", () -> find(pick.getWindow().getDecorView(), eva.nn) != null);
		View cell = find(pick.getWindow().getDecorView(), eva.nn);
		// Climbs from the name's text view to the ancestor that holds the clickable friend_item.
		while (cell.findViewById(R.id.friend_item) == null) {
			cell = (View) cell.getParent();
		}
		cell.findViewById(R.id.friend_item).performClick();
		// Forwarding asks for confirmation in a sheet before it sends.
		clickSheetItem("确定");
		// The picker finishes once the message is forwarded.
		Await.until("forwarded", pick::isFinishing);
		ChatLogActivity log = openMessagesTab();
		assertNotNull(find(log.findViewById(R.id.chat_log_listview), eva.nn));

		EMGroup group = EMGroupManager.getInstance().createPrivateGroup("{\"groupname\":\"Boat day\",\"groupannouncement\":\"\","
				+ "\"jsonArray\":[{\"fid\":\"" + eva.id + "\",\"nn\":\"" + eva.nn + "\",\"fu\":\"\"}]}", "temp",
				new String[] { eva.id, me.id }, true);
		log.new GroupChangeHandler().onInvitationReceived(group.getGroupId(), group.getGroupName(), eva.id, "");
		StartSupport.settle(1500);
		View row = find(log.findViewById(R.id.chat_log_listview), "Boat day");
		// Climbs from the group name to its row, since the long-press listener is on re_parent.
		while (row.getId() != R.id.re_parent) {
			row = (View) row.getParent();
		}
		row.performLongClick();
		// The delete dialog's title is the group's name from its JSON, not the raw JSON text or
		// the group id.
		assertEquals("Boat day", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
	}
}
