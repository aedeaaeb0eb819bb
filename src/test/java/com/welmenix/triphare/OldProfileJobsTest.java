package com.welmenix.triphare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** The own page of the older version, its posts and collection, editing the profile. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileJobsTest {

	private Store store;
	private Store.User user;

	@Before
	public void logIn() {
		// loads the native graphics runtime on the test thread before an image loader thread can
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		store = BackendServer.start().store();
		user = StartSupport.logIn(RuntimeEnvironment.getApplication());
	}

	/** Another user the backend knows. */
	private Store.User other(String name) {
		synchronized (store) {
			Store.User u = new Store.User();
			u.id = store.nextId();
			u.tk = "tk" + u.id;
			u.pid = "1360000" + u.id;
			u.nn = name + u.id;
			store.users.put(u.id, u);
			return u;
		}
	}

	/** A note (ty 1) of the given user in the store. */
	private Store.Dyn note(String fid, String text) {
		synchronized (store) {
			Store.Dyn d = new Store.Dyn();
			d.id = store.nextId();
			d.ty = 1;
			d.fid = fid;
			d.rt = Store.now();
			d.dc = text + d.id;
			d.ctn = "杭州";
			store.dyns.put(d.id, d);
			return d;
		}
	}

	/** The own page as the old lists start it (a plain intent). */
	private PersonalMainActivity ownPage() throws Exception {
		PersonalMainActivity page = OldScreensTest.start(PersonalMainActivity.class, new Intent());
		Await.until("the own name", () -> OldScreensTest.texts(page).contains(user.nn));
		return page;
	}

	/** The own page shows the counts of followings and fans; "my posts" lists the own notes. */
	@Test
	public void ownPageAndOwnPosts() throws Exception {
		Store.User friend = other("同伴");
		synchronized (store) {
			store.follows(user.id).add(friend.id);
			store.follows(friend.id).add(user.id);
		}
		Store.Dyn mine = note(user.id, "西湖");
		Store.Dyn departure = note(user.id, "启程");
		departure.ty = 0;
		departure.sct = "杭州";
		departure.ect = "黄山";
		PersonalMainActivity page = ownPage();
		assertEquals("1", ((android.widget.TextView) page.findViewById(R.id.personal_main_header_fans_count)).getText().toString());
		assertEquals("1", ((android.widget.TextView) page.findViewById(R.id.personal_main_header_attention_count)).getText().toString());
		// the cities of the own posts: both in 杭州
		assertEquals("1", ((android.widget.TextView) page.findViewById(R.id.personal_main_mine_footmark_city)).getText().toString());
		page.findViewById(R.id.personal_main_header_fans_layout).performClick();
		PersonalFansActivity fans = StartSupport.follow(page, PersonalFansActivity.class);
		Await.until("the fan", () -> OldScreensTest.texts(fans).contains(friend.nn));
		page.findViewById(R.id.personal_main_mine_start).performClick();
		MinePublishActivity posts = StartSupport.follow(page, MinePublishActivity.class);
		Await.until("the own departure, newest first", () -> OldScreensTest.texts(posts).contains(departure.dc));
		assertTrue(OldScreensTest.texts(posts).containsAll(java.util.Arrays.asList("我的动态", "杭州 - 黄山")));
		((ListView) posts.findViewById(R.id.mine_publish_listview)).setSelection(2); // scrolls to the note below
		Await.until("the own note", () -> OldScreensTest.texts(posts).contains(mine.dc));
		OldScreensTest.tap(posts, mine.dc);
		Intent detail = shadowOf(posts).getNextStartedActivity();
		assertEquals(TravelDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(mine.id, detail.getStringExtra("travelCode"));
	}

	/** The own page's cover, changed from the album (UserIconPhotoAlbumActivity for a result) with 1078. */
	@Test
	public void ownPageChangesCover() throws Exception {
		PersonalMainActivity page = ownPage();
		page.findViewById(R.id.personal_main_header_img).performClick();
		StartSupport.settle(300);
		android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		OldScreensTest.find(sheet.getWindow().getDecorView(), "更改个人中心背景").performClick();
		Intent asked = shadowOf(page).peekNextStartedActivityForResult().intent;
		UserIconPhotoAlbumActivity album = StartSupport.follow(page, UserIconPhotoAlbumActivity.class);
		// the picture the device's gallery (MediaStore) lists
		com.welmenix.model.PhotoAlbumModel picture = new com.welmenix.model.PhotoAlbumModel();
		picture.setImagePath(CreateJobsTest.photo("cover" + user.id + ".jpg"));
		album.PhotoAlbumList.add(picture);
		album.photoAlbumGridView.performItemClick(null, 0, 0);
		assertTrue(album.isFinishing());
		shadowOf(page).receiveResult(asked, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		Await.until("1078 stored the cover and the page saved its address", () -> store.user(user.id).img.length() > 0
				&& store.user(user.id).img.equals(com.welmenix.util.SPUtil.getString(page, com.welmenix.util.SPUtil.PERSIONINFO_CENTER_PHOTR, "")));
	}

	/** Editing the nickname and signature (MineInforEditorActivity for a result) and saving them with 1042; a refused save. */
	@Test
	public void editNicknameAndSignature() throws Exception {
		PersonalMainActivity page = ownPage();
		page.findViewById(R.id.personal_main_header_user_icon).performClick();
		MineInforActivity infor = StartSupport.follow(page, MineInforActivity.class);
		String name = "新名字" + user.id, signature = "慢慢走，欣赏啊";
		edit(infor, R.id.mine_infor_user_name_layout, R.id.mine_infor_editor_user_name, name);
		edit(infor, R.id.mine_infor_user_signature_layout, R.id.mine_infor_editor_user_signature, signature);
		assertTrue(OldScreensTest.texts(infor).containsAll(java.util.Arrays.asList(name, signature)));
		// a save the server refuses (no session token: -1003) keeps the screen open with the pending values
		com.welmenix.util.SPUtil.setString(infor, com.welmenix.util.SPUtil.USERTOKEN, "");
		OldScreensTest.tap(infor, "完成");
		Await.until("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(infor.isFinishing());
		assertEquals(user.nn, store.user(user.id).nn);
		assertFalse(name.equals(com.welmenix.util.SPUtil.getString(infor, com.welmenix.util.SPUtil.PERSIONINFO_NICKNAME, "")));
		// and the user taps save again
		com.welmenix.util.SPUtil.setString(infor, com.welmenix.util.SPUtil.USERTOKEN, user.tk);
		OldScreensTest.tap(infor, "完成");
		Await.until("1042 saved", () -> name.equals(store.user(user.id).nn));
		assertEquals(name, com.welmenix.util.SPUtil.getString(infor, com.welmenix.util.SPUtil.PERSIONINFO_NICKNAME, ""));
		assertEquals(signature, store.user(user.id).sg);
		assertTrue(infor.isFinishing());
	}

	/** Opens the editor from the row, types the text, taps 完成 and hands its result back as Android does. */
	private void edit(MineInforActivity infor, int row, int field, String text) throws Exception {
		infor.findViewById(row).performClick();
		Intent started = shadowOf(infor).peekNextStartedActivityForResult().intent;
		MineInforEditorActivity editor = StartSupport.follow(infor, MineInforEditorActivity.class);
		((EditText) editor.findViewById(field)).setText(text);
		OldScreensTest.tap(editor, "完成");
		assertTrue(editor.isFinishing());
		shadowOf(infor).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** The editor refuses an empty nickname and one with other signs, and returns nothing then. */
	@Test
	public void editorRefusesBadNickname() throws Exception {
		MineInforEditorActivity editor = OldScreensTest.start(MineInforEditorActivity.class,
				new Intent().putExtra("mine_infor_type", MineInforActivity.MINEINFOR_USERNAME).putExtra("mine_infor_data", user.nn));
		EditText field = editor.findViewById(R.id.mine_infor_editor_user_name);
		field.setText("");
		OldScreensTest.tap(editor, "完成");
		assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
		field.setText("a b!");
		OldScreensTest.tap(editor, "完成");
		assertEquals("昵称只能由汉字、字母和数字组成", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertNull(shadowOf(editor).getResultIntent());
	}

	/** The own collection ("我的收藏", 1122), searched by author, and a note taken out of it (1030) by a long press. */
	@Test
	public void collectionSearchAndRemove() throws Exception {
		Store.User author = other("作者"), another = other("旅人");
		Store.Dyn kept = note(author.id, "收藏的笔记"), also = note(another.id, "另一篇");
		synchronized (store) {
			store.collections(user.id).add(also.id);
			store.collections(user.id).add(kept.id);
		}
		PersonalMainActivity page = ownPage();
		page.findViewById(R.id.personal_main_mine_favorites).performClick();
		FriendsHomepageActivity collection = StartSupport.follow(page, FriendsHomepageActivity.class);
		Await.until("both notes", () -> OldScreensTest.texts(collection).containsAll(java.util.Arrays.asList(author.nn, another.nn)));
		assertTrue(OldScreensTest.texts(collection).contains("我的收藏"));

		collection.findViewById(R.id.linear_search).performClick();
		StartSupport.settle(300);
		android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((EditText) search.findViewById(R.id.dialog_search_text)).setText(another.nn);
		StartSupport.settle(300);
		java.util.List<String> found = new java.util.ArrayList<String>();
		ListView results = search.findViewById(R.id.dialog_search_listview);
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			found.add(texts(results.getAdapter().getView(i, null, results)).toString());
		}
		assertEquals(1, found.size());
		assertTrue(found.toString(), found.get(0).contains(another.nn));
		search.findViewById(R.id.dialog_search_cancel).performClick();

		ListView list = collection.findViewById(R.id.friends_homepage_listview);
		View row = OldScreensTest.find(list, author.nn);
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		int position = list.getPositionForView(row);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
		StartSupport.settle(500);
		OldScreensTest.tap(collection, "取消收藏");
		Await.until("1030 removed", () -> !store.collections(user.id).contains(kept.id));
		Await.until("the row gone", () -> !OldScreensTest.texts(collection).contains(author.nn));
		assertTrue(store.collections(user.id).contains(also.id));
		assertTrue(OldScreensTest.texts(collection).contains(another.nn));
	}

	private static java.util.List<String> texts(View view) {
		java.util.List<String> l = new java.util.ArrayList<String>();
		FeedJobsTest.collect(view, l);
		return l;
	}

	/** An empty list of posts offers the own user to create one, and names another user's by gender. */
	@Test
	public void emptyPostsOwnAndOthers() throws Exception {
		MinePublishActivity own = OldScreensTest.start(MinePublishActivity.class,
				new Intent().putExtra("gender", 0).putExtra("id", user.id));
		Await.until("the empty own list", () -> OldScreensTest.texts(own).contains("您还没有发布过任何动态"));
		OldScreensTest.tap(own, "创建启程");
		assertEquals(1, shadowOf(own).getNextStartedActivity().getIntExtra("label_type", -1));
		Store.User him = other("他");
		MinePublishActivity his = OldScreensTest.start(MinePublishActivity.class,
				new Intent().putExtra("gender", 1).putExtra("id", him.id));
		Await.until("his empty list", () -> OldScreensTest.texts(his).contains("他还没有发布过任何动态"));
		assertTrue(OldScreensTest.texts(his).contains("他的动态"));
		assertFalse(OldScreensTest.texts(his).contains("创建启程"));
	}

	/** An own note with one photo shows the photo in "my posts". */
	@Test
	public void ownNoteWithAPhoto() throws Exception {
		Store.Dyn mine = note(user.id, "相片");
		mine.imgs.add(FeedJobsTest.image(store, user.id));
		MinePublishActivity posts = OldScreensTest.start(MinePublishActivity.class,
				new Intent().putExtra("gender", 0).putExtra("id", user.id));
		Await.until("the own note", () -> OldScreensTest.texts(posts).contains(mine.dc));
		assertTrue(posts.findViewById(R.id.travel_item_image).isShown());
	}
}
