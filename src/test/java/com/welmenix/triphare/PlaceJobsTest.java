/*
 * Robolectric tests that drive the place screens and the footmark lists against the in-process
 * backend's store, then check the store's fields, the screens' texts and the intents the screens
 * start. Each test logs in, then opens PositionMainActivity through placePage or FootmarkActivity
 * through footmarks. It clicks views, moves to each newly started screen with StartSupport.follow,
 * and waits on server round trips with StartSupport.settle or, where a result arrives later, with
 * Await.until. Tests that add records draw fresh ids from store.nextId. The navigation tests write
 * a last GPS fix into SPUtils and register fake installed packages before they compare the started
 * intent's URI.
 */
package com.welmenix.triphare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Store;

/** A place's page, its intro, photos and events, a location on a map, footmarks. */
@RunWith(RobolectricTestRunner.class)
public class PlaceJobsTest {

	/** A place's page, opened the way the dynamics lists open it (a tap on a dynamic's place). */
	static PositionMainActivity placePage(String psid) throws Exception {
		// The place id goes in as the "psid" extra. setup() runs the whole create, start and
		// resume lifecycle, and the 1500 ms settle gives the page time to load before callers read
		// its texts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("psid", psid);
		intent.putExtras(bundle);
		PositionMainActivity page = Robolectric.buildActivity(PositionMainActivity.class, intent).setup().get();
		StartSupport.settle(1500);
		return page;
	}

	@Test
	public void placePageShowsThePlaceAndTakesPraiseAndCollect() throws Exception {
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store.Place bund = BackendServer.start().store().places.get("201");
		// Snapshot of the five fields the edit flow below can overwrite, so the finally block can
		// write them back.
		String pn = bund.pn, tp = bund.tp, dc = bund.dc, ad = bund.ad, ps = bund.ps;
		try {
			// The whole flow lives in its own method so that a failed assertion anywhere in it
			// still reaches the restoring finally block.
			editThePlace(me, bund);
		} finally {
			// The seed place is shared by every test in this JVM: put it back, also when a check above failed.
			bund.pn = pn;
			bund.tp = tp;
			bund.dc = dc;
			bund.ad = ad;
			bund.ps = ps;
		}
	}

	/**
	 * Runs in a fixed order: praise on and off, follow, share, then the intro page and its editor.
	 * A first save with an empty name must change nothing. A second save with the phone, intro and
	 * a picked map address must land in the store.
	 */
	private static void editThePlace(Store.User me, Store.Place bund) throws Exception {
		PositionMainActivity page = placePage("201");
		// texts returns one entry per TextView, and contains compares whole strings, so the name
		// must be the full text of some view.
		assertTrue(CreateJobsTest.texts(page).contains(bund.pn));
		page.findViewById(R.id.position_main_header_linear_pr).performClick();
		StartSupport.settle(1000);
		// The praise is sent in the background, so the store is polled rather than read right
		// after the click.
		Await.until("bund.praises.contains(me.id)", () -> bund.praises.contains(me.id));
		Await.until("the page shows the praise", () -> CreateJobsTest.texts(page).contains("已赞"));
		// The count line is built from the store's own praise set, so with one praiser the page
		// must show exactly "1位用户赞了".
		assertTrue(CreateJobsTest.texts(page).contains(bund.praises.size() + "位用户赞了"));
		// A second tap on the same view withdraws the praise.
		page.findViewById(R.id.position_main_header_linear_pr).performClick();
		Await.until("the praise taken back", () -> !bund.praises.contains(me.id));
		// Because list contains matches whole strings, "已赞" does not satisfy this check; the label
		// itself must have changed back.
		Await.until("the page shows it taken back", () -> CreateJobsTest.texts(page).contains("赞"));
		page.findViewById(R.id.position_main_attention).performClick();
		StartSupport.settle(1000);
		Await.until("bund.followers.contains(me.id)", () -> bund.followers.contains(me.id));
		// Share: the server gives the page's link and the share panel opens.
		page.findViewById(R.id.position_main_header_linear_share).performClick();
		StartSupport.settle(1000);
		Await.until("org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		// Closes the share panel so it is not left showing while the intro screen is opened.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
		page.findViewById(R.id.position_main_header_linear_introduce).performClick();
		PositionIntroActivity intro = StartSupport.follow(page, PositionIntroActivity.class);
		assertTrue(CreateJobsTest.texts(intro).contains(bund.dc));
		intro.findViewById(R.id.txt_business_position_edit).performClick();
		PositionMainEditActivity edit = StartSupport.follow(intro, PositionMainEditActivity.class);
		android.widget.TextView name = edit.findViewById(R.id.edit_position_name);
		android.widget.TextView done = edit.findViewById(R.id.txt_position_topbar_complete);
		name.setText("");
		// A place needs its name: without one nothing is sent.
		done.performClick();
		StartSupport.settle(800);
		// The stored name still equals the seed value, which shows the empty-name save was never
		// sent.
		assertEquals("外滩", bund.pn);
		name.setText("外滩");
		((android.widget.TextView) edit.findViewById(R.id.edit_position_phone)).setText("021-63210000");
		((android.widget.TextView) edit.findViewById(R.id.edit_position_introduce)).setText("黄浦江西岸的建筑群");
		// 位置: the map address picker, on the device's fix near 外滩; 和平饭店 picked and confirmed.
		CreateJobsTest.gpsAtTheBund();
		edit.findViewById(R.id.position_main_header_map_view_cover).performClick();
		CreateJobsTest.pickAddress(CreateJobsTest.addressPicker(edit), edit, 2);
		// The address line is filled from the picked map entry before anything is saved.
		assertEquals("上海市黄浦区南京东路20号", ((android.widget.TextView) edit.findViewById(R.id.txt_position_address_name)).getText().toString());
		done.performClick();
		StartSupport.settle(1500);
		assertEquals("021-63210000", bund.tp);
		assertEquals("黄浦江西岸的建筑群", bund.dc);
		assertEquals("上海市黄浦区南京东路20号", bund.ad);
		// `ps` is stored as one "latitude,longitude" string holding the picked point.
		assertEquals("31.24138,121.48819", bund.ps);
	}

	/** An edit the server refuses (the place was deleted meanwhile) closes the loading dialog and keeps the screen. */
	@Test
	public void aRefusedPlaceEditClosesItsLoadingDialog() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store store = BackendServer.start().store();
		// A place of its own, so deleting it later cannot disturb the seed places the other tests
		// use.
		Store.Place pier = new Store.Place();
		// The new place is added while holding the store's monitor, so the id draw and the put
		// form one step for any other code that synchronizes on the store.
		synchronized (store) {
			pier.psid = store.nextId();
			pier.pn = "十六铺码头";
			pier.ctn = "上海";
			pier.ps = "31.228,121.499";
			store.places.put(pier.psid, pier);
		}
		PositionMainActivity page = placePage(pier.psid);
		page.findViewById(R.id.position_main_header_linear_introduce).performClick();
		PositionIntroActivity intro = StartSupport.follow(page, PositionIntroActivity.class);
		intro.findViewById(R.id.txt_business_position_edit).performClick();
		PositionMainEditActivity edit = StartSupport.follow(intro, PositionMainEditActivity.class);
		// Removed only after the edit screen is open, so the save below targets a place the server
		// no longer has.
		synchronized (store) {
			store.places.remove(pier.psid);
		}
		edit.findViewById(R.id.txt_position_topbar_complete).performClick();
		StartSupport.settle(1500);
		// The latest dialog is the loading dialog the save opened; a refusal must still dismiss
		// it.
		Await.until("the loading dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
		// After the refusal the editor stays open rather than finishing.
		assertFalse(edit.isFinishing());
	}

	@Test
	public void placePageLeadsToItsMapPhotosAndEvents() throws Exception {
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store.Place bund = BackendServer.start().store().places.get("201");
		PositionMainActivity page = placePage("201");
		page.findViewById(R.id.position_main_header_map_view_cover).performClick();
		FootmarkLocationActivity map = StartSupport.follow(page, FootmarkLocationActivity.class);
		assertTrue(CreateJobsTest.texts(map).contains(bund.pn));
		page.findViewById(R.id.position_linear_photo_title).performClick();
		PositionPhotoActivity photos = StartSupport.follow(page, PositionPhotoActivity.class);
		StartSupport.settle(1000);
		assertTrue(CreateJobsTest.texts(photos).contains("相册"));
		// The photo count is taken just before the upload, so the check does not depend on photos
		// earlier tests added to the shared place.
		int before = bund.photos.size();
		photos.findViewById(R.id.right_relative).performClick();
		CreateJobsTest.pick(photos, CreateJobsTest.photo("bund-night.jpg"));
		// A longer wait, so the upload of the picked file can finish.
		StartSupport.settle(3000);
		assertEquals(before + 1, bund.photos.size());
		page.findViewById(R.id.position_main_header_linear_activity).performClick();
		PositionWonderfulActivity events = StartSupport.follow(page, PositionWonderfulActivity.class);
		StartSupport.settle(1000);
		assertTrue(CreateJobsTest.texts(events).contains("外滩夜游"));
		events.findViewById(R.id.position_wonderful_item_subscription).performClick();
		StartSupport.settle(1000);
		// Subscribing is checked on the place record, not on the event.
		Await.until("bund.subscribers.contains(me.id)", () -> bund.subscribers.contains(me.id));
		events.findViewById(R.id.position_wonderful_item_more).performClick();
		PositionWonderfulMoreActivity upcoming = StartSupport.follow(events, PositionWonderfulMoreActivity.class);
		StartSupport.settle(800);
		assertTrue(CreateJobsTest.texts(upcoming).contains("活动预告"));
		assertTrue(CreateJobsTest.texts(upcoming).contains("外滩夜游"));
		// Check in here from the page's floating menu: a new note at this place.
		android.view.View menu = page.findViewById(R.id.cfm_action_view);
		((com.welmenix.views.CircularFloatingMenu) menu).toggleButton.performClick();
		StartSupport.settle(500);
		// The item tagged 3, which the lines below expect to open CreateNoteActivity.
		menu.findViewWithTag(3).performClick();
		StartSupport.settle(1000);
		CreateNoteActivity note = StartSupport.follow(page, CreateNoteActivity.class);
		// The note screen comes preset with the place it was opened from.
		assertEquals("201", note.selectLocationInfor.getPsid());
		// A place with a phone number: a tap opens the dialer with it.
		PositionMainActivity teaStreet = placePage("203");
		teaStreet.findViewById(R.id.position_main_header_linear).performClick();
		// The shadow records a started intent instead of launching it; getNextStartedActivity
		// takes it off that record.
		Intent dial = org.robolectric.Shadows.shadowOf(teaStreet).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:028-00000000", dial.getDataString());
	}

	static FootmarkActivity footmarks(int type, String friendId, String nickname) throws Exception {
		// TYPE chooses which list the screen shows (own, a friend's, or recommended places), and
		// FRIEND_ID and FRIEND_NN name whose footmarks they are.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootmarkActivity.class);
		intent.putExtra("TYPE", type);
		intent.putExtra("FRIEND_ID", friendId);
		intent.putExtra("FRIEND_NN", nickname);
		FootmarkActivity footmarks = Robolectric.buildActivity(FootmarkActivity.class, intent).setup().get();
		StartSupport.settle(1500);
		return footmarks;
	}

	@Test
	public void footmarksShowWhereNotesWereAndRecommendPlaces() throws Exception {
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store store = BackendServer.start().store();
		// A new user has been nowhere yet: the page says so.
		assertTrue(CreateJobsTest.texts(footmarks(FootmarkActivity.FOOT_MARK_TYPE, me.id, "")).contains("你还没有足迹"));
		// A friend checked in at a place (what a published note leaves on the server).
		Store.User friend = new Store.User();
		friend.id = store.nextId();
		friend.nn = "Walker" + friend.id;
		store.users.put(friend.id, friend);
		Store.Dyn note = new Store.Dyn();
		note.id = store.nextId();
		note.fid = friend.id;
		// A note record with its place fields filled, as the footmark list reads them.
		note.ty = 1;
		note.rt = Store.now();
		note.psid = "202";
		note.pn = "鼓浪屿";
		note.ps = "24.447906,118.067394";
		note.ctn = "厦门";
		note.dc = "Sea breeze";
		store.dyns.put(note.id, note);
		// The friend's list must show the note's place name under a title made from the friend's
		// nickname.
		FootmarkActivity friends = footmarks(FootmarkActivity.FOOT_FRIEND_MARK_TYPE, friend.id, friend.nn);
		assertTrue(CreateJobsTest.texts(friends).contains(friend.nn + "的足迹"));
		assertTrue(CreateJobsTest.texts(friends).contains("鼓浪屿"));
		// The recommended list needs no notes; it shows the seed place names.
		FootmarkActivity recommended = footmarks(FootmarkActivity.RECOMMAND_POSITION, me.id, "");
		assertTrue(CreateJobsTest.texts(recommended).contains("外滩"));
	}

	/** Taps the view that opens the navigation sheet, then the sheet's item for one map app. */
	private static void navigateWith(android.view.View opener, String item) throws Exception {
		// The sheet opens after a short settle. dialogWith finds the dialog that contains the item
		// text, clickText taps it, and the assertion message is the item text, so a failure names
		// the missing choice.
		opener.performClick();
		StartSupport.settle(300);
		assertTrue(item, AccountJobsTest.clickText(AccountJobsTest.dialogWith(item).getWindow().getDecorView(), item));
		StartSupport.settle(300);
	}

	/** The phone has this map app installed. */
	private static void installed(String packageName) {
		// Both packageName fields are set so the PackageInfo and its ApplicationInfo name the same
		// package, then the shadow package manager records it as installed.
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void placePageNavigatesThereWithTheInstalledMapApp() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		// The phone's last fix, as the location screens store it.
		com.welmenix.utils.SPUtils.setFloat(RuntimeEnvironment.getApplication(), com.welmenix.utils.SPUtils.GPS_LATITUDE, 31.23f);
		com.welmenix.utils.SPUtils.setFloat(RuntimeEnvironment.getApplication(), com.welmenix.utils.SPUtils.GPS_LONGITUDE, 121.47f);
		PositionMainActivity page = placePage("201");
		android.view.View address = page.findViewById(R.id.position_main_header_linear_position);
		// No AMap on the phone: the choice only says so.
		navigateWith(address, "高德地图导航");
		assertEquals("你的手机尚未安装高德手机客户端", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// Without the app, only a toast appears and no intent is started.
		org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(page).getNextStartedActivity());
		installed("com.autonavi.minimap");
		navigateWith(address, "高德地图导航");
		Intent amap = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, amap.getAction());
		assertEquals("com.autonavi.minimap", amap.getPackage());
		// The start comes from the stored fix and the destination from the place page. The start
		// and destination labels are fixed strings.
		assertEquals("androidamap://route?sourceApplication=com.welmenix.triphare&slat=31.23&slon=121.47&sname=我的位置"
				+ "&dlat=31.240027&dlon=121.490164&dname=目的地&dev=0&m=0&t=2&showType=1", amap.getDataString());
	}

	@Test
	public void placePageNavigatesFromSouthOfTheEquator() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		// A fix below latitude zero is a fix too.
		com.welmenix.utils.SPUtils.setFloat(RuntimeEnvironment.getApplication(), com.welmenix.utils.SPUtils.GPS_LATITUDE, -33.87f);
		com.welmenix.utils.SPUtils.setFloat(RuntimeEnvironment.getApplication(), com.welmenix.utils.SPUtils.GPS_LONGITUDE, 151.21f);
		installed("com.autonavi.minimap");
		PositionMainActivity page = placePage("201");
		navigateWith(page.findViewById(R.id.position_main_header_linear_position), "高德地图导航");
		Intent amap = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
		// If no intent was started, the failure message shows the latest toast, which tells what
		// the screen said instead.
		org.junit.Assert.assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), amap);
		// The start coordinates must keep their minus sign in the URI.
		assertTrue(amap.getDataString(), amap.getDataString().contains("&slat=-33.87&slon=151.21&"));
	}

	@Test
	public void mapPageNavigatesThereWithTheInstalledMapApp() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		// Only this other map app is installed, so its sheet item is the one expected to start a
		// route.
		installed("com.baidu.BaiduMap");
		PositionMainActivity page = placePage("203");
		page.findViewById(R.id.position_main_header_map_view_cover).performClick();
		FootmarkLocationActivity map = StartSupport.follow(page, FootmarkLocationActivity.class);
		android.view.View more = map.findViewById(R.id.right_button);
		// No fix of the phone's own place yet: there is no start for the route.
		navigateWith(more, "百度地图导航");
		// With no stored fix the screen shows a toast and starts nothing.
		assertEquals("当前GPS坐标获取失败！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(map).getNextStartedActivity());
		// The fix is written with the map screen as context, and the same sheet item is tapped
		// again.
		com.welmenix.utils.SPUtils.setFloat(map, com.welmenix.utils.SPUtils.GPS_LATITUDE, 30.66f);
		com.welmenix.utils.SPUtils.setFloat(map, com.welmenix.utils.SPUtils.GPS_LONGITUDE, 104.06f);
		navigateWith(more, "百度地图导航");
		Intent baidu = org.robolectric.Shadows.shadowOf(map).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", baidu.getPackage());
		// This app's URI puts the start and destination as latlng pairs with names, then the mode
		// and a source tag.
		assertEquals("bdapp://map/direction?origin=latlng:30.66,104.06|name:我的位置&destination=latlng:30.66954,104.059204"
				+ "&mode=driving&src=Triphare|com.welmenix.triphare", baidu.getDataString());
	}

	@Test
	public void aPickedPlacePhotoIsUploadedOnceWhenItsRowIsDrawnAgain() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store.Place bund = BackendServer.start().store().places.get("201");
		PositionMainActivity page = placePage("201");
		page.findViewById(R.id.position_linear_photo_title).performClick();
		PositionPhotoActivity photos = StartSupport.follow(page, PositionPhotoActivity.class);
		StartSupport.settle(1000);
		int before = bund.photos.size();
		photos.findViewById(R.id.right_relative).performClick();
		CreateJobsTest.pick(photos, CreateJobsTest.photo("bund-dawn.jpg"));
		// A zero settle gives the picked photo's upload no time to finish before its row is drawn
		// again.
		StartSupport.settle(0);
		// Two getView calls for position 0 with no view to reuse imitate the grid drawing the same
		// row twice; exactly one new photo must reach the store.
		PositionPhotoActivity.getAdapter(photos).getView(0, null, PositionPhotoActivity.getGridView(photos));
		PositionPhotoActivity.getAdapter(photos).getView(0, null, PositionPhotoActivity.getGridView(photos));
		StartSupport.settle(3000);
		assertEquals(before + 1, bund.photos.size());
	}

	/** A place's photos from the server open in the viewer, and more can be added to them. */
	@Test
	public void placePhotosFromTheServerOpenAndMoreCanBeAdded() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store store = BackendServer.start().store();
		// The place gets one stored image, so the grid has a server photo to show.
		store.places.get("202").photos.add(FeedJobsTest.image(store, "seed"));
		PositionMainActivity page = placePage("202");
		page.findViewById(R.id.position_linear_photo_title).performClick();
		PositionPhotoActivity photos = StartSupport.follow(page, PositionPhotoActivity.class);
		// Waits until the screen's image list has filled from the server, before tapping the first
		// frame.
		Await.until("the photo", () -> !PositionPhotoActivity.getImages(photos).isEmpty());
		StartSupport.settle(300);
		photos.findViewById(R.id.item_photo_frame1).performClick();
		StartSupport.follow(photos, ShowImageDetailActivity.class);
		photos.findViewById(R.id.right_relative).performClick();
		CreateJobsTest.pick(photos, CreateJobsTest.photo("gulangyu.jpg"));
	}
}
