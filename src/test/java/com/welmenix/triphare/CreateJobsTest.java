/*
 * Robolectric tests that drive the app's create flows end to end (notes, departures, check-ins,
 * new places, chat group members and address picking) against the in-process backend, then check
 * what its store holds. Each test logs in through StartSupport, opens screens through the helpers,
 * and hands results and services back to them by hand, as Android would. Those helpers take the
 * next started activity or service from Robolectric's queues, so each must run right after the
 * click that started it. State carries across tests in the same JVM: the backend store, the seed
 * users, SharedPreferences values written through SPUtils, and the static draft list in
 * GlobalVariable.
 */
package com.welmenix.triphare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.welmenix.model.AddLocationModel;
import com.welmenix.service.LocationService;
import com.welmenix.service.UploadBackgroundService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Store;

/** Notes and departures with photos, drafts, check in, addresses on the map, new places. */
@RunWith(RobolectricTestRunner.class)
public class CreateJobsTest {

	/** Writes a small JPEG the picker hands back. */
	static String photo(String name) throws Exception {
		// The file goes in the app's cache directory so the screen can open it by path; the
		// absolute path is returned because that is the form the picker's result list carries.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// A real 64 by 48 bitmap in one colour, compressed as JPEG at quality 90, so any code that
		// decodes or uploads the file gets a valid image rather than an empty file.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getAbsolutePath();
	}

	/** Draws the screen once as the display would (the map moves its camera while it is drawn). */
	static void draw(Activity screen) {
		android.view.View decor = screen.getWindow().getDecorView();
		// Math.max(1, ...) guards against a decor view that has not been laid out yet, since
		// createBitmap rejects a width or height of zero; the bitmap is thrown away and only the
		// side effects of draw matter.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		decor.draw(new android.graphics.Canvas(bitmap));
	}

	/** Hands the picked paths back to the screen that started the picker, as Android would. */
	static void pick(Activity screen, String... paths) {
		// getNextStartedActivityForResult takes the oldest start not yet read, so this must follow
		// the click that opened the picker; the next line fails fast if some other screen was
		// started first.
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MultiImageSelectorActivity.class.getName(), asked.getComponent().getClassName());
		Intent data = new Intent();
		ArrayList<String> list = new ArrayList<String>();
		for (String p : paths) {
			list.add(p);
		}
		// select_result is the extra under which the screen reads the picked paths, one string per
		// image.
		data.putStringArrayListExtra("select_result", list);
		// receiveResult matches this exact intent to its request, so the screen's onActivityResult
		// gets its own request code back with RESULT_OK.
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, data);
	}

	/** Runs the upload service the screen started, as Android would. */
	static void runService(Activity screen) {
		Intent started;
		// Other services, such as the location service, can sit ahead in the queue; they are
		// skipped until the upload service turns up, and running dry fails the assertion instead
		// of looping.
		do {
			started = shadowOf(screen).getNextStartedService();
			assertNotNull("no upload started", started);
		} while (!UploadBackgroundService.class.getName().equals(started.getComponent().getClassName()));
		// startCommand(0, 1) runs onStartCommand with no flags and start id 1, on the test's own
		// thread.
		Robolectric.buildService(UploadBackgroundService.class, started).create().startCommand(0, 1);
	}

	/**
	 * Main tabs -> the create tab -> the given entry's screen. Robolectric cannot host a tab's activity
	 * (LocalActivityManager), so the create tab's activity is started with the intent the tab holds.
	 */
	static <T extends Activity> T openFromCreateMenu(int entryId, Class<T> screen) throws Exception {
		// setup() takes the main tabs through create, start and resume before the settle lets
		// their startup work run.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		StartSupport.settle(300);
		main.findViewById(R.id.tab_icon_create).performClick();
		// Tab index 2 is the create tab; a change in tab order makes this fail before any later
		// step.
		assertEquals(2, main.mTabHost.getCurrentTab());
		// The create menu is built from an intent whose context is the main tabs, standing in for
		// the tab's own activity.
		CreateActivity menu = Robolectric.buildActivity(CreateActivity.class, new Intent(main, CreateActivity.class))
				.setup().get();
		StartSupport.settle(1500);
		menu.findViewById(entryId).performClick();
		// The clicked entry starts its screen; follow turns that start into a running activity of
		// the requested class.
		T activity = StartSupport.follow(menu, screen);
		return activity;
	}

	@Test
	public void noteWithPhotosIsPublishedWithItsImages() throws Exception {
		// The login comes first, so the user exists in the backend store that the test reads back
		// at the end.
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store store = BackendServer.start().store();
		CreateNoteActivity note = openFromCreateMenu(R.id.create_note, CreateNoteActivity.class);
		CreateNoteActivity.getNoteEditText(note).setText("Sunrise over the lake");
		// A label: a group, then one of its labels.
		note.findViewById(R.id.create_travel_bottombar_label_layout).performClick();
		// The label is picked in two levels: row 0 of the groups, then row 0 of that group's
		// labels; labelInfor is only set once the second screen answers.
		TravelLabelActivity groups = StartSupport.follow(note, TravelLabelActivity.class);
		((android.widget.ListView) groups.findViewById(R.id.travel_label_listview)).performItemClick(null, 0, 0);
		TravelLabelBranchActivity labels = StartSupport.follow(groups, TravelLabelBranchActivity.class);
		((android.widget.ListView) labels.findViewById(R.id.travel_label_branch_listview)).performItemClick(null, 0, 0);
		StartSupport.settle(300);
		assertNotNull(note.labelInfor);
		// Friends who were there: 小林 (a friend: each follows the other).
		store.follows(me.id).add("101");
		store.follows("101").add(me.id);
		note.findViewById(R.id.create_travel_bottombar_friends_layout).performClick();
		// The friends screen is built from the very intent the note asked with, so its extras and
		// the result it returns match that request.
		Intent askFriends = shadowOf(note).getNextStartedActivityForResult().intent;
		AddTogeterFriendsActivity friends = Robolectric.buildActivity(AddTogeterFriendsActivity.class, askFriends).setup().get();
		StartSupport.settle(1000);
		((android.widget.ListView) friends.findViewById(R.id.add_together_friend_listview)).performItemClick(null, 0, 0);
		friends.findViewById(R.id.add_together_friend_complete).performClick();
		// The picker's result code and data are handed back by hand, since no real activity stack
		// does it here.
		shadowOf(note).receiveResult(askFriends, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
		StartSupport.settle(300);
		assertEquals(1, note.friendsList.size());
		note.findViewById(R.id.create_travel_bottombar_albums_layout).performClick();
		// Two photos are picked, so travelImages is expected to hold 2.
		pick(note, photo("lake1.jpg"), photo("lake2.jpg"));
		StartSupport.settle(300);
		assertEquals(2, note.travelImages.size());
		// The user is typing in the editor: it has the focus (Robolectric keeps the activity's focus by hand).
		shadowOf(note).setCurrentFocus(CreateNoteActivity.getNoteEditText(note));
		// The click must come before runService, because the click is what starts the upload
		// service.
		CreateNoteActivity.getTextActionView(note).performClick();
		runService(note);
		StartSupport.settle(4000);
		Store.Dyn made = null;
		// Every note is scanned and the last match is kept; matching on author and text keeps
		// notes left by other tests out.
		for (Store.Dyn d : store.notes()) {
			if (me.id.equals(d.fid) && d.dc.contains("Sunrise")) {
				made = d;
			}
		}
		assertNotNull(made);
		assertEquals(2, made.imgs.size());
		// The stored note carries the picked label's tgid and the friend's id, not just its text
		// and images.
		assertEquals(note.labelInfor.getTgid(), made.tgid);
		assertTrue(made.together.contains("101"));
		// 小林 is seed data shared by every test in this JVM: undo the friendship.
		store.follows("101").remove(me.id);
	}

	/** The friend picker asked to add members to a chat group that is gone from the device (dissolved): it says so and closes. */
	@Test
	public void pickerForAGroupThatIsGoneCloses() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		// A group is created and then deleted on the device, so its id names a group the picker
		// cannot find.
		com.easemob.chat.EMGroup group = com.easemob.chat.EMGroupManager.getInstance().createPrivateGroup(
				"{\"groupname\":\"Lake\",\"groupannouncement\":\"\",\"jsonArray\":[]}", "", new String[0], true);
		com.easemob.chat.EMGroupManager.getInstance().exitAndDeleteGroup(group.getGroupId());
		// The picker gets an empty friends list and the deleted group's id, so its only possible
		// outcome is the closing message.
		Intent asked = new Intent(RuntimeEnvironment.getApplication(), AddTogeterFriendsActivity.class).putExtra("type", 2)
				.putExtra("friends_list", new ArrayList<String>()).putExtra("groupId", group.getGroupId());
		AddTogeterFriendsActivity picker = Robolectric.buildActivity(AddTogeterFriendsActivity.class, asked).setup().get();
		// Closing happens off the main flow, so the test polls isFinishing instead of checking
		// once.
		Await.until("the picker closes", picker::isFinishing);
		assertEquals("该群已经被解散...", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** 删除 with a member picked in a chat group's member list: 正在移除... shows while the chat server works, then the list closes. */
	@Test
	public void removingAGroupMemberShowsItsProgressUntilTheChatServerAnswers() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		com.easemob.chat.EMGroup group = com.easemob.chat.EMGroupManager.getInstance().createPrivateGroup(
				"{\"groupname\":\"Lake\",\"groupannouncement\":\"\",\"jsonArray\":[{\"fid\":\"101\"}]}", "", new String[] { "101" }, true);
		ArrayList<com.welmenix.model.UserInforModel> members = new ArrayList<com.welmenix.model.UserInforModel>();
		// The member row the list shows is a UserInforModel with the same fid, 101, as the chat
		// group member.
		members.add(new com.welmenix.model.UserInforModel());
		members.get(0).setFid("101");
		members.get(0).setNn("小林");
		Intent asked = new Intent(RuntimeEnvironment.getApplication(), AddTogeterFriendsActivity.class).putExtra("type", 4)
				.putExtra("friends_list", new ArrayList<String>()).putExtra("group_list", members).putExtra("groupId", group.getGroupId());
		AddTogeterFriendsActivity list = Robolectric.buildActivity(AddTogeterFriendsActivity.class, asked).setup().get();
		android.widget.ListView rows = list.findViewById(R.id.add_together_friend_listview);
		// The row's own view is passed in, so the adapter's click handling gets a real row to mark
		// as picked.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		list.findViewById(R.id.add_together_friend_complete).performClick();
		// The dialog is checked right after the tap, before the chat server answers, proving the
		// progress shows while the removal is pending.
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		Await.until("the list closes", list::isFinishing);
		assertEquals("移除成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// Success is checked on the chat group itself as well as in the toast text.
		assertFalse(group.getMembers().contains("101"));
	}

	/** The device's GPS has a fix near 外滩: the location service, as the main tabs start it, stores where that is. */
	static void gpsAtTheBund() {
		android.content.Context c = RuntimeEnvironment.getApplication();
		LocationManager gps = (LocationManager) c.getSystemService(android.content.Context.LOCATION_SERVICE);
		// GPS is turned on before the service starts, so the service can register for it at once.
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The location service is started the way the main tabs start it, so it stores what it
		// finds in SharedPreferences.
		Robolectric.buildService(LocationService.class, new Intent(c, LocationService.class)).create().startCommand(0, 1);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2400);
		fix.setLongitude(121.4901);
		// The reading carries the current time, so it reads as a new position rather than an old
		// one.
		fix.setTime(System.currentTimeMillis());
		shadowOf(gps).simulateLocation(fix);
		try {
			// The service writes GPS_ADDRES once it has an address; the empty default means none
			// is stored yet, so the wait ends on a non-empty value.
			Await.until("the location service stored the address", () -> com.welmenix.utils.SPUtils.getString(c,
					com.welmenix.utils.SPUtils.GPS_ADDRES, "").length() > 0);
		} catch (InterruptedException e) {
			// The interrupt is rethrown as an AssertionError because this helper declares no
			// checked exceptions.
			throw new AssertionError(e);
		}
	}

	@Test
	public void checkInPicksANearbyPlaceAndPostsANoteThere() throws Exception {
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		gpsAtTheBund();
		TriphareLocationActivity pickPlace = openFromCreateMenu(R.id.create_check_in, TriphareLocationActivity.class);
		// The id of the picked place is kept, so the note and the stored record can both be
		// checked against it.
		String psid = pickNearbyPlace(pickPlace);
		// Confirming a place on the check-in screen opens a new note already tied to that place.
		CreateNoteActivity note = StartSupport.follow(pickPlace, CreateNoteActivity.class);
		assertEquals(psid, note.selectLocationInfor.getPsid());
		// The text is inserted at position 0, so anything the note screen had already filled in
		// stays after it.
		CreateNoteActivity.getNoteEditText(note).getText().insert(0, "Checked in");
		shadowOf(note).setCurrentFocus(CreateNoteActivity.getNoteEditText(note));
		CreateNoteActivity.getTextActionView(note).performClick();
		runService(note);
		StartSupport.settle(3000);
		// The first stored note is taken as the one just sent; its author, place id and om value
		// are checked.
		Store.Dyn made = BackendServer.start().store().notes().get(0);
		assertEquals(me.id, made.fid);
		assertEquals(psid, made.psid);
		assertEquals("1", made.om);
	}

	@Test
	public void noteAtAPlaceSouthOfTheEquatorGoesOutWithThatPlacesPosition() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		gpsAtTheBund();
		com.welmenix.model.PositionModel sydney = new com.welmenix.model.PositionModel();
		sydney.setPn("Sydney Opera House");
		sydney.setLatitude(-33.8568);
		sydney.setLongitude(151.2153);
		// The place comes in through the location extra, bypassing the place picker, while the GPS
		// position is at the Bund.
		CreateNoteActivity note = Robolectric.buildActivity(CreateNoteActivity.class, new Intent().putExtra("location", sydney)).setup().get();
		// The position sent is the place's own, as latitude then longitude joined by a comma, with
		// the minus sign kept: -33.8568 and 151.2153 give -33.8568,151.2153, not the GPS reading.
		assertEquals("-33.8568,151.2153", note.getTravelParams().get("ps"));
	}

	/** The place list over the map: moves to the GPS position, takes the first nearby place and confirms. */
	static String pickNearbyPlace(TriphareLocationActivity pickPlace) throws Exception {
		// The map's tiles can't be fetched here; the "my position" button moves the map there.
		pickPlace.findViewById(R.id.triphare_location_map_view_left_icon).performClick();
		// The button and the settle come before draw, so the camera move made while drawing starts
		// the nearby place search.
		StartSupport.settle(500);
		draw(pickPlace);
		StartSupport.settle(1500);
		// The place list fills in asynchronously, so the wait polls until it has at least one row.
		Await.until("pickPlace.locationListData.size() > 0", () -> pickPlace.locationListData.size() > 0);
		android.widget.ListView list = pickPlace.findViewById(R.id.triphare_location_data_listview);
		// List position 1 is tapped; the wait above asks for a non-empty list, not for a second
		// row.
		list.performItemClick(null, 1, 0);
		// The selection is read before the complete tap, which leaves the screen.
		String psid = pickPlace.selectLocationInfo.getPsid();
		pickPlace.findViewById(R.id.triphare_location_actionbar_complete).performClick();
		StartSupport.settle(1000);
		return psid;
	}

	/** The time picker shown last (the day's banners may open over it by themselves on a slow machine). */
	static android.app.Dialog timeDialog() {
		// The scan runs from the newest dialog back, returning the first that is still showing and
		// has a btn_pos view; if none qualifies, the error lists every dialog seen.
		java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.btn_pos) != null) {
				return shown.get(i);
			}
		}
		throw new AssertionError("no time picker among " + shown);
	}

	@Test
	public void dateInvitationGoesOutWithPlaceTimeAndPhoto() throws Exception {
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		gpsAtTheBund();
		CreateDepartureActivity departure = openFromCreateMenu(R.id.create_departure, CreateDepartureActivity.class);
		TextView complete = departure.findViewById(R.id.create_departure_topbar_complete);
		// Before a place, a time and text are set, the complete button does not take clicks.
		assertFalse(complete.isClickable());
		departure.findViewById(R.id.create_departure_infor_end_layout).performClick();
		// The destination is picked on the place screen that the end row opened, and its id is
		// kept for the stored record.
		String psid = pickNearbyPlace(StartSupport.follow(departure, TriphareLocationActivity.class));
		assertTrue(departure.findViewById(R.id.create_departure_infor_end_text) != null);
		departure.findViewById(R.id.create_departure_infor_outset_date_layout).performClick();
		StartSupport.settle(300);
		// Tapping the time picker's btn_pos accepts the time it shows.
		timeDialog().findViewById(R.id.btn_pos).performClick();
		CreateDepartureActivity.getContentText(departure).setText("Dinner by the river?");
		StartSupport.settle(300);
		// The button turns clickable only after the text change is handled, so the test waits for
		// it rather than checking once.
		Await.until("complete.isClickable()", () -> complete.isClickable());
		departure.findViewById(R.id.create_departure_bottombar_albums_layout).performClick();
		pick(departure, photo("river.jpg"));
		// 位置 tells the people around: the device's address, or a nearby place picked on the map (nearest first).
		TextView where = departure.findViewById(R.id.create_departure_bottombar_location_text);
		// With no place picked yet, the location text is the device address that the location
		// service stored.
		assertEquals("上海市黄浦区中山东一路", where.getText().toString());
		departure.findViewById(R.id.create_departure_bottombar_location_layout).performClick();
		AddLocationActivity picker = addressPicker(departure);
		float[] far = new float[1];
		float last = 0;
		// Row 0 is skipped; each later row must be at least as far from 31.2400, 121.4901 as the
		// row before, and distanceBetween writes that distance in metres into far[0].
		for (AddLocationModel p : picker.locationListData.subList(1, picker.locationListData.size())) {
			Location.distanceBetween(31.2400, 121.4901, p.getLatitude(), p.getLongitude(), far);
			assertTrue(p.getTitle() + " is listed after a farther place", far[0] >= last);
			last = far[0];
		}
		// Row 2's model is kept before picking, so its title and coordinates can be compared with
		// what the screen and the backend get.
		AddLocationModel place = picker.locationListData.get(2);
		pickAddress(picker, departure, 2);
		assertEquals(place.getTitle(), where.getText().toString());
		shadowOf(departure).setCurrentFocus(CreateDepartureActivity.getContentText(departure));
		complete.performClick();
		runService(departure);
		StartSupport.settle(3000);
		// The stored departure keeps the destination as epi, the picked address position as bps in
		// lat,lon form, and the city as ctn.
		Store.Dyn made = BackendServer.start().store().departures().get(0);
		assertEquals(me.id, made.fid);
		assertEquals(psid, made.epi);
		assertEquals(1, made.imgs.size());
		assertTrue(made.st.length() > 0);
		assertEquals(place.getLatitude() + "," + place.getLongitude(), made.bps);
		assertEquals("上海", made.ctn);
	}

	/** The place list over the map, as pickNearbyPlace, taking the given row of the nearby places. */
	static String pickNearbyPlace(TriphareLocationActivity pickPlace, int row) throws Exception {
		pickPlace.findViewById(R.id.triphare_location_map_view_left_icon).performClick();
		StartSupport.settle(500);
		draw(pickPlace);
		StartSupport.settle(1500);
		// The wait asks for at least row rows, and the tap then goes to list position row.
		Await.until("pickPlace.locationListData.size() >= row", () -> pickPlace.locationListData.size() >= row);
		android.widget.ListView list = pickPlace.findViewById(R.id.triphare_location_data_listview);
		list.performItemClick(null, row, 0);
		String psid = pickPlace.selectLocationInfo.getPsid();
		pickPlace.findViewById(R.id.triphare_location_actionbar_complete).performClick();
		StartSupport.settle(1000);
		return psid;
	}

	@Test
	public void travelTogetherNeedsAStartAndGoesOutFromThereToTheDestination() throws Exception {
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		gpsAtTheBund();
		CreateDepartureActivity departure = openFromCreateMenu(R.id.create_departure, CreateDepartureActivity.class);
		TextView complete = departure.findViewById(R.id.create_departure_topbar_complete);
		// The second tab switches the screen to travelling together, which changes its title and
		// destination label.
		departure.findViewById(R.id.create_departure_tab2).performClick();
		assertEquals("想 结伴", ((TextView) departure.findViewById(R.id.create_departure_topbar_title)).getText().toString());
		assertEquals("添加目的地", ((TextView) departure.findViewById(R.id.create_departure_infor_end_text)).getText().toString());
		departure.findViewById(R.id.create_departure_infor_end_layout).performClick();
		// The destination takes row 2 and the start takes row 1, so the two ids differ, as the end
		// of the test checks.
		String end = pickNearbyPlace(StartSupport.follow(departure, TriphareLocationActivity.class), 2);
		departure.findViewById(R.id.create_departure_infor_outset_date_layout).performClick();
		StartSupport.settle(300);
		timeDialog().findViewById(R.id.btn_pos).performClick();
		CreateDepartureActivity.getContentText(departure).setText("Who comes along to Gulangyu?");
		StartSupport.settle(300);
		// Destination, time and text are there, but travelling together also needs a start.
		assertFalse(complete.isClickable());
		departure.findViewById(R.id.create_departure_infor_start_layout).performClick();
		String start = pickNearbyPlace(StartSupport.follow(departure, TriphareLocationActivity.class), 1);
		Await.until("complete.isClickable()", () -> complete.isClickable());
		String from = ((TextView) departure.findViewById(R.id.create_departure_infor_start_text)).getText().toString();
		String to = ((TextView) departure.findViewById(R.id.create_departure_infor_end_text)).getText().toString();
		shadowOf(departure).setCurrentFocus(CreateDepartureActivity.getContentText(departure));
		complete.performClick();
		runService(departure);
		Store store = BackendServer.start().store();
		// The wait polls the store for this departure's text, not for any departure, so a record
		// from an earlier test cannot satisfy it.
		Await.until("the departure is stored", () -> !store.departures().isEmpty()
				&& store.departures().get(0).dc.startsWith("Who comes along"));
		Store.Dyn made = store.departures().get(0);
		assertEquals(me.id, made.fid);
		assertEquals(start, made.spi);
		// Start and destination go out both as place ids, spi and epi, and as the names the screen
		// showed, sct and ect.
		assertEquals(from, made.sct);
		assertEquals(end, made.epi);
		assertEquals(to, made.ect);
		assertFalse(start.equals(end));
		// The home feed's row tells it from a date: the kind, then from where to where.
		NothingNewActivity home = homeTab();
		java.util.List<String> shown = texts(home);
		// texts lists every visible TextView, so plain string checks show the row's kind and both
		// places.
		assertTrue(shown.toString(), shown.contains("想 结伴"));
		assertTrue(shown.toString(), shown.contains("出发地：" + from));
		assertTrue(shown.toString(), shown.contains("目的地：" + to));
	}

	/** The home tab's list as Android would host it in the main tabs. */
	static NothingNewActivity homeTab() throws Exception {
		// The home tab's activity is built alone from its own intent, standing in for the tab
		// host, and given time to load its list.
		NothingNewActivity home = Robolectric.buildActivity(NothingNewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NothingNewActivity.class)).setup().get();
		StartSupport.settle(1000);
		return home;
	}

	@Test
	public void failedUploadStaysOnTheHomeTabAndIsResent() throws Exception {
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		Store store = BackendServer.start().store();
		CreateNoteActivity note = openFromCreateMenu(R.id.create_note, CreateNoteActivity.class);
		CreateNoteActivity.getNoteEditText(note).setText("Second try");
		shadowOf(note).setCurrentFocus(CreateNoteActivity.getNoteEditText(note));
		// The app has lost its session token when the note goes out: the upload fails.
		com.welmenix.utils.SPUtils.setString(note, com.welmenix.utils.SPUtils.USERTOKEN, "");
		CreateNoteActivity.getTextActionView(note).performClick();
		runService(note);
		StartSupport.settle(2500);
		// The draft list is static and shared, so the test finds this draft by its text and keeps
		// the index of the last match.
		java.util.List<java.util.Map<String, Object>> drafts = com.welmenix.constant.GlobalVariable.uploadNothingNewDataList;
		int row = -1;
		for (int i = 0; i < drafts.size(); i++) {
			if ("Second try".equals(drafts.get(i).get("dc"))) {
				row = i;
			}
		}
		assertTrue(row >= 0);
		// A status of 1 marks the draft as failed.
		assertEquals("1", drafts.get(row).get("status").toString());
		// The token is restored before the resend, so the second upload can succeed.
		com.welmenix.utils.SPUtils.setString(note, com.welmenix.utils.SPUtils.USERTOKEN, me.tk);
		NothingNewActivity home = homeTab();
		android.widget.ListView list = home.findViewById(R.id.nothing_new_listview);
		assertTrue(texts(home).contains("重新发送"));
		// The list position is the draft's index plus one; the tap on that row starts the upload
		// service again.
		list.performItemClick(null, row + 1, 0);
		runService(home);
		StartSupport.settle(3500);
		// After a successful resend, no draft with this text is left in the shared list.
		for (java.util.Map<String, Object> draft : drafts) {
			assertFalse("Second try".equals(draft.get("dc")));
		}
		assertEquals("Second try", store.notes().get(0).dc);
		assertEquals(me.id, store.notes().get(0).fid);
	}

	@Test
	public void newPlaceIsCreatedWithItsCategoryAndOffered() throws Exception {
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		gpsAtTheBund();
		TriphareLocationActivity pickPlace = openFromCreateMenu(R.id.create_check_in, TriphareLocationActivity.class);
		pickPlace.findViewById(R.id.triphare_location_create_layout).performClick();
		CreateLocationActivity create = StartSupport.follow(pickPlace, CreateLocationActivity.class);
		TextView complete = create.findViewById(R.id.triphare_location_actionbar_complete);
		// No name and no category yet: nothing can be sent.
		assertFalse(complete.isClickable());
		((TextView) create.findViewById(R.id.create_location_name)).setText("Riverside Tea House");
		// A name alone is still not enough.
		assertFalse(complete.isClickable());
		create.findViewById(R.id.create_location_category_layout).performClick();
		CreateLocationCategoryActivity groups = StartSupport.follow(create, CreateLocationCategoryActivity.class);
		android.widget.ListView groupList = groups.findViewById(R.id.create_location_category_listview);
		// The category is picked in two levels, both on CreateLocationCategoryActivity: row 0 of
		// the groups, then row 0 of the kinds.
		groupList.performItemClick(null, 0, 0);
		CreateLocationCategoryActivity kinds = StartSupport.follow(groups, CreateLocationCategoryActivity.class);
		android.widget.ListView kindList = kinds.findViewById(R.id.create_location_category_listview);
		kindList.performItemClick(null, 0, 0);
		StartSupport.settle(300);
		assertEquals("公园", ((TextView) create.findViewById(R.id.create_location_category_text)).getText().toString());
		assertTrue(complete.isClickable());
		complete.performClick();
		StartSupport.settle(2500);
		Store.Place made = null;
		// Every place in the store is scanned and the last one with this name is kept.
		for (Store.Place p : BackendServer.start().store().places.values()) {
			if (p.pn.equals("Riverside Tea House")) {
				made = p;
			}
		}
		assertNotNull(made);
		assertEquals(me.id, made.creator);
		assertEquals("公园", made.pcn);
		assertEquals("上海", made.ctn);
		// Checking in: the new place goes straight into a new note.
		CreateNoteActivity note = StartSupport.follow(create, CreateNoteActivity.class);
		assertEquals(made.psid, note.selectLocationInfor.getPsid());
		assertTrue(create.isFinishing());
	}

	/** The address picker the screen just asked for, drawn once (its map loads when drawn), listing the places around the fix. */
	static AddLocationActivity addressPicker(Activity opener) throws Exception {
		// The picker is built from the start its opener just queued, so this must follow the tap
		// that asked for it.
		AddLocationActivity picker = Robolectric.buildActivity(AddLocationActivity.class,
				shadowOf(opener).getNextStartedActivityForResult().intent).setup().get();
		draw(picker);
		// More than two rows are required, so callers can pick up to row 2 safely with only this
		// wait.
		Await.until("the places around the fix", () -> picker.locationListData.size() > 2);
		return picker;
	}

	/** Taps the picker's row and 确定; its answer goes back to the screen that asked, as Android hands it. */
	static void pickAddress(AddLocationActivity picker, Activity opener, int row) throws Exception {
		((android.widget.ListView) picker.findViewById(R.id.add_travel_location_data_listview)).performItemClick(null, row, 0);
		// The right text is the confirm button; the picker finishes and the wait covers that.
		picker.findViewById(R.id.right_text).performClick();
		Await.until("the picker closes", () -> picker.isFinishing());
		// The result goes back under the picker's own intent, which is the one the opener started
		// it with, so the opener matches its request.
		shadowOf(opener).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** 发布 -> 签到 -> 创建位置 -> the map: the address picker. */
	static AddLocationActivity newPlaceAddressPicker(CreateLocationActivity create) throws Exception {
		// A tap on the map's cover opens the address picker for the new place.
		create.findViewById(R.id.create_location_map_view_cover).performClick();
		return addressPicker(create);
	}

	static CreateLocationActivity newPlace() throws Exception {
		// The check-in entry opens the place list, and its create row opens the place creation
		// screen.
		TriphareLocationActivity pickPlace = openFromCreateMenu(R.id.create_check_in, TriphareLocationActivity.class);
		pickPlace.findViewById(R.id.triphare_location_create_layout).performClick();
		return StartSupport.follow(pickPlace, CreateLocationActivity.class);
	}

	@Test
	public void mapAddressPickerListsNearbyPlacesAndReturnsThePickedAddress() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		gpsAtTheBund();
		CreateLocationActivity create = newPlace();
		AddLocationActivity address = newPlaceAddressPicker(create);
		// The fix itself, then the places within 1 km, nearest first (豫园 and 人民广场 are further).
		java.util.List<String> rows = new ArrayList<String>();
		for (com.welmenix.model.AddLocationModel row : address.locationListData) {
			rows.add(row.getTitle());
		}
		// The rows must match exactly, in this order: the position row first, then the places
		// within range from nearest out.
		assertEquals(java.util.Arrays.asList("[位置]", "外滩", "和平饭店", "南京路步行街", "东方明珠"), rows);
		assertTrue(texts(address).contains("上海市浦东新区世纪大道1号"));
		// Row 3 is 南京路步行街, so the creation screen's address becomes that place's address.
		pickAddress(address, create, 3);
		assertEquals("上海市黄浦区南京东路", ((TextView) create.findViewById(R.id.create_location_address)).getText().toString());
	}

	@Test
	public void mapAddressPickerFollowsADragOfTheMapAndASearchWord() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		gpsAtTheBund();
		AddLocationActivity address = newPlaceAddressPicker(newPlace());
		// A finger drag from the middle away from 和平饭店 (0.2 km to the north-west) brings it to the middle.
		com.amap.api.maps2d.AMap map = AddLocationActivity.getAMap(address);
		// The hotel's map position is projected to screen pixels before the drag, while the camera
		// is still at the GPS position.
		android.graphics.Point hotel = map.getProjection().toScreenLocation(new com.amap.api.maps2d.model.LatLng(31.24138, 121.48819));
		android.view.View mapView = address.findViewById(R.id.add_travel_location_map_view);
		// The drag starts at the middle of the map view.
		int x = mapView.getWidth() / 2, y = mapView.getHeight() / 2;
		long t = android.os.SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		// Five moves and one lift, 50 ms apart, each taking min(i, 5)/5 of the offset; the finger
		// ends at x + (x - hotel.x), so with x = 200 and hotel.x = 150 it ends at 250 and the map
		// slides the hotel 50 pixels right, to the middle.
		for (int i = 1; i <= 6; i++) {
			mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * i, i < 6 ? android.view.MotionEvent.ACTION_MOVE
					: android.view.MotionEvent.ACTION_UP, x + (x - hotel.x) * Math.min(i, 5) / 5, y + (y - hotel.y) * Math.min(i, 5) / 5, 0));
		}
		// Row 0 holds the address for the map's new middle, so the wait watches its address.
		Await.until("the address at the new point", () -> "上海市黄浦区南京东路20号".equals(address.locationListData.get(0).getAddress()));
		// A search word: its tips; the picked tip moves the map there and lists the places around it.
		address.findViewById(R.id.editor_travel_search).performClick();
		// The search dialog is the latest dialog shown after the search tap.
		android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		TextView word = search.findViewById(R.id.dialog_search_text);
		word.setText("豫");
		// Tips come back asynchronously, so each word waits for its exact tip count.
		Await.until("豫's tips", () -> address.searchListData.size() == 1);
		// A word that matches nothing: no tips, and none left over from the word before.
		word.setText("zzz");
		// A word with no match must leave the list empty, not holding the previous word's tip.
		Await.until("no tips", () -> address.searchListData.isEmpty());
		word.setText("豫园");
		Await.until("豫园's tips", () -> address.searchListData.size() == 1);
		((android.widget.ListView) search.findViewById(R.id.dialog_search_listview)).performItemClick(null, 0, 0);
		Await.until("豫园's places", () -> "豫园".equals(address.locationListData.get(0).getTitle()));
		// The camera's latitude must lie within 0.001 of 31.2273.
		assertEquals(31.2273, map.getCameraPosition().target.latitude, 0.001);
		assertTrue(texts(address).contains("上海市黄浦区福佑路168号"));
	}

	static java.util.List<String> texts(Activity screen) {
		java.util.List<String> out = new ArrayList<String>();
		// The walk starts at the decor view, so everything in the window is included, dialogs
		// excepted.
		collect(screen.getWindow().getDecorView(), out);
		return out;
	}

	static void collect(android.view.View view, java.util.List<String> out) {
		// Only TextViews that are shown count, which also takes in their subclasses such as
		// buttons and edit fields; texts come out in depth-first view order.
		if (view instanceof TextView && view.isShown()) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof android.view.ViewGroup) {
			// Every child is visited, including hidden ones, but a hidden child's texts are
			// dropped by the isShown check.
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collect(((android.view.ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
