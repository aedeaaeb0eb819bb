package com.welmenix.triphare;

import static com.welmenix.triphare.OldScreensTest.find;
import static com.welmenix.triphare.OldScreensTest.start;
import static com.welmenix.triphare.OldScreensTest.tap;
import static com.welmenix.triphare.OldScreensTest.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.db.operater.AddressBookDBOperator;
import com.welmenix.model.AddressBookInfor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Store;

/**
 * The older version's people lists: fans and people you may know, who praised
 * a note and more people of a city, the address book, the blacklist. Each starts where the old screens start it.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPeopleJobsTest {

	private Store store;
	private Store.User user;

	@Before
	public void logIn() {
		store = BackendServer.start().store();
		user = StartSupport.logIn(RuntimeEnvironment.getApplication());
	}

	/** Another user the backend knows. */
	private Store.User other(String name) {
		synchronized (store) {
			Store.User other = new Store.User();
			other.id = store.nextId();
			other.tk = "tk" + other.id;
			other.pid = "1370000" + other.id;
			other.tp = other.pid;
			other.nn = name + other.id;
			store.users.put(other.id, other);
			return other;
		}
	}

	/** A note (ty 1) of the owner in the store, praised by the given users. */
	private Store.Dyn note(Store.User owner, Store.User... praisers) {
		synchronized (store) {
			Store.Dyn note = new Store.Dyn();
			note.id = store.nextId();
			note.ty = 1;
			note.fid = owner.id;
			note.rt = Store.now();
			note.dc = "赞过" + note.id;
			note.ctn = "上海";
			for (Store.User p : praisers) {
				note.praises.add(p.id);
			}
			store.dyns.put(note.id, note);
			return note;
		}
	}

	/** Taps the follow button in the list row that shows the text. */
	private static void follow(Activity activity, String text) throws InterruptedException {
		View row = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no \"" + text + "\" on " + texts(activity), row);
		View button = null;
		for (View v = row; button == null && v.getParent() instanceof View; v = (View) v.getParent()) {
			button = v.findViewById(R.id.together_friends_concern);
			if (button == null) {
				button = v.findViewById(R.id.btn_concern);
			}
		}
		assertNotNull(button);
		button.performClick();
		StartSupport.settle(800);
		View ring = button instanceof com.welmenix.views.button.ImageTextButton ? ((com.welmenix.views.button.ImageTextButton) button).getButtonLoadingIcon()
				: button instanceof com.welmenix.controls.ImageTextButton ? ((com.welmenix.controls.ImageTextButton) button).getButtonLoadingIcon() : null;
		if (ring != null) { // busy until the answer, then a tap counts again
			Await.until("the button's answer", () -> ring.getVisibility() != View.VISIBLE);
		}
	}

	/** A traveller's page leads to their fans (1041 ty -1); a fan is followed (1002), a second tap unfollows. */
	@Test
	public void travellersFansFollowed() throws Exception {
		Store.User traveller = other("Traveller"), fan = other("Fan");
		synchronized (store) {
			store.follows(fan.id).add(traveller.id);
		}
		FriendDetailActivity friend = start(FriendDetailActivity.class, new Intent().putExtra("TripFriendId", traveller.id));
		friend.findViewById(R.id.friend_detail_header_fans_layout).performClick();
		PersonalFansActivity fans = StartSupport.follow(friend, PersonalFansActivity.class);
		Await.until("the fan on the list", () -> texts(fans).contains(fan.nn));
		follow(fans, fan.nn);
		Await.until("following the fan", () -> store.follows(user.id).contains(fan.id));
		follow(fans, fan.nn); // the row now holds fo 0: the same button sends op 0
		Await.until("no longer following the fan", () -> !store.follows(user.id).contains(fan.id));
		// the search box looks among the fans loaded so far
		fans.findViewById(R.id.linear_search).performClick();
		android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) search.findViewById(R.id.dialog_search_text)).setText("Fan");
		Await.until("the fan found", () -> find(search.getWindow().getDecorView(), fan.nn) != null);
		((android.widget.EditText) search.findViewById(R.id.dialog_search_text)).setText("  "); // blank: nothing is searched
		StartSupport.settle(300);
		assertNotNull(find(search.getWindow().getDecorView(), fan.nn));
	}

	/** An empty list of fans tells whose it is; the own one offers to create a post. */
	@Test
	public void emptyFansLists() throws Exception {
		Store.User lonely = other("Lonely");
		PersonalFansActivity his = start(PersonalFansActivity.class, new Intent().putExtra("fid", lonely.id));
		Await.until("his empty page", () -> texts(his).contains("他(她)还没有粉丝"));
		PersonalFansActivity own = start(PersonalFansActivity.class, new Intent().putExtra("fid", user.id));
		Await.until("the own empty page", () -> texts(own).contains("您还没有粉丝\n快发布内容提升人气"));
		tap(own, "创建笔记");
		Intent next = org.robolectric.Shadows.shadowOf(own).getNextStartedActivity();
		assertTrue(String.valueOf(next), next.getComponent().getClassName().endsWith(".TravelLabelActivity"));
	}

	/** No followings yet; the empty list leads to people you may know (1102), one is followed. */
	@Test
	public void peopleYouMayKnowFollowed() throws Exception {
		Store.User known = other("Known");
		synchronized (store) {
			store.follows(known.id).add(user.id); // a fan is someone one may know
		}
		PersonalMainActivity page = start(PersonalMainActivity.class, new Intent());
		page.findViewById(R.id.personal_main_header_attention_layout).performClick();
		PersonalAttentionActivity followings = StartSupport.follow(page, PersonalAttentionActivity.class);
		StartSupport.settle(1000);
		assertTrue(texts(followings).toString(), texts(followings).contains("您还没有关注任何人"));
		tap(followings, "可能认识的人");
		PossiableKnowPerson known2 = StartSupport.follow(followings, PossiableKnowPerson.class);
		Await.until("the user on the list", () -> texts(known2).contains(known.nn));
		follow(known2, known.nn);
		Await.until("following the user", () -> store.follows(user.id).contains(known.id));
	}

	/** A note's page leads to the people who praised it (1036); one is followed. */
	@Test
	public void notePraisersFollowed() throws Exception {
		Store.User owner = other("Owner"), praiser = other("Praiser");
		Store.Dyn note = note(owner, praiser);
		TravelDetailActivity detail = start(TravelDetailActivity.class, new Intent().putExtra("userId", note.fid)
				.putExtra("travelCode", note.id).putExtra("travel_type", 1));
		StartSupport.settle(1000);
		detail.findViewById(R.id.travel_detail_praise_layout).performClick();
		TogetherFriendsActivity praisers = StartSupport.follow(detail, TogetherFriendsActivity.class);
		Await.until("the praiser on the list", () -> texts(praisers).contains(praiser.nn));
		follow(praisers, praiser.nn);
		Await.until("following the praiser", () -> store.follows(user.id).contains(praiser.id));
	}

	/** The note's title names who went along; its link lists them (1037, TogetherFriendsActivity type 2). */
	@Test
	public void noteCompanionsListed() throws Exception {
		Store.User companion = other("Companion");
		Store.Dyn note = note(other("Owner"));
		note.together.add(companion.id);
		TravelDetailActivity detail = start(TravelDetailActivity.class, new Intent().putExtra("userId", note.fid)
				.putExtra("travelCode", note.id).putExtra("travel_type", 1));
		android.widget.TextView title = detail.findViewById(R.id.travel_item_infor_user_name);
		Await.until("the companion in the title", () -> title.getText().toString().contains(companion.nn));
		android.text.Spanned text = (android.text.Spanned) title.getText();
		android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
		links[links.length - 1].onClick(title); // the companion's name
		StartSupport.settle(500);
		TogetherFriendsActivity companions = StartSupport.follow(detail, TogetherFriendsActivity.class);
		Await.until("the companion on the list", () -> texts(companions).contains(companion.nn));
		assertTrue(texts(companions).contains("同行好友"));
	}

	/** The visitors of a note (1116) hold the user who opened it; the own row opens the own page. */
	@Test
	public void noteVisitorsOpenOwnPage() throws Exception {
		Store.Dyn note = note(other("Owner"));
		TravelDetailActivity detail = start(TravelDetailActivity.class, new Intent().putExtra("userId", note.fid)
				.putExtra("travelCode", note.id).putExtra("travel_type", 1));
		Await.until("the visit counted", () -> note.visitors.contains(user.id));
		detail.findViewById(R.id.travel_detail_visitors_layout).performClick();
		TogetherFriendsActivity visitors = StartSupport.follow(detail, TogetherFriendsActivity.class);
		Await.until("the user among the visitors", () -> texts(visitors).contains(user.nn));
		assertTrue(texts(visitors).contains("访客列表"));
		tap(visitors, user.nn);
		StartSupport.follow(visitors, PersonalMainActivity.class);
	}

	/** A city's page leads to more people of the city (1056); one is followed. */
	@Test
	public void cityMorePeopleFollowed() throws Exception {
		Store.User local = other("Local");
		Store.City town = new Store.City(); // a city of its own: other tests' people fill the lists of the seed's
		town.cc = "T" + local.id;
		town.ctn = "小城" + local.id;
		store.cities.put(town.cc, town);
		local.cc = town.cc;
		CityActivity city = start(CityActivity.class, new Intent().putExtra("cityCode", town.cc));
		android.widget.ListView list = city.findViewById(R.id.list_city_detail);
		View bottom = null;
		for (int i = 0; bottom == null && i < list.getCount(); i++) { // the rows below the screen too
			View row = list.getAdapter().getView(i, null, list);
			View b = row.findViewById(R.id.scenic_item_bottom);
			if (b != null && b.getVisibility() == View.VISIBLE && row.findViewById(R.id.txt_friend_name) != null) {
				bottom = b;
			}
		}
		assertNotNull("no trip friends' bottom on " + texts(city), bottom);
		bottom.performClick();
		MoreFriendsActivity more = StartSupport.follow(city, MoreFriendsActivity.class);
		Await.until("the local on the list", () -> texts(more).contains(local.nn));
		follow(more, local.nn);
		Await.until("following the local", () -> store.follows(user.id).contains(local.id));
	}

	/** The people who praised a note, as the comment screen opens them (MoreFriendsActivity type 2, 1036). */
	@Test
	public void commentScreenPraisers() throws Exception {
		Store.User owner = other("Owner"), praiser = other("Praiser");
		Store.Dyn note = note(owner, praiser);
		MoreFriendsActivity more = start(MoreFriendsActivity.class, new Intent().putExtra("type", 2).putExtra("fid", owner.id)
				.putExtra("tid", note.id).putExtra("ty", "1"));
		Await.until("the praiser on the list", () -> texts(more).contains(praiser.nn));
		assertTrue(texts(more).contains("赞过的人"));
	}

	/** The phone's address book; a contact who uses the app is followed (1079, 1002). */
	@Test
	public void addressBookContactFollowed() throws Exception {
		Store.User friend = other("Friend");
		AddressBookDBOperator book = new AddressBookDBOperator(RuntimeEnvironment.getApplication());
		book.deleteAddressBookInfor();
		AddressBookInfor registered = new AddressBookInfor();
		registered.setContactId("1");
		registered.setContactName("老同学");
		registered.setPhoneNumber(friend.pid);
		registered.setCreateTime("2026-01-01 00:00:00");
		book.insertAddressBookInfor(registered);
		AddressBookInfor stranger = new AddressBookInfor();
		stranger.setContactId("2");
		stranger.setContactName("张三");
		stranger.setPhoneNumber("13600000001");
		stranger.setCreateTime("2026-01-01 00:00:00");
		book.insertAddressBookInfor(stranger);
		TripFriendListActivity list = start(TripFriendListActivity.class, new Intent());
		Await.until("the contact who uses the app", () -> texts(list).contains(friend.nn));
		follow(list, friend.nn);
		Await.until("following the contact", () -> store.follows(user.id).contains(friend.id));
		// a contact who does not use the app is invited by a text message
		android.widget.ListView rows = list.findViewById(R.id.list_trip_friend);
		View row = rowOf(rows, "张三");
		assertNotNull("no 张三 among " + rows.getCount() + " rows", row);
		View invite = row.findViewById(R.id.btn_concern);
		assertNotNull(find(invite, "邀请"));
		invite.performClick();
		Intent sms = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
		assertTrue(String.valueOf(sms), Intent.ACTION_SENDTO.equals(sms.getAction()) && sms.getDataString().endsWith("13600000001"));
	}

	/** The row the list's adapter makes for the item showing the text, also below the screen. */
	private static View rowOf(android.widget.ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			row.measure(0, 0);
			if (find(row, text) != null) {
				return row;
			}
		}
		return null;
	}

	/** A traveller put on the blacklist from their page (1014), listed (1076) and taken off by a long press (1014). */
	@Test
	public void blacklistRemove() throws Exception {
		Store.User blocked = other("Blocked");
		FriendDetailActivity friend = start(FriendDetailActivity.class, new Intent().putExtra("TripFriendId", blocked.id));
		friend.findViewById(R.id.top_right_button).performClick();
		StartSupport.settle(500);
		tap(friend, "加入黑名单");
		Await.until("on the blacklist", () -> store.blacklist(user.id).contains(blocked.id));
		MineSettingsBlacklistActivity blacklist = start(MineSettingsBlacklistActivity.class, new Intent());
		Await.until("the blocked user", () -> texts(blacklist).contains(blocked.nn));
		View row = find(blacklist.getWindow().getDecorView(), blocked.nn);
		AdapterView<?> listView = blacklist.findViewById(R.id.mine_settings_blacklist_listview);
		while (row.getParent() != listView) {
			row = (View) row.getParent();
		}
		int position = listView.getPositionForView(row);
		listView.getOnItemLongClickListener().onItemLongClick(listView, row, position, position); // a long press on the row
		StartSupport.settle(800);
		tap(blacklist, "删除");
		Await.until("off the blacklist", () -> !store.blacklist(user.id).contains(blocked.id));
		Await.until("the empty page", () -> texts(blacklist).contains("还没有人被你拉入黑名单"));
		assertFalse(texts(blacklist).contains(blocked.nn));
	}
}
