package com.welmenix.triphare;

import static com.welmenix.triphare.ProfileJobsTest.texts;
import static com.welmenix.triphare.FeedJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welmenix.model.PositionModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LocationEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Store;

/** An event's page, its guest list, creating an event, my events, banner pages. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

	private Store store;
	private Store.User me;
	private java.util.Set<String> seedEvents;

	@Before
	public void logIn() {
		// loads the native graphics runtime on the test thread, before an image loader thread can
		// (first loaded there, it aborts the JVM: "JniConstants: Class not found: java/nio/FloatBuffer")
		android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
		store = BackendServer.start().store();
		me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		seedEvents = new java.util.HashSet<String>(store.events.keySet());
	}

	/** The events made here sit at the shared seed place 201: take them out again, so its event list is as it was before. */
	@After
	public void dropMadeEvents() {
		store.events.keySet().retainAll(seedEvents);
	}

	/** My events -> create; the form is filled through its own dialogs and the event opens. */
	@Test
	public void createAnEventFromMyEvents() throws Exception {
		MineActivitiesActivity mine = Robolectric.buildActivity(MineActivitiesActivity.class).setup().get();
		StartSupport.settle(500);
		mine.findViewById(R.id.right_text).performClick();
		CreateActivitiesActivity create = StartSupport.follow(mine, CreateActivitiesActivity.class);
		((EditText) create.findViewById(R.id.triphare_create_activities_name)).setText("江边夜跑");
		((EditText) create.findViewById(R.id.triphare_create_activities_description)).setText("一起跑到外滩");
		create.findViewById(R.id.triphare_create_activities_start_date).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		create.findViewById(R.id.triphare_create_activities_end_date).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		// the place comes back from the location screen as it sends it: on the bus
		PositionModel place = new PositionModel();
		place.setPsid("201");
		place.setPn("外滩");
		BusProvider.getInstance().post(new LocationEvent(place));
		assertEquals("外滩", ((TextView) create.findViewById(R.id.triphare_create_activities_address)).getText().toString());
		create.findViewById(R.id.triphare_create_activities_complete).performClick();
		StartSupport.settle(1500);
		Store.Event made = null;
		for (Store.Event e : store.events.values()) if ("江边夜跑".equals(e.an) && me.id.equals(e.fid)) made = e;
		assertNotNull(made);
		assertEquals("201", made.psid);
		assertTrue(made.st.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
		ActivityMainActivity page = StartSupport.follow(create, ActivityMainActivity.class);
		StartSupport.settle(1000);
		assertTrue(texts(page).contains("江边夜跑"));
	}

	/** The form sends nothing while a required field is empty. */
	@Test
	public void anIncompleteEventIsNotSent() throws Exception {
		CreateActivitiesActivity create = Robolectric.buildActivity(CreateActivitiesActivity.class).setup().get();
		((EditText) create.findViewById(R.id.triphare_create_activities_name)).setText("没有地点的活动");
		int before = store.events.size();
		create.findViewById(R.id.triphare_create_activities_complete).performClick();
		StartSupport.settle(800);
		assertEquals(before, store.events.size());
		assertNull(shadowOf(create).getNextStartedActivity());
	}

	/** A user who follows me and whom I follow: the friends the invite list offers. */
	private Store.User friend(String name) {
		Store.User f = new Store.User();
		f.id = store.nextId();
		f.tk = "tk" + f.id;
		f.pid = "1390000" + f.id;
		f.nn = name;
		store.users.put(f.id, f);
		store.follows(me.id).add(f.id);
		store.follows(f.id).add(me.id);
		return f;
	}

	private Store.Event event(String name) {
		Store.Event e = new Store.Event();
		e.aid = store.nextId();
		e.an = name;
		e.dc = "海边走走";
		e.st = "2030-06-01 09:00:00";
		e.et = "2030-06-01 18:00:00";
		e.psid = "201";
		e.fid = "101";
		store.events.put(e.aid, e);
		return e;
	}

	private ActivityMainActivity openEvent(Store.Event e) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMainActivity.class);
		intent.putExtra("ACTIVITIES_ID", e.aid);
		ActivityMainActivity page = Robolectric.buildActivity(ActivityMainActivity.class, intent).setup().get();
		StartSupport.settle(1500);
		texts(page);
		return page;
	}

	/** An event's page: mark interested, join, invite a friend through the friend picker, share. */
	@Test
	public void interestJoinInviteAndShareOnAnEventPage() throws Exception {
		Store.User f = friend("同行者");
		Store.Event e = event("海边徒步");
		e.psid = "";
		Store.Dyn posted = new Store.Dyn();
		posted.id = store.nextId();
		posted.fid = f.id;
		posted.ty = 1;
		posted.rt = Store.now();
		posted.aid = e.aid;
		store.dyns.put(posted.id, posted);
		ActivityMainActivity page = openEvent(e);
		assertTrue(texts(page).contains("海边徒步"));
		assertTrue(texts(page).contains("同行者"));
		page.findViewById(R.id.activity_main_header_linear_interest).performClick();
		StartSupport.settle(800);
		Await.until("e.interested.contains(me.id)", () -> e.interested.contains(me.id));
		page.findViewById(R.id.activity_main_header_linear_join).performClick();
		StartSupport.settle(800);
		Await.until("e.attending.contains(me.id)", () -> e.attending.contains(me.id));

		page.findViewById(R.id.activity_main_linear_invite_friend).performClick();
		AddTogeterFriendsActivity picker = StartSupport.follow(page, AddTogeterFriendsActivity.class);
		StartSupport.settle(800);
		android.widget.ListView list = (android.widget.ListView) picker.findViewById(R.id.add_together_friend_listview);
		assertTrue(texts(picker).contains("同行者"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		picker.findViewById(R.id.add_together_friend_complete).performClick();
		assertTrue(picker.isFinishing());
		shadowOf(page).receiveResult(new Intent(page, AddTogeterFriendsActivity.class), Activity.RESULT_OK,
				shadowOf(picker).getResultIntent());
		StartSupport.settle(800);
		Await.until("e.invited.contains(f.id)", () -> e.invited.contains(f.id));

		page.findViewById(R.id.activity_main_header_linear_more).performClick();
		StartSupport.settle(800);
		Await.until("page.shareUrl != null && page.shareUrl.contains(e.aid)", () -> page.shareUrl != null && page.shareUrl.contains(e.aid));
	}

	/** The guest list: interested and attending people, and the friends invited. */
	@Test
	public void guestListShowsWhoIsInterestedAndWhoIsInvited() throws Exception {
		Store.User f = friend("已邀请的朋友");
		Store.User g = friend("感兴趣的人");
		Store.User h = friend("Tester" + me.id);
		store.follows(me.id).remove(h.id);
		Store.Event e = event("古镇慢行");
		e.interested.add(g.id);
		e.interested.add(h.id);
		e.invited.add(f.id);
		ActivityMainActivity page = openEvent(e);
		page.findViewById(R.id.activity_main_header_linear_interest_num).performClick();
		ActivityMainGuestActivity guests = StartSupport.follow(page, ActivityMainGuestActivity.class);
		StartSupport.settle(1000);
		assertTrue(texts(guests).contains("感兴趣的人"));
		// laid out at the screen's width: two guests a row, each name on one line and each follow button whole in its cell
		View root = guests.getWindow().getDecorView();
		android.util.DisplayMetrics dm = guests.getResources().getDisplayMetrics();
		root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, dm.widthPixels, dm.heightPixels);
		TextView name = (TextView) find(root, h.nn);
		View cell = (View) name.getParent(), follow = cell.findViewById(R.id.friends_single_follow);
		assertEquals(cell.getTop(), ((View) find(root, g.nn).getParent()).getTop());
		assertEquals(1, name.getLineCount());
		assertTrue(follow.getRight() <= cell.getWidth() && follow.getWidth() >= 72 * dm.density);
		follow.performClick();
		Await.until("store.follows(me.id).contains(h.id)", () -> store.follows(me.id).contains(h.id));
		guests.findViewById(R.id.activity_main_guest_location).performClick();
		StartSupport.settle(1000);
		assertTrue(texts(guests).contains("已邀请的朋友"));
	}

	/** My events, by tab: invited, created by me, passed; an entry opens the event's page. */
	@Test
	public void myEventsListsInvitedCreatedAndPassedEvents() throws Exception {
		Store.Event invited = event("受邀的聚会");
		invited.invited.add(me.id);
		Store.Event mine = event("我发起的骑行");
		mine.fid = me.id;
		Store.Event passed = event("去年的音乐节");
		passed.st = "2015-07-01 19:00:00";
		passed.et = "2015-07-01 22:00:00";
		passed.attending.add(me.id);
		MineActivitiesActivity page = Robolectric.buildActivity(MineActivitiesActivity.class).setup().get();
		StartSupport.settle(1000);
		List<String> shown = onScreen(page);
		assertTrue(shown.contains("受邀的聚会") && shown.contains("我发起的骑行") && !shown.contains("去年的音乐节"));
		// (the pager scrolls only while it is drawn, so the other tabs are read from all pages)
		page.findViewById(R.id.activity_mine_activities_invited).performClick();
		StartSupport.settle(1000);
		assertTrue(texts(page).contains("受邀的聚会"));
		page.findViewById(R.id.activity_mine_activities_initiated).performClick();
		StartSupport.settle(1000);
		assertTrue(texts(page).contains("我发起的骑行"));
		page.findViewById(R.id.activity_mine_activities_passed).performClick();
		StartSupport.settle(1000);
		shown = texts(page);
		assertTrue(shown.contains("去年的音乐节"));
		View row = find(page.getWindow().getDecorView(), "去年的音乐节");
		while (!row.hasOnClickListeners()) row = (View) row.getParent();
		row.performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(ActivityMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(passed.aid, next.getStringExtra("ACTIVITIES_ID"));
	}

	/** The invitation poller fetches the events I am invited to (1183) and caches them. */
	@Test
	public void theInvitationServiceCachesMyInvitations() throws Exception {
		Store.Event invited = event("邀请我的茶会");
		invited.invited.add(me.id);
		org.robolectric.Robolectric.buildService(com.welmenix.service.GetInvitedActivityMainModelMessageService.class)
				.create().startCommand(0, 1);
		StartSupport.settle(1000);
		List<com.welmenix.model.ActivityMainModel> cached = com.welmenix.db.DBHelper.getCacheDbManager()
				.findAll(com.welmenix.model.ActivityMainModel.class);
		assertEquals(1, cached.size());
		assertEquals(invited.aid, cached.get(0).getAid());
	}

	/** The gift box of my page opens the banner carousel (1171); a banner opens its web page. */
	@Test
	public void aBannerOpensItsPromotionPage() throws Exception {
		// the channel the page sends is read from the manifest's meta-data UMENG_CHANNEL (asked of the lead)
		android.content.pm.PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		if (info.applicationInfo.metaData == null) {
			info.applicationInfo.metaData = new android.os.Bundle();
			info.applicationInfo.metaData.putInt("UMENG_CHANNEL", 1);
		}
		MineCenterActivity center = Robolectric.buildActivity(MineCenterActivity.class).setup().get();
		StartSupport.settle(800);
		center.showCarouseDialog(0);
		Await.until("the banner carousel", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.findings_viewpager_image) != null);
		Dialog carousel = ShadowDialog.getLatestDialog();
		View image = carousel.findViewById(R.id.findings_viewpager_image);
		image.performClick();
		Await.until("the promotion page to start", () -> shadowOf(center).peekNextStartedActivity() != null);
		ActivitiesWebActivity web = StartSupport.follow(center, ActivitiesWebActivity.class);
		String title = ((TextView) web.findViewById(R.id.center_text)).getText().toString();
		Store.Banner shown = null;
		for (Store.Banner b : store.banners) if (b.tt.equals(title)) shown = b;
		assertNotNull(shown);
		assertTrue(shadowOf(ActivitiesWebActivity.getWebView(web)).getLastLoadedUrl().startsWith(shown.url + "?version="));
	}

	/** An event's QR code: the page's share menu opens it; the code shown holds the share URL, type and id. */
	@Test
	public void anEventsQrCodeHoldsItsShareUrl() throws Exception {
		Store.Event e = event("湖边露营");
		ActivityMainActivity page = openEvent(e);
		page.findViewById(R.id.activity_main_header_linear_more).performClick();
		Await.until("the share menu", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "主页二维码") != null);
		MeJobsTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "主页二维码");
		ShowQRCodeActivity qr = StartSupport.follow(page, ShowQRCodeActivity.class);
		assertEquals("湖边露营", ((TextView) qr.findViewById(R.id.show_qr_code_name)).getText().toString());
		android.widget.ImageView shown = (android.widget.ImageView) qr.findViewById(R.id.show_qr_code_image);
		Await.until("the code to be drawn", () -> shown.getDrawable() != null);
		android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap();
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		String text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
				new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))))
				.getText();
		assertEquals(page.shareUrl + "?from=exampleapp&type=1003&id=" + e.aid, text);
		assertTrue(text, page.shareUrl.contains(e.aid));
	}

	/** My events' forecast tab: the nearby strip lists upcoming events nearest my stored location first; one opens its page. */
	@Test
	public void theForecastTabListsEventsNearMe() throws Exception {
		Store.Event near = event("鼓浪屿环岛骑行");
		near.psid = "202";
		Store.Event bund = event("外滩晨跑"); // newer, at the Bund (201)
		bund.interested.add(me.id); // one of my upcoming events, listed below the strip
		// my stored location: on the island (the place 202 of the seed)
		com.welmenix.utils.SPUtils.setFloat(RuntimeEnvironment.getApplication(), com.welmenix.utils.SPUtils.GPS_LATITUDE, 24.4479f);
		com.welmenix.utils.SPUtils.setFloat(RuntimeEnvironment.getApplication(), com.welmenix.utils.SPUtils.GPS_LONGITUDE, 118.0674f);
		MineActivitiesActivity mine = Robolectric.buildActivity(MineActivitiesActivity.class).setup().get();
		Await.until("the nearby strip", () -> texts(mine).contains("外滩晨跑") && texts(mine).contains("鼓浪屿环岛骑行"));
		android.support.v7.widget.RecyclerView strip = (android.support.v7.widget.RecyclerView) mine.findViewById(R.id.view_nearby_item_listview);
		View first = strip.getLayoutManager().findViewByPosition(0);
		assertEquals("鼓浪屿环岛骑行", ((TextView) first.findViewById(R.id.nearby_activity_item_name)).getText().toString());
		first.findViewById(R.id.linear_nearby_item).performClick();
		ActivityMainActivity page = StartSupport.follow(mine, ActivityMainActivity.class);
		assertEquals(near.aid, page.getIntent().getStringExtra("ACTIVITIES_ID"));
		StartSupport.settle(1000);
		assertTrue(texts(page).contains("鼓浪屿环岛骑行"));

		// my upcoming event's row, below the strip, opens that event
		android.widget.ListView list = (android.widget.ListView) mine.findViewById(R.id.activities_relation_forecast_list);
		View row = null;
		for (int i = 0; row == null && i < list.getChildCount(); i++) {
			row = list.getChildAt(i).findViewById(R.id.linear_item);
		}
		assertEquals("外滩晨跑", ((TextView) row.findViewById(R.id.txt_position_wonderful_title)).getText().toString());
		row.performClick();
		assertEquals(bund.aid, StartSupport.follow(mine, ActivityMainActivity.class).getIntent().getStringExtra("ACTIVITIES_ID"));
	}

	/** My events' forecast tab, with no upcoming event of mine: the empty notice, not the end of a list. */
	@Test
	public void theForecastTabWithoutEventsSaysSo() throws Exception {
		MineActivitiesActivity mine = Robolectric.buildActivity(MineActivitiesActivity.class).setup().get();
		StartSupport.settle(1000);
		assertTrue(onScreen(mine).toString(), onScreen(mine).contains("近期无活动"));
	}

	/** My events, paging: 21 invitations fill a page and one row of the next, which ends the list. */
	@Test
	public void myInvitationsEndWithTheirLastPage() throws Exception {
		for (int i = 0; i < 21; i++) event("邀约" + i).invited.add(me.id);
		MineActivitiesActivity mine = Robolectric.buildActivity(MineActivitiesActivity.class).setup().get();
		StartSupport.settle(1000);
		com.welmenix.views.xlist.XListView list = (com.welmenix.views.xlist.XListView) DiscoverJobsTest.first(mine, R.id.activities_relation_invited_list);
		com.welmenix.views.xlist.XListView.startLoadMore(list);
		StartSupport.settle(1000);
		List<String> rows = LabelJobsTest.rows(list);
		assertTrue(rows.toString(), rows.contains("邀约0") && rows.contains("邀约20") && rows.contains("没有更多了"));
	}

	/** The texts of the views inside the window's visible area (a pager's other pages left out). */
	static List<String> onScreen(Activity a) {
		List<String> out = new ArrayList<String>();
		texts(a);
		collectShown(a.getWindow().getDecorView(), out);
		return out;
	}

	private static void collectShown(View v, List<String> out) {
		android.graphics.Rect r = new android.graphics.Rect();
		if (!v.isShown() || !v.getGlobalVisibleRect(r) || r.left >= 1080 || r.right <= 0) return;
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectShown(((ViewGroup) v).getChildAt(i), out);
		}
	}
}
