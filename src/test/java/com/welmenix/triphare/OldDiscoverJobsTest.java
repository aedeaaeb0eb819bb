package com.welmenix.triphare;

import static com.welmenix.triphare.OldScreensTest.start;
import static com.welmenix.triphare.OldScreensTest.tap;
import static com.welmenix.triphare.OldScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Store;

/**
 * The older version's discover screens: the explore balls and the explore lists, and
 * the old search with the screens its results lead to. Each starts at the screen that leads to it, with the intent
 * that screen builds.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDiscoverJobsTest {

	private Store store;
	private Store.User user;

	@Before
	public void logIn() {
		store = BackendServer.start().store();
		user = StartSupport.logIn(RuntimeEnvironment.getApplication());
	}

	/** Another user in the given city, with a dynamic of theirs (ty 0 departure, 1 note) whose text is given. */
	private Store.Dyn othersDynamic(String name, String city, int ty, String text) {
		synchronized (store) {
			Store.User other = new Store.User();
			other.id = store.nextId();
			other.tk = "tk" + other.id;
			other.pid = "1390000" + other.id;
			other.nn = name + other.id;
			other.cc = city;
			store.users.put(other.id, other);
			Store.Dyn d = new Store.Dyn();
			d.id = store.nextId();
			d.ty = ty;
			d.fid = other.id;
			d.rt = Store.now();
			d.dc = text + d.id;
			d.ctn = "厦门";
			store.dyns.put(d.id, d);
			return d;
		}
	}

	/** A ball of the explore screen opens the nearby list of its kind. */
	@Test
	public void exploreBallOpensNearbyDynamics() throws Exception {
		ExploreActivity explore = start(ExploreActivity.class, new Intent());
		StartSupport.settle(1500); // the balls come in; taps count once the yellow one has faded in
		explore.findViewById(R.id.explore_yellow).performClick();
		StartSupport.settle(1500);
		ExploreDetailActivity nearby = StartSupport.follow(explore, ExploreDetailActivity.class);
		StartSupport.settle(1000);
		assertTrue(texts(nearby).toString(), texts(nearby).contains("附近动态"));
	}

	/** The explore lists of the user's city - travellers (1010) to follow (1002), then dynamics (1124). */
	@Test
	public void exploreDetailsTravellersAndDynamics() throws Exception {
		Store.Dyn note = othersDynamic("探索", "XM" + user.id, 1, "探索笔记");
		synchronized (store) {
			for (int i = 0; i < 1000; i++) {
				note.visitors.add("v" + i); // the hottest dynamic, first on the list
			}
		}
		SPUtils.setString(RuntimeEnvironment.getApplication(), SPUtils.LOCATION_CITY_CODE, "XM" + user.id);
		ExploreDetailsActivity explore = start(ExploreDetailsActivity.class, new Intent());
		String name = store.user(note.fid).nn;
		assertTrue(texts(explore).toString(), texts(explore).contains(name));
		explore.findViewById(R.id.together_friends_concern).performClick();
		Await.until("follows", () -> store.follows(user.id).contains(note.fid));
		explore.findViewById(R.id.btn_dynamic).performClick();
		Await.until("the note on the dynamics tab", () -> texts(explore).toString().contains(note.dc));
	}

	/** The search dialog that FindingsActivity opens from its search bar. */
	private static Dialog openSearch(FindingsActivity findings) throws InterruptedException {
		tap(findings, "搜索");
		return ShadowDialog.getLatestDialog();
	}

	/** Emptying the old search's word takes the last results off the list. */
	@Test
	public void searchClearedShowsNoOldResults() throws Exception {
		Store.Dyn departure = othersDynamic("清空", "XM", 0, "清空启程");
		FindingsActivity findings = start(FindingsActivity.class, new Intent());
		Dialog dialog = openSearch(findings);
		EditText word = (EditText) dialog.findViewById(R.id.dialog_search_text);
		word.setText(store.user(departure.fid).nn);
		ListView results = (ListView) dialog.findViewById(R.id.dialog_search_listview);
		Await.until("the search results", () -> results.getAdapter().getCount() > 0);
		word.setText("");
		assertEquals(0, results.getAdapter().getCount());
	}

	/**
	 * The old search finds people and departures for a word; the more-people screen (as FindingsActivity
	 * starts it) lists the traveller to follow, the departures screen (as FindingsActivity builds its intent) lists the
	 * departure, and the search screens FindingsFragment and nothing else start list people and notes.
	 */
	@Test
	public void searchFindsPeopleAndDepartures() throws Exception {
		Store.Dyn departure = othersDynamic("寻人", "XM", 0, "寻人启程");
		String name = store.user(departure.fid).nn;
		Store.Dyn note = new Store.Dyn();
		synchronized (store) {
			note.id = store.nextId();
			note.ty = 1;
			note.fid = departure.fid;
			note.rt = Store.now();
			note.dc = "寻人笔记" + note.id;
			store.dyns.put(note.id, note);
		}
		FindingsActivity findings = start(FindingsActivity.class, new Intent());
		Dialog dialog = openSearch(findings);
		((EditText) dialog.findViewById(R.id.dialog_search_text)).setText(name);
		ListView results = (ListView) dialog.findViewById(R.id.dialog_search_listview);
		Await.until("the search results", () -> results.getAdapter().getCount() == 3); // the traveller, the departure, the note
		assertTrue(rowTexts(results, 0).toString(), rowTexts(results, 0).containsAll(java.util.Arrays.asList("人", name)));
		boolean departureFound = false;
		for (int i = 1; i < 3; i++) {
			departureFound |= rowTexts(results, i).containsAll(java.util.Arrays.asList(name, departure.ctn));
		}
		assertTrue(departureFound);

		View lastDynamic = results.getAdapter().getView(2, null, results); // its footer: 查看更多动态
		assertTrue(rowTexts(results, 2).contains("查看更多动态"));
		lastDynamic.findViewById(R.id.scenic_item_bottom).performClick();
		FindingsSearchMoreDynamicActivity dynamics = StartSupport.follow(findings, FindingsSearchMoreDynamicActivity.class);
		Await.until("the traveller's dynamics", () -> texts(dynamics).contains(name));

		results.getChildAt(0).findViewById(R.id.scenic_item_bottom).performClick(); // more people
		FindingsSearchMoreTripFriendActivity people = StartSupport.follow(findings, FindingsSearchMoreTripFriendActivity.class);
		Await.until("the traveller", () -> texts(people).contains(name));
		people.findViewById(R.id.together_friends_concern).performClick();
		Await.until("follows", () -> store.follows(user.id).contains(departure.fid));

		FindingsSearchSettingOutActivity departures = start(FindingsSearchSettingOutActivity.class,
				new Intent().putExtra("searchText", name));
		Await.until("the departure", () -> texts(departures).containsAll(java.util.Arrays.asList(name, departure.ctn)));
		FindingsSearchTripFriendActivity friends = start(FindingsSearchTripFriendActivity.class,
				new Intent().putExtra("searchText", name));
		Await.until("the traveller", () -> texts(friends).contains(name));
		FindingsSearchMoreTripActivity notes = start(FindingsSearchMoreTripActivity.class,
				new Intent().putExtra("searchText", name));
		Await.until("the note", () -> texts(notes).contains(name));
	}

	/**
	 * A word nobody matches shows the no-result text; blank search text sends nothing and
	 * shows the empty input again; the hot-search field clears and cancels; the travellers list opens under its title.
	 */
	@Test
	public void searchRules() throws Exception {
		FindingsActivity findings = start(FindingsActivity.class, new Intent());
		Dialog dialog = openSearch(findings);
		EditText word = (EditText) dialog.findViewById(R.id.dialog_search_text);
		word.setText("无人匹配" + user.id);
		Await.until("the no-result text", () -> dialog.findViewById(R.id.activity_empty_linear_layout).getVisibility() == View.VISIBLE);
		assertTrue(dialogTexts(dialog).contains(findings.getString(R.string.findings_search_dialog_null_text)));
		word.setText("   ");
		StartSupport.settle(1000);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_empty_input).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.activity_empty_linear_layout).getVisibility());

		HotSearchActivity hot = start(HotSearchActivity.class, new Intent());
		EditText field = (EditText) hot.findViewById(R.id.edit_search_text);
		field.setText("上海");
		hot.findViewById(R.id.edit_search_text_delete).performClick();
		assertEquals("", field.getText().toString());
		hot.findViewById(R.id.txt_cancle).performClick();
		assertTrue(hot.isFinishing());

		AttentionFriendsActivity travellers = start(AttentionFriendsActivity.class, new Intent());
		assertTrue(texts(travellers).contains("旅友"));
	}

	/** The texts of one row of a list, drawn by its adapter. */
	private static java.util.List<String> rowTexts(ListView list, int position) {
		java.util.List<String> texts = new java.util.ArrayList<String>();
		OldScreensTest.collect(list.getAdapter().getView(position, null, list), texts);
		return texts;
	}

	/** The visible texts of a dialog. */
	static java.util.List<String> dialogTexts(Dialog dialog) {
		java.util.List<String> texts = new java.util.ArrayList<String>();
		OldScreensTest.collect(dialog.getWindow().getDecorView(), texts);
		return texts;
	}

	/** The old discover screen's menu starts a note at the label picker. */
	@Test
	public void menuStartsANote() throws Exception {
		FindingsActivity findings = start(FindingsActivity.class, new Intent());
		findings.findViewById(R.id.top_right_button).performClick();
		StartSupport.settle(300);
		View item = OldScreensTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "创建笔记");
		((View) item.getParent()).performClick();
		StartSupport.settle(300);
		TravelLabelActivity labels = StartSupport.follow(findings, TravelLabelActivity.class);
		assertTrue(texts(labels).contains("你在做什么"));
	}
}
