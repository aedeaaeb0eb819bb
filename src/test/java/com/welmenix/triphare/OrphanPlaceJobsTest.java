package com.welmenix.triphare;

import static com.welmenix.triphare.OldScreensTest.find;
import static com.welmenix.triphare.OldScreensTest.start;
import static com.welmenix.triphare.OldScreensTest.tap;
import static com.welmenix.triphare.OldScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welmenix.model.AddLocationModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/**
 * The orphan place screens (jobs.md §2.4 A; §3 jobs 23, 20, 69): nothing in the program starts them, so each is started
 * with the intent its own code reads. AMap's answers are handed in through the screens' own listeners.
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

	/** Hands the map search service's answer to the screen's POI search, as the AMap SDK delivers it. */
	static void mapSearchAnswers(PoiSearch search, PoiItem... pois) throws Exception {
		Field delegate = PoiSearch.class.getDeclaredField("a");
		delegate.setAccessible(true);
		Object impl = delegate.get(search);
		PoiSearch.OnPoiSearchListener listener = null;
		for (Class<?> c = impl.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (PoiSearch.OnPoiSearchListener.class.isAssignableFrom(f.getType())) {
					f.setAccessible(true);
					listener = (PoiSearch.OnPoiSearchListener) f.get(impl);
				}
			}
		}
		listener.onPoiSearched(PoiResult.createPagedResult(search.getQuery(), search.getBound(), null, null, 10, 1,
				new ArrayList<PoiItem>(Arrays.asList(pois))), AMapException.CODE_AMAP_SUCCESS);
		StartSupport.settle(300);
	}

	/**
	 * Hands the input tips service's answer to the listener of the tips request the screen just sent: the AMap SDK
	 * queues its answer for that listener on the main looper (here: an error, the service can't be reached); once that
	 * is delivered, the listener gets these tips, as a successful answer.
	 */
	static void tipsAnswer(Tip... tips) throws Exception {
		MessageQueue queue = Looper.getMainLooper().getQueue();
		Field head = MessageQueue.class.getDeclaredField("mMessages");
		Field next = Message.class.getDeclaredField("next");
		head.setAccessible(true);
		next.setAccessible(true);
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			Inputtips.InputtipsListener listener = null;
			synchronized (queue) {
				for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
					if (m.obj instanceof Inputtips.InputtipsListener) {
						listener = (Inputtips.InputtipsListener) m.obj;
					}
				}
			}
			if (listener != null) {
				StartSupport.settle(300);
				listener.onGetInputtips(new ArrayList<Tip>(Arrays.asList(tips)), AMapException.CODE_AMAP_SUCCESS);
				StartSupport.settle(300);
				return;
			}
		}
		throw new AssertionError("no input tips request");
	}

	static Tip tip(String name, String district) {
		Tip tip = new Tip();
		tip.setName(name);
		tip.setDistrict(district);
		return tip;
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

	/** Job 23 [orphan]: the destination picker shows the old choice, hands back a nearby place the map found. */
	@Test
	public void placePickerReturnsNearbyPlace() throws Exception {
		AddLocationModel old = new AddLocationModel();
		old.setTitle("外滩");
		old.setCityName("上海市");
		LocationLabelActivity places = start(LocationLabelActivity.class, new Intent()
				.putExtra("type", LocationLabelActivity.END_SINGLE_TYPE).putExtra("old_location", old));
		assertTrue(texts(places).toString(), texts(places).containsAll(Arrays.asList("目的地", "上海市-外滩")));
		// the map search service can't be reached: its no-network answer offers a retry
		Await.until("no network", () -> texts(places).containsAll(Arrays.asList("无法定位", "重试")));
		PoiItem tower = new PoiItem("B002", new LatLonPoint(31.2397, 121.4998), "东方明珠", "世纪大道1号");
		tower.setProvinceName("上海市");
		tower.setCityName("上海市");
		tower.setAdName("浦东新区");
		mapSearchAnswers(places.poiSearch, tower);
		assertTrue(texts(places).containsAll(Arrays.asList("东方明珠", "上海市浦东新区")));
		tap(places, "东方明珠");
		AddLocationModel place = chosen(places);
		assertEquals("东方明珠", place.getTitle());
		assertEquals(31.2397, place.getLatitude(), 1e-6);
		assertEquals(121.4998, place.getLongitude(), 1e-6);
	}

	/** Job 23 [orphan]: a typed place (an input tip, no coordinates) is located by name in its city, then handed back. */
	@Test
	public void typedPlaceIsLocatedThenReturned() throws Exception {
		LocationLabelActivity places = start(LocationLabelActivity.class,
				new Intent().putExtra("type", LocationLabelActivity.SINGLE_LOCATION_TYPE));
		assertTrue(texts(places).contains("选择位置"));
		places.findViewById(R.id.view_search_button).performClick();
		assertEquals(View.VISIBLE, places.findViewById(R.id.view_search_editor_layout).getVisibility());
		((EditText) places.findViewById(R.id.view_search_edit_text)).setText("西湖");
		tipsAnswer(tip("西湖", "浙江省杭州市西湖区"));
		assertTrue(texts(places).containsAll(Arrays.asList("西湖", "浙江省杭州市西湖区")));
		pickFirst(places);
		assertFalse(places.isFinishing());
		// the geocoder's answer (the screen is its listener): the address in the place's city wins
		GeocodeAddress other = new GeocodeAddress();
		other.setCity("湖州市");
		other.setLatLonPoint(new LatLonPoint(30.87, 120.09));
		GeocodeAddress hangzhou = new GeocodeAddress();
		hangzhou.setCity("杭州市");
		hangzhou.setLatLonPoint(new LatLonPoint(30.2460, 120.1500));
		places.onGeocodeSearched(new GeocodeResult(new GeocodeQuery("西湖", "杭州市"), Arrays.asList(other, hangzhou)),
				AMapException.CODE_AMAP_SUCCESS);
		AddLocationModel place = chosen(places);
		assertEquals("西湖", place.getTitle());
		assertEquals("杭州市", place.getCityName());
		assertEquals(30.2460, place.getLatitude(), 1e-6);
		assertEquals(120.1500, place.getLongitude(), 1e-6);
	}

	/** A place the geocoder can't locate is refused and the picker stays; its delete icon hands back no place. */
	@Test
	public void unlocatedPlaceIsRefused() throws Exception {
		AddLocationModel old = new AddLocationModel();
		old.setTitle("外滩");
		LocationLabelActivity places = start(LocationLabelActivity.class, new Intent()
				.putExtra("type", LocationLabelActivity.SINGLE_LOCATION_TYPE).putExtra("old_location", old));
		((EditText) places.findViewById(R.id.view_search_edit_text)).setText("无名岛");
		tipsAnswer(tip("无名岛", "海南省三沙市"));
		pickFirst(places);
		// the geocoder can't be reached: its error answer
		Await.until("the refusal", () -> "地理编码获取失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(places.isFinishing());
		places.findViewById(R.id.location_select_delete).performClick();
		assertNull(chosen(places));
	}

	/** Job 69 [old]: the city search lists the input tips; a nameless tip is ignored, a city is handed back. */
	@Test
	public void citySearchReturnsCity() throws Exception {
		FindCityActivity cities = start(FindCityActivity.class, new Intent());
		View delete = cities.findViewById(R.id.edit_search_text_delete);
		assertEquals(View.INVISIBLE, delete.getVisibility());
		((EditText) cities.findViewById(R.id.edit_search_text)).setText("杭州");
		assertEquals(View.VISIBLE, delete.getVisibility());
		tipsAnswer(tip("杭州市", "浙江省"), tip("", "浙江省"), tip("杭州东站", "浙江省杭州市"));
		assertTrue(texts(cities).toString(), texts(cities).containsAll(Arrays.asList("杭州市", "杭州东站")));
		ListView list = cities.findViewById(R.id.find_city_listview);
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertFalse(cities.isFinishing());
		// the service's own (error) answer arrives later and leaves the tips
		StartSupport.settle(1000);
		tap(cities, "杭州市");
		assertTrue(cities.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		assertEquals("杭州市", shadowOf(cities).getResultIntent().getStringExtra("search_data"));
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
	 * Job 20 [old], linking a note to a departure (1087): the user's departures and those they joined are listed, the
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
	 * Job 69 [old]: the twin of MoreTravelActivity (whose list OldPlaceJobsTest checks) that nothing starts: here its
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
}
