/*
 * Drives the app's main tabs, home feed and dynamic detail screens through Robolectric. Each test
 * logs in through StartSupport and seeds users, notes, images and comments straight into the Store
 * that BackendServer.start() returns. It then clicks views and checks what the store, the toasts,
 * the notifications or the view tree show. Results arrive from background work, so tests wait with
 * until, which re-checks a condition between StartSupport.settle(100) calls for up to 20 s. tab
 * reads the current tab from the static MainTabActivity.mTabHost rather than from its argument, so
 * it follows the activity that mainTabs built last.
 */
package com.welmenix.triphare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.welmenix.constant.GlobalVariable;
import com.welmenix.dialog.UmengCustomerShareDialog;
import com.welmenix.service.GetUserInforMessageService;
import com.welmenix.service.UploadBackgroundService;
import com.welmenix.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** The main tabs, the update check, the home feed and acting on dynamics. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

	@Test
	public void mainTabsShowTheFeedAndOpenTheCreateEntry() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		// Seeds a note by a newly made user whose nickname carries its id. The feed is expected to
		// list that exact nickname.
		Store.Dyn note = noteByOther("lake walk ");
		MainTabActivity main = mainTabs();
		Activity feed = tab(main);
		assertTrue(feed instanceof NothingNewActivity);
		// Passing texts(feed).toString() as the message makes a failure print every non-empty text
		// on the screen.
		assertTrue(texts(feed).toString(), texts(feed).contains(store().user(note.fid).nn));

		// Clicking a tab icon changes the tab host's current tab, so the following tab(main)
		// builds the activity of the create tab.
		main.findViewById(R.id.tab_icon_create).performClick();
		CreateActivity create = (CreateActivity) tab(main);
		// Each of the three icons must start above the decor view's bottom edge. For example, an
		// icon at y 820 in an 800 px tall window fails.
		for (int id : new int[] { R.id.create_departure, R.id.create_note, R.id.create_check_in }) {
			int[] at = new int[2];
			create.findViewById(id).getLocationOnScreen(at);
			assertTrue("icon below the screen at " + at[1], at[1] < create.getWindow().getDecorView().getHeight());
		}
		create.findViewById(R.id.create_note).performClick();
		// getNextStartedActivity returns the intent that the click queued, without the activity
		// being run.
		Intent next = shadowOf(create).getNextStartedActivity();
		assertEquals(CreateNoteActivity.class.getName(), next.getComponent().getClassName());

		main.findViewById(R.id.tab_icon_msg).performClick();
		assertTrue(tab(main) instanceof ChatLogActivity);
	}

	@Test
	public void theUpdateCheckReportsTheLatestVersion() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		MainTabActivity main = mainTabs();
		main.findViewById(R.id.tab_icon_mine).performClick();
		Activity mine = tab(main);
		mine.findViewById(R.id.mine_about_triphare).performClick();
		MineSettingsAboutActivity about = StartSupport.follow(mine, MineSettingsAboutActivity.class);
		about.findViewById(R.id.fragment_personal_center_mine_settings_about_update).performClick();
		MineSettingsAboutUpdateActivity update = StartSupport.follow(about, MineSettingsAboutUpdateActivity.class);
		TextView button = update.findViewById(R.id.fragment_personal_center_mine_settings_about_update_button);
		// The label is compared as an exact string, so any change of wording in the app fails
		// here.
		assertEquals("当前已是最新版本", button.getText().toString());
	}

	@Test
	public void actingOnADynamicFromTheFeed() throws Exception {
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store store = store();
		Store.Dyn note = noteByOther("harbour ");
		Store.Place pier = store.place("201");
		// Ties the note to the place keyed "201", so the row's location control has a place whose
		// followers can be checked.
		note.psid = pier.psid;
		String author = store.user(note.fid).nn;
		NothingNewActivity feed = (NothingNewActivity) tab(mainTabs());

		// row is called afresh before each click rather than kept, so every click goes to the row
		// that the list shows at that moment.
		row(feed, author).findViewById(R.id.dynamic_item_location_collect).performClick();
		until(() -> pier.followers.contains(me.id));

		row(feed, author).findViewById(R.id.dynamic_item_praise_button).performClick();
		until(() -> store.dyn(note.id).praises.contains(me.id));
		assertTrue(store.dyn(note.id).praises.contains(me.id));

		row(feed, author).findViewById(R.id.dynamic_item_comment_button).performClick();
		Dialog editor = ShadowDialog.getLatestDialog();
		// Completing with empty text must keep the editor open and store no comment. Only after
		// text is set does a comment appear.
		editor.findViewById(R.id.dialog_editor_topbar_complete).performClick();
		assertTrue(editor.isShowing());
		assertTrue(store.comments(note.id).isEmpty());
		((EditText) editor.findViewById(R.id.dialog_editor_text)).setText("风景 很好");
		editor.findViewById(R.id.dialog_editor_topbar_complete).performClick();
		until(() -> !store.comments(note.id).isEmpty());
		assertEquals("风景 很好", store.comments(note.id).get(0).dc);

		row(feed, author).findViewById(R.id.dynamic_item_share_button).performClick();
		// shareUrl stays null until the share answer arrives, and it must end with the note's id.
		until(() -> feed.shareUrl != null);
		assertTrue(feed.shareUrl, feed.shareUrl.endsWith("/share/note/" + note.id));

		row(feed, author).findViewById(R.id.dynamic_item_menu_icon).performClick();
		// The first entry of the row's menu dialog is expected to add the note to the user's
		// collections.
		ShadowDialog.getLatestDialog().findViewById(R.id.menu_layout1).performClick();
		until(() -> store.collections(me.id).contains(note.id));
		assertTrue(store.collections(me.id).contains(note.id));

		row(feed, author).findViewById(R.id.dynamic_item_menu_icon).performClick();
		// The second menu entry leads to the report screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.menu_layout2).performClick();
		ReportInformationActivity report = StartSupport.follow(feed, ReportInformationActivity.class);
		report.findViewById(R.id.btn_report).performClick();
		// Submitting with no report type picked must only raise this toast.
		assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
		report.findViewById(R.id.radio_2).performClick();
		// The count is taken before the real submit, so until waits for one more record and the
		// newest record is the one checked.
		int reports = store.reports.size();
		report.findViewById(R.id.btn_report).performClick();
		until(() -> store.reports.size() > reports);
		Store.Record sent = store.reports.get(store.reports.size() - 1);
		assertEquals(note.id, sent.get("tid"));
		// Picking radio_2 is expected to send the type as the string "2".
		assertEquals("2", sent.get("ty"));
		assertEquals(me.id, sent.by);
	}

	@Test
	public void aDynamicsDetailWithCommentsPraisesAndPictures() throws Exception {
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store store = store();
		Store.Dyn note = noteByOther("mountain ");
		// One picture, one praise by another user and one companion give the detail screen a
		// picture card, a praise list and a list of companions.
		note.imgs.add(image(store, note.fid));
		Store.User fan = user(store, "Fan");
		note.praises.add(fan.id);
		Store.User pal = user(store, "Pal");
		note.together.add(pal.id);
		NothingNewActivity feed = (NothingNewActivity) tab(mainTabs());
		View row = row(feed, store.user(note.fid).nn);
		ListView list = feed.findViewById(R.id.nothing_new_listview);
		// performItemClick at the row's own position acts like a tap on that row.
		list.performItemClick(row, list.getPositionForView(row), 0);
		DynamicDetailActivity detail = StartSupport.follow(feed, DynamicDetailActivity.class);
		until(() -> texts(detail).contains(note.dc));
		assertTrue(texts(detail).toString(), texts(detail).contains(note.dc));
		// Opening the detail is expected to record the viewer as a visitor by the time the note's
		// text shows.
		assertTrue(store.dyn(note.id).visitors.contains(me.id));

		EditText edit = detail.findViewById(R.id.dynamic_detail_comment_edit);
		edit.performClick();
		// Mimics the soft keyboard opening before sending, with the layout 300 px shorter.
		keyboard(detail.findViewById(R.id.dynamic_detail_layout), true);
		detail.findViewById(R.id.dynamic_detail_comment_send_button).performClick();
		// Sending an empty comment must give this toast and store nothing.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		edit.setText("去过 三次");
		detail.findViewById(R.id.dynamic_detail_comment_send_button).performClick();
		until(() -> !store.comments(note.id).isEmpty());
		assertEquals("去过 三次", store.comments(note.id).get(0).dc);

		// tap first scrolls the view into sight and asserts it is drawn, so the click only reaches
		// views that a user could reach.
		tap(detail.findViewById(R.id.dynamic_detail_praise_layout));
		FriendsListActivity praised = StartSupport.follow(detail, FriendsListActivity.class);
		assertTrue(texts(praised).toString(), texts(praised).contains(fan.nn));

		tap(detail.findViewById(R.id.dynamic_detail_visitors_layout));
		FriendsListActivity visitors = StartSupport.follow(detail, FriendsListActivity.class);
		assertTrue(texts(visitors).toString(), texts(visitors).contains(me.nn));

		tap(detail.findViewById(R.id.dynamic_detail_praise_button));
		until(() -> store.dyn(note.id).praises.contains(me.id));
		tap(detail.findViewById(R.id.dynamic_detail_share_button));
		// Both the dialog class and isShowing are checked, because the latest dialog may still be
		// an earlier one.
		until(() -> ShadowDialog.getLatestDialog() instanceof UmengCustomerShareDialog && ShadowDialog.getLatestDialog().isShowing());

		// The matched text view may have no listener of its own, so the loop climbs to the nearest
		// ancestor that has one.
		View wentAlong = find(detail.getWindow().getDecorView(), "同行好友");
		while (!wentAlong.hasOnClickListeners()) {
			wentAlong = (View) wentAlong.getParent();
		}
		wentAlong.performClick();
		FriendsListActivity along = StartSupport.follow(detail, FriendsListActivity.class);
		assertTrue(texts(along).toString(), texts(along).contains(pal.nn));

		detail.findViewById(R.id.dynamic_detail_image_card).performClick();
		ShowImageDetailActivity picture = StartSupport.follow(detail, ShowImageDetailActivity.class);
		// Waits for praiseInfor to be set before praising the picture.
		until(() -> picture.praiseInfor != null);
		picture.findViewById(R.id.show_image_praise_button).performClick();
		until(() -> note.imgs.get(0).praises.contains(me.id));
		picture.findViewById(R.id.show_image_save_button).performClick();
		// Waits for any toast with this prefix and then asserts the exact text, so a wrong message
		// fails with its text rather than with a time-out.
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片"));
		assertEquals("图片保存完成", ShadowToast.getTextOfLatestToast());
		tap(detail.findViewById(R.id.dynamic_detail_chat_button));
		StartSupport.follow(detail, IMChatActivity.class);
	}

	@Test
	public void aCommentBecomesAReminderForTheAuthor() throws Exception {
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store store = store();
		Store.Dyn note = noteByOther("river ");
		Store.User author = store.user(note.fid);
		NothingNewActivity feed = (NothingNewActivity) tab(mainTabs());
		row(feed, author.nn).findViewById(R.id.dynamic_item_comment_button).performClick();
		Dialog editor = ShadowDialog.getLatestDialog();
		((EditText) editor.findViewById(R.id.dialog_editor_text)).setText("好地方");
		editor.findViewById(R.id.dialog_editor_topbar_complete).performClick();
		until(() -> !store.comments(note.id).isEmpty());

		// the author's app, logged in: the polling service that the log-in starts asks for reminders
		author.tk = "tk" + author.id;
		SPUtils.setString(RuntimeEnvironment.getApplication(), SPUtils.USERGUID, author.id);
		SPUtils.setString(RuntimeEnvironment.getApplication(), SPUtils.USERTOKEN, author.tk);
		// Builds the polling service directly and runs a single start command, since nothing else
		// launches it in this test.
		Robolectric.buildService(GetUserInforMessageService.class,
				new Intent("com.welmenix.service.GetUserInforMessageService")).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		// The last notification in the list is taken as the newest one.
		Notification reminder = shown.get(shown.size() - 1);
		assertEquals(me.nn + " 评论了你的状态。", shadowOf(reminder).getContentText().toString());
		// The pending intent may hold a stack of intents; the last one is the screen that opens on
		// top, and it must carry the note's id.
		Intent[] stack = shadowOf(reminder.contentIntent).getSavedIntents();
		Intent opens = stack[stack.length - 1];
		assertEquals(DynamicDetailActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals(note.id, opens.getStringExtra("dynamic_id"));
	}

	@Test
	public void deletingOnesOwnCommentAndNoteInTheDetail() throws Exception {
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store store = store();
		Store.Dyn note = noteByOther("my trip ");
		// Making the logged-in user the author lets the detail offer deletion of the note, and row
		// is then looked up by the user's own name.
		note.fid = me.id;
		// Adds two comments: one by the logged-in user, to be deleted, and one by another user, to
		// be reported.
		Store.Comment mine = new Store.Comment();
		mine.cid = store.nextId();
		mine.dynId = note.id;
		mine.fid = me.id;
		mine.dc = "记得带伞";
		mine.rt = Store.now();
		store.comments.put(mine.cid, mine);
		Store.Comment rude = new Store.Comment();
		rude.cid = store.nextId();
		rude.dynId = note.id;
		rude.fid = user(store, "Rude").id;
		rude.dc = "广告 加我";
		rude.rt = Store.now();
		store.comments.put(rude.cid, rude);
		NothingNewActivity feed = (NothingNewActivity) tab(mainTabs());
		View row = row(feed, me.nn);
		ListView list = feed.findViewById(R.id.nothing_new_listview);
		list.performItemClick(row, list.getPositionForView(row), 0);
		DynamicDetailActivity detail = StartSupport.follow(feed, DynamicDetailActivity.class);
		until(() -> texts(detail).contains(note.dc));

		// Switches the detail's pager to index 1, where the test expects the comment list to be.
		DynamicDetailActivity.getViewPager(detail).setCurrentItem(1);
		StartSupport.settle(500);
		until(() -> find(detail.getWindow().getDecorView(), mine.dc) != null);
		ListView comments = detail.findViewById(R.id.dynamic_detail_comment_list);
		// Long-presses the other user's comment, then clicks the menu entry whose text matches
		// exactly.
		longClick(comments, find(comments, rude.dc));
		clickText(detail.getWindow().getDecorView(), "举报");
		ReportInformationActivity report = StartSupport.follow(detail, ReportInformationActivity.class);
		report.findViewById(R.id.radio_6).performClick();
		report.findViewById(R.id.btn_report).performClick();
		// With radio_6 picked, submitting with an empty text box must raise this toast and send
		// nothing.
		assertEquals("请填写举报内容", ShadowToast.getTextOfLatestToast());
		((EditText) report.findViewById(R.id.edit_information_report_value)).setText("发广告");
		int reports = store.reports.size();
		report.findViewById(R.id.btn_report).performClick();
		until(() -> store.reports.size() > reports);
		Store.Record sent = store.reports.get(store.reports.size() - 1);
		assertEquals(rude.cid, sent.get("tid"));
		// A comment report is expected to carry "2" in op, the typed text in ct, and the comment's
		// cid as tid.
		assertEquals("2", sent.get("op"));
		assertEquals("发广告", sent.get("ct"));

		longClick(comments, find(comments, mine.dc));
		clickText(detail.getWindow().getDecorView(), "删除");
		until(() -> mine.deleted);

		// The action bar's right button opens the note's menu. Deleting the note is expected to
		// finish the detail screen.
		detail.findViewById(R.id.dynamic_detail_actionbar).findViewById(R.id.right_button).performClick();
		StartSupport.settle(500);
		clickText(detail.getWindow().getDecorView(), "删除");
		until(() -> note.deleted);
		until(detail::isFinishing);
	}

	@Test
	public void theFeedResendsAFailedUpload() throws Exception {
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store store = store();
		// Appending the user id makes the draft's text, and so its draftid, distinct per log-in.
		Map<String, Object> draft = failedNote("雨后的小镇 " + me.id);
		MainTabActivity main = mainTabs();
		// The draft is added after mainTabs because mainTabs clears this static list.
		GlobalVariable.uploadNothingNewDataList.add(draft);
		NothingNewActivity feed = (NothingNewActivity) tab(main);
		// The pending upload row is expected to offer resending.
		assertTrue(texts(feed).toString(), texts(feed).contains("重新发送"));

		ListView list = feed.findViewById(R.id.nothing_new_listview);
		// Child 1 is taken as the failed upload's row. Other services may start too, so the loop
		// skips started intents until it reaches the upload service.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent upload = shadowOf(feed).getNextStartedService();
		while (!UploadBackgroundService.class.getName().equals(upload.getComponent().getClassName())) {
			upload = shadowOf(feed).getNextStartedService();
		}
		// A second click while that upload is queued must only give a toast.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals("正在上传", ShadowToast.getTextOfLatestToast());

		// Runs the captured intent in a real service instance. The list empties, and the store's
		// first dynamic must hold the draft's text and author.
		Robolectric.buildService(UploadBackgroundService.class, upload).create().startCommand(0, 1);
		until(() -> GlobalVariable.uploadNothingNewDataList.isEmpty());
		Store.Dyn sent = store.dynamics(1).get(0);
		assertEquals(me.id, sent.fid);
		assertEquals(draft.get("dc"), sent.dc);

		// the day's first visit shows the carousel of the stand-in's banners after 5 s
		until(() -> BaseCarouselActivity.getDialog(feed) != null && BaseCarouselActivity.getDialog(feed).isShowing());
	}

	/** A note that the upload service left as failed, with the fields the create-note screen sends. */
	static Map<String, Object> failedNote(String text) {
		// Every string field starts empty and the numeric ones start at 0. draftid comes from the
		// text's hashCode, so equal texts give equal ids, while "draft 0" to "draft 9" give
		// different ones.
		Map<String, Object> draft = new HashMap<>();
		for (String key : new String[] { "pn", "psid", "psi", "pcn", "ps", "tgc", "tgic", "ptgc", "ptgic", "ctn", "fid", "fidnn", "tgp" }) {
			draft.put(key, "");
		}
		draft.put("dc", text);
		draft.put("tgid", 0);
		draft.put("pvl", 0);
		draft.put("om", 0);
		draft.put("img.img", new ArrayList<String>());
		draft.put("draftid", "d" + text.hashCode());
		draft.put("type", 1);
		draft.put("status", 1);
		return draft;
	}

	@Test
	public void followingSomeoneTheFeedRecommends() throws Exception {
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store store = store();
		noteByOther("meadow ");
		NothingNewActivity feed = (NothingNewActivity) tab(mainTabs());
		// recommendedData fills after the feed's answers, so the scan for a recommendation row
		// waits until it is not empty.
		until(() -> !feed.recommendedData.isEmpty());
		ListView list = feed.findViewById(R.id.nothing_new_listview);
		int position = 0;
		// Finds the first position whose item view type is 2, the kind of row this test treats as
		// the recommendation row.
		while (feed.adapter.getItemViewType(position) != 2) {
			position++;
		}
		// the row as the list builds it when the user scrolls down to it
		View recommended = feed.adapter.getView(position, null, list);
		// An unmeasured view from getView has no laid-out children. Measuring it at the list's
		// exact width with free height, then laying it out, fills the inner people list.
		recommended.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		recommended.layout(0, 0, list.getWidth(), recommended.getMeasuredHeight());
		ViewGroup people = recommended.findViewById(R.id.view_dynamic_recommended_item_listview);
		View person = people.getChildAt(0);
		String name = ((TextView) person.findViewById(R.id.recommend_user_name)).getText().toString();
		person.findViewById(R.id.recommend_user_follow).performClick();
		Store.User followed = null;
		// Nicknames end in the user's unique id, so the user whose name matches is the one shown.
		for (Store.User user : store.users.values()) {
			if (name.equals(user.nn)) {
				followed = user;
			}
		}
		// Copies the id into a local so the lambda can capture it.
		String id = followed.id;
		until(() -> store.follows(me.id).contains(id));
	}

	/** The feed asks for new dynamics every 15 s (1108); a post by another shows the sign, which reloads (1120). */
	@Test
	public void theFeedsPollShowsANewPostAndReloads() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		noteByOther("old bridge ");
		// Taken before the feed exists, because the poll's 15 s delay counts from the feed's
		// creation.
		long started = System.currentTimeMillis();
		NothingNewActivity feed = (NothingNewActivity) tab(mainTabs());
		View sign = feed.findViewById(R.id.nothing_new_status);
		assertEquals(View.GONE, sign.getVisibility());
		// Lets the first load finish before the new note is added, so the feed does not list its
		// author yet.
		StartSupport.settle(1100);
		Store.Dyn fresh = noteByOther("new pier ");
		String author = store().user(fresh.fid).nn;
		assertTrue(!texts(feed).contains(author));
		// the poll's timer thread asks first 15 s (real time) after the feed was created
		while (System.currentTimeMillis() < started + 14000) {
			StartSupport.settle(100);
		}
		until(() -> sign.getVisibility() == View.VISIBLE);
		assertTrue(!texts(feed).contains(author));

		// Clicking the sign must hide it at once, and the reload puts the new note first in
		// allDataListItem.
		sign.performClick();
		assertEquals(View.GONE, sign.getVisibility());
		until(() -> texts(feed).contains(author));
		assertEquals(fresh.id, feed.allDataListItem.get(0).getTid());
	}

	/** Scrolls the view on screen as a user would (the page scrolls to it) and checks it is drawn there. */
	static void onScreen(View view) throws InterruptedException {
		// With immediate set to true, the ancestors scroll to show the view's whole bounds without
		// animation.
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		StartSupport.settle(100);
		// getGlobalVisibleRect returns false when no part of the view is visible inside its
		// window.
		assertTrue(view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect()));
	}

	static void tap(View view) throws InterruptedException {
		onScreen(view);
		view.performClick();
	}

	/** Lets the app run until the condition holds (answers come from the stand-in over HTTP), at most 20 s. */
	static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// The deadline is fixed once, and the condition is checked before each settle, so a
		// condition that already holds returns without waiting. A steady false one is checked
		// about 200 times before the AssertionError.
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean();) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited 20 s in vain");
			}
			StartSupport.settle(100);
		}
	}

	/** The soft keyboard opening or closing: the screen's layout gets shorter or taller again. */
	static void keyboard(View layout, boolean open) {
		// Only the bottom edge moves. For example, a bottom of 1200 becomes 900 on opening and
		// goes back to 1200 on closing.
		int shift = open ? -300 : 300;
		layout.layout(layout.getLeft(), layout.getTop(), layout.getRight(), layout.getBottom() + shift);
	}

	static Store store() {
		// Every helper gets the store through this call, so they all work on whatever store
		// BackendServer.start() returns.
		return BackendServer.start().store();
	}

	/** A user of the stand-in other than the one logged in. */
	static Store.User user(Store store, String name) {
		Store.User user = new Store.User();
		// Id, token, phone and nickname all come from one nextId value, so they stay unique. For
		// example, "Fan" with id 12 becomes "Fan12", with token "tk12".
		user.id = store.nextId();
		user.tk = "tk" + user.id;
		user.pid = "1390000" + user.id;
		user.nn = name + user.id;
		store.users.put(user.id, user);
		return user;
	}

	/** A note of another user, the newest of the stand-in. */
	static Store.Dyn noteByOther(String text) {
		Store store = store();
		Store.Dyn d = new Store.Dyn();
		d.id = store.nextId();
		// Appending the id keeps texts distinct. For example, "harbour " with id 7 gives "harbour
		// 7", which detail tests wait for.
		d.ty = 1;
		d.fid = user(store, "Other").id;
		d.rt = Store.now();
		d.dc = text + d.id;
		store.dyns.put(d.id, d);
		return d;
	}

	/** A small picture kept by the stand-in, as an upload leaves it. */
	static Store.Image image(Store store, String owner) {
		// An 8 by 8 bitmap encoded as PNG. The quality argument is ignored for PNG, and w and h
		// match the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		Store.Image img = new Store.Image();
		img.iid = store.nextId();
		img.name = "i" + img.iid + ".png";
		// The image is filed under its name, and its url is IMG_BASE plus that name.
		img.url = BackendServer.IMG_BASE + img.name;
		img.contentType = "image/png";
		img.owner = owner;
		img.bytes = png.toByteArray();
		img.rt = Store.now();
		img.w = 8;
		img.h = 8;
		store.images.put(img.name, img);
		return img;
	}

	static MainTabActivity mainTabs() throws InterruptedException {
		// pending uploads that an earlier test of this JVM left would come first in the feed
		GlobalVariable.uploadNothingNewDataList.clear();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
		// Gives the tabs 2 s of settling before a test reads them.
		StartSupport.settle(2000);
		return main;
	}

	/**
	 * Starts the activity of the main tabs' current tab with the tab's intent: Robolectric's TabHost keeps the tabs'
	 * intents but does not launch them.
	 */
	static Activity tab(MainTabActivity main) throws Exception {
		// Robolectric's shadows expose the current tab spec and its content intent, which the
		// framework API does not.
		TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(MainTabActivity.mTabHost)).getCurrentTabSpec();
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		StartSupport.settle(1500);
		return activity;
	}

	/** The feed row of the given author, as the list shows it. */
	static View row(NothingNewActivity feed, String author) {
		// Only children the list currently has are searched, so a row scrolled out of view is not
		// found. The error then lists every shown text.
		ViewGroup list = feed.findViewById(R.id.nothing_new_listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.dynamic_item_user_name);
			if (name != null && author.equals(name.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row of " + author + " in " + texts(feed));
	}

	/** A long press on the list row that holds the given view. */
	static void longClick(ListView list, View inRow) throws InterruptedException {
		View row = inRow;
		// Climbs from the given view to the list's direct child, the row whose position
		// getPositionForView can report.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		int position = list.getPositionForView(row);
		// Calls the long-click listener directly, passing the position as the id as well.
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
		StartSupport.settle(500);
	}

	static void clickText(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("no view shows " + text);
		}
		view.performClick();
	}

	static View find(View view, String text) {
		// Depth-first in child order. The whole text must be equal, and the first match wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	static void collect(View view, List<String> texts) {
		// Empty texts are skipped, so only visible wording is collected.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** A recommendation row keeps its people while ten uploads wait above it and after they are gone. */
	@Test
	public void aRecommendationRowKeepsItsPeopleWhileUploadsWait() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 15; i++) {
			noteByOther("lane " + i + " ");
		}
		MainTabActivity main = mainTabs();
		for (int i = 0; i < 10; i++) {
			GlobalVariable.uploadNothingNewDataList.add(failedNote("draft " + i));
		}
		NothingNewActivity feed = (NothingNewActivity) tab(main);
		// With ten drafts above the seeded notes, the recommendation row is expected at position
		// 24. After the drafts are cleared it should be at 24 − 10 = 14 with the same names.
		until(() -> feed.recommendedData.size() > 5 && feed.adapter.getItemViewType(24) == 2);
		List<String> waiting = recommendedNames(feed, 24);
		GlobalVariable.uploadNothingNewDataList.clear();
		// Tells the adapter that the upload rows are gone, so positions are recomputed before the
		// second read.
		feed.adapter.notifyDataSetChanged();
		assertEquals(waiting, recommendedNames(feed, 14));
	}

	/** The names in the feed's recommendation row at this position, as the list builds it when scrolled to. */
	static List<String> recommendedNames(NothingNewActivity feed, int position) {
		ListView list = feed.findViewById(R.id.nothing_new_listview);
		// Builds the row as the list would on scrolling to it, then measures and lays it out so
		// its people list is filled.
		View row = feed.adapter.getView(position, null, list);
		row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row.layout(0, 0, list.getWidth(), row.getMeasuredHeight());
		ViewGroup people = row.findViewById(R.id.view_dynamic_recommended_item_listview);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < people.getChildCount(); i++) {
			names.add(((TextView) people.getChildAt(i).findViewById(R.id.recommend_user_name)).getText().toString());
		}
		return names;
	}

	/** A dynamic with several photos shows them as a stack of cards, counted. */
	@Test
	public void aDynamicsDetailStacksItsPhotos() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store.Dyn note = noteByOther("photos ");
		note.imgs.add(image(store(), note.fid));
		note.imgs.add(image(store(), note.fid));
		NothingNewActivity feed = (NothingNewActivity) tab(mainTabs());
		View row = row(feed, store().user(note.fid).nn);
		ListView list = feed.findViewById(R.id.nothing_new_listview);
		list.performItemClick(row, list.getPositionForView(row), 0);
		DynamicDetailActivity detail = StartSupport.follow(feed, DynamicDetailActivity.class);
		// "1/2" is the counter for the first of the two images.
		until(() -> OldScreensTest.texts(detail).contains("1/2"));
		SwipeFlingAdapterView stack = detail.findViewById(R.id.dynamic_detail_image_flingswipe);
		// The fling view's selected view is the top card of the stack, which holds the counter.
		TextView count = stack.getSelectedView().findViewById(R.id.dynamic_detail_image_count);
		assertEquals("1/2", count.getText().toString());
		// Asserts that the counter is actually drawn on screen, not merely present in the tree.
		onScreen(count);
	}
}
