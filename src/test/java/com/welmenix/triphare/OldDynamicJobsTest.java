/*
 * Drives the old dynamic screens under Robolectric against an in-process backend store, acting as
 * the user logged in during setup. Each test seeds the store with another user's dynamic and one
 * comment, then starts a screen with the extras its caller would pass. It taps through the screen
 * and waits, through Await.until, on the store or on the activity's lists for the effect, because
 * the screens get their replies asynchronously. Checks compare store fields such as fid, praises,
 * visitors and follows with user.id.
 */
package com.welmenix.triphare;

import static com.welmenix.triphare.OldScreensTest.find;
import static com.welmenix.triphare.OldScreensTest.start;
import static com.welmenix.triphare.OldScreensTest.tap;
import static com.welmenix.triphare.OldScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welmenix.db.operater.PersonalRemindMessageInforDBOperator;
import com.welmenix.service.GetMessageService;
import com.welmenix.util.SPUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Store;

/**
 * The older version's dynamic screens: a departure's page with its
 * comments, the comment screens, acting on a dynamic in an old list, and the reminders. Each starts as the old screen
 * that leads to it starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDynamicJobsTest {

	/**
	 * The backend's store, read and seeded directly by the tests; each setup takes it from a
	 * freshly started server.
	 */
	private Store store;
	/**
	 * The logged-in user whose id the assertions look for in praises, visitors, follows,
	 * collections and comments.
	 */
	private Store.User user;

	@Before
	public void logIn() {
		// The server is started before logging in, and logIn returns the store user that the tests
		// act as.
		store = BackendServer.start().store();
		user = StartSupport.logIn(RuntimeEnvironment.getApplication());
	}

	/** Another user the backend knows, with a dynamic of theirs (ty 0 departure, 1 note) and a comment on it by a third. */
	private Store.Dyn othersDynamic(int ty, String text) {
		// The store's lock is held across all the ids and puts, so any other holder of the lock
		// never sees the user without the dynamic or the comment.
		synchronized (store) {
			Store.User other = new Store.User();
			other.id = store.nextId();
			// tk and pid are built from the fresh id, so each call gives distinct values as long
			// as nextId does.
			other.tk = "tk" + other.id;
			other.pid = "1390000" + other.id;
			other.nn = "Other" + other.id;
			store.users.put(other.id, other);
			Store.Dyn d = new Store.Dyn();
			d.id = store.nextId();
			d.ty = ty;
			d.fid = other.id;
			d.rt = Store.now();
			// The dynamic's id is appended to its text, so a test can find this exact dynamic,
			// e.g. 西湖 plus its id, on a screen that lists others too.
			d.dc = text + d.id;
			d.ctn = "杭州";
			d.sct = "上海";
			d.ect = "杭州";
			store.dyns.put(d.id, d);
			// The seeded comment's fid is the dynamic's own author, so every seeded dynamic starts
			// with exactly one comment, by that author.
			Store.Comment c = new Store.Comment();
			c.cid = store.nextId();
			c.dynId = d.id;
			c.fid = other.id;
			c.dc = "一起去" + c.cid;
			c.rt = Store.now();
			store.comments.put(c.cid, c);
			return d;
		}
	}

	/** The list row (a child of the list view) that shows this text, or null. */
	private static View row(ListView list, String text) {
		// Only rows that are attached as child views are searched, so a row the adapter holds but
		// has not drawn yields null.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Taps the item of the latest dialog (an old action sheet) that shows this text. */
	private static void tapInDialog(String text) throws InterruptedException {
		View item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		assertNotNull("no \"" + text + "\" in the dialog", item);
		// The text usually sits on an inner view, so the search climbs through the parents to the
		// first view with a click listener, which is the sheet item.
		while (!item.hasOnClickListeners()) {
			item = (View) item.getParent();
		}
		item.performClick();
		// Gives the sheet's action time to run before the caller checks its effect.
		StartSupport.settle(500);
	}

	/** The reminder the server holds for the user when someone commented on his departure (ty 5, ct nn|fu|text). */
	private void commentReminder(Store.Dyn dep, Store.User from, String text) {
		synchronized (store) {
			Store.Record n = new Store.Record();
			// ct joins the commenter's nn, fu and the comment text with "|"; the notification
			// checked later is expected to name nn.
			n.f.put("ty", "5");
			n.f.put("ct", from.nn + "|" + from.fu + "|" + text);
			// tid is the departure's id, which the notification's intent later carries as
			// startingCode.
			n.f.put("tid", dep.id);
			n.f.put("fid", from.id);
			n.by = from.id;
			n.rt = Store.now();
			// Queued on the logged-in user's notices, where the message service finds it when it
			// polls.
			store.notices(user.id).add(n);
		}
	}

	/** A departure's page as the reminders start it; praised, commented on, the comment deleted by its writer. */
	@Test
	public void departureDetailCommentAndDelete() throws Exception {
		Store.Dyn dep = othersDynamic(0, "西湖");
		// Opened with start_type 2, as the reminders open it; the test then expects the viewer to
		// be counted among the departure's visitors.
		DepartureDetailActivity detail = start(DepartureDetailActivity.class, new Intent().putExtra("userID", dep.fid)
				.putExtra("startingCode", dep.id).putExtra("start_type", 2));
		Await.until("the departure", () -> texts(detail).contains(dep.dc));
		assertTrue(texts(detail).toString(), texts(detail).contains(store.comments(dep.id).get(0).dc));
		assertTrue(dep.visitors.contains(user.id));
		tap(detail, "赞");
		Await.until("the praise", () -> dep.praises.contains(user.id));

		// an empty comment is not sent
		EditText box = detail.findViewById(R.id.departure_detail_comment_edittext);
		ListView list = detail.findViewById(R.id.departure_detail_listview);
		// Row count before sending, so the new comment shows up as exactly one more row.
		int rows = list.getAdapter().getCount();
		// Sending with an empty box must leave the store with only its one seeded comment.
		detail.findViewById(R.id.departure_detail_comment_send).performClick();
		StartSupport.settle(500);
		assertEquals(1, store.comments(dep.id).size());
		box.setText("我也想去");
		detail.findViewById(R.id.departure_detail_comment_send).performClick();
		Await.until("the comment", () -> store.comments(dep.id).size() == 2);
		// Index 1 is the comment just sent, because store.comments lists the seeded comment first.
		Store.Comment mine = store.comments(dep.id).get(1);
		assertEquals(user.id, mine.fid);
		assertEquals("我也想去", mine.dc);
		Await.until("the comment on the page", () -> list.getAdapter().getCount() == rows + 1);

		// a long press on one's own comment (list rows 0 and 1 are the departure) offers to delete it
		list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 0);
		StartSupport.settle(500);
		tap(detail, "删除");
		Await.until("the comment deleted", () -> store.comments(dep.id).size() == 1);
		// The store keeps the comment and flags it deleted; store.comments leaves it out, which is
		// why the count fell back to one.
		assertTrue(store.comments.get(mine.cid).deleted);
	}

	/** A note's comment screens (CommentTravelActivity, CommentTravelDetailActivity): send, report, delete. */
	@Test
	public void commentScreensSendReportAndDelete() throws Exception {
		Store.Dyn note = othersDynamic(1, "古镇");
		Store.Comment theirs = store.comments(note.id).get(0);
		CommentTravelActivity comments = start(CommentTravelActivity.class,
				new Intent().putExtra("userID", note.fid).putExtra("travelCode", note.id));
		// Waits on the activity's cmList rather than on the screen, so the fetch has returned
		// before any row is tapped.
		Await.until("the comments", () -> comments.cmList.size() == 1);
		assertTrue(texts(comments).toString(), texts(comments).toString().contains(theirs.dc));
		((EditText) comments.findViewById(R.id.comment_bar_editor_text)).setText("小桥流水");
		comments.findViewById(R.id.comment_bar_send).performClick();
		Await.until("the comment", () -> store.comments(note.id).size() == 2);
		assertEquals(user.id, store.comments(note.id).get(1).fid);
		Await.until("the comment listed", () -> comments.cmList.size() == 2);

		// someone else's comment can be reported, not deleted (list row 0 is the pull header)
		ListView list = comments.findViewById(R.id.comment_travel_listview);
		// Position 1 is the seeded comment by the note's author (row 0 is the pull header); for
		// this user its menu offers report but not delete.
		list.getOnItemClickListener().onItemClick(list, null, 1, 0);
		StartSupport.settle(500);
		assertNull(find(comments.getWindow().getDecorView(), "删除"));
		tap(comments, "举报");
		ReportInformationActivity report = StartSupport.follow(comments, ReportInformationActivity.class);
		// The report screen names the comment's writer with an @ prefix.
		assertTrue(texts(report).toString(), texts(report).contains("@" + store.user(note.fid).nn));

		// Position 2 is this user's own comment, whose menu does offer delete.
		list.getOnItemClickListener().onItemClick(list, null, 2, 0);
		StartSupport.settle(500);
		tap(comments, "删除");
		Await.until("the comment deleted", () -> store.comments(note.id).size() == 1);
		assertEquals(1, comments.cmList.size());

		// The detail comment screen takes the note's id under travelDetailCode, where the list
		// screen used travelCode.
		CommentTravelDetailActivity record = start(CommentTravelDetailActivity.class,
				new Intent().putExtra("userID", note.fid).putExtra("travelDetailCode", note.id));
		Await.until("the record's comments", () -> record.cmList.size() == 1);
		((EditText) record.findViewById(R.id.comment_bar_editor_text)).setText("再来一次");
		record.findViewById(R.id.comment_bar_send).performClick();
		Await.until("the comment", () -> store.comments(note.id).size() == 2);
		Await.until("the comment listed", () -> record.cmList.size() == 2);
	}

	/** Acting on a departure in an old list (a traveller's dynamics, MinePublishActivity, as FriendDetailActivity starts it). */
	@Test
	public void actingOnADepartureInAnOldList() throws Exception {
		Store.Dyn dep = othersDynamic(0, "黄山");
		FriendDetailActivity friend = start(FriendDetailActivity.class, new Intent().putExtra("TripFriendId", dep.fid));
		tap(friend, "她的动态");
		MinePublishActivity published = StartSupport.follow(friend, MinePublishActivity.class);
		ListView list = published.findViewById(R.id.mine_publish_listview);
		Await.until("the departure listed", () -> row(list, dep.dc) != null);

		// Each action looks the row up again by its text rather than keeping one view across
		// replies.
		row(list, dep.dc).findViewById(R.id.start_journey_item_praise_button).performClick();
		Await.until("the praise", () -> dep.praises.contains(user.id));
		row(list, dep.dc).findViewById(R.id.start_journey_item_share_button).performClick();
		// shareUrl stays null until the share request returns; the link must end in the
		// departure's share path.
		Await.until("the share link", () -> published.shareUrl != null);
		assertTrue(published.shareUrl, published.shareUrl.endsWith("/share/departure/" + dep.id));

		row(list, dep.dc).findViewById(R.id.start_journey_item_menu_icon_linear_layout).performClick();
		tapInDialog("收藏");
		Await.until("the collection", () -> store.collections(user.id).contains(dep.id));

		row(list, dep.dc).findViewById(R.id.start_journey_item_menu_icon_linear_layout).performClick();
		tapInDialog("举报");
		ReportInformationActivity report = StartSupport.follow(published, ReportInformationActivity.class);
		assertTrue(texts(report).toString(), texts(report).toString().contains(dep.dc));
		report.findViewById(R.id.radio_2).performClick();
		// Report count taken before sending, so the new record is the last one in the list.
		int reports = store.reports.size();
		report.findViewById(R.id.btn_report).performClick();
		Await.until("the report", () -> store.reports.size() > reports);
		Store.Record sent = store.reports.get(store.reports.size() - 1);
		assertEquals(dep.id, sent.get("tid"));
		assertEquals(dep.fid, sent.get("fid"));
		assertEquals("0", sent.get("op"));

		// following the author from his row
		row(list, dep.dc).findViewById(R.id.start_journey_item_infor_user_icon).performClick();
		FriendDetailActivity author = StartSupport.follow(published, FriendDetailActivity.class);
		author.findViewById(R.id.friend_detail_header_attention).performClick();
		Await.until("the follow", () -> store.follows(user.id).contains(dep.fid));
	}

	/** The reminder service the old log-in starts, its notification, and the reminders list (DynamicActivity). */
	@Test
	public void remindersFromTheMessageService() throws Exception {
		Store.Dyn dep = othersDynamic(0, "敦煌");
		Store.User commenter = store.user(dep.fid);
		// The departure is handed to the logged-in user after seeding, so the reminder concerns
		// his own departure and the former author becomes the commenter.
		dep.fid = user.id;
		commentReminder(dep, commenter, "带上我");

		// the old register flow: following the recommended travellers logs in and starts the polling services
		Context app = RuntimeEnvironment.getApplication();
		// The saved auth type and credentials are what the old register flow logs in with when the
		// follow button is tapped.
		SPUtil.setString(app, SPUtil.SSO_AUTH_TYPE, "normal");
		SPUtil.setString(app, SPUtil.USERNAME, user.pid);
		SPUtil.setString(app, SPUtil.PASSWORD, user.pwd);
		RecommandCityAndTripFriendActivity recommend = start(RecommandCityAndTripFriendActivity.class, new Intent());
		recommend.findViewById(R.id.txt_concern).performClick();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// A one-element array lets the lambda hand the found intent out to the test.
		Intent[] polling = new Intent[1];
		Await.until("the message service scheduled", () -> {
			for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
				// An alarm without a PendingIntent gets an empty intent, whose null component is
				// then skipped.
				Intent i = a.operation == null ? new Intent() : shadowOf(a.operation).getSavedIntent();
				if (i.getComponent() != null && i.getComponent().getClassName().equals(GetMessageService.class.getName())) {
					polling[0] = i;
				}
			}
			return polling[0] != null;
		});
		// Besides scheduling the service, the flow moves on to the main tab screen.
		assertEquals(MainTabActivity.class.getName(), shadowOf(recommend).getNextStartedActivity().getComponent().getClassName());
		// The test creates the service from the scheduled intent and sends it one start command
		// itself.
		Robolectric.buildService(GetMessageService.class, polling[0]).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Await.until("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		// The newest notification is checked, in case earlier ones are still shown.
		Notification notice = shown.get(shown.size() - 1);
		assertEquals(commenter.nn + " 评论了你的启程。", shadowOf(notice).getContentText().toString());
		// The content intent holds a stack of intents; the last one is the screen that opens, the
		// departure page with the departure's id.
		Intent[] stack = shadowOf(notice.contentIntent).getSavedIntents();
		assertEquals(DepartureDetailActivity.class.getName(), stack[stack.length - 1].getComponent().getClassName());
		assertEquals(dep.id, stack[stack.length - 1].getStringExtra("startingCode"));
		// Polling also marks the server's notice read.
		assertTrue(store.notices(user.id).get(0).read);

		// The service keeps the reminder in a local table, which the reminders screen lists.
		PersonalRemindMessageInforDBOperator kept = new PersonalRemindMessageInforDBOperator(app);
		Await.until("the reminder kept", () -> kept.queryPersonalRemindMessageInfor(0, 20, user.id).size() == 1);
		DynamicActivity reminders = start(DynamicActivity.class, new Intent());
		assertTrue(texts(reminders).toString(), texts(reminders).contains("评论了你的启程。"));
		assertTrue(texts(reminders).contains("带上我"));
		tap(reminders, "评论了你的启程。");
		DepartureDetailActivity detail = StartSupport.follow(reminders, DepartureDetailActivity.class);
		Await.until("the departure", () -> texts(detail).contains(dep.dc));
		// Opening the reminder from the list marks its local row read, stored as the string "1".
		assertEquals("1", kept.queryPersonalRemindMessageInfor(0, 20, user.id).get(0).getIsRead());
	}

	/** The owner's menu deletes his departure (1033); a page of a departure that is gone closes. */
	@Test
	public void ownDepartureDeletedThenItsPageCloses() throws Exception {
		Store.Dyn dep = othersDynamic(0, "雪山");
		// Here the logged-in user owns the departure, so the page shows the owner's menu.
		dep.fid = user.id;
		DepartureDetailActivity detail = start(DepartureDetailActivity.class, new Intent().putExtra("userID", user.id)
				.putExtra("startingCode", dep.id).putExtra("start_type", 1));
		Await.until("the departure", () -> texts(detail).contains(dep.dc));
		// The owner viewing his own departure is not added to its visitors.
		assertFalse(dep.visitors.contains(user.id));
		detail.findViewById(R.id.top_right_button).performClick();
		StartSupport.settle(500);
		// The owner's menu has no report item.
		assertNull(find(detail.getWindow().getDecorView(), "举报"));
		tap(detail, "删除");
		// store.dyn returns null once the departure is deleted, and the page finishes itself after
		// the delete.
		Await.until("the departure deleted", () -> store.dyn(dep.id) == null);
		assertTrue(detail.isFinishing());

		// The same departure is opened again; the page finds it gone and closes.
		DepartureDetailActivity again = start(DepartureDetailActivity.class, new Intent().putExtra("userID", user.id)
				.putExtra("startingCode", dep.id).putExtra("start_type", 1));
		Await.until("the page closed", () -> again.isFinishing());
	}
}
