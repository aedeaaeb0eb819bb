/*
 * Robolectric tests that drive the label screens against the in-process backend and check what
 * they list, what they send to its store, and what they open next. Each test first logs in through
 * StartSupport. Some tests seed dynamics with DiscoverJobsTest.note, then either tap through from
 * the discover page or start a screen directly with the intent extras the app uses ("iw", "type",
 * "tgid", "psid", "fid"). After a tap, StartSupport.follow picks up the activity it started. The
 * results are checked on the screen's texts, on toasts, or on the store's records, with
 * Await.until used where the answer comes later.
 */
package com.welmenix.triphare;

import static com.welmenix.triphare.DiscoverJobsTest.app;
import static com.welmenix.triphare.DiscoverJobsTest.first;
import static com.welmenix.triphare.DiscoverJobsTest.note;
import static com.welmenix.triphare.DiscoverJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** A label's dynamics, label and film pages, second-grade and hot labels, picking a label for a post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LabelJobsTest {

	/**
	 * Touches the NIO buffer classes once on the main thread: in native graphics mode the first such use on an image
	 * loader's thread aborts the JVM ("JniConstants: Class not found: java/nio/FloatBuffer").
	 */
	@Before
	public void nioBuffersOnTheMainThread() {
		// RGB_565 keeps each pixel in 2 bytes, so a ShortBuffer of capacity 1 holds exactly the
		// single pixel of this 1x1 bitmap, and copyPixelsToBuffer does not reject it as too small.
		Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565).copyPixelsToBuffer(ShortBuffer.allocate(1));
	}

	/**
	 * Starts a screen straight from an intent, the way another screen would, and runs it through
	 * setup. It then settles for 1500 ms so the screen's first loads have landed before the caller
	 * reads it.
	 */
	static <T extends android.app.Activity> T start(Class<T> c, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(c, intent).setup().get();
		StartSupport.settle(1500);
		return activity;
	}

	/** The texts of every row of a list, the rows off the screen included. */
	static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<>();
		// Each position is inflated afresh through the adapter with no recycled view, so rows the
		// ListView holds no child for still count. A list of 30 rows on a screen that shows 8
		// yields the texts of all 30.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return texts;
	}

	/** Taps the row of a list that shows the given text. */
	static void tapRow(ListView list, String text) {
		// Only the rows currently laid out as children are searched, so the row must be on screen.
		// A row scrolled out of view fails here even though rows() would list it.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (OldScreensTest.find(list.getChildAt(i), text) != null) {
				// Child index and adapter position differ once the list has scrolled: with the
				// first visible position at 3, child 2 is position 5.
				int position = list.getFirstVisiblePosition() + i;
				// performItemClick calls the list's item click listener with the view, position
				// and id that a real tap would pass.
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	@Test
	public void hotDynamicsAndALabelsDynamics() throws Exception {
		StartSupport.logIn(app());
		Store.Dyn hotpot = note("101", "hotpot night ", 12);
		note("102", "old town ", 22);
		FindingsActivityLogined discover = DiscoverJobsTest.discover();
		discover.findViewById(R.id.linear_hot_dynamic).performClick();
		SearchLabelActivity hot = StartSupport.follow(discover, SearchLabelActivity.class);
		StartSupport.settle(1000);
		// rows() is used here rather than the screen texts so authors in rows below the fold still
		// count.
		List<String> rows = rows((ListView) hot.findViewById(R.id.search_label_listview));
		assertTrue(rows.toString(), rows.contains("小林") && rows.contains("阿May"));

		// a dynamic's label opens the dynamics under that label only (as the departure page starts it)
		Intent byLabel = new Intent(app(), SearchLabelActivity.class).putExtra("iw", "火锅").putExtra("type", 1);
		SearchLabelActivity label = start(SearchLabelActivity.class, byLabel);
		assertTrue(texts(label).toString(), texts(label).contains("小林"));
		assertFalse(texts(label).contains("阿May"));

		// the dynamics of the same city and day as a dynamic
		Intent today = new Intent(app(), SearchLabelActivity.class).putExtra("iw", "今日邀约").putExtra("type", 6)
				.putExtra("psid", hotpot.id).putExtra("fid", hotpot.fid);
		SearchLabelActivity sameDay = start(SearchLabelActivity.class, today);
		assertTrue(rows((ListView) sameDay.findViewById(R.id.search_label_listview)).contains("阿May"));
	}

	@Test
	public void aLabelPageIsFollowedAndShared() throws Exception {
		Store.User me = StartSupport.logIn(app());
		// The store is the backend's own data, read directly so the test can see what the taps
		// sent.
		Store store = BackendServer.start().store();
		note("103", "sea wind ", 21);
		Intent intent = new Intent(app(), LabelFilmMainActivity.class).putExtra("tgid", "21");
		LabelFilmMainActivity page = start(LabelFilmMainActivity.class, intent);
		assertTrue(texts(page).toString(), texts(page).contains("海边") && texts(page).contains("老周"));

		first(page, R.id.label_film_main_attention).performClick();
		StartSupport.settle(1000);
		// The follow reaches the store only after a round trip, so the check polls rather than
		// asserting once.
		Await.until("store.label(21).followers.contains(me.id)", () -> store.label(21).followers.contains(me.id));

		first(page, R.id.label_film_main_header_linear_more).performClick();
		StartSupport.settle(1000);
		// getLatestDialog is null when no dialog was shown, so the assertion tests for null as
		// well as for showing.
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share != null && share.isShowing());
	}

	@Test
	public void aFilmIsPraisedAndItsInformationOpens() throws Exception {
		Store.User me = StartSupport.logIn(app());
		Store store = BackendServer.start().store();
		Intent intent = new Intent(app(), FilmMainActivity.class).putExtra("tgid", "31");
		FilmMainActivity film = start(FilmMainActivity.class, intent);
		assertTrue(texts(film).contains("恋恋风尘"));

		first(film, R.id.film_main_praise).performClick();
		StartSupport.settle(1000);
		Await.until("store.label(31).praises.contains(me.id)", () -> store.label(31).praises.contains(me.id));

		first(film, R.id.film_main_header_linear_more).performClick();
		// The share sheet may come up after the click returns, so the wait covers both the dialog
		// and the option inside it.
		Await.until("the share sheet", () -> ShadowDialog.getLatestDialog() != null
				&& OldScreensTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "电影简介") != null);
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		View option = OldScreensTest.find(share.getWindow().getDecorView(), "电影简介");
		// The matched view is the option's text, while the click listener sits on the enclosing
		// share_linear_layout. The loop climbs to that ancestor, so such an ancestor must exist.
		while (option.getId() != R.id.share_linear_layout) {
			option = (View) option.getParent();
		}
		option.performClick();
		FilmMainIntroduceActivity info = StartSupport.follow(film, FilmMainIntroduceActivity.class);
		assertTrue(texts(info).contains("电影里的小镇"));
	}

	@Test
	public void hotAndSecondGradeLabelsOpenTheirPages() throws Exception {
		StartSupport.logIn(app());
		FindingsActivityLogined discover = DiscoverJobsTest.discover();
		discover.findViewById(R.id.linear_hot_tag).performClick();
		MoreSecondGradeActivity hot = StartSupport.follow(discover, MoreSecondGradeActivity.class);
		// The hot labels must not include the event label, which is listed only under the tree's
		// events branch.
		assertFalse(texts(hot).contains("活动"));
		OldScreensTest.find(hot.getWindow().getDecorView(), "恋恋风尘").performClick();
		StartSupport.follow(hot, FilmMainActivity.class);
		OldScreensTest.find(hot.getWindow().getDecorView(), "火锅").performClick();
		StartSupport.follow(hot, LabelFilmMainActivity.class);
		// The food label is then opened directly to reach its header, which leads to its
		// second-grade labels.
		LabelFilmMainActivity food = start(LabelFilmMainActivity.class, new Intent(app(), LabelFilmMainActivity.class).putExtra("tgid", "1"));

		first(food, R.id.photo_item_header_frame_layout).performClick();
		MoreSecondGradeActivity second = StartSupport.follow(food, MoreSecondGradeActivity.class);
		assertTrue(texts(second).contains("小吃") && texts(second).contains("火锅"));
		// A label from another branch must not appear among this label's second-grade labels.
		assertFalse(texts(second).contains("海边"));
	}

	@Test
	public void aLabelPickedFromTheTreeLandsOnTheNote() throws Exception {
		StartSupport.logIn(app());
		CreateNoteActivity create = start(CreateNoteActivity.class, new Intent(app(), CreateNoteActivity.class));
		create.findViewById(R.id.create_travel_bottombar_label_layout).performClick();
		TravelLabelActivity tree = StartSupport.follow(create, TravelLabelActivity.class);
		// The tree row must be on screen for tapRow, which the tall qualifier in @Config helps
		// with.
		tapRow((ListView) first(tree, R.id.travel_label_listview), "美食");
		TravelLabelBranchActivity branch = StartSupport.follow(tree, TravelLabelBranchActivity.class);

		// a typed label must be letters, digits or Chinese characters
		first(branch, R.id.view_search_button).performClick();
		EditText typed = (EditText) first(branch, R.id.view_search_edit_text);
		typed.setText("hot pot!");
		StartSupport.settle(300);
		// The typed text shows up as a row of its own, and tapping that row is what checks it.
		tapRow((ListView) first(branch, R.id.travel_label_branch_listview), "hot pot!");
		assertEquals("标签只能由汉字、字母或数字组成", ShadowToast.getTextOfLatestToast());

		// Clearing the search brings back the branch's own rows, so the row for the valid label
		// can be tapped.
		typed.setText("");
		StartSupport.settle(300);
		tapRow((ListView) first(branch, R.id.travel_label_branch_listview), "火锅");
		StartSupport.settle(300);
		// The picked label reaches the note as parent and child joined by a space.
		assertTrue(texts(create).toString(), texts(create).toString().contains("美食 火锅"));
	}

	@Test
	public void aFilmLabelIsPickedAndEventLabelsAreListed() throws Exception {
		StartSupport.logIn(app());
		CreateNoteActivity create = start(CreateNoteActivity.class, new Intent(app(), CreateNoteActivity.class));
		create.findViewById(R.id.create_travel_bottombar_label_layout).performClick();
		TravelLabelActivity tree = StartSupport.follow(create, TravelLabelActivity.class);
		tapRow((ListView) first(tree, R.id.travel_label_listview), "电影");
		TravelLabelBranchFilmActivity films = StartSupport.follow(tree, TravelLabelBranchFilmActivity.class);
		tapRow((ListView) first(films, R.id.travel_label_branch_listview), "海上钢琴师");
		StartSupport.settle(300);
		assertTrue(texts(create).toString(), texts(create).toString().contains("电影 海上钢琴师"));

		// A second pick starts again from the same create screen, which reopens the tree.
		create.findViewById(R.id.create_travel_bottombar_label_layout).performClick();
		TravelLabelActivity again = StartSupport.follow(create, TravelLabelActivity.class);
		tapRow((ListView) first(again, R.id.travel_label_listview), "活动");
		TravelLabelBranchActivitiesActivity events = StartSupport.follow(again, TravelLabelBranchActivitiesActivity.class);
		assertTrue(texts(events).toString(), texts(events).contains("外滩夜游"));
		assertFalse(texts(events).contains("鼓浪屿音乐会"));
	}

	/** The event labels' search: a search cleared before its answer comes leaves the default events listed. */
	@Test
	public void aClearedEventSearchLeavesTheDefaultEvents() throws Exception {
		StartSupport.logIn(app());
		TravelLabelBranchActivitiesActivity events = start(TravelLabelBranchActivitiesActivity.class,
				new Intent(app(), TravelLabelBranchActivitiesActivity.class));
		first(events, R.id.view_search_button).performClick();
		EditText typed = (EditText) first(events, R.id.view_search_edit_text);
		// Typing and clearing happen with no settle between them, so the answer to the first
		// search is still pending when the box is emptied.
		typed.setText("鼓浪屿");
		typed.setText("");
		// The settle gives that late answer time to arrive, and the asserts show it did not
		// replace the default events.
		StartSupport.settle(1500);
		assertTrue(texts(events).toString(), texts(events).contains("外滩夜游"));
		assertFalse(texts(events).contains("鼓浪屿音乐会"));
	}

	/** Offline: a label's second-grade labels offer a reload, which lists them once the network is back. */
	@Test
	public void secondGradeLabelsOfflineOfferAReload() throws Exception {
		StartSupport.logIn(app());
		LabelFilmMainActivity food = start(LabelFilmMainActivity.class, new Intent(app(), LabelFilmMainActivity.class).putExtra("tgid", "1"));
		android.net.ConnectivityManager network = (android.net.ConnectivityManager) app()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be put back at 238. Setting null makes
		// getActiveNetworkInfo report no network.
		android.net.NetworkInfo online = network.getActiveNetworkInfo();
		org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(null);
		first(food, R.id.photo_item_header_frame_layout).performClick();
		MoreSecondGradeActivity second = StartSupport.follow(food, MoreSecondGradeActivity.class);
		assertTrue(texts(second).toString(), texts(second).contains("网络出错啦，请点击按钮重新加载"));
		// Connectivity is restored before the reload tap, so the reload reaches the backend.
		org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(online);
		OldScreensTest.tap(second, "重新加载");
		Await.until("the labels", () -> texts(second).contains("小吃") && texts(second).contains("火锅"));
	}
}
