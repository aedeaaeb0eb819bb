package com.welmenix.triphare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.welmenix.db.operater.FriendsInforDBOperator;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/**
 * The older version's place screens (a scenic spot's page and its "more" lists, the dream places)
 * and its orphan settings and demo screens. Each starts with the intent its caller builds.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPlaceJobsTest {

	private Store store;
	private Store.User user;

	@Before
	public void logIn() {
		store = BackendServer.start().store();
		user = StartSupport.logIn(RuntimeEnvironment.getApplication());
	}

	/** A fresh traveller the backend knows. */
	private Store.User traveller() {
		synchronized (store) {
			Store.User other = new Store.User();
			other.id = store.nextId();
			other.tk = "tk" + other.id;
			other.pid = "1370000" + other.id;
			other.nn = "Walker" + other.id;
			store.users.put(other.id, other);
			return other;
		}
	}

	/** A note (ty 1) or departure (ty 0) of the traveller's in Xiamen. */
	private void dynInXiamen(Store.User author, int ty) {
		synchronized (store) {
			Store.Dyn d = new Store.Dyn();
			d.id = store.nextId();
			d.ty = ty;
			d.fid = author.id;
			d.rt = Store.now();
			d.dc = "厦门" + d.id;
			d.ctn = "厦门";
			d.pn = "鼓浪屿";
			store.dyns.put(d.id, d);
		}
	}

	/** The row of the list holding this text (or a view with this id), scrolled to as a user scrolls. */
	private static View row(ListView list, Object textOrId) {
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			for (int c = 0; c < list.getChildCount(); c++) {
				View child = list.getChildAt(c);
				if (textOrId instanceof String ? OldScreensTest.find(child, (String) textOrId) != null
						: child.findViewById((Integer) textOrId) != null) {
					return child;
				}
			}
		}
		throw new AssertionError("no row with " + textOrId);
	}

	/** A city's scenic spot (as CountryRegionInforActivity opens the city), following it, its "more" lists. */
	@Test
	public void scenicSpotAndMoreLists() throws Exception {
		Store.User author = traveller();
		dynInXiamen(author, 1);
		dynInXiamen(author, 0);
		CityActivity city = OldScreensTest.start(CityActivity.class, new Intent().putExtra("cityCode", "XM"));
		ListView cityList = (ListView) city.findViewById(R.id.list_city_detail);
		row(cityList, "鼓浪屿");
		OldScreensTest.tap(city, "鼓浪屿");
		ScenicInfoActivity scenic = StartSupport.follow(city, ScenicInfoActivity.class);
		Await.until("the scenic page", () -> OldScreensTest.texts(scenic).contains("钢琴之岛"));
		OldScreensTest.tap(scenic, "关注");
		Await.until("the spot followed", () -> store.scenics.get("402").followers.contains(user.id)
				&& OldScreensTest.find(scenic.getWindow().getDecorView(), "已关注") != null);

		// the footers of the notes and the departures sections: more of them
		ListView list = (ListView) scenic.findViewById(R.id.list_city_detail);
		row(list, R.id.trip_content).findViewById(R.id.scenic_item_bottom).performClick();
		MoreTravelActivity notes = StartSupport.follow(scenic, MoreTravelActivity.class);
		Await.until("the author's note", () -> OldScreensTest.texts(notes).contains(author.nn + " 在鼓浪屿"));
		row(list, R.id.start_content).findViewById(R.id.scenic_item_bottom).performClick();
		MoreStartJourneyActivity departures = StartSupport.follow(scenic, MoreStartJourneyActivity.class);
		Await.until("the author's departure", () -> OldScreensTest.texts(departures).toString().contains(author.nn));

		// the city's footer of its spots: the followed spot among them
		row(cityList, "鼓浪屿").findViewById(R.id.scenic_item_bottom).performClick();
		MoreScenicActivity spots = StartSupport.follow(city, MoreScenicActivity.class);
		Await.until("the spot followed", () -> OldScreensTest.texts(spots).containsAll(java.util.Arrays.asList("鼓浪屿", "已关注")));

		// logged out, the "more" lists send to the log-in screen
		SPUtils.setBoolean(scenic, SPUtils.ISKEEP, false);
		row(list, R.id.trip_content).findViewById(R.id.scenic_item_bottom).performClick();
		StartSupport.follow(scenic, LoginActivity.class);
	}

	/** The dream places (as PersonalMainActivity opens them): unfollow a spot, open a city; another's empty list. */
	@Test
	public void dreamPlaces() throws Exception {
		synchronized (store) {
			store.cities.get("CD").followers.add(user.id);
			store.scenics.get("401").followers.add(user.id);
		}
		PersonalDreamPlaceActivity dream = OldScreensTest.start(PersonalDreamPlaceActivity.class,
				new Intent().putExtra("fid", user.id));
		Await.until("the dream places", () -> OldScreensTest.texts(dream).containsAll(java.util.Arrays.asList("成都", "外滩")));
		ListView list = (ListView) dream.findViewById(R.id.list_more_dream_place);
		row(list, "外滩").findViewById(R.id.btn_interest).performClick();
		// the store changes before the answer reaches the screen: wait for both
		Await.until("the spot unfollowed", () -> !store.scenics.get("401").followers.contains(user.id)
				&& OldScreensTest.find(row(list, "外滩"), "关注") != null);
		row(list, "成都").findViewById(R.id.scenic_item_content).performClick();
		CityActivity city = StartSupport.follow(dream, CityActivity.class);
		Await.until("the city page", () -> OldScreensTest.texts(city).contains("天府之国"));

		Store.User other = traveller();
		PersonalDreamPlaceActivity theirs = OldScreensTest.start(PersonalDreamPlaceActivity.class,
				new Intent().putExtra("fid", other.id));
		Await.until("the empty list", () -> OldScreensTest.texts(theirs).contains("他（她）还没有想去的地方"));
	}

	/** The push settings page (it has no switch to store) and the apps list with its download tap. */
	@Test
	public void pushSettingsAndApps() throws Exception {
		MineSettingsPushActivity push = OldScreensTest.start(MineSettingsPushActivity.class, new Intent());
		assertTrue(OldScreensTest.texts(push).contains("推送设置"));
		MineSettingsAboutAppsActivity apps = OldScreensTest.start(MineSettingsAboutAppsActivity.class, new Intent());
		assertTrue(OldScreensTest.texts(apps).contains("精品应用"));
		ListView list = (ListView) apps.findViewById(R.id.mine_settings_about_apps_listview);
		assertEquals(20, list.getCount());
		list.getChildAt(1).findViewById(R.id.item_mine_settings_about_apps_download).performClick();
		assertEquals("下载第 1个应用", ShadowToast.getTextOfLatestToast());
	}

	/** Demo: the sliding menu of MainDemoActivity lists the user's mutual friends and keeps them on the device. */
	@Test
	public void demoMenuListsFriends() throws Exception {
		Store.User friend = traveller();
		synchronized (store) {
			store.follows(user.id).add(friend.id);
			store.follows(friend.id).add(user.id);
		}
		MainDemoActivity demo = OldScreensTest.start(MainDemoActivity.class, new Intent());
		demo.findViewById(R.id.btn_slide).performClick();
		Await.until("the menu with the friend", () -> demo.getSlidingMenu().isMenuShowing()
				&& OldScreensTest.texts(demo).contains(friend.nn));
		boolean kept = false;
		for (FriendsInforModel f : new FriendsInforDBOperator(demo).queryFriendsInforByAccount()) {
			kept |= friend.id.equals(f.getFid());
		}
		assertTrue(kept);
	}
}
