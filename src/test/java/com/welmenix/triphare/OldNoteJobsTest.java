/*
 * Drives the old note, label, place and record screens under Robolectric against an in-process
 * backend, with the GPS position set in each setup. Screens that start a picker for a result are
 * played out by hand. picker reads the request the caller recorded and builds the requested
 * activity from a parcelled copy of its intent. The test then acts on the picker, and answer
 * passes the picker's result code and parcelled result intent back to the caller. Gallery takes
 * the place of the MediaStore provider, so the album screens list the given file paths. Publishing
 * tests run the upload service the screen started, then wait for a note with the expected text by
 * this user in the store.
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

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.db.operater.FriendsInforDBOperator;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.modle.TravelDetailInforModle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/**
 * The older version's note screens: the old note editor with its pickers, the old
 * place picker, the old label picker, and the old record editor with its location screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OldNoteJobsTest {

	/**
	 * The backend's store, searched by made for notes this user published.
	 */
	private Store store;
	/**
	 * The logged-in user; his id is appended to note texts, so notes from other tests never match.
	 */
	private Store.User user;

	@Before
	public void logIn() {
		store = BackendServer.start().store();
		user = StartSupport.logIn(RuntimeEnvironment.getApplication());
		// GPS is set before any screen starts, since the place lists and the published note's
		// city, checked as 上海, depend on it.
		CreateJobsTest.gpsAtTheBund();
	}

	/** The old note editor as the drafts screen's "创建笔记" starts it. */
	private static CreateTravelActivity noteEditor() throws Exception {
		// Goes through the drafts screen so the editor receives the intent that screen builds.
		DraftActivity drafts = start(DraftActivity.class, new Intent());
		tap(drafts, "创建笔记");
		return StartSupport.follow(drafts, CreateTravelActivity.class);
	}

	/** Builds the picker the screen started for a result, as Android would. */
	private static <T extends Activity> T picker(Activity screen, ShadowActivity.IntentForResult asked, Class<T> type)
			throws Exception {
		// Fails at once if the screen asked for a different activity than the test expects.
		assertEquals(type.getName(), asked.intent.getComponent().getClassName());
		// setup runs create, start and resume; the intent is parcelled first, so the picker gets
		// copies of its extras and not the caller's objects.
		T activity = Robolectric.buildActivity(type, parcelled(asked.intent)).setup().get();
		StartSupport.settle(500);
		return activity;
	}

	/** The intent as the other screen gets it: Android carries it between screens as a parcel (a copy of its extras). */
	private static Intent parcelled(Intent intent) {
		// Writing the intent to a Parcel and reading it back copies each extra; Parcelable and
		// Serializable extras come back as new objects.
		android.os.Parcel parcel = android.os.Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			// Recycled in finally, so the parcel returns to the pool even if reading fails.
			parcel.recycle();
		}
	}

	/** Hands the picker's result back to the screen that asked for it, as Android would. */
	private static void answer(Activity screen, ShadowActivity.IntentForResult asked, Activity picker) throws Exception {
		// The picker must have called finish; only then does its result count.
		assertTrue(picker.isFinishing());
		// receiveResult delivers the result to the screen's onActivityResult for the recorded
		// request, with the result intent parcelled like a real hand-off.
		shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), parcelled(shadowOf(picker).getResultIntent()));
		StartSupport.settle(300);
	}

	/** The device's photo gallery (MediaStore) holding these pictures. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, so the provider that show registers answers with the same paths; they stay set
		 * across tests until show is called again.
		 */
		static String[] paths = new String[0];

		/** Makes these pictures the device's gallery, as the album screens read it. */
		static void show(String... pictures) throws Exception {
			paths = pictures;
			// Registered under the MediaStore authority, so queries on MediaStore URIs reach this
			// provider.
			ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
			// the album helper lives as long as the process, which outlives this test's device: it reads this gallery anew
			for (String name : new String[] { "contentResolver", "hasBuilt" }) {
				// Through reflection, the singleton helper's cached resolver is set to null and
				// its hasBuilt flag to false, so its next use rebuilds from the current resolver.
				Field field = com.welmenix.utils.AlbumHelperUtils.class.getDeclaredField(name);
				field.setAccessible(true);
				field.set(com.welmenix.utils.AlbumHelperUtils.getHelper(), name.equals("hasBuilt") ? (Object) false : null);
			}
		}

		@Override
		public boolean onCreate() {
			// Nothing needs loading, so the provider reports ready at once.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// The columns are the caller's, and each row fills four of them in order: an id
			// counting from 1, the path, then two fixed strings. addRow needs one value per
			// column, so the caller must ask for exactly four.
			MatrixCursor cursor = new MatrixCursor(columns);
			for (int i = 0; i < paths.length; i++) {
				cursor.addRow(new Object[] { String.valueOf(i + 1), paths[i], "camera", "Camera" });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as a JPEG image.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The gallery is read-only here: inserts return null, and deletes and updates change
			// no rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A note with friends, photos and a label, written in the old editor, reaches the server. */
	@Test
	public void oldNoteEditorPublishesNote() throws Exception {
		// the friends an old log-in leaves in the local friends table: 小林 (a user the server knows)
		FriendsInforModel friend = new FriendsInforModel();
		// Fid 101 is what the published note's together list must contain at the end.
		friend.setFid("101");
		friend.setNn("小林");
		new FriendsInforDBOperator(RuntimeEnvironment.getApplication()).insertFriendsInfor(friend);
		// Two photos, listed by the album screen in this order.
		Gallery.show(CreateJobsTest.photo("old1.jpg"), CreateJobsTest.photo("old2.jpg"));

		CreateTravelActivity note = noteEditor();
		TextView complete = note.findViewById(R.id.create_travel_topbar_complete);
		((EditText) note.findViewById(R.id.create_travel_editor_content_text)).setText("江南古镇" + user.id);
		// Text alone is enough to make complete clickable.
		assertTrue(complete.isClickable());

		note.findViewById(R.id.create_travel_bottombar_friends_layout).performClick();
		// The friends screen was started for a result; the request is taken from the queue before
		// the picker is built from it.
		ShadowActivity.IntentForResult askFriends = shadowOf(note).getNextStartedActivityForResult();
		AddTogeterFriendActivity friends = picker(note, askFriends, AddTogeterFriendActivity.class);
		assertTrue(texts(friends).toString(), texts(friends).containsAll(Arrays.asList("圈出好友", "小林")));
		tap(friends, "小林");
		friends.findViewById(R.id.add_together_friend_complete).performClick();
		answer(note, askFriends, friends);
		// The chosen friend is the one read from the local friends table.
		assertEquals("101", note.friendsList.get(0).getFid());

		note.findViewById(R.id.create_travel_bottombar_albums_layout).performClick();
		ShadowActivity.IntentForResult askPhotos = shadowOf(note).getNextStartedActivityForResult();
		PhotoAlbumActivity album = picker(note, askPhotos, PhotoAlbumActivity.class);
		GridView grid = album.findViewById(R.id.photo_album_gridview);
		// The grid's first two children, positions 0 and 1, are the two gallery photos in provider
		// order.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		album.findViewById(R.id.photo_album_complete).performClick();
		answer(note, askPhotos, album);
		// The selected paths come back in gallery order.
		assertEquals(Arrays.asList(Gallery.paths), note.travelImages);

		note.findViewById(R.id.create_travel_bottombar_label_layout).performClick();
		// The label screens are plain starts, not results: the first row of the first group is
		// chosen, and the label reaches the editor without answer.
		TravelLabelActivity groups = StartSupport.follow(note, TravelLabelActivity.class);
		((ListView) groups.findViewById(R.id.travel_label_listview)).performItemClick(null, 0, 0);
		TravelLabelBranchActivity labels = StartSupport.follow(groups, TravelLabelBranchActivity.class);
		((ListView) labels.findViewById(R.id.travel_label_branch_listview)).performItemClick(null, 0, 0);
		// Gives the chosen label time to land in note.labelInfor.
		StartSupport.settle(300);
		assertNotNull(note.labelInfor);

		complete.performClick();
		// Completing finishes the editor and moves on to the recommend screen; runService runs the
		// upload the editor started.
		assertTrue(note.isFinishing());
		assertEquals(RecommandCityAndTripFriendActivity.class.getName(),
				shadowOf(note).getNextStartedActivity().getComponent().getClassName());
		CreateJobsTest.runService(note);
		// Waits by text, and the text carries the user id, so notes from other tests never match.
		Await.until("the note in the store", () -> made("江南古镇" + user.id) != null);
		Store.Dyn d = made("江南古镇" + user.id);
		assertEquals(2, d.imgs.size());
		assertEquals(note.labelInfor.getId(), d.tgid);
		assertTrue(d.together.contains("101"));
		// The city comes from the GPS position set in setup.
		assertEquals("上海", d.ctn);
	}

	private Store.Dyn made(String text) {
		// Scans the store's notes under its lock for one by this user with exactly this text, and
		// returns null when there is none.
		synchronized (store) {
			for (Store.Dyn d : store.notes()) {
				if (user.id.equals(d.fid) && d.dc.equals(text)) {
					return d;
				}
			}
			return null;
		}
	}

	/** An empty note can't be sent; once written, leaving asks before the text is dropped. */
	@Test
	public void emptyNoteIsNotSent() throws Exception {
		// Started directly with type 1, without going through the drafts screen.
		CreateTravelActivity note = start(CreateTravelActivity.class, new Intent().putExtra("type", 1));
		TextView complete = note.findViewById(R.id.create_travel_topbar_complete);
		// complete is clickable only while the editor holds text, as the three checks below trace.
		assertFalse(complete.isClickable());
		EditText editor = note.findViewById(R.id.create_travel_editor_content_text);
		editor.setText("草稿");
		assertTrue(complete.isClickable());
		editor.setText("");
		assertFalse(complete.isClickable());
		editor.setText("写了一半");
		// Cancelling with unsent text asks first, so the screen stays open while the dialog shows.
		note.findViewById(R.id.create_travel_topbar_cancel).performClick();
		StartSupport.settle(300);
		android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertNotNull(find(ask.getWindow().getDecorView(), "取消发布？"));
		assertFalse(note.isFinishing());
	}

	/** The old place picker hands the chosen place back to the note editor; its delete icon clears it. */
	@Test
	public void placePickerReturnsPlace() throws Exception {
		CreateTravelActivity note = start(CreateTravelActivity.class, new Intent().putExtra("type", 1));
		note.findViewById(R.id.create_travel_bottombar_location_layout).performClick();
		ShadowActivity.IntentForResult ask = shadowOf(note).getNextStartedActivityForResult();
		LocationLableActivity places = picker(note, ask, LocationLableActivity.class);
		assertTrue(texts(places).contains("选择位置"));
		// The nearby places load asynchronously, after the picker's title is already shown.
		Await.until("the nearby places", () -> texts(places).contains("东方明珠"));
		assertTrue(texts(places).containsAll(Arrays.asList("外滩", "和平饭店")));
		tap(places, "外滩");
		answer(note, ask, places);
		assertEquals("外滩", note.locationLableInfor.getTitle());
		// The chosen place fills pn with its title and ps with its latitude and longitude, joined
		// by a comma.
		assertEquals("外滩", note.getTravelParams().get("pn"));
		assertEquals("31.240027,121.490164", note.getTravelParams().get("ps"));

		note.findViewById(R.id.create_travel_bottombar_location_layout).performClick();
		// Reopening the picker shows the place already chosen.
		ShadowActivity.IntentForResult again = shadowOf(note).getNextStartedActivityForResult();
		LocationLableActivity chosen = picker(note, again, LocationLableActivity.class);
		assertTrue(texts(chosen).contains("外滩"));
		// Delete hands back no place, so locationInfor becomes null and pn becomes empty.
		chosen.findViewById(R.id.location_select_delete).performClick();
		answer(note, again, chosen);
		assertNull(note.locationLableInfor);
		assertEquals("", note.getTravelParams().get("pn"));
	}

	/** The old label picker keeps the labels it was given, adds chosen and typed ones, refuses repeats. */
	@Test
	public void labelPickerReturnsLabels() throws Exception {
		ArrayList<String> old = new ArrayList<String>(Arrays.asList("海边"));
		TravelLableActivity labels = start(TravelLableActivity.class, new Intent().putStringArrayListExtra("label_list", old));
		assertTrue(texts(labels).containsAll(Arrays.asList("添加标签", "海边")));
		ViewGroup options = labels.findViewById(R.id.options_lable_layout_view);
		// The first option's text is read before tapping it, for the order check at the end.
		String option = ((com.welmenix.controls.TextViewLabel) options.getChildAt(0)).getLabelText();
		options.getChildAt(0).performClick();
		// getSelectView gives the entry that the typed labels go into; tapping it adds its text.
		TextView typed = TravelLableActivity.getSelectView(labels);
		typed.setText("海边");
		typed.performClick();
		// 海边 is already among the labels, so adding it again is refused with a toast.
		assertEquals("标签重复，添加失败", ShadowToast.getTextOfLatestToast());
		typed.setText("看日出");
		typed.performClick();
		labels.findViewById(R.id.top_right_button).performClick();
		assertTrue(labels.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(labels).getResultCode());
		// The result keeps the order: the given label, the tapped option, then the typed label.
		assertEquals(Arrays.asList("海边", option, "看日出"), shadowOf(labels).getResultIntent().getStringArrayListExtra("label_list"));
	}

	/** Delete on the empty edit box marks the last label, a second Delete takes it away. */
	@Test
	public void labelPickerDeletesTheLastLabelWithDelete() throws Exception {
		ArrayList<String> old = new ArrayList<String>(Arrays.asList("海边", "看日出"));
		TravelLableActivity labels = start(TravelLableActivity.class, new Intent().putStringArrayListExtra("label_list", old));
		// The first Delete on the empty box marks 看日出, and the second removes it, leaving only 海边.
		for (int i = 0; i < 2; i++) {
			TravelLableActivity.getEditView(labels).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		}
		labels.findViewById(R.id.top_right_button).performClick();
		assertEquals(Arrays.asList("海边"), shadowOf(labels).getResultIntent().getStringArrayListExtra("label_list"));
	}

	/**
	 * Editing a record (1023): a new place made on the location screens, empty text and an unnamed
	 * place refused, the edit reaching the server.
	 */
	@Test
	public void recordEditorSavesNewPlace() throws Exception {
		Store.Dyn mine;
		// A note of this user is put straight into the store for the editor to change.
		synchronized (store) {
			mine = new Store.Dyn();
			mine.id = store.nextId();
			mine.ty = 1;
			mine.fid = user.id;
			mine.rt = Store.now();
			mine.dc = "旧的记录";
			store.dyns.put(mine.id, mine);
		}
		// The editor reads the record from the travelDetailInfor extra; rid ties it to the store's
		// dynamic.
		TravelDetailInforModle record = new TravelDetailInforModle();
		record.setDc(mine.dc);
		record.setRid(mine.id);
		EditorTravelActivity editor = start(EditorTravelActivity.class, new Intent().putExtra("editorType", EditorTravelActivity.EDITOR_TRAVEL)
				.putExtra("travel_title", "编辑笔记").putExtra("travel_tid", mine.id).putExtra("travelDetailInfor", record));
		assertTrue(texts(editor).containsAll(Arrays.asList("编辑笔记", "旧的记录", "提交")));
		EditText content = editor.findViewById(R.id.editor_travel_add_content_text);
		// Empty text is refused with a toast when submit is tapped.
		content.setText("");
		editor.findViewById(R.id.top_right_button).performClick();
		assertEquals("记录内容不能为空", ShadowToast.getTextOfLatestToast());

		// This button starts the add-location screen for a result.
		editor.findViewById(R.id.editor_travel_location_table_button2).performClick();
		ShadowActivity.IntentForResult askPlace = shadowOf(editor).getNextStartedActivityForResult();
		AddTravelLocationActivity location = picker(editor, askPlace, AddTravelLocationActivity.class);
		assertTrue(texts(location).contains("添加位置"));
		// Creating a place is a second, nested request: create is answered to location, and then
		// location to the editor.
		location.findViewById(R.id.add_travel_location_create_button).performClick();
		ShadowActivity.IntentForResult askNew = shadowOf(location).getNextStartedActivityForResult();
		CreateTravelLocationActivity create = picker(location, askNew, CreateTravelLocationActivity.class);
		create.findViewById(R.id.top_right_button).performClick();
		// An empty name is refused and the create screen stays open.
		assertEquals("位置名称不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(create.isFinishing());
		((EditText) create.findViewById(R.id.create_travel_location_name)).setText("江边小馆");
		create.findViewById(R.id.top_right_button).performClick();
		answer(location, askNew, create);
		assertTrue(texts(location).contains("江边小馆"));
		location.findViewById(R.id.top_right_button).performClick();
		answer(editor, askPlace, location);
		assertEquals("江边小馆", editor.addLocationInfo.getTitle());

		content.setText("新的记录" + user.id);
		editor.findViewById(R.id.top_right_button).performClick();
		// Waits on the dynamic object itself, which the backend updates in place when the edit
		// arrives.
		Await.until("the edit in the store", () -> mine.dc.equals("新的记录" + user.id));
		// The new place's name is saved together with the edited text.
		assertEquals("江边小馆", mine.pn);
		assertEquals("0", mine.pvl);
		Await.until("the editor closes", () -> editor.isFinishing());
	}

	/** The location screen lists every place of the tapped kind nearby, also one off the map's view. */
	@Test
	public void locationScreenListsPlacesOffTheMap() throws Exception {
		com.welmenix.modle.AddTravelLocationInfoModle bund = new com.welmenix.modle.AddTravelLocationInfoModle();
		bund.setLatitude(31.2400);
		bund.setLongitude(121.4902);
		AddTravelLocationActivity location = start(AddTravelLocationActivity.class,
				new Intent().putExtra("addLocationInfo", bund).putExtra("tableType", 2));
		// This button chooses the kind of place that the list shows.
		location.findViewById(R.id.add_travel_location_table_button1).performClick();
		Await.until("the sights nearby", () -> texts(location).contains("外滩"));
		// 东方明珠 is 0.9 km east, off the map's view at this zoom
		assertTrue(texts(location).contains("东方明珠"));
	}

	/** A record opened for editing shows the time it was written, not the time now. */
	@Test
	public void recordEditorKeepsTheRecordsTime() throws Exception {
		TravelDetailInforModle record = new TravelDetailInforModle();
		record.setDc("旧的记录");
		record.setRid("1");
		// A fixed past time; the editor must show its date and its time as written.
		record.setRt("2015-03-04 10:20");
		EditorTravelActivity editor = start(EditorTravelActivity.class, new Intent().putExtra("editorType", EditorTravelActivity.EDITOR_TRAVEL)
				.putExtra("travel_title", "编辑笔记").putExtra("travel_tid", "1").putExtra("travelDetailInfor", record));
		assertTrue(texts(editor).containsAll(Arrays.asList("2015-03-04", "10:20")));
	}

	/** A new record in the old record editor is kept in the drafts table and sent to the server as a note. */
	@Test
	public void newRecordIsDraftedAndSent() throws Exception {
		// ADD_TRAVEL with an empty tid makes the editor create a new record instead of changing
		// one.
		EditorTravelActivity editor = start(EditorTravelActivity.class, new Intent().putExtra("editorType", EditorTravelActivity.ADD_TRAVEL)
				.putExtra("travel_title", "添加记录").putExtra("travel_tid", ""));
		String text = "山顶日出" + user.id;
		((EditText) editor.findViewById(R.id.editor_travel_add_content_text)).setText(text);
		editor.findViewById(R.id.top_right_button).performClick();
		assertTrue(editor.isFinishing());
		// The draft is saved before the editor finishes, so the drafts table already holds it.
		boolean drafted = false;
		for (com.welmenix.model.DraftItemModel draft : new com.welmenix.db.operater.DraftInforDBOperator(editor).queryDraftInfor()) {
			drafted |= text.equals(draft.getDc());
		}
		assertTrue(drafted);
		StartSupport.settle(300);
		Intent upload;
		// Services the app started are taken from the queue until the upload service's intent
		// turns up; an empty queue fails the test.
		do {
			upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertNotNull("no upload started", upload);
		} while (!com.welmenix.service.UploadBackgroundService.class.getName().equals(upload.getComponent().getClassName()));
		// The test runs the upload service itself, with the intent the editor started it with.
		Robolectric.buildService(com.welmenix.service.UploadBackgroundService.class, upload).create().startCommand(0, 1);
		Await.until("the note in the store", () -> made(text) != null);
	}
}
