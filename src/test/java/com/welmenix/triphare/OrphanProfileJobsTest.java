/*
 * Tests for the own-profile screen and the single photo album, run in Robolectric against an
 * in-process backend store. Each test logs in afresh, seeds user fields while holding the store's
 * monitor, opens the screen, then polls with Await.until until the store shows what the screen
 * saved. Results from editor screens are handed back to the profile screen by hand, through
 * receiveResult or a reflective onActivityResult call, using the request code the profile asked
 * with. pick and all search the view tree for the list of a region level.
 */
package com.welmenix.triphare;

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
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.utils.SPUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** Orphan profile screens: FriendIntroActivity (editing the own profile) and SinglePhotoAlbumActivity. */
@RunWith(RobolectricTestRunner.class)
public class OrphanProfileJobsTest {

	/**
	 * The backend's shared in-memory data, also read and written by the server while the app's
	 * requests run; every change made here holds its monitor.
	 */
	private Store store;
	private Store.User user;

	@Before
	public void logIn() {
		// loads the native graphics runtime on the test thread before an image loader thread can
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// A fresh backend starts for every test, so users and values written by one test are not
		// seen by the next.
		store = BackendServer.start().store();
		user = StartSupport.logIn(RuntimeEnvironment.getApplication());
	}

	/**
	 * Starts the profile for friendId and waits until the store's nickname for that user is on
	 * screen, so the profile has loaded before the caller asserts anything.
	 */
	private FriendIntroActivity intro(String friendId) throws Exception {
		FriendIntroActivity intro = start(FriendIntroActivity.class, new Intent().putExtra("FRIEND_ID", friendId));
		// Waiting on the nickname rather than a fixed delay keeps the test steady however slowly
		// the profile request answers.
		Await.until("the profile (1013)", () -> texts(intro).contains(store.user(friendId).nn));
		return intro;
	}

	/** A text row opens the editor for a result; the value is saved (1042) and shown. */
	@Test
	public void editSignatureAndRegion() throws Exception {
		synchronized (store) {
			user.sg = "旧签名";
		}
		FriendIntroActivity intro = intro(user.id);
		assertTrue(texts(intro).contains("旧签名"));
		// the gender, once set (0), can't be picked again
		assertFalse(intro.findViewById(R.id.linear_sex).hasOnClickListeners());
		intro.findViewById(R.id.linear_signature_name).performClick();
		// Peeking leaves the request in place and keeps its intent and request code, which
		// receiveResult needs below.
		ShadowActivity.IntentForResult asked = shadowOf(intro).peekNextStartedActivityForResult();
		assertEquals(2, asked.requestCode);
		ChangeFriendIntroActivity editor = StartSupport.follow(intro, ChangeFriendIntroActivity.class);
		EditText field = editor.findViewById(R.id.friend_infor_max_editor);
		assertEquals("旧签名", field.getText().toString());
		field.setText("走遍山河" + user.id);
		editor.findViewById(R.id.right_text).performClick();
		Await.until("1042 saved", () -> ("走遍山河" + user.id).equals(store.user(user.id).sg));
		// Gives the editor time to finish once the save has been confirmed.
		StartSupport.settle(300);
		assertTrue(editor.isFinishing());
		// The editor's result is fed back by hand; the row shows the new text only after the
		// profile has received it.
		shadowOf(intro).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertTrue(texts(intro).contains("走遍山河" + user.id));

		// the region: country, province, city from the region database; its code saved with 1042
		intro.findViewById(R.id.linear_region).performClick();
		ShadowActivity.IntentForResult region = shadowOf(intro).peekNextStartedActivityForResult();
		assertEquals(7, region.requestCode);
		SelectCountryRegionActivity countries = StartSupport.follow(intro, SelectCountryRegionActivity.class);
		// Index 1 at the country level, 1 at the province level and 0 at the city level leads to
		// 厦门, whose code 3502 is saved.
		pick(countries, 1);
		SelectCountryRegionActivity provinces = StartSupport.follow(countries, SelectCountryRegionActivity.class);
		pick(provinces, 1);
		SelectCountryRegionActivity cities = StartSupport.follow(provinces, SelectCountryRegionActivity.class);
		assertTrue(texts(cities).contains("厦门"));
		pick(cities, 0);
		// Picking the city closes the whole chain, and the result is read from the country level,
		// the one the profile started.
		assertTrue(countries.isFinishing() && provinces.isFinishing() && cities.isFinishing());
		// (Robolectric files the later plain starts of the same screen under the same key: the result goes back
		// under the request code this screen asked with, 7, as Android does)
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(intro, "onActivityResult",
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, region.requestCode),
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, shadowOf(countries).getResultCode()),
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(countries).getResultIntent()));
		Await.until("1042 saved the region", () -> "3502".equals(store.user(user.id).cc));
		assertEquals("厦门", ((TextView) intro.findViewById(R.id.txt_region)).getText().toString());
	}

	/**
	 * Needs a ListView somewhere in the level's window; without one, list stays null and the click
	 * throws.
	 */
	private static void pick(SelectCountryRegionActivity level, int position) throws Exception {
		ListView list = null;
		// The loop does not stop at the first match, so the last ListView in depth-first order is
		// used.
		for (View v : all(level.getWindow().getDecorView())) {
			if (v instanceof ListView) {
				list = (ListView) v;
			}
		}
		list.performItemClick(null, position, 0);
		// Waits for the next level to start, or for the chain to finish.
		StartSupport.settle(300);
	}

	/**
	 * Lists v and then each child's subtree in turn, depth first; a plain View gives a list of
	 * one.
	 */
	private static java.util.List<View> all(View v) {
		java.util.List<View> out = new java.util.ArrayList<View>();
		out.add(v);
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				out.addAll(all(((android.view.ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** The birthday from the date dialog (1042) with the age; a birthday after today is taken as today. */
	@Test
	public void birthdayAndGender() throws Exception {
		synchronized (store) {
			// -1 leaves the gender unset, which keeps its row clickable for the last step.
			user.gd = -1;
		}
		// the stored birthday the dialog opens on: 30 years and 60 days ago
		Calendar born = Calendar.getInstance();
		born.add(Calendar.YEAR, -30);
		born.add(Calendar.DATE, -60);
		// Born 30 years and 60 days ago, the birthday fell 60 days back, so the age shown is 30.
		String birthday = new SimpleDateFormat("yyyy-MM-dd").format(born.getTime());
		// The time suffix matches the stored format; the dialog opens on this date.
		SPUtils.setString(RuntimeEnvironment.getApplication(), SPUtils.PERSIONINFO_BIRTHDAY, birthday + " 00:00:00");
		FriendIntroActivity intro = intro(user.id);
		assertTrue(texts(intro).contains("性别"));
		intro.findViewById(R.id.linear_age).performClick();
		StartSupport.settle(300);
		// btn_pos accepts the date the wheel opened on, so the stored birthday is saved unchanged.
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_pos).performClick();
		// startsWith is used because the stored value may carry a time after the date.
		Await.until("1042 saved the birthday", () -> store.user(user.id).br.startsWith(birthday));
		assertEquals("30", ((TextView) intro.findViewById(R.id.txt_age)).getText().toString());

		// the wheel ends with this year: a day later this year is taken as today, age 0
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// On the last day of the year tomorrow is in the next year, so this step is skipped.
		if (tomorrow.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
			// Makes tomorrow the date the dialog opens on, a day after today.
			FriendIntroActivity.setBirthday(intro, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(tomorrow.getTime()));
			intro.findViewById(R.id.linear_age).performClick();
			StartSupport.settle(300);
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
			Await.until("1042 saved today", () -> store.user(user.id).br.startsWith(today));
			assertEquals("0", ((TextView) intro.findViewById(R.id.txt_age)).getText().toString());
		}

		// gender, still unset, from the sheet: kept on the device
		intro.findViewById(R.id.linear_sex).performClick();
		StartSupport.settle(300);
		// Picking 女 stores gender 0 in local preferences; -1 below stands for nothing stored.
		tap(intro, "女");
		assertEquals("女", ((TextView) intro.findViewById(R.id.txt_sex)).getText().toString());
		assertEquals(0, SPUtils.getInt(intro, SPUtils.PERSIONINFO_GENDER, -1));
	}

	/** The age counts calendar years: three days before the 30th birthday it is 29. */
	@Test
	public void ageBeforeThisYearsBirthday() throws Exception {
		Calendar born = Calendar.getInstance();
		born.add(Calendar.YEAR, -30);
		// Three days after the date 30 years ago, the 30th birthday has not yet come, so the age
		// is 29.
		born.add(Calendar.DATE, 3);
		String birthday = new SimpleDateFormat("yyyy-MM-dd").format(born.getTime());
		FriendIntroActivity intro = intro(user.id);
		// Sets the date the dialog opens on after the profile has loaded.
		FriendIntroActivity.setBirthday(intro, birthday + " 00:00:00");
		intro.findViewById(R.id.linear_age).performClick();
		StartSupport.settle(300);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		Await.until("1042 saved the birthday", () -> store.user(user.id).br.startsWith(birthday));
		assertEquals("29", ((TextView) intro.findViewById(R.id.txt_age)).getText().toString());
	}

	/** Another user's profile is shown only: its rows open nothing. */
	@Test
	public void anotherUsersProfileIsReadOnly() throws Exception {
		Store.User other;
		synchronized (store) {
			// A second user with an id, a token, a phone-like id, a nickname and a job, put into
			// the store so the profile request can find it.
			other = new Store.User();
			other.id = store.nextId();
			other.tk = "tk" + other.id;
			other.pid = "1350000" + other.id;
			other.nn = "别人" + other.id;
			other.job = "向导";
			store.users.put(other.id, other);
		}
		FriendIntroActivity intro = intro(other.id);
		assertTrue(texts(intro).contains("向导"));
		// For another user the nickname row gets no click listener, and its edit arrow and account
		// row are hidden.
		assertFalse(intro.findViewById(R.id.linear_nick_name).hasOnClickListeners());
		assertEquals(View.GONE, intro.findViewById(R.id.image_view_nick_name).getVisibility());
		assertEquals(View.GONE, intro.findViewById(R.id.linear_account).getVisibility());
		intro.findViewById(R.id.linear_profession).performClick();
		// Tapping the profession row starts no editor.
		assertNull(shadowOf(intro).getNextStartedActivity());
	}

	/** The local album lists the gallery's pictures and hands the tapped one back. */
	@Test
	public void singlePhotoAlbumHandsBackThePicture() throws Exception {
		// Two photos become the gallery's contents; the album's grid should then hold exactly two
		// items.
		OldNoteJobsTest.Gallery.show(CreateJobsTest.photo("single1.jpg"), CreateJobsTest.photo("single2.jpg"));
		SinglePhotoAlbumActivity album = start(SinglePhotoAlbumActivity.class, new Intent());
		assertTrue(texts(album).contains("相册"));
		GridView grid = album.findViewById(R.id.photo_album_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// Tapping position 1 should return the second gallery path as image_path, along with
		// RESULT_OK.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertTrue(album.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		assertEquals(OldNoteJobsTest.Gallery.paths[1], shadowOf(album).getResultIntent().getStringExtra("image_path"));
	}
}
