/*
 * Robolectric tests of the profile, contacts and add-friend screens against the in-process
 * backend's store. Before each test, logIn starts the server, keeps its store and logs in as me;
 * user() adds users with fresh ids, and open() launches a screen with an optional FRIEND_ID. Tests
 * click views and hand picker and crop results back with shadowOf(...).receiveResult. They then
 * check store state such as follows, blacklist and the fields `fu`, `img`, `nn` and `cc`, polling
 * with Await.until where the request runs in the background. texts() lays out a window at
 * 1080x1920 and lists each TextView's text in tree order, which the tests use for both presence
 * and order checks. Contacts is a ContentProvider double that serves the phone's contact rows.
 */
package com.welmenix.triphare;

import static com.welmenix.triphare.FeedJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Store;

/** Profiles, the name card, albums, follows and fans, contacts, adding friends, editing the profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	/**
	 * Set afresh by logIn before every test.
	 */
	private Store store;
	private Store.User me;

	@Before
	public void logIn() {
		// loads the native graphics runtime on the test thread, before an image loader thread can
		// (first loaded there, it aborts the JVM: "JniConstants: Class not found: java/nio/FloatBuffer")
		android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
		store = BackendServer.start().store();
		// The user whose session the screens run in; the tests compare their own ids and fields
		// against it.
		me = StartSupport.logIn(RuntimeEnvironment.getApplication());
	}

	/**
	 * Adds a user whose fields are derived from a fresh id. For id "305", `tk` is "tk305", `pid`
	 * and `tp` are both "1370000305", and `sg` is the name followed by "的签名".
	 */
	private Store.User user(String name) {
		Store.User u = new Store.User();
		u.id = store.nextId();
		u.tk = "tk" + u.id;
		u.pid = "1370000" + u.id;
		u.tp = u.pid;
		u.nn = name;
		u.sg = name + "的签名";
		store.users.put(u.id, u);
		return u;
	}

	/**
	 * A null friendId adds no extra, for screens that show the logged-in user's own data.
	 */
	private <T extends Activity> T open(Class<T> screen, String friendId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (friendId != null) intent.putExtra("FRIEND_ID", friendId);
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		StartSupport.settle(1200);
		// The result is discarded; the call only measures and lays out the window once before the
		// screen is returned.
		texts(a);
		return a;
	}

	/** Another user's page: follow, share, block, chat. */
	@Test
	public void followShareBlockAndChatOnSomeonesPage() throws Exception {
		Store.User other = user("旅行家阿杰");
		FriendMainActivity page = open(FriendMainActivity.class, other.id);
		assertTrue(texts(page).contains("旅行家阿杰"));
		page.findViewById(R.id.friend_main_attention).performClick();
		StartSupport.settle(1500);
		Await.until("store.follows(me.id).contains(other.id)", () -> store.follows(me.id).contains(other.id));

		page.findViewById(R.id.personal_main_header_more_layout).performClick();
		StartSupport.settle(800);
		// Opening the more menu fetches a share link, which must name the viewed user's id.
		Await.until("page.shareUrl != null && page.shareUrl.contains(other.id)", () -> page.shareUrl != null && page.shareUrl.contains(other.id));
		Dialog menu = ShadowDialog.getLatestDialog();
		View block = find(menu.getWindow().getDecorView(), "加入黑名单");
		while (!block.hasOnClickListeners()) block = (View) block.getParent();
		block.performClick();
		StartSupport.settle(800);
		Await.until("store.blacklist(me.id).contains(other.id)", () -> store.blacklist(me.id).contains(other.id));

		page.findViewById(R.id.iv_personal_chat).performClick();
		Intent chat = shadowOf(page).getNextStartedActivity();
		assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat screen is started with the other user's id as "userId".
		assertEquals(other.id, chat.getStringExtra("userId"));
	}

	/** A small JPEG on disk, as the image picker returns it. */
	private static String picture() throws Exception {
		// A 64x48 bitmap in one colour, written at JPEG quality 90 to a temp file; the file's path
		// is returned, as the picker's result lists paths.
		java.io.File f = java.io.File.createTempFile("pick", ".jpg");
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3366cc);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
			b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getPath();
	}

	/** Own page: a new avatar goes through the picker and the crop screen and is uploaded (1042). */
	@Test
	public void changeMyAvatarOnMyOwnPage() throws Exception {
		FriendMainActivity page = open(FriendMainActivity.class, me.id);
		assertTrue(texts(page).contains(me.nn));
		page.findViewById(R.id.friend_main_header_avator).performClick();
		Intent pick = shadowOf(page).getNextStartedActivity();
		assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", pick.getComponent().getClassName());
		ArrayList<String> chosen = new ArrayList<String>();
		chosen.add(picture());
		// Hands the picker's result back under "select_result", a list of file paths.
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
		CropImageActivity crop = StartSupport.follow(page, CropImageActivity.class);
		crop.findViewById(R.id.crop_image_ok).performClick();
		assertTrue(crop.isFinishing());
		// The shadow does not carry the crop screen's result to the page by itself, so the crop's
		// own result intent is delivered by hand.
		shadowOf(page).receiveResult(new Intent(page, CropImageActivity.class), Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		StartSupport.settle(1500);
		Await.until("me.fu.length() > 0", () -> me.fu.length() > 0);
		// The avatar URL ends in the stored image's name, so the part after the last '/' looks it
		// up: ".../img/a.jpg" gives "a.jpg".
		assertNotNull(store.image(me.fu.substring(me.fu.lastIndexOf('/') + 1)));

		// the cover: picked and uploaded as it is (1078)
		page.findViewById(R.id.friend_main_background).performClick();
		Intent pickCover = shadowOf(page).getNextStartedActivity();
		assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", pickCover.getComponent().getClassName());
		// The same picked file is reused for the cover, which goes straight to upload with no crop
		// screen.
		shadowOf(page).receiveResult(pickCover, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
		StartSupport.settle(1500);
		Await.until("me.img.length() > 0", () -> me.img.length() > 0);
	}

	/** A camera-sized cover photo goes out scaled to at most 1280 pixels on its long side. */
	@Test
	public void aLargeCoverPhotoGoesOutAtMost1280PixelsLong() throws Exception {
		java.io.File f = java.io.File.createTempFile("camera", ".jpg");
		// 2000x1500 is above the limit on its long side, so the uploaded image must have been
		// scaled down.
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(2000, 1500, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
			b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		FriendMainActivity page = open(FriendMainActivity.class, me.id);
		page.findViewById(R.id.friend_main_background).performClick();
		ArrayList<String> chosen = new ArrayList<String>();
		chosen.add(f.getPath());
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", chosen));
		StartSupport.settle(1500);
		Await.until("me.img.length() > 0", () -> me.img.length() > 0);
		Store.Image sent = store.image(me.img.substring(me.img.lastIndexOf('/') + 1));
		// The message prints the stored size as width x height.
		assertTrue(sent.w + "x" + sent.h, Math.max(sent.w, sent.h) <= 1280);
	}

	/** The name card shows what the user told about himself. */
	@Test
	public void theNameCardShowsTheProfile() throws Exception {
		Store.User other = user("卡片上的人");
		// `job` and `hb` are set directly on the record; the card must show them as given.
		other.job = "摄影师";
		other.hb = "登山";
		FriendMainActivity page = open(FriendMainActivity.class, other.id);
		page.findViewById(R.id.friend_main_frame_layout_user_intro_cover).performClick();
		UserNameCardActivity card = StartSupport.follow(page, UserNameCardActivity.class);
		StartSupport.settle(800);
		List<String> shown = texts(card);
		assertTrue(shown.toString(), shown.contains("卡片上的人"));
		assertTrue(shown.toString(), shown.contains("摄影师"));
		assertTrue(shown.toString(), shown.contains("登山"));
	}

	/** Someone's followings and fans; following back from the fans list (1002). */
	@Test
	public void followingsAndFansOfAUser() throws Exception {
		Store.User star = user("大V");
		Store.User fan = user("小粉丝");
		Store.User idol = user("偶像");
		// The fan follows the star, and the star follows the idol. So the idol is among the star's
		// followings, and the fan is among the star's fans.
		store.follows(fan.id).add(star.id);
		store.follows(star.id).add(idol.id);
		FriendMainActivity page = open(FriendMainActivity.class, star.id);
		page.findViewById(R.id.friend_main_header_attention_layout).performClick();
		FriendRealtionActivity followings = StartSupport.follow(page, FriendRealtionActivity.class);
		StartSupport.settle(800);
		assertTrue(texts(followings).contains("偶像"));
		OldScreensTest.tap(followings, "偶像");
		// Tapping a row opens that user's page with their id as FRIEND_ID.
		assertEquals(idol.id, StartSupport.follow(followings, FriendMainActivity.class).getIntent().getStringExtra("FRIEND_ID"));
		page.findViewById(R.id.friend_main_header_fans_layout).performClick();
		FriendRealtionActivity fans = StartSupport.follow(page, FriendRealtionActivity.class);
		StartSupport.settle(800);
		List<String> shown = texts(fans);
		assertTrue(shown.contains("小粉丝"));
		// The idol is not a fan of the star, so the fans list must not show them.
		assertFalse(shown.contains("偶像"));
	}

	/** The photo album holds the pictures of the user's posts (1132). */
	@Test
	public void thePhotoAlbumShowsThePicturesOfThePosts() throws Exception {
		Store.User other = user("摄影爱好者");
		Store.Dyn d = new Store.Dyn();
		d.id = store.nextId();
		d.fid = other.id;
		d.ty = 1;
		d.rt = Store.now();
		// One post holding two images, owned by the viewed user; the album must count exactly 2.
		for (int i = 0; i < 2; i++) {
			Store.Image img = new Store.Image();
			img.iid = store.nextId();
			img.name = "album" + img.iid + ".jpg";
			img.url = "http://api.app.example:8082/img/" + img.name;
			img.owner = other.id;
			d.imgs.add(img);
		}
		store.dyns.put(d.id, d);
		FriendMainActivity page = open(FriendMainActivity.class, other.id);
		page.findViewById(R.id.friend_main_frame_layout_user_photo_cover).performClick();
		FriendPhotoActivity album = StartSupport.follow(page, FriendPhotoActivity.class);
		StartSupport.settle(800);
		assertEquals(2, FriendPhotoActivity.getPhotos(album).size());
	}

	/** My contacts by letter; a contact opens his page. */
	@Test
	public void myContactsListMyFriends() throws Exception {
		Store.User friend = user("Zoe");
		// A friend is a mutual follow, so both directions are added.
		store.follows(me.id).add(friend.id);
		store.follows(friend.id).add(me.id);
		TripFriendActivity contacts = open(TripFriendActivity.class, null);
		StartSupport.settle(800);
		assertTrue(texts(contacts).contains("Zoe"));
		Store.User friendOfFriend = user("朋友的朋友");
		store.follows(friend.id).add(friendOfFriend.id);
		contacts.findViewById(R.id.linear_possiable_personal).performClick();
		FriendRealtionActivity known = StartSupport.follow(contacts, FriendRealtionActivity.class);
		StartSupport.settle(800);
		List<String> mayKnow = texts(known);
		assertTrue(mayKnow.contains("朋友的朋友"));
		assertFalse(mayKnow.contains("Zoe"));
		// A group created through the chat library's group manager; its name comes from the
		// "groupname" field of the JSON description.
		com.easemob.chat.EMGroupManager.getInstance().createPrivateGroup(
				"{\"groupname\":\"周末徒步群\",\"jsonArray\":[{\"fu\":\"\",\"nn\":\"Zoe\"}]}", "", new String[] { friend.id }, true);
		contacts.findViewById(R.id.linear_group).performClick();
		GroupsActivity groups = StartSupport.follow(contacts, GroupsActivity.class);
		assertTrue(texts(groups).contains("周末徒步群"));
	}

	/** The contacts come grouped by their names' first letters (pinyin for Chinese names, "#" last). */
	@Test
	public void myContactsAreGroupedByFirstLetter() throws Exception {
		// Mixes Chinese, lowercase, capitalized and digit-led names, so the grouping order is
		// checked across each kind.
		for (String name : new String[] { "王五", "9lives", "bob", "安娜", "Carl" }) {
			Store.User friend = user(name);
			store.follows(me.id).add(friend.id);
			store.follows(friend.id).add(me.id);
		}
		TripFriendActivity contacts = open(TripFriendActivity.class, null);
		Await.until("friends listed", () -> TripFriendActivity.getFriendList(contacts) != null);
		StringBuilder letters = new StringBuilder();
		for (com.welmenix.model.UserInforModel friend : TripFriendActivity.getFriendList(contacts)) {
			letters.append(friend.getSortLetters());
		}
		// One letter per sorted friend: 安娜 gives A, bob gives B, Carl gives C, 王五 gives W, and
		// 9lives, which starts with no letter, gives "#".
		assertEquals("ABCW#", letters.toString());
		List<String> shown = texts(contacts);
		String[] order = { "安娜", "bob", "Carl", "王五", "9lives" };
		for (int i = 1; i < order.length; i++) {
			// Each name must be shown, and before the next one in the expected order.
			assertTrue(shown.toString(), shown.indexOf(order[i - 1]) >= 0 && shown.indexOf(order[i - 1]) < shown.indexOf(order[i]));
		}
	}

	/** Offline: the contacts screen offers a reload, which lists the friends once the network is back. */
	@Test
	public void myContactsOfflineOfferAReload() throws Exception {
		Store.User friend = user("Ivy");
		store.follows(me.id).add(friend.id);
		store.follows(friend.id).add(me.id);
		android.net.ConnectivityManager network = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be put back before the reload.
		android.net.NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network the screen must show its reload message instead of contacts.
		shadowOf(network).setActiveNetworkInfo(null);
		TripFriendActivity contacts = open(TripFriendActivity.class, null);
		assertTrue(texts(contacts).contains("网络连接失败，请点击按钮重新加载"));
		assertFalse(texts(contacts).contains("Ivy"));
		shadowOf(network).setActiveNetworkInfo(online);
		// The reload button is found by its text.
		find(contacts.getWindow().getDecorView(), "重新加载").performClick();
		Await.until("Ivy listed", () -> texts(contacts).contains("Ivy"));
	}

	/** Add friends by search: the typed name leads to the results (1098), where one is followed. */
	@Test
	public void findAndFollowSomeoneBySearch() throws Exception {
		Store.User found = user("搜索目标小李");
		AddTripFriendActivity add = Robolectric.buildActivity(AddTripFriendActivity.class).setup().get();
		add.findViewById(R.id.add_friends_search_layout).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		((android.widget.EditText) search.findViewById(R.id.dialog_search_text)).setText("搜索目标");
		android.widget.ListView hints = (android.widget.ListView) search.findViewById(R.id.dialog_search_listview);
		StartSupport.settle(100);
		// Taps the first hint row, built from the typed text, which must lead to the search
		// results.
		hints.performItemClick(hints.getAdapter().getView(0, null, hints), 0, 0);
		SearchMoreActivity results = StartSupport.follow(add, SearchMoreActivity.class);
		StartSupport.settle(1000);
		assertTrue(texts(results).contains("搜索目标小李"));
		// Taps the first shown ElasticityButton that has a listener, the follow button in the only
		// matching result.
		for (View v : all(results.getWindow().getDecorView())) {
			if (v instanceof com.welmenix.views.button.ElasticityButton && v.hasOnClickListeners() && v.isShown()) {
				v.performClick();
				break;
			}
		}
		StartSupport.settle(1000);
		Await.until("store.follows(me.id).contains(found.id)", () -> store.follows(me.id).contains(found.id));

		// the invitation to share: my QR code page (1167)
		add.findViewById(R.id.add_friends_qr_code_layout).performClick();
		StartSupport.settle(1000);
		Intent qr = shadowOf(add).getNextStartedActivity();
		assertEquals(ShowQRCodeActivity.class.getName(), qr.getComponent().getClassName());
		// The QR screen is started with a QRCodeModel whose URL contains my id.
		assertTrue(((com.welmenix.model.QRCodeModel) qr.getSerializableExtra("qr_code_info")).getUrl().contains(me.id));
	}

	/** The phone's contacts (a device): one row per number, in the columns the app reads. */
	public static class Contacts extends android.content.ContentProvider {
		/**
		 * Each row is {display name, number}.
		 */
		final List<String[]> rows = new ArrayList<String[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor has exactly the requested columns. The name and number columns take each
			// row's values, and any other column gets 7L: projection [_ID, DISPLAY_NAME, NUMBER]
			// with {"王同学", "1370000305"} yields [7, "王同学", "1370000305"].
			android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
			for (String[] r : rows) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(projection[i]) ? r[0]
							: android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? r[1] : 7L;
				}
				c.addRow(row);
			}
			return c;
		}
	}

	/** Add friends from the phone's contacts (1079): a contact who uses the app is listed and followed. */
	@Test
	public void findAndFollowSomeoneFromMyPhoneContacts() throws Exception {
		Store.User known = user("老同学");
		Contacts contacts = new Contacts();
		// One contact's number is a known user's `pid`, so the server can match them; the other
		// number belongs to no user.
		contacts.rows.add(new String[] { "王同学", known.pid });
		contacts.rows.add(new String[] { "不用这个应用的人", "13911112222" });
		// Registered under the contacts authority, so the app's contact queries reach this
		// provider.
		org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.ContactsContract.AUTHORITY, contacts);
		AddTripFriendActivity add = Robolectric.buildActivity(AddTripFriendActivity.class).setup().get();
		((ViewGroup) add.findViewById(R.id.add_friends_table_layout)).getChildAt(0).performClick();
		AddressBookUserListActivity list = StartSupport.follow(add, AddressBookUserListActivity.class);
		StartSupport.settle(1000);
		List<String> shown = texts(list);
		// Either name is accepted: the user's nickname or the name saved in the phone.
		assertTrue(shown.toString(), shown.contains("老同学") || shown.contains("王同学"));
		for (View v : all(list.getWindow().getDecorView())) {
			if (v instanceof com.welmenix.views.button.ElasticityButton && v.hasOnClickListeners() && v.isShown()) {
				v.performClick();
				break;
			}
		}
		StartSupport.settle(1000);
		Await.until("store.follows(me.id).contains(known.id)", () -> store.follows(me.id).contains(known.id));
	}

	/** My follows: people, labels and places, by tab. */
	@Test
	public void myFollowsByTab() throws Exception {
		Store.User idol = user("我关注的人");
		store.follows(me.id).add(idol.id);
		store.follows(me.id).add(user("我也关注的人").id);
		// The first label in the store's iteration order, made a follow of mine.
		Store.Label label = store.labels.values().iterator().next();
		label.followers.add(me.id);
		Store.Place place = store.place("201");
		place.followers.add(me.id);
		MineFollowActivity follows = Robolectric.buildActivity(MineFollowActivity.class).setup().get();
		StartSupport.settle(1000);
		assertTrue(texts(follows).contains("我关注的人"));
		// two people a row
		View root = follows.getWindow().getDecorView();
		// Both names' rows have the same top, which places the two people side by side.
		assertEquals(((View) find(root, "我关注的人").getParent()).getTop(), ((View) find(root, "我也关注的人").getParent()).getTop());
		follows.findViewById(R.id.mine_follow_label).performClick();
		StartSupport.settle(1000);
		// The label and place tabs load on tap, so their names are polled for.
		Await.until("texts(follows).contains(label.tgc)", () -> texts(follows).contains(label.tgc));
		follows.findViewById(R.id.mine_follow_location).performClick();
		StartSupport.settle(1000);
		Await.until("texts(follows).contains(place.pn)", () -> texts(follows).contains(place.pn));
	}

	/** My page -> my info -> the nickname editor; the new name is saved (1042) and shown. */
	@Test
	public void editMyNickname() throws Exception {
		FriendMainActivity page = open(FriendMainActivity.class, me.id);
		page.findViewById(R.id.friend_main_frame_layout_user_intro_cover).performClick();
		MyInfoActivity info = StartSupport.follow(page, MyInfoActivity.class);
		StartSupport.settle(800);
		Await.until("texts(info).contains(me.nn)", () -> texts(info).contains(me.nn));
		info.findViewById(R.id.my_info_table_name).performClick();
		ChangeFriendIntroActivity editor = StartSupport.follow(info, ChangeFriendIntroActivity.class);
		android.widget.EditText name = (android.widget.EditText) editor.findViewById(R.id.friend_infor_normal_editor);
		name.setText("");
		editor.findViewById(R.id.right_text).performClick();
		StartSupport.settle(500);
		// An empty nickname only shows a toast, and the editor stays open.
		assertEquals("请输入昵称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		name.setText("新名字");
		editor.findViewById(R.id.right_text).performClick();
		StartSupport.settle(1500);
		assertEquals("新名字", me.nn);
		assertTrue(editor.isFinishing());
		// The editor's result is handed to the info page by hand, after which the new name must
		// appear there.
		shadowOf(info).receiveResult(new Intent(info, ChangeFriendIntroActivity.class), Activity.RESULT_OK,
				shadowOf(editor).getResultIntent());
		assertTrue(texts(info).contains("新名字"));
	}

	/** The region picker walks country, province and city from the region database; the code is saved. */
	@Test
	public void pickMyRegion() throws Exception {
		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		StartSupport.settle(800);
		info.findViewById(R.id.my_info_table_address).performClick();
		SelectCountryRegionActivity countries = StartSupport.follow(info, SelectCountryRegionActivity.class);
		assertTrue(texts(countries).contains("中国"));
		// Country, then province, then city are picked by position: 1, 1 and 0.
		pick(countries, 1);
		SelectCountryRegionActivity provinces = StartSupport.follow(countries, SelectCountryRegionActivity.class);
		assertTrue(texts(provinces).contains("福建"));
		pick(provinces, 1);
		SelectCountryRegionActivity cities = StartSupport.follow(provinces, SelectCountryRegionActivity.class);
		assertTrue(texts(cities).contains("厦门"));
		pick(cities, 0);
		// All three levels close once the city is chosen.
		assertTrue(countries.isFinishing() && provinces.isFinishing() && cities.isFinishing());
		// (Robolectric files the later plain starts of the same screen under the same key, so the result
		// goes back under the request code the info page used, 7)
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(info, "onActivityResult",
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 7),
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(countries).getResultIntent()));
		StartSupport.settle(1000);
		// The region code is the one asserted for the chosen city.
		assertEquals("3502", me.cc);
		assertTrue(texts(info).contains("厦门"));
	}

	private static void pick(SelectCountryRegionActivity level, int position) {
		// The last ListView found in tree order is used. performItemClick with no view only needs
		// the position.
		android.widget.ListView list = null;
		for (View v : all(level.getWindow().getDecorView())) if (v instanceof android.widget.ListView) list = (android.widget.ListView) v;
		list.performItemClick(null, position, 0);
	}

	/**
	 * Pre-order list of the view and all its descendants, with the root first.
	 */
	private static List<View> all(View v) {
		List<View> out = new ArrayList<View>();
		out.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/**
	 * The decor view is measured and laid out at exactly 1080x1920, so texts are read from a sized
	 * tree; collect then walks it in the same pre-order as all().
	 */
	static List<String> texts(Activity a) {
		List<String> out = new ArrayList<String>();
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// Button and EditText extend TextView, so their texts are listed too.
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}
}
