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

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.help.Tip;
import com.welmenix.model.AddLocationModel;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;
import unnamed.InputtipsResultListener;

/**
 * The orphan place screens: nothing in the program starts them, so each is started
 * with the intent its own code reads. AMap's answers come from its stand-in (stubs/server/mapsearch).
 */
@RunWith(RobolectricTestRunner.class)
public class OrphanPlaceJobsTest {

	private Store store;
	private Store.User user;

	@Before
	public void logIn() {
		store = BackendServer.start().store();
		user = StartSupport.logIn(RuntimeEnvironment.getApplication());
		CreateJobsTest.gpsAtTheBund();
	}

	/** Taps the first place of the list (the search field shows the same text). */
	private static void pickFirst(LocationLabelActivity places) throws InterruptedException {
		ListView list = places.findViewById(R.id.location_lable_listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		StartSupport.settle(300);
	}

	private static AddLocationModel chosen(Activity picker) {
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		return (AddLocationModel) shadowOf(picker).getResultIntent().getSerializableExtra("location_label");
	}

	/**
	 * The destination picker shows the old choice, lists the places around the fix, hands back the one
	 * tapped; opened again with it, its delete icon hands back no place.
	 */
	@Test
	public void placePickerReturnsNearbyPlace() throws Exception {
		AddLocationModel old = new AddLocationModel();
		old.setTitle("外滩");
		old.setCityName("上海市");
		LocationLabelActivity places = start(LocationLabelActivity.class, new Intent()
				.putExtra("type", LocationLabelActivity.END_SINGLE_TYPE).putExtra("old_location", old));
		assertTrue(texts(places).toString(), texts(places).containsAll(Arrays.asList("目的地", "上海市-外滩")));
		Await.until("the nearby places", () -> texts(places).contains("东方明珠"));
		assertTrue(texts(places).containsAll(Arrays.asList("外滩", "和平饭店")));
		tap(places, "东方明珠");
		AddLocationModel place = chosen(places);
		assertEquals("东方明珠", place.getTitle());
		assertEquals(31.239702, place.getLatitude(), 1e-6);
		assertEquals(121.499769, place.getLongitude(), 1e-6);

		LocationLabelActivity again = start(LocationLabelActivity.class, new Intent()
				.putExtra("type", LocationLabelActivity.END_SINGLE_TYPE).putExtra("old_location", place));
		again.findViewById(R.id.location_select_delete).performClick();
		assertNull(chosen(again));
	}

	/** A typed place (an input tip, no coordinates) is located by name in its city, then handed back. */
	@Test
	public void typedPlaceIsLocatedThenReturned() throws Exception {
		LocationLabelActivity places = start(LocationLabelActivity.class,
				new Intent().putExtra("type", LocationLabelActivity.SINGLE_LOCATION_TYPE));
		assertTrue(texts(places).contains("选择位置"));
		Await.until("the nearby places", () -> texts(places).contains("外滩"));
		places.findViewById(R.id.view_search_button).performClick();
		assertEquals(View.VISIBLE, places.findViewById(R.id.view_search_editor_layout).getVisibility());
		((EditText) places.findViewById(R.id.view_search_edit_text)).setText("豫园");
		Await.until("the tip", () -> texts(places).contains("豫园") && !texts(places).contains("外滩"));
		pickFirst(places);
		Await.until("the place located", () -> places.isFinishing());
		AddLocationModel place = chosen(places);
		assertEquals("豫园", place.getTitle());
		assertEquals("上海市", place.getCityName());
		assertEquals(31.227303, place.getLatitude(), 1e-6);
		assertEquals(121.492046, place.getLongitude(), 1e-6);
	}

	/**
	 * A word the map doesn't know finds no place; a place the geocoder can't locate is refused and the picker stays; of
	 * the geocoder's answers in several cities, the one in the place's city is handed back.
	 */
	@Test
	public void unlocatedPlaceIsRefused() throws Exception {
		LocationLabelActivity places = start(LocationLabelActivity.class,
				new Intent().putExtra("type", LocationLabelActivity.SINGLE_LOCATION_TYPE));
		Await.until("the nearby places", () -> texts(places).contains("外滩"));
		((EditText) places.findViewById(R.id.view_search_edit_text)).setText("西湖");
		Await.until("no place", () -> texts(places).contains("查无地点，请重新输入搜索地点"));
		// the tip a map service knowing 西湖 gives (the stand-in's places have none)
		Tip tip = new Tip();
		tip.setName("西湖");
		tip.setDistrict("浙江省杭州市西湖区");
		new InputtipsResultListener(places).onGetInputtips(Arrays.asList(tip), AMapException.CODE_AMAP_SUCCESS);
		pickFirst(places);
		Await.until("the refusal", () -> "地理编码获取失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(places.isFinishing());
		GeocodeAddress other = new GeocodeAddress();
		other.setCity("湖州市");
		other.setLatLonPoint(new LatLonPoint(30.87, 120.09));
		GeocodeAddress hangzhou = new GeocodeAddress();
		hangzhou.setCity("杭州市");
		hangzhou.setLatLonPoint(new LatLonPoint(30.2460, 120.1500));
		places.onGeocodeSearched(new GeocodeResult(new GeocodeQuery("西湖", "杭州市"), Arrays.asList(other, hangzhou)),
				AMapException.CODE_AMAP_SUCCESS);
		AddLocationModel place = chosen(places);
		assertEquals("杭州市", place.getCityName());
		assertEquals(30.2460, place.getLatitude(), 1e-6);
		assertEquals(120.1500, place.getLongitude(), 1e-6);
	}

	/** The city search lists the input tips for the typed word; the one tapped is handed back. */
	@Test
	public void citySearchReturnsCity() throws Exception {
		FindCityActivity cities = start(FindCityActivity.class, new Intent());
		View delete = cities.findViewById(R.id.edit_search_text_delete);
		assertEquals(View.INVISIBLE, delete.getVisibility());
		((EditText) cities.findViewById(R.id.edit_search_text)).setText("成都");
		assertEquals(View.VISIBLE, delete.getVisibility());
		Await.until("the tips", () -> texts(cities).containsAll(Arrays.asList("宽窄巷子", "武侯祠")));
		tap(cities, "武侯祠");
		assertTrue(cities.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		assertEquals("武侯祠", shadowOf(cities).getResultIntent().getStringExtra("search_data"));
	}

	private Store.Dyn departure(String fid, String dc) {
		synchronized (store) {
			Store.Dyn d = new Store.Dyn();
			d.id = store.nextId();
			d.ty = 0;
			d.fid = fid;
			d.rt = Store.now();
			d.dc = dc + d.id;
			d.sct = "上海";
			d.ect = "杭州|苏州";
			d.st = "2026-05-01";
			store.dyns.put(d.id, d);
			return d;
		}
	}

	/** The button of the row holding this text, scrolled to as a user scrolls. */
	private static View button(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			for (int c = 0; c < list.getChildCount(); c++) {
				if (find(list.getChildAt(c), text) != null) {
					return list.getChildAt(c).findViewById(R.id.relation_start_button);
				}
			}
		}
		throw new AssertionError("no row with " + text);
	}

	/**
	 * Linking a note to a departure (1087): the user's departures and those they joined are listed, the
	 * linked one marked; linking another hands it back, unlinking hands back none.
	 */
	@Test
	public void departureLinkIsChosen() throws Exception {
		Store.Dyn linked = departure(user.id, "去杭州");
		Store.Dyn mine = departure(user.id, "去苏州");
		Store.User friend = new Store.User();
		synchronized (store) {
			friend.id = store.nextId();
			friend.nn = "Friend" + friend.id;
			store.users.put(friend.id, friend);
		}
		Store.Dyn joined = departure(friend.id, "结伴");
		Store.Dyn stranger = departure(friend.id, "独行");
		synchronized (store) {
			joined.together.add(user.id);
		}

		DepartureRelationActivity relation = start(DepartureRelationActivity.class, new Intent().putExtra("relation_id", linked.id));
		Await.until("the departures", () -> texts(relation).contains(mine.dc));
		assertTrue(texts(relation).containsAll(Arrays.asList("关联启程", linked.dc, joined.dc, "上海-杭州-苏州")));
		assertFalse(texts(relation).contains(stranger.dc));
		ListView list = relation.findViewById(R.id.departure_relation_listview);
		assertTrue(find(button(list, linked.dc), "取消") != null);
		assertTrue(find(button(list, mine.dc), "关联") != null);
		button(list, joined.dc).performClick();
		assertTrue(relation.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(relation).getResultCode());
		Intent result = shadowOf(relation).getResultIntent();
		assertEquals(joined.id, result.getStringExtra("relation_id"));
		assertEquals(joined.dc, result.getStringExtra("relation_title"));
		assertEquals(friend.id, result.getStringExtra("relation_user_id"));

		DepartureRelationActivity again = start(DepartureRelationActivity.class, new Intent().putExtra("relation_id", linked.id));
		Await.until("the departures", () -> texts(again).contains(linked.dc));
		button((ListView) again.findViewById(R.id.departure_relation_listview), linked.dc).performClick();
		assertTrue(again.isFinishing());
		assertEquals("", shadowOf(again).getResultIntent().getStringExtra("relation_id"));
	}

	/**
	 * The twin of MoreTravelActivity (whose list OldPlaceJobsTest checks) that nothing starts: here its
	 * own taps, a note opening the note, its author's picture the author's page.
	 */
	@Test
	public void moreNotesOpenNoteAndAuthor() throws Exception {
		Store.User author = new Store.User();
		Store.Dyn note = new Store.Dyn();
		synchronized (store) {
			author.id = store.nextId();
			author.nn = "Walker" + author.id;
			store.users.put(author.id, author);
			note.id = store.nextId();
			note.ty = 1;
			note.fid = author.id;
			note.rt = Store.now();
			note.dc = "厦门" + note.id;
			note.ctn = "厦门";
			note.pn = "鼓浪屿";
			store.dyns.put(note.id, note);
		}
		MoreInformationActivity notes = start(MoreInformationActivity.class, new Intent().putExtra("cc", "XM").putExtra("ty", "0"));
		Await.until("the author's note", () -> texts(notes).contains(author.nn));
		View row = (View) find(notes.getWindow().getDecorView(), author.nn).getParent();
		while (row.findViewById(R.id.travel_item_infor_layout) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.travel_item_infor_layout).performClick();
		Intent open = shadowOf(notes).getNextStartedActivity();
		assertEquals(TravelDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(note.id, open.getStringExtra("travelCode"));
		row.findViewById(R.id.travel_item_infor_user_icon).performClick();
		Intent page = shadowOf(notes).getNextStartedActivity();
		assertEquals(FriendDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(author.id, page.getStringExtra("TripFriendId"));
	}

	/** Pulled down while offline, the notes list's header stops refreshing. */
	@Test
	public void moreNotesPulledOfflineStopRefreshing() throws Exception {
		MoreInformationActivity notes = start(MoreInformationActivity.class, new Intent().putExtra("cc", "XM").putExtra("ty", "0"));
		android.net.ConnectivityManager network = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		ListView list = notes.findViewById(R.id.list_more_information);
		list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, 10, 600, 0));
		StartSupport.settle(1500);
		shadowOf(network).setActiveNetworkInfo(online);
		assertNotNull(find(list, "刷新完成"));
	}
}
