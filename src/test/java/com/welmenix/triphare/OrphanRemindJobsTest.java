/*
 * Tests for the reminders list, run in Robolectric against an in-process backend. Setup creates
 * another user and a note that belongs to the logged-in user. as posts requests to the backend as
 * that other user, producing praises, comments, follows and invitations. fetch runs the reminder
 * service once and waits until the local cache holds an exact count. keptOf then looks up a cached
 * reminder by type. The list screen, its edit mode and the follower notification switch are then
 * checked against what the cache and the store hold.
 */
package com.welmenix.triphare;

import static com.welmenix.triphare.OldScreensTest.start;
import static com.welmenix.triphare.OldScreensTest.tap;
import static com.welmenix.triphare.OldScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welmenix.db.UserInforMessageDBOperator;
import com.welmenix.model.UserInforMessageModel;
import com.welmenix.service.GetUserInforMessageService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.Store;

/**
 * The live reminders list (DynamicRemindActivity, "动态提醒"). Nothing starts it; it reads no extras.
 * Its rows come from the local cache that the live reminder service (GetUserInforMessageService, 1046) fills from
 * what another user did to the user's note on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrphanRemindJobsTest {

	private Store store;
	private Store.User user;
	private Store.User other;
	private Store.Dyn note;
	/**
	 * The local reminder cache, queried by user id; the service fills it and the list screen reads
	 * and changes it.
	 */
	private UserInforMessageDBOperator kept;

	@Before
	public void logIn() {
		store = BackendServer.start().store();
		user = StartSupport.logIn(RuntimeEnvironment.getApplication());
		kept = new UserInforMessageDBOperator(RuntimeEnvironment.getApplication());
		// Seeding holds the store's monitor, because the server reads the same maps from its own
		// thread.
		synchronized (store) {
			other = new Store.User();
			other.id = store.nextId();
			other.tk = "tk" + other.id;
			other.pid = "1370000" + other.id;
			other.nn = "Fan" + other.id;
			store.users.put(other.id, other);
			note = new Store.Dyn();
			note.id = store.nextId();
			note.ty = 1;
			// The note belongs to the logged-in user, so every action the other user takes on it
			// becomes a reminder for him.
			note.fid = user.id;
			note.rt = Store.now();
			note.dc = "古镇夜色" + note.id;
			note.ctn = "苏州";
			store.dyns.put(note.id, note);
		}
	}

	/** A request to the backend as another user's app sends it (opt header, his token). */
	static void as(Store.User who, String opt, String... kv) throws Exception {
		// kv holds key, value pairs. The values are URL-encoded as UTF-8 and joined with &, so
		// ("tid","12","op","1") becomes tid=12&op=1. An odd count throws on kv[i + 1].
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example:8082/route.html").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		// opt carries the request code, and tk carries the sender's token, so the backend acts as
		// that user.
		c.setRequestProperty("opt", opt);
		c.setRequestProperty("tk", who.tk);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			String answer = new String(in.readAllBytes(), "UTF-8");
			// A plain substring test; the whole answer is the failure message.
			assertTrue(answer, answer.contains("100"));
		}
	}

	/** The live reminder service runs once (BaseActivity schedules it every 5 s) and keeps what 1046 answers. */
	private List<UserInforMessageModel> fetch(int expected) throws InterruptedException {
		// Creates the service and delivers one start command with start id 1, so it makes a single
		// fetch.
		Robolectric.buildService(GetUserInforMessageService.class, new Intent()).create().startCommand(0, 1);
		// Waits for exactly expected rows, so a run that keeps more or fewer times out.
		Await.until("the reminders kept", () -> kept.queryUserInforMessage(user.id).size() == expected);
		return kept.queryUserInforMessage(user.id);
	}

	/**
	 * Returns the first cached reminder of type ty, or null when none is left, as after a delete.
	 */
	private UserInforMessageModel keptOf(String ty) {
		for (UserInforMessageModel m : kept.queryUserInforMessage(user.id)) {
			if (m.getTy().equals(ty)) {
				return m;
			}
		}
		return null;
	}

	/** Praise, comment, follow and an event invitation are listed; a tap opens its target and marks it read. */
	@Test
	public void remindersListedAndOpened() throws Exception {
		// Praise, comment, follow and invitation come from four separate requests, so four
		// reminders are expected.
		as(other, "1028", "tid", note.id, "op", "1", "ty", "1");
		as(other, "1027", "tid", note.id, "dc", "灯笼真好看", "ty", "1");
		as(other, "1002", "fid", user.id, "op", "1");
		Store.Event e = new Store.Event();
		synchronized (store) {
			e.aid = store.nextId();
			e.an = "夜游平江路";
			e.dc = "一起走走";
			e.st = "2030-06-01 19:00:00";
			e.et = "2030-06-01 22:00:00";
			e.psid = "201";
			e.fid = other.id;
			store.events.put(e.aid, e);
		}
		as(other, "1188", "aid", e.aid, "fid", user.id);
		fetch(4);
		// Once fetched, every notice on the server is marked read.
		assertTrue(store.notices(user.id).stream().allMatch(n -> n.read));

		DynamicRemindActivity reminders = start(DynamicRemindActivity.class, new Intent());
		List<String> shown = texts(reminders);
		for (String s : new String[] { "动态提醒", "编辑", other.nn, "赞了你的状态。", "评论了你的状态。", "灯笼真好看",
				"关注了你。", "邀你参加活动。", e.an }) {
			assertTrue(s + " not in " + shown, shown.contains(s));
		}

		tap(reminders, "评论了你的状态。");
		DynamicDetailActivity detail = StartSupport.follow(reminders, DynamicDetailActivity.class);
		assertEquals(other.id, detail.getIntent().getStringExtra("friend_id"));
		assertEquals(note.id, detail.getIntent().getStringExtra("dynamic_id"));
		assertEquals(2, detail.getIntent().getIntExtra("dynamic_type", 0));
		Await.until("the note", () -> texts(detail).toString().contains(note.dc));
		// Only the tapped row is marked read: the comment's type 4 is read, type 6 not yet.
		assertEquals("1", keptOf("4").getIsRead());
		assertEquals("0", keptOf("6").getIsRead());

		tap(reminders, "赞了你的状态。");
		Intent praised = shadowOf(reminders).getNextStartedActivity();
		assertEquals(DynamicDetailActivity.class.getName(), praised.getComponent().getClassName());
		assertEquals(note.id, praised.getStringExtra("dynamic_id"));
		assertEquals(1, praised.getIntExtra("dynamic_type", 0));

		tap(reminders, "关注了你。");
		Intent fan = shadowOf(reminders).getNextStartedActivity();
		assertEquals(FriendMainActivity.class.getName(), fan.getComponent().getClassName());
		assertEquals(other.id, fan.getStringExtra("FRIEND_ID"));
		assertEquals(other.nn, fan.getStringExtra("FRIEND_NN"));

		tap(reminders, "邀你参加活动。");
		ActivityMainActivity event = StartSupport.follow(reminders, ActivityMainActivity.class);
		assertEquals(e.aid, event.getIntent().getStringExtra("ACTIVITIES_ID"));
		Await.until("the event", () -> texts(event).contains(e.an));
		// After all four rows are tapped, each cached reminder is read.
		for (String ty : new String[] { "0", "4", "6", "22" }) {
			assertEquals(ty, "1", keptOf(ty).getIsRead());
		}
	}

	/** In edit mode a tap checks a row; delete removes the checked ones, mark-read marks them. */
	@Test
	public void editModeDeletesAndMarksRead() throws Exception {
		as(other, "1028", "tid", note.id, "op", "1", "ty", "1");
		as(other, "1027", "tid", note.id, "dc", "想去", "ty", "1");
		as(other, "1002", "fid", user.id, "op", "1");
		fetch(3);
		DynamicRemindActivity reminders = start(DynamicRemindActivity.class, new Intent());
		ListView list = reminders.findViewById(R.id.personal_message_listview);
		View delete = reminders.findViewById(R.id.txt_option_right);
		View markRead = reminders.findViewById(R.id.txt_option_left);

		tap(reminders, "编辑");
		assertTrue(texts(reminders).contains("完成"));
		assertTrue(texts(reminders).contains("全选"));
		// a harmless mistake: delete with nothing checked does nothing
		delete.performClick();
		StartSupport.settle(300);
		assertEquals(3, kept.queryUserInforMessage(user.id).size());

		// In edit mode a tap only checks the row, so no screen is started.
		tap(reminders, "评论了你的状态。");
		assertEquals(1, DynamicRemindActivity.getCheckedIds(reminders).size());
		assertNull(shadowOf(reminders).getNextStartedActivity());
		delete.performClick();
		StartSupport.settle(500);
		assertNull(keptOf("4"));
		// The delete reaches both the cache and the adapter, and the screen leaves edit mode.
		assertEquals(2, kept.queryUserInforMessage(user.id).size());
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(texts(reminders).contains("编辑"));
		assertFalse(texts(reminders).contains("评论了你的状态。"));

		// select all, then mark read
		tap(reminders, "编辑");
		tap(reminders, "全选");
		assertEquals(2, DynamicRemindActivity.getCheckedIds(reminders).size());
		markRead.performClick();
		StartSupport.settle(500);
		assertEquals("1", keptOf("0").getIsRead());
		assertEquals("1", keptOf("6").getIsRead());

		// a reminder that arrives while the list is open is put on top (the service posts it on the bus)
		as(other, "1028", "tid", note.id, "op", "0", "ty", "1");
		as(other, "1028", "tid", note.id, "op", "1", "ty", "1");
		fetch(3);
		// The open list grows without being restarted.
		Await.until("the new row", () -> list.getAdapter().getCount() == 3);

		// reopened: with nothing checked, mark-read offers to mark all read
		DynamicRemindActivity again = start(DynamicRemindActivity.class, new Intent());
		tap(again, "编辑");
		// With nothing checked, mark-read offers 全标已读 instead of marking checked rows.
		again.findViewById(R.id.txt_option_left).performClick();
		StartSupport.settle(500);
		tap(again, "全标已读");
		for (UserInforMessageModel m : kept.queryUserInforMessage(user.id)) {
			assertEquals("1", m.getIsRead());
		}
		assertTrue(texts(again).contains("编辑"));

		// all deleted: the empty view shows
		tap(again, "编辑");
		tap(again, "全选");
		again.findViewById(R.id.txt_option_right).performClick();
		StartSupport.settle(500);
		assertEquals(0, kept.queryUserInforMessage(user.id).size());
		// With no rows left, the list is hidden and the empty text shows.
		assertEquals(View.GONE, again.findViewById(R.id.personal_message_listview).getVisibility());
		assertTrue(texts(again).contains("暂无动态提醒"));
	}

	/** A new follower is notified only while the message settings' 新粉丝 switch is on. */
	@Test
	public void aNewFollowerIsNotifiedOnlyWhileItsSwitchIsOn() throws Exception {
		MineSettingsMessageActivity settings = start(MineSettingsMessageActivity.class, new Intent());
		android.widget.CompoundButton newFans = settings.findViewById(R.id.fragment_personal_center_mine_settings_message_newfans_switch);
		// The switch is turned off before the follow arrives, so the fetch below keeps the
		// reminder but posts no notification.
		newFans.setChecked(false);
		as(other, "1002", "fid", user.id, "op", "1");
		fetch(1);
		android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

		newFans.setChecked(true);
		// Unfollow and follow again to produce a second follow reminder, giving a cache of 2.
		as(other, "1002", "fid", user.id, "op", "0");
		as(other, "1002", "fid", user.id, "op", "1");
		fetch(2);
		// The notification text is the follower's nickname followed by 关注了你.
		assertEquals(other.nn + " 关注了你", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString());
	}
}
