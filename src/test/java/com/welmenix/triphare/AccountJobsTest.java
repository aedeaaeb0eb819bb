/*
 * Robolectric end-to-end tests of account flows run against an in-JVM BackendServer whose Store
 * the tests seed and read directly. Each test drives real activities by view id or visible text.
 * It follows started intents with StartSupport.follow and waits for asynchronous answers by
 * polling with until. The store, cookies and shown dialogs outlive a single test, so tests use
 * fresh phone numbers, clear the cookie store after each test, and pick out their own dialogs.
 */
package com.welmenix.triphare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welmenix.constant.GlobalVariable;
import com.welmenix.utils.DesUtils;
import com.welmenix.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import backend.BackendServer;
import backend.Store;

/** Register, finish the profile, follow recommended people, log in, passwords, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Added to the clock in phone(), so two calls within the same microsecond still give different
	 * numbers.
	 */
	private static int serial = 0;

	/** A fresh phone number per call (the store is shared by every test of the JVM). */
	static String phone() {
		// Example: nanoTime/1000 = 1234567890123 with serial 0 gives 1234567890123 mod 10^8 =
		// 67890123, so the number is "13967890123". The modulo keeps at most eight digits, and
		// %08d zero-pads smaller remainders.
		return "139" + String.format("%08d", (System.nanoTime() / 1000 + serial++) % 100000000L);
	}

	/** The host device gets an IMEI, read as TriphareApplication reads it at start (log-in sends it as "im"). */
	@Before
	public void deviceId() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000017");
		// The shadow's id is set first and then read back, so every test, through @Before, starts
		// with the same static value.
		GlobalVariable.DEVICE_ID = tm.getDeviceId();
	}

	/** Lets answers arrive until the condition holds (at most 20 s of real time). */
	static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// The condition is checked before each settle, so one that already holds returns at once.
		// On timeout the loop simply ends without failing, which is why callers assert the
		// condition again afterwards.
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end;) {
			StartSupport.settle(100);
		}
	}

	static void untilStarted(Activity a) throws InterruptedException {
		// peek leaves the intent queued, so a following StartSupport.follow or
		// getNextStartedActivity can still take it.
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
	}

	/** The session cookie a log-in here got stays in xUtils' cookie store for the whole JVM: other tests log in their own way. */
	@After
	public void forgetTheSession() {
		DbCookieStore.INSTANCE.removeAll();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		// performClick runs the view's click listener synchronously on the test thread. Checks
		// that need no server answer can therefore assert right after it.
		a.findViewById(id).performClick();
	}

	/** The shown view under root whose text is the given one, or null. */
	static View find(View root, String text) {
		// isShown is false when the view or any ancestor is hidden, so text in a gone part of the
		// tree is never matched.
		if (!root.isShown()) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		// The search is depth-first with children in index order. The first match is returned, so
		// when texts repeat, the earliest in that order wins.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Clicks the shown view whose text is the given one, under root; false if there is none. */
	static boolean clickText(View root, String text) {
		View v = find(root, text);
		// The || true ignores performClick's result. A view without a click listener returns
		// false, yet having found it still counts as success.
		return v != null && (v.performClick() || true);
	}

	static void clickInDialog(String text) {
		// Only the most recently created dialog is searched, and the missing text becomes the
		// failure message.
		assertTrue(text, clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
	}

	/**
	 * The shown dialog, of this test's application, that holds the given text (activities of earlier tests stay
	 * subscribed to the app's event bus in the shared JVM and show their own).
	 */
	static android.app.Dialog dialogWith(String text) {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			android.content.Context c = d.getContext();
			// Dialog contexts can be wrappers around the activity. Unwrapping down to the Activity
			// lets its application be compared.
			while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
				c = ((android.content.ContextWrapper) c).getBaseContext();
			}
			if (d.isShowing() && c instanceof Activity && ((Activity) c).getApplication() == RuntimeEnvironment.getApplication()
					&& find(d.getWindow().getDecorView(), text) != null) {
				return d;
			}
		}
		// Throwing instead of returning null makes a missing dialog fail the test right here.
		throw new AssertionError("no dialog shows " + text);
	}

	/** A picture on the device, as the image picker returns it. */
	static String picture() throws Exception {
		// nanoTime in the file name keeps each call's picture apart in the shared cache directory.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".jpg");
		Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(30, 120, 200));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The bitmap is encoded to JPEG at quality 90 in memory and then written out. The file
		// therefore holds a decodable 300x200 picture for the crop screen.
		b.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bytes.writeTo(out);
		}
		return f.getPath();
	}

	static GuidePageActivity guide() throws Exception {
		// The server is started before the activity is built, so the guide's first requests have
		// somewhere to go.
		BackendServer.start();
		GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		// Lets the guide's start-up work run before the test clicks anything.
		StartSupport.settle(200);
		return guide;
	}

	@Test
	public void registerByPhoneFromTheGuide() throws Exception {
		Store store = BackendServer.start().store();
		GuidePageActivity guide = guide();
		click(guide, R.id.btn_register);
		RegisterPhoneActivity reg = StartSupport.follow(guide, RegisterPhoneActivity.class);
		// the user agreement
		click(reg, R.id.register_phone_protocol);
		HtmlPageActivity page = StartSupport.follow(reg, HtmlPageActivity.class);
		assertEquals("用户协议", ((TextView) page.findViewById(R.id.center_text)).getText().toString());
		assertEquals("file:///android_asset/user_agreement.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.protocol_webview)).getLastLoadedUrl());

		String tp = phone();
		type(reg, R.id.register_phone_number, tp);
		click(reg, R.id.register_phone_get_security_number);
		// The code is read from the server's store rather than from a message, after waiting until
		// the request has reached it.
		until(() -> store.code(tp) != null);
		String code = store.code(tp);
		// When no code arrived, the latest toast becomes the failure message and shows what the
		// app reported.
		assertNotNull(ShadowToast.getTextOfLatestToast(), code);
		// the code button waits 60 s before it sends again
		until(() -> ((TextView) reg.findViewById(R.id.register_phone_get_security_number)).getText().toString().contains("重获验证码("));
		// While it counts down, the button is not clickable, so a second code request cannot be
		// sent.
		assertTrue(!reg.findViewById(R.id.register_phone_get_security_number).isClickable());
		assertTrue(((TextView) reg.findViewById(R.id.register_phone_get_security_number)).getText().toString().contains("重获验证码("));
		type(reg, R.id.register_phone_security_number, code);
		type(reg, R.id.register_phone_pwd, "secret1");
		click(reg, R.id.register_phone_complete);
		// Registration answers asynchronously, so the test waits for the next screen's intent
		// before following it.
		untilStarted(reg);
		RegisterUserInforActivity infor = StartSupport.follow(reg, RegisterUserInforActivity.class);
		assertNotNull(infor);
	}

	@Test
	public void finishTheProfileThenFollowTheRecommendedPeople() throws Exception {
		Store store = BackendServer.start().store();
		String tp = phone();
		// Seeding a known code skips the code request. The params mirror what the earlier register
		// screens pass, with the password encoded by DesUtils.encode.
		store.codes.put(tp, "246810");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tp", tp);
		params.put("vc", "246810");
		params.put("pwd", DesUtils.encode("secret1"));
		Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterUserInforActivity.class);
		start.putExtra("register_params", params);
		RegisterUserInforActivity infor = Robolectric.buildActivity(RegisterUserInforActivity.class, start).setup().get();
		click(infor, R.id.register_infor_complete);
		// With no field filled in, completing is refused with the expected toast right after the
		// click, without waiting for a server answer.
		assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

		// avatar: pick a picture, crop it
		click(infor, R.id.register_user_icon);
		Intent pick = shadowOf(infor).getNextStartedActivity();
		Intent picked = new Intent();
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(picture());
		picked.putStringArrayListExtra("select_result", paths);
		// receiveResult delivers the picker's answer, with the path under select_result. The app
		// answers by starting the crop screen, whose intent is taken next.
		shadowOf(infor).receiveResult(pick, Activity.RESULT_OK, picked);
		Intent cropIntent = shadowOf(infor).getNextStartedActivity();
		// The crop screen is built from that intent on its own. Its result code and intent are
		// then fed back to infor by hand.
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
		StartSupport.settle(500);
		click(crop, R.id.crop_image_ok);
		assertTrue(crop.isFinishing());
		shadowOf(infor).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		assertEquals(View.VISIBLE, infor.findViewById(R.id.register_user_rounded_icon).getVisibility());
		// birthday and gender
		click(infor, R.id.register_infor_birthday_layout);
		// The date dialog is saved with whatever date it shows.
		clickInDialog("保存");
		click(infor, R.id.register_infor_gender_layout);
		StartSupport.settle(300);
		// The gender option is found by its visible text in the activity's window and clicked.
		assertTrue(clickText(infor.getWindow().getDecorView(), "男"));
		StartSupport.settle(300);
		clickInDialog("确定");
		click(infor, R.id.register_infor_complete);
		RegisterUserNameActivity name = StartSupport.follow(infor, RegisterUserNameActivity.class);

		type(name, R.id.register_name, "");
		click(name, R.id.register_name_complete);
		assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
		type(name, R.id.register_name, "Walker7");
		click(name, R.id.register_name_complete);
		untilStarted(name);
		Store.User u = store.userByPid(tp);
		assertNotNull(u);
		assertEquals("Walker7", u.nn);
		// The gender option clicked above is stored as gd 1. A non-empty fu shows that the avatar
		// was uploaded with the profile.
		assertEquals(1, u.gd);
		assertTrue(u.fu.length() > 0);
		// The new user's id is stored under USERGUID and ISKEEP is set, as after a log-in.
		assertEquals(u.id, SPUtils.getString(name, SPUtils.USERGUID, ""));
		assertTrue(SPUtils.getBoolean(name, SPUtils.ISKEEP, false));

		// the recommended people, follow them all, then on to the main tabs
		RecommendFriendsActivity rec = StartSupport.follow(name, RecommendFriendsActivity.class);
		StartSupport.settle(1000);
		// meanwhile another user logs in on another device: the follows still go to this device's user
		Store.User other = registered(phone(), "secret1");
		OrphanRemindJobsTest.as(other, "1001", "pid", other.pid);
		click(rec, R.id.all_concern);
		// containsAll requires every recommended entry to be followed; extra follows do not fail
		// it.
		until(() -> store.follows(u.id).containsAll(store.recommended));
		assertTrue(store.follows(u.id).containsAll(store.recommended));
		assertTrue(store.follows(other.id).isEmpty());
		assertTrue(clickText(rec.getWindow().getDecorView(), "跳过"));
		StartSupport.follow(rec, MainTabActivity.class);
	}

	@Test
	public void registerByEmail() throws Exception {
		Store store = BackendServer.start().store();
		GuidePageActivity guide = guide();
		click(guide, R.id.btn_register);
		RegisterPhoneActivity reg = StartSupport.follow(guide, RegisterPhoneActivity.class);
		click(reg, R.id.register_phone_email_text);
		RegisterEmailActivity email = StartSupport.follow(reg, RegisterEmailActivity.class);
		// An address with nothing after the at sign is refused at once on the device, with no
		// waiting before the toast check.
		type(email, R.id.register_email_account, "walker@");
		type(email, R.id.register_email_pwd, "secret1");
		click(email, R.id.register_email_complete);
		assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
		// The address is built from a fresh phone number, so it is new to the shared store.
		String em = "w" + phone() + "@mail.example";
		type(email, R.id.register_email_account, em);
		click(email, R.id.register_email_complete);
		untilStarted(email);
		// The server had the address confirmed before the profile screen opened.
		assertTrue(store.confirmedEmails.contains(em));
		RegisterUserInforActivity infor = StartSupport.follow(email, RegisterUserInforActivity.class);
		// The address reaches the profile screen inside the register_params map, under em.
		assertEquals(em, ((java.util.Map<?, ?>) infor.getIntent().getSerializableExtra("register_params")).get("em"));
	}

	/** A registered user with the given phone and password, as registering leaves it. */
	static Store.User registered(String tp, String pwd) throws Exception {
		// The user goes straight into the store: an id from nextId, the token tk plus that id, the
		// phone as both pid and tp, and the password encoded with DesUtils.encode. The log-in
		// tests then type the plain password and get in.
		Store store = BackendServer.start().store();
		Store.User u = new Store.User();
		u.id = store.nextId();
		u.tk = "tk" + u.id;
		u.pid = tp;
		u.tp = tp;
		u.pwd = DesUtils.encode(pwd);
		u.nn = "Reg" + u.id;
		store.users.put(u.id, u);
		return u;
	}

	@Test
	public void logInWithAccountAndPassword() throws Exception {
		String tp = phone();
		Store.User u = registered(tp, "secret1");
		GuidePageActivity guide = guide();
		click(guide, R.id.btn_login);
		LoginActivity login = StartSupport.follow(guide, LoginActivity.class);
		type(login, R.id.edit_account, tp);
		type(login, R.id.edit_password, "");
		click(login, R.id.button_login);
		// An empty password is refused with the expected toast right after the click, before any
		// request.
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edit_password, "wrong12");
		click(login, R.id.button_login);
		// A wrong password needs the server's answer, so the test waits for its toast. ISKEEP must
		// still be false afterwards.
		until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(!SPUtils.getBoolean(login, SPUtils.ISKEEP, false));
		type(login, R.id.edit_password, "secret1");
		click(login, R.id.button_login);
		untilStarted(login);
		assertTrue(SPUtils.getBoolean(login, SPUtils.ISKEEP, false));
		assertEquals(u.id, SPUtils.getString(login, SPUtils.USERGUID, ""));
		// A successful log-in stores both the user's id and the store's token for that user.
		assertEquals(u.tk, SPUtils.getString(login, SPUtils.USERTOKEN, ""));
		StartSupport.follow(login, MainTabActivity.class);
	}

	/** Registering, the log-in that follows it and changing the password send the passwords in the body, not in the address. */
	@Test
	public void passwordsStayOutOfTheRequestAddress() throws Exception {
		Store store = BackendServer.start().store();
		List<String> sent = new CopyOnWriteArrayList<String>();
		CookieHandler before = CookieHandler.getDefault();
		// the JDK's cookie hook sees the address of every request the app sends
		CookieHandler.setDefault(new CookieHandler() {
			public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
				sent.add(uri.toString());
				return Collections.emptyMap();
			}

			public void put(URI uri, Map<String, List<String>> headers) {
			}
		});
		try {
			String tp = phone();
			store.codes.put(tp, "246810");
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tp", tp);
			params.put("vc", "246810");
			params.put("pwd", DesUtils.encode("secret1"));
			params.put("gd", "1");
			Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterUserNameActivity.class);
			start.putExtra("register_params", params);
			RegisterUserNameActivity name = Robolectric.buildActivity(RegisterUserNameActivity.class, start).setup().get();
			type(name, R.id.register_name, "Walker8");
			click(name, R.id.register_name_complete);
			untilStarted(name);
			Intent change = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class);
			// The current password is passed in the psd extra.
			ChangePasswordActivity pwd = Robolectric.buildActivity(ChangePasswordActivity.class, change.putExtra("psd", "secret1")).setup().get();
			type(pwd, R.id.change_password_psd, "newpass1");
			type(pwd, R.id.change_password_confirm_psd, "newpass1");
			click(pwd, R.id.right_text);
			until(pwd::isFinishing);
			assertEquals(DesUtils.encode("newpass1"), store.userByPid(tp).pwd);
		} finally {
			// The previous handler is restored in finally, so later tests in the JVM are
			// unaffected even when this one fails.
			CookieHandler.setDefault(before);
		}
		// At least three addresses must have been seen, and none may carry pwd, old or new as a
		// query parameter. For example, "...?tp=1&pwd=x" fails. The whole list is the failure
		// message.
		assertTrue(sent.toString(), sent.size() >= 3 && sent.stream().noneMatch(u -> u.matches(".*[?&](pwd|old|new)=.*")));
	}

	/** Logged out, the main tabs send to the log-in screen once at start, and once for a tab tapped. */
	@Test
	public void loggedOutMainTabsOpenTheLogInScreenOnce() throws Exception {
		BackendServer.start();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		StartSupport.settle(300);
		// Counting drains the queue, so the second count sees only starts that follow the tab tap.
		assertEquals(1, logInScreensStarted(main));
		click(main, R.id.tab_icon_msg);
		assertEquals(1, logInScreensStarted(main));
	}

	private static int logInScreensStarted(Activity a) {
		int n = 0;
		// Each call removes one intent from the shadow's queue, and the loop ends when the queue
		// is empty.
		for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null;) {
			n += LoginActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void thirdPartyLogInIsCancelledAndTheScreenStaysUsable() throws Exception {
		GuidePageActivity guide = guide();
		click(guide, R.id.btn_login);
		LoginActivity login = StartSupport.follow(guide, LoginActivity.class);
		// Each of the two third-party buttons must open the log-in's loading dialog, and that
		// dialog must close again on its own before the next button is tried.
		for (int id : new int[] { R.id.btn_login_qq, R.id.btn_login_sina }) {
			click(login, id);
			// the log-in's own loading dialog: a late answer to an earlier test may open another dialog after it
			android.app.Dialog loading = login.dialog;
			assertTrue(loading != null && loading.isShowing());
			StartSupport.settle(300);
			Await.until("the loading dialog to close", () -> !loading.isShowing());
		}
		click(login, R.id.btn_login_weixin);
		StartSupport.settle(300);
		// The third button only shows the expected toast. The screen stays open and ISKEEP stays
		// false.
		assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
		assertTrue(!login.isFinishing());
		assertTrue(!SPUtils.getBoolean(login, SPUtils.ISKEEP, false));
		// still usable: a log-in by account goes on
		String tp = phone();
		registered(tp, "secret1");
		type(login, R.id.edit_account, tp);
		type(login, R.id.edit_password, "secret1");
		click(login, R.id.button_login);
		untilStarted(login);
		StartSupport.follow(login, MainTabActivity.class);
	}

	@Test
	public void forgotPasswordByPhoneThenByEmail() throws Exception {
		Store store = BackendServer.start().store();
		String tp = phone();
		Store.User u = registered(tp, "secret1");
		// u is the same object the store holds, so setting em here changes the server's record
		// directly.
		u.em = "f" + tp + "@mail.example";
		GuidePageActivity guide = guide();
		click(guide, R.id.btn_login);
		LoginActivity login = StartSupport.follow(guide, LoginActivity.class);
		click(login, R.id.btn_forget_password);
		ChangePasswordByPhoneActivity byPhone = StartSupport.follow(login, ChangePasswordByPhoneActivity.class);
		type(byPhone, R.id.change_password_by_number, tp);
		click(byPhone, R.id.change_password_get_security_number);
		until(() -> store.code(tp) != null);
		String code = store.code(tp);
		assertNotNull(code);
		type(byPhone, R.id.change_password_by_security_number, code);
		type(byPhone, R.id.change_password_pwd, "newpass1");
		type(byPhone, R.id.change_password_security_pwd, "newpass2");
		click(byPhone, R.id.change_password_by_phone_complete);
		// Mismatched passwords are refused right after the click, before any request.
		assertEquals("输入的密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
		type(byPhone, R.id.change_password_security_pwd, "newpass1");
		click(byPhone, R.id.change_password_by_phone_complete);
		until(() -> byPhone.isFinishing());
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		// The reset is checked on u because the server changed that same object.
		assertEquals(DesUtils.encode("newpass1"), u.pwd);
		assertTrue(byPhone.isFinishing());

		// by e-mail: an unknown address is refused, the registered one gets a mail
		click(login, R.id.btn_forget_password);
		ChangePasswordByPhoneActivity again = StartSupport.follow(login, ChangePasswordByPhoneActivity.class);
		click(again, R.id.register_phone_email_text);
		ChangePasswordByEmailActivity byEmail = StartSupport.follow(again, ChangePasswordByEmailActivity.class);
		type(byEmail, R.id.change_password_email, "nobody" + tp + "@mail.example");
		click(byEmail, R.id.change_password_complete);
		until(() -> "该邮箱没有注册".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("该邮箱没有注册", ShadowToast.getTextOfLatestToast());
		type(byEmail, R.id.change_password_email, u.em);
		click(byEmail, R.id.change_password_complete);
		until(() -> "密码已发送至您的邮箱，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("密码已发送至您的邮箱，请注意查收", ShadowToast.getTextOfLatestToast());
		// A code is stored under the address.
		assertNotNull(store.code(u.em));
	}

	@Test
	public void bindAPhoneNumber() throws Exception {
		Store store = BackendServer.start().store();
		Store.User me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
		// The logged-in user's pid is typed as the number to bind.
		type(bind, R.id.binding_phone_number, me.pid);
		click(bind, R.id.binding_phone_complete);
		// Completing before any code has been asked for is refused with the expected toast right
		// after the click.
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		click(bind, R.id.binding_phone_get_security_number);
		until(() -> store.code(me.pid) != null);
		String code = store.code(me.pid);
		assertNotNull(code);
		type(bind, R.id.binding_phone_security_number, code);
		click(bind, R.id.binding_phone_complete);
		until(() -> bind.isFinishing());
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(bind.isFinishing());
	}

	/** Main tabs -> the "me" tab. Robolectric cannot host a tab's activity, so it is started with the tab's intent. */
	static MineCenterActivity openMeTab() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		StartSupport.settle(300);
		main.findViewById(R.id.tab_icon_mine).performClick();
		// Tapping the mine icon must select tab index 4 of the tab host.
		assertEquals(4, main.mTabHost.getCurrentTab());
		MineCenterActivity me = Robolectric.buildActivity(MineCenterActivity.class, new Intent(main, MineCenterActivity.class))
				.setup().get();
		StartSupport.settle(1000);
		return me;
	}

	@Test
	public void logOutFromTheMeTab() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		MineCenterActivity me = openMeTab();
		click(me, R.id.mine_center_exit);
		StartSupport.settle(300);
		// The confirmation dialog's button is found and clicked by its text.
		clickInDialog("退出登录");
		StartSupport.settle(500);
		// Log-out finishes asynchronously, so the test waits for ISKEEP to read false. The default
		// true makes a missing key keep the wait going.
		Await.until("!SPUtils.getBoolean(me, SPUtils.ISKEEP, true)", () -> !SPUtils.getBoolean(me, SPUtils.ISKEEP, true));
		// The default "x" makes a missing token fail the check, so only a stored empty token
		// passes.
		assertEquals("", SPUtils.getString(me, SPUtils.USERTOKEN, "x"));
		// The guide's intent is taken from the application's shadow, not the activity's.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aStaleSessionLogsOutWhenTheHomeFeedReloads() throws Exception {
		String tp = phone();
		Store.User u = registered(tp, "secret1");
		GuidePageActivity guide = guide();
		click(guide, R.id.btn_login);
		LoginActivity login = StartSupport.follow(guide, LoginActivity.class);
		type(login, R.id.edit_account, tp);
		type(login, R.id.edit_password, "secret1");
		click(login, R.id.button_login);
		untilStarted(login);
		NothingNewActivity feed = (NothingNewActivity) FeedJobsTest.tab(StartSupport.follow(login, MainTabActivity.class));
		assertTrue(SPUtils.getBoolean(feed, SPUtils.ISKEEP, false));
		// the account logs in on another device: the server knows it by another token now
		OrphanRemindJobsTest.as(u, "1001", "pid", u.pid);
		// the home feed is pulled down to reload (1120, on another host than the log-in's): the server answers rs -1035
		View list = feed.findViewById(R.id.nothing_new_listview);
		// A down at y 0, a move to y 900 and an up there, all at x 100, make the downward drag the
		// test relies on to start the list's reload.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 900 }, { MotionEvent.ACTION_UP, 900 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
		}
		// The stale-session answer arrives asynchronously, so the test waits for ISKEEP to read
		// false.
		until(() -> !SPUtils.getBoolean(feed, SPUtils.ISKEEP, true));
		// dialogWith picks this test's own notice among the dialogs still shown.
		android.app.Dialog notice = dialogWith("您的帐号已在其他设备上登录");
		assertTrue(clickText(notice.getWindow().getDecorView(), "确定"));
		StartSupport.settle(500);
		// After confirming, the stored user id must be empty. The default "x" would show up if the
		// key were absent instead.
		assertEquals("", SPUtils.getString(feed, SPUtils.USERGUID, "x"));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
	}
}
