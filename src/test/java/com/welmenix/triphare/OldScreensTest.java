package com.welmenix.triphare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Store;

/**
 * The older version's screens: nothing in the live program starts
 * their heads, so each test starts at its head with the intent its code expects and goes on through the screens the
 * old screens start themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

	private Store store;
	private Store.User user;

	@Before
	public void logIn() {
		store = BackendServer.start().store();
		user = StartSupport.logIn(RuntimeEnvironment.getApplication());
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		StartSupport.settle(1500);
		return activity;
	}

	/** The visible texts of the screen. */
	static java.util.List<String> texts(Activity activity) {
		java.util.List<String> texts = new java.util.ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	static void collect(View view, java.util.List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The first visible view showing exactly this text. */
	static View find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the text as a user does: the nearest view that handles a tap, or the list row holding it. */
	static void tap(Activity activity, String text) throws InterruptedException {
		View view = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no \"" + text + "\" on " + activity.getClass().getSimpleName()
				+ texts(activity), view);
		View v = view;
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			if (v.getParent() instanceof android.widget.AdapterView) {
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				StartSupport.settle(800);
				return;
			}
			v = (View) v.getParent();
		}
		v.performClick();
		StartSupport.settle(800);
	}

	/** Hot destinations - the hot list, a region's cities, a city's page, following the city. */
	@Test
	public void hotDestinationsToCity() throws Exception {
		HotActivity hot = start(HotActivity.class, new Intent());
		tap(hot, "上海");
		CountryRegionInforActivity region = StartSupport.follow(hot, CountryRegionInforActivity.class);
		StartSupport.settle(1000);
		assertTrue(texts(region).contains("魔都"));
		tap(region, "厦门");
		CityActivity city = StartSupport.follow(region, CityActivity.class);
		StartSupport.settle(1000);
		assertTrue(texts(city).contains("海上花园城市"));
		tap(city, "关注");
		assertTrue(store.cities.get("XM").followers.contains(user.id));
		Await.until("已关注 on the city", () -> find(city.getWindow().getDecorView(), "已关注") != null);
	}

	/** Another user the backend knows, with a note of theirs (ty 1) in the store. */
	private Store.Dyn otherUsersNote(String text) {
		synchronized (store) {
			Store.User other = new Store.User();
			other.id = store.nextId();
			other.tk = "tk" + other.id;
			other.pid = "1390000" + other.id;
			other.nn = "Other" + other.id;
			store.users.put(other.id, other);
			Store.Dyn d = new Store.Dyn();
			d.id = store.nextId();
			d.ty = 1;
			d.fid = other.id;
			d.rt = Store.now();
			d.dc = text + d.id;
			d.ctn = "上海";
			store.dyns.put(d.id, d);
			return d;
		}
	}

	/** A traveller's page (FriendDetailActivity, as the old lists start it) and following them. */
	@Test
	public void friendDetailFollow() throws Exception {
		Store.Dyn note = otherUsersNote("海边");
		FriendDetailActivity friend = start(FriendDetailActivity.class, new Intent().putExtra("TripFriendId", note.fid));
		assertTrue(texts(friend).toString(), texts(friend).contains(store.user(note.fid).nn));
		friend.findViewById(R.id.friend_detail_header_attention).performClick();
		StartSupport.settle(1500);
		Await.until("store.follows(user.id).contains(note.fid)", () -> store.follows(user.id).contains(note.fid));
	}

	/** The location row of a traveller's page opens their city's page. */
	@Test
	public void friendDetailLocationOpensCity() throws Exception {
		Store.Dyn note = otherUsersNote("家乡");
		synchronized (store) {
			store.user(note.fid).cc = "3502"; // 厦门 in the bundled region table
		}
		FriendDetailActivity friend = start(FriendDetailActivity.class, new Intent().putExtra("TripFriendId", note.fid));
		Await.until("the location 厦门", () -> texts(friend).contains("厦门"));
		friend.findViewById(R.id.friend_detail_location_layout).performClick();
		Intent city = org.robolectric.Shadows.shadowOf(friend).getNextStartedActivity();
		assertNotNull("no screen opened", city);
		assertEquals(CityActivity.class.getName(), city.getComponent().getClassName());
		assertEquals("3502", city.getStringExtra("cityCode"));
	}

	/** A note's page (TravelDetailActivity, as FindingsActivity starts it) shows the note; its foot bar praises it. */
	@Test
	public void travelDetailShowsNote() throws Exception {
		Store.Dyn note = otherUsersNote("古镇");
		TravelDetailActivity detail = start(TravelDetailActivity.class, new Intent().putExtra("userId", note.fid)
				.putExtra("travelCode", note.id).putExtra("travel_type", 1));
		StartSupport.settle(1000);
		assertTrue(texts(detail).toString(), texts(detail).toString().contains(note.dc));
		detail.findViewById(R.id.activity_departure_item_good_icon).performClick();
		Await.until("the praise", () -> note.praises.contains(user.id));
	}

	/** A comment on a note's page is reported under the comment's author, not the note's. */
	@Test
	public void travelDetailReportsTheCommentsAuthor() throws Exception {
		Store.Dyn note = otherUsersNote("古桥");
		String author = otherUsersNote("评论").fid;
		Store.Comment comment = new Store.Comment();
		synchronized (store) {
			comment.cid = store.nextId();
			comment.dynId = note.id;
			comment.fid = author;
			comment.dc = "广告" + comment.cid;
			comment.rt = Store.now();
			store.comments.put(comment.cid, comment);
		}
		TravelDetailActivity detail = start(TravelDetailActivity.class, new Intent().putExtra("userId", note.fid)
				.putExtra("travelCode", note.id).putExtra("travel_type", 1));
		android.widget.ListView list = detail.findViewById(R.id.travel_detail_listview);
		Await.until("the comment", () -> list.getCount() > 3); // pull header, note, comment, footer
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0); // rows 0 and 1 are no comments
		StartSupport.settle(500);
		tap(detail, "举报");
		ReportInformationActivity report = StartSupport.follow(detail, ReportInformationActivity.class);
		report.findViewById(R.id.radio_6).performClick();
		((android.widget.EditText) report.findViewById(R.id.edit_information_report_value)).setText("发广告");
		int reports = store.reports.size();
		report.findViewById(R.id.btn_report).performClick();
		Await.until("the report", () -> store.reports.size() > reports);
		assertEquals(author, store.reports.get(store.reports.size() - 1).get("fid"));
	}

	/** The old discover list (FindingsActivity) shows the notes the server holds. */
	@Test
	public void findingsListShowsNotes() throws Exception {
		Store.Dyn note = otherUsersNote("发现");
		FindingsActivity findings = start(FindingsActivity.class, new Intent());
		StartSupport.settle(1000);
		assertTrue(texts(findings).contains("春季出游")); // a banner of the header row
		// the list shows its first rows only; the row of the newest note comes after the header
		View row = findings.fa.getView(1, null, findings.findingsListview);
		java.util.List<String> rowTexts = new java.util.ArrayList<String>();
		collect(row, rowTexts);
		assertTrue(rowTexts.toString(), rowTexts.contains(note.dc));
	}

	/** More cities for a search word (FindingsSearchCityActivity, as FindingsFragment starts it). */
	@Test
	public void searchCitiesAndFollow() throws Exception {
		FindingsSearchCityActivity search = start(FindingsSearchCityActivity.class, new Intent().putExtra("searchText", "成"));
		assertTrue(texts(search).toString(), texts(search).contains("成都"));
		tap(search, "关注");
		assertTrue(store.cities.get("CD").followers.contains(user.id));
	}

	/** The old settings hub opens the feedback form; an empty message is refused, a message is sent. */
	@Test
	public void settingsHubSendsFeedback() throws Exception {
		MineSettingsActivity settings = start(MineSettingsActivity.class, new Intent());
		tap(settings, "意见反馈");
		MineSettingsAboutFeedbackActivity form = StartSupport.follow(settings, MineSettingsAboutFeedbackActivity.class);
		int before = store.feedback.size();
		tap(form, "提交");
		assertEquals("反馈内容不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(before, store.feedback.size());
		((android.widget.EditText) form.findViewById(R.id.mine_settings_about_feedback_info_text)).setText("旧版反馈" + user.id);
		tap(form, "提交");
		StartSupport.settle(1000);
		assertTrue(store.feedback.get(store.feedback.size() - 1).f.containsValue("旧版反馈" + user.id));
	}

	/** The drafts screen leads to the old note editor. */
	@Test
	public void draftsLeadToNoteEditor() throws Exception {
		DraftActivity drafts = start(DraftActivity.class, new Intent());
		assertTrue(texts(drafts).contains("取消发送或发送失败的启程与笔记可以被存为草稿"));
		tap(drafts, "创建笔记");
		StartSupport.follow(drafts, CreateTravelActivity.class);
	}

	/** From a traveller's page to the people they follow (PersonalAttentionActivity). */
	@Test
	public void friendDetailToFollowings() throws Exception {
		Store.Dyn note = otherUsersNote("关注");
		synchronized (store) {
			store.follows(note.fid).add(user.id);
		}
		FriendDetailActivity friend = start(FriendDetailActivity.class, new Intent().putExtra("TripFriendId", note.fid));
		friend.findViewById(R.id.friend_detail_header_attention_layout).performClick();
		PersonalAttentionActivity followings = StartSupport.follow(friend, PersonalAttentionActivity.class);
		StartSupport.settle(1000);
		assertTrue(texts(followings).toString(), texts(followings).contains(user.nn));
	}

	/** The recommended travellers after registering, followed all at once. */
	@Test
	public void recommendedTravellersFollowed() throws Exception {
		RecommandCityAndTripFriendActivity recommend = start(RecommandCityAndTripFriendActivity.class, new Intent());
		assertTrue(texts(recommend).contains("小林"));
		recommend.findViewById(R.id.txt_concern).performClick();
		StartSupport.settle(1500);
		Await.until("store.follows(user.id).size() > 0", () -> store.follows(user.id).size() > 0);
	}

	/** More notes for a search word (FindingsSearchStartingTripActivity, as FindingsFragment starts it). */
	@Test
	public void searchMoreNotes() throws Exception {
		Store.Dyn note = otherUsersNote("搜笔记");
		FindingsSearchStartingTripActivity search = start(FindingsSearchStartingTripActivity.class,
				new Intent().putExtra("searchText", note.dc));
		assertTrue(texts(search).toString(), texts(search).contains(note.dc));
	}
}
