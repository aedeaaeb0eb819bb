/*
 * Robolectric tests drive the discover tab and the screens it opens against an in-process backend
 * store. Each test seeds records into the store, logs in, and opens the main tabs with `mainTabs`.
 * `tab` then launches the selected tab's activity by hand, and `discover` does both after clicking
 * the find icon. Clicks and typed words are followed by `StartSupport.settle` waits so the
 * asynchronous answers land. The tests then assert on the texts collected from the view tree or on
 * the store's follow, collection and follower sets.
 */
package com.welmenix.triphare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.welmenix.dialog.CarouselDialog;
import com.welmenix.views.xlist.XListView;

import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import backend.BackendServer;
import backend.Store;

/** The discover tab, nearby people, dynamics and places, the general search, my collection. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

	/**
	 * Touches the NIO buffer classes once on the main thread: in native graphics mode the first such use on an image
	 * loader's thread aborts the JVM ("JniConstants: Class not found: java/nio/FloatBuffer").
	 */
	@Before
	public void nioBuffersOnTheMainThread() {
		// RGB_565 takes two bytes a pixel, so the 1x1 bitmap copies exactly into a one-element
		// ShortBuffer.
		Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565).copyPixelsToBuffer(ShortBuffer.allocate(1));
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A note of a seed user under a label of the seed. */
	static Store.Dyn note(String fid, String text, int tgid) {
		// Holds the store's lock while it takes an id and puts the note, so other code that
		// synchronizes on the store never sees the note half built.
		Store store = BackendServer.start().store();
		synchronized (store) {
			Store.Dyn d = new Store.Dyn();
			d.id = store.nextId();
			d.ty = 1;
			d.fid = fid;
			d.rt = Store.now();
			// Appending the id makes each note's text unique: "near the bund " with id 57 gives
			// "near the bund 57".
			d.dc = text + d.id;
			d.tgid = tgid;
			d.ctn = "上海";
			store.dyns.put(d.id, d);
			return d;
		}
	}

	static MainTabActivity mainTabs() throws InterruptedException {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
				new Intent(app(), MainTabActivity.class)).setup().get();
		// Gives the main tabs' start-up work two seconds to finish before a tab is clicked.
		StartSupport.settle(2000);
		return main;
	}

	/** Starts the current tab's activity with the tab's intent (Robolectric's TabHost does not launch it). */
	static Activity tab(MainTabActivity main) throws Exception {
		// Reads the selected tab's spec from the shadow, because the real TabHost here leaves the
		// tab's content unstarted.
		TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(MainTabActivity.mTabHost)).getCurrentTabSpec();
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
		// The intent's component names the class, so any tab's activity can be built this way; a
		// class that is not an Activity fails in asSubclass.
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		StartSupport.settle(1500);
		return activity;
	}

	/** The discover tab, opened from the main tabs as the user opens it. */
	static FindingsActivityLogined discover() throws Exception {
		MainTabActivity main = mainTabs();
		main.findViewById(R.id.tab_icon_find).performClick();
		StartSupport.settle(500);
		// The cast holds only while the find tab's intent names FindingsActivityLogined.
		return (FindingsActivityLogined) tab(main);
	}

	static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		OldScreensTest.collect(root, texts);
		return texts;
	}

	static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The first visible view with the id, depth first (list rows included). */
	static View first(View view, int id) {
		// An invisible view prunes its whole subtree, so a matching child under a hidden parent is
		// never returned.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof ViewGroup) {
			// Children are searched in index order, and the first hit in a subtree wins over any
			// later sibling.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = first(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static View first(Activity activity, int id) {
		View v = first(activity.getWindow().getDecorView(), id);
		if (v == null) {
			// Names the missing id's resource entry, so a failure reads as a view name and not a
			// number.
			throw new AssertionError("no visible view " + activity.getResources().getResourceEntryName(id));
		}
		return v;
	}

	@Test
	public void discoverTabShowsNewPeopleAndThenTheBanners() throws Exception {
		Store store = BackendServer.start().store();
		Store.User newcomer = new Store.User();
		// A fresh user with no follows, so the discover tab's new-people strip should list it.
		newcomer.id = store.nextId();
		newcomer.nn = "Newcomer" + newcomer.id;
		store.users.put(newcomer.id, newcomer);
		Store.User me = StartSupport.logIn(app());
		FindingsActivityLogined discover = discover();
		List<String> texts = texts(discover);
		assertTrue(texts.toString(), texts.contains(newcomer.nn));
		// The logged-in user must not be offered to themselves.
		assertFalse(texts.contains(me.nn));

		// the banners of the day open by themselves some five seconds later
		for (long end = System.currentTimeMillis() + 12000; System.currentTimeMillis() < end
				&& !(ShadowDialog.getLatestDialog() instanceof CarouselDialog);) {
			StartSupport.settle(200);
		}
		Dialog banners = ShadowDialog.getLatestDialog();
		assertTrue(banners instanceof CarouselDialog);
		assertTrue(banners.isShowing());
	}

	@Test
	public void nearbyPeopleDynamicsAndPlacesCanBeFollowed() throws Exception {
		Store.User me = StartSupport.logIn(app());
		Store store = BackendServer.start().store();
		// A note by seed user 102 under label 1, so the nearby dynamics list has an entry for
		// 阿May.
		Store.Dyn near = note("102", "near the bund ", 1);
		for (int i = 0; i < 50; i++) {
			near.visitors.add("v" + i); // much seen: the nearby list shows the most seen first, one page of them
		}
		FindingsActivityLogined discover = discover();

		discover.findViewById(R.id.frame_look_around).performClick();
		ExploreDetailActivity people = StartSupport.follow(discover, ExploreDetailActivity.class);
		assertTrue(texts(people).contains("小林"));
		// Clicks the first visible follow button in the people list, which belongs to 小林, so the
		// store should then show 101 among my follows.
		first(people, R.id.friend_button_left).performClick();
		StartSupport.settle(1000);
		assertTrue(store.follows(me.id).contains("101"));
		people.findViewById(R.id.right_button).performClick();
		StartSupport.settle(500);
		// Opens the filter and picks the women-only option; the list reloads, dropping 小林 and
		// keeping 阿May.
		OldScreensTest.find(people.getWindow().getDecorView(), "只看女生").performClick();
		StartSupport.settle(1500);
		assertTrue(texts(people).contains("阿May"));
		assertFalse(texts(people).contains("小林"));

		discover.findViewById(R.id.frame_near_dynamic).performClick();
		ExploreDetailActivity dynamics = StartSupport.follow(discover, ExploreDetailActivity.class);
		// Reads the list's adapter rows, so rows scrolled out of view count too.
		assertTrue(LabelJobsTest.rows((ListView) dynamics.findViewById(R.id.explore_data_listview)).contains("阿May"));

		discover.findViewById(R.id.frame_near_location).performClick();
		ExploreDetailActivity places = StartSupport.follow(discover, ExploreDetailActivity.class);
		assertTrue(texts(places).contains("外滩"));
		// The first visible collect icon is the Bund's, seed place 201.
		first(places, R.id.img_collect).performClick();
		StartSupport.settle(1000);
		assertTrue(store.place("201").followers.contains(me.id));
	}

	@Test
	public void generalSearchFindsPeopleAndLabelsToFollow() throws Exception {
		Store.User me = StartSupport.logIn(app());
		Store store = BackendServer.start().store();
		FindingsActivityLogined discover = discover();
		discover.findViewById(R.id.search_icon).performClick();
		GeneralPollingActivity search = StartSupport.follow(discover, GeneralPollingActivity.class);
		EditText word = search.findViewById(R.id.general_polling_text);

		// Typing alone starts the search; no submit button is pressed.
		word.setText("May");
		StartSupport.settle(1500);
		assertTrue(texts(search).contains("阿May"));
		first(search, R.id.search_dynamic_user_button).performClick();
		StartSupport.settle(1000);
		assertTrue(store.follows(me.id).contains("102"));

		// Switches the search from people to labels before the next word is typed.
		search.findViewById(R.id.general_polling_label).performClick();
		StartSupport.settle(1000);
		word.setText("火锅");
		StartSupport.settle(1500);
		assertTrue(texts(search).toString(), texts(search).contains("火锅"));
		first(search, R.id.search_more_label_follow).performClick();
		StartSupport.settle(1000);
		// Polls until the follow of label 12 reaches the store, because the click's request
		// finishes off the test thread.
		Await.until("store.label(12).followers.contains(me.id)", () -> store.label(12).followers.contains(me.id));
	}

	@Test
	public void anEmptySearchWordShowsTheStartPageAndAsksNothing() throws Exception {
		StartSupport.logIn(app());
		FindingsActivityLogined discover = discover();
		discover.findViewById(R.id.search_icon).performClick();
		GeneralPollingActivity search = StartSupport.follow(discover, GeneralPollingActivity.class);
		EditText word = search.findViewById(R.id.general_polling_text);
		// A word of spaces only must count as empty, keeping the default page and sending no
		// search.
		word.setText("   ");
		StartSupport.settle(1000);
		assertEquals(View.VISIBLE, first(search, R.id.general_polling_default_view).getVisibility());
		assertFalse(texts(search).contains("阿May"));
	}

	@Test
	public void aWordTypedBeforeTheLastAnswerShowsOnlyItsOwnResults() throws Exception {
		StartSupport.logIn(app());
		FindingsActivityLogined discover = discover();
		discover.findViewById(R.id.search_icon).performClick();
		GeneralPollingActivity search = StartSupport.follow(discover, GeneralPollingActivity.class);
		EditText word = search.findViewById(R.id.general_polling_text);
		word.setText("May");
		// The second word replaces the first before the first answer arrives, so the late answer
		// for "May" must be dropped.
		word.setText("周"); // while the answer for "May" is still out
		StartSupport.settle(2000);
		assertTrue(texts(search).toString(), texts(search).contains("老周"));
		assertFalse(texts(search).contains("阿May"));
	}

	@Test
	public void aRefusedNextSearchPageKeepsTheResults() throws Exception {
		Store.User me = StartSupport.logIn(app());
		FindingsActivityLogined discover = discover();
		discover.findViewById(R.id.search_icon).performClick();
		GeneralPollingActivity search = StartSupport.follow(discover, GeneralPollingActivity.class);
		((EditText) search.findViewById(R.id.general_polling_text)).setText("May");
		StartSupport.settle(1500);
		// Changing the stored token makes the server reject the old one, so the next page's
		// request fails.
		me.tk = "elsewhere"; // logged in on another device: the server refuses the next page
		// Calls the load-more path directly, as a tap on the list footer would.
		XListView.startLoadMore((XListView) first(search, R.id.general_polling_list_view)); // the footer's tap
		StartSupport.settle(1500);
		// The first page's rows must survive the refused page.
		assertTrue(texts(search).contains("阿May"));
	}

	@Test
	public void myCollectionListsTheCollectedDynamics() throws Exception {
		Store.User me = StartSupport.logIn(app());
		Store store = BackendServer.start().store();
		// A note by seed user 103 under label 2, not yet collected by me.
		Store.Dyn kept = note("103", "kept walk ", 2);
		MainTabActivity main = mainTabs();
		main.findViewById(R.id.tab_icon_mine).performClick();
		StartSupport.settle(1000);
		Activity mine = tab(main);

		mine.findViewById(R.id.mine_collect).performClick();
		SearchMoreDynamicActivity empty = StartSupport.follow(mine, SearchMoreDynamicActivity.class);
		// With nothing collected, the collection screen shows its empty notice.
		assertTrue(texts(empty).contains("你还没有收藏过任何内容"));

		// Adds the note under the store's lock, as `note` does when it writes.
		synchronized (store) {
			store.collections(me.id).add(kept.id);
		}
		// Reopens the collection so it fetches again and now lists the kept note.
		mine.findViewById(R.id.mine_collect).performClick();
		SearchMoreDynamicActivity collection = StartSupport.follow(mine, SearchMoreDynamicActivity.class);
		assertTrue(texts(collection).toString(), texts(collection).contains("老周 在 风景"));
	}
}
