/*
 * Robolectric tests of the me tab and the screens it leads to: QR codes, account security, share
 * binding, message and letter settings, blacklist, feedback, about, reporting a user and gender.
 * The @Before method gives every test a logged-in user, a known password and preference values.
 * Tests either reach a screen by clicking (open, clickText, withListener, meTab) or build it
 * directly. They then check views, toasts, preferences, chat options and the backend store's
 * records. Answers arrive later than the clicks, so waitFor polls until a condition holds, and
 * decodeQr reads the QR image a screen wrote to its cache.
 */
package com.welmenix.triphare;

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
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welmenix.model.QRCodeModel;
import com.welmenix.utils.DesUtils;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.SPUtils;
import com.zbar.lib.CaptureActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** The me tab, account security, settings, feedback, about and QR codes. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

	/**
	 * The backend's data, which tests read to see what the app sent and write to seed users,
	 * blacklists and passwords.
	 */
	private Store store;
	/**
	 * The logged-in user's record. Tests set fields on it (password, gender) before the screens
	 * read them.
	 */
	private Store.User me;

	/** Logged in as a log-in by phone and password leaves it (LoginActivity, Login1001Engine). */
	@Before
	public void logIn() throws Exception {
		me = StartSupport.logIn(RuntimeEnvironment.getApplication());
		store = BackendServer.start().store();
		// The password is kept DES-encoded through DesUtils; the password-change test compares the
		// store against the same encoding at 475.
		me.pwd = DesUtils.encode("secret");
		SPUtils.setString(RuntimeEnvironment.getApplication(), SPUtils.SSO_AUTH_TYPE, "normal");
		SPUtils.setString(RuntimeEnvironment.getApplication(), SPUtils.USERNAME, me.pid);
		SPUtils.setString(RuntimeEnvironment.getApplication(), SPUtils.PERSIONINFO_NICKNAME, me.nn);
		// With gender "1" stored here, the first QR test expects the male user QR type.
		SPUtils.setString(RuntimeEnvironment.getApplication(), SPUtils.PERSIONINFO_GENDER, "1");
	}

	/** The main tabs, then the me tab as the tab host starts it. */
	static Activity meTab() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
		StartSupport.settle(1000);
		main.findViewById(R.id.tab_icon_mine).performClick();
		// The current tab spec is read through the tab host's shadow to get the intent the tab
		// host would start for the me tab; the me screen is then built from that intent.
		TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(MainTabActivity.mTabHost)).getCurrentTabSpec();
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
		Activity mine = Robolectric.buildActivity(MineCenterActivity.class, intent).setup().get();
		StartSupport.settle(500);
		// The empty loop consumes every queued start, so the later open and follow calls see only
		// activities the test itself triggers.
		while (shadowOf(mine).getNextStartedActivity() != null) {
			// drop what the tabs started on the way
		}
		return mine;
	}

	/** Lets answers arrive until the condition holds (at most 20 s of real time: the machine may be busy). */
	static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
		// The deadline is wall-clock time. When it passes, the method simply returns without
		// failing, and the caller's next assertion reports the failure.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			StartSupport.settle(100);
		}
	}

	/**
	 * Clicks a view of the screen, waits until a start is queued (peek leaves it in the queue),
	 * then follows it to the expected screen. The id must exist on the screen.
	 */
	static <T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
		from.findViewById(id).performClick();
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return StartSupport.follow(from, screen);
	}

	/** Clicks the text's row: the nearest view around the text that listens for clicks. */
	static void clickText(View root, String text) {
		// The text's own view is used if it listens for clicks; otherwise the loop climbs until an
		// ancestor does. Such an ancestor must exist.
		View item = FeedJobsTest.find(root, text);
		while (!item.hasOnClickListeners()) {
			item = (View) item.getParent();
		}
		item.performClick();
	}

	/**
	 * Depth-first search that returns the first view with the id and a click listener, so a view
	 * with the same id but no listener is passed over. Returns null when there is none.
	 */
	static View withListener(View view, int id) {
		if (view.getId() == id && view.hasOnClickListeners()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withListener(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static String decodeQr(File jpeg) throws Exception {
		BufferedImage image = ImageIO.read(jpeg);
		// getRGB fills packed ARGB ints row by row, with the image width as scan size: a 200x200
		// image gives 40000 ints. The luminance source and hybrid binarizer turn them into black
		// and white for the QR reader. When no code is found, decode throws and the test fails.
		int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
	}

	@Test
	public void meTabShowsMeMyQrCodeAndTheScanner() throws Exception {
		Activity mine = meTab();
		assertEquals(me.nn, ((TextView) mine.findViewById(R.id.txt_nick_name)).getText().toString());

		ShowQRCodeActivity qr = open(mine, R.id.my_center_qr_code, ShowQRCodeActivity.class);
		// The user's QR URL comes from a preference, and it must carry the user's id.
		String url = SPUtils.getString(mine, SPUtils.USERQRCODE, "");
		assertTrue(url, url.contains(me.id));
		QRCodeModel model = (QRCodeModel) qr.getIntent().getSerializableExtra("qr_code_info");
		assertEquals(ShowQRCodeActivity.QR_CODE_USER_MALE, model.getType());
		assertEquals(me.nn, ((TextView) qr.findViewById(R.id.show_qr_code_name)).getText().toString());
		waitFor(() -> ((android.widget.ImageView) qr.findViewById(R.id.show_qr_code_image)).getDrawable() != null);
		// The cache file name and the expected query share the same type number, 1005, and the
		// user id.
		File jpeg = new File(new FileUtils(qr).getImageCachePath(), "qr_1005_" + me.id + ".jpg");
		assertEquals(url + "?from=exampleapp&type=1005&id=" + me.id, decodeQr(jpeg));

		// clearing the cache removes the cached pictures, the code among them
		mine.findViewById(R.id.mine_center_mine_settings_cache).performClick();
		// The cache option opens a dialog, and its confirming entry is clicked through its row.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清除缓存");
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
		// The code image cached at 390 must be gone after clearing.
		assertFalse(jpeg.exists());

		// scan: the menu's third entry opens the scanner stand-in
		mine.findViewById(R.id.menu_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.linear_onesweep).performClick();
		StartSupport.follow(mine, CaptureActivity.class);
	}

	@Test
	public void theQrCodesOfALabelAndOfAPlace() throws Exception {
		// The label stored under key 11 must be present in the seeded store.
		Store.Label label = store.labels.get(11);
		LabelFilmMainActivity page = Robolectric.buildActivity(LabelFilmMainActivity.class,
				new Intent().putExtra("tgid", "" + label.tgid)).setup().get();
		// the list's two header rows share one layout: the second one's "more" is the live one
		waitFor(() -> withListener(page.getWindow().getDecorView(), R.id.label_film_main_header_linear_more) != null);
		withListener(page.getWindow().getDecorView(), R.id.label_film_main_header_linear_more).performClick();
		// All shown dialogs are searched, not only the latest, because the one with the QR option
		// is not always the latest.
		waitFor(() -> ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> d.isShowing() && FeedJobsTest.find(d.getWindow().getDecorView(), "主页二维码") != null));
		clickText(AccountJobsTest.dialogWith("主页二维码").getWindow().getDecorView(), "主页二维码");
		ShowQRCodeActivity qr = StartSupport.follow(page, ShowQRCodeActivity.class);
		assertEquals(label.tgc, ((TextView) qr.findViewById(R.id.show_qr_code_name)).getText().toString());
		waitFor(() -> ((android.widget.ImageView) qr.findViewById(R.id.show_qr_code_image)).getDrawable() != null);
		// Label codes use type 1001 in both the file name and the query. The decoded text must
		// also contain "label".
		String text = decodeQr(new File(new FileUtils(qr).getImageCachePath(), "qr_1001_" + label.tgid + ".jpg"));
		assertTrue(text, text.endsWith("?from=exampleapp&type=1001&id=" + label.tgid) && text.contains("label"));

		// Any place works here, so the first in the map's iteration order is taken.
		Store.Place place = store.places.values().iterator().next();
		PositionMainActivity placePage = Robolectric.buildActivity(PositionMainActivity.class,
				new Intent().putExtra("psid", place.psid)).setup().get();
		waitFor(() -> withListener(placePage.getWindow().getDecorView(), R.id.position_main_header_linear_more) != null);
		withListener(placePage.getWindow().getDecorView(), R.id.position_main_header_linear_more).performClick();
		// On the place page the QR option is searched in the page's own window, not in a dialog as
		// on the label page.
		waitFor(() -> FeedJobsTest.find(placePage.getWindow().getDecorView(), "主页二维码") != null);
		FeedJobsTest.find(placePage.getWindow().getDecorView(), "主页二维码").performClick();
		waitFor(() -> shadowOf(placePage).peekNextStartedActivity() != null);
		ShowQRCodeActivity placeQr = StartSupport.follow(placePage, ShowQRCodeActivity.class);
		assertEquals(place.pn, ((TextView) placeQr.findViewById(R.id.show_qr_code_name)).getText().toString());
		waitFor(() -> ((android.widget.ImageView) placeQr.findViewById(R.id.show_qr_code_image)).getDrawable() != null);
		// Place codes use type 1004 in the file name and query, and the text must contain "place".
		text = decodeQr(new File(new FileUtils(placeQr).getImageCachePath(), "qr_1004_" + place.psid + ".jpg"));
		assertTrue(text, text.endsWith("?from=exampleapp&type=1004&id=" + place.psid) && text.contains("place"));
	}

	@Test
	public void changingThePasswordChecksTheOldOneAndTheNewOnes() throws Exception {
		AccountSecurityActivity security = open(meTab(), R.id.mine_account_security, AccountSecurityActivity.class);
		assertEquals(me.pid, ((TextView) security.findViewById(R.id.account_security_account)).getText().toString());

		security.findViewById(R.id.account_security_change_pswd_layout).performClick();
		// The change-password row first opens a dialog asking for the current password.
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.editor)).setText("wrong1");
		// The lambda below needs an effectively final variable, and ask is reassigned at 454, so
		// the dialog is copied here.
		Dialog asked = ask;
		ask.findViewById(R.id.confirm_btn).performClick();
		// A wrong password answers with a newer dialog that has a message view. The wait ends once
		// that dialog replaces the asking one.
		waitFor(() -> ShadowDialog.getLatestDialog() != asked
				&& ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()
				.startsWith("密码错误"));
		// After the wrong password no screen is started, so the change screen is only reached with
		// the right one.
		assertTrue(shadowOf(security).getNextStartedActivity() == null);

		security.findViewById(R.id.account_security_change_pswd_layout).performClick();
		ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.editor)).setText("secret");
		ask.findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> shadowOf(security).peekNextStartedActivity() != null);
		ChangePasswordActivity change = StartSupport.follow(security, ChangePasswordActivity.class);
		EditText first = change.findViewById(R.id.change_password_psd);
		EditText second = change.findViewById(R.id.change_password_confirm_psd);
		first.setText("newpass1");
		second.setText("newpass2");
		// right_text is the save button of the change screen.
		change.findViewById(R.id.right_text).performClick();
		assertEquals("两次密码输入不相同", ShadowToast.getTextOfLatestToast());
		// "short" has 5 characters, one below the 6 the screen requires.
		first.setText("short");
		second.setText("short");
		change.findViewById(R.id.right_text).performClick();
		assertEquals("更改密码不能小于6位", ShadowToast.getTextOfLatestToast());
		first.setText("newpass1");
		second.setText("newpass1");
		change.findViewById(R.id.right_text).performClick();
		waitFor(change::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(change.isFinishing());
		// The backend now holds the new password, encoded the same way as at 310.
		assertEquals(DesUtils.encode("newpass1"), store.user(me.id).pwd);
	}

	@Test
	public void shareBindingMessageAndLetterSettings() throws Exception {
		Activity mine = meTab();
		MineSettingsShareActivity share = open(mine, R.id.mine_share_binding, MineSettingsShareActivity.class);
		ViewGroup rows = share.findViewById(R.id.fragment_personal_center_mine_settings_share_layout);
		// The first row needs its client app, which is not installed, so a toast is shown and
		// nothing opens.
		rows.getChildAt(0).performClick();
		assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
		TextView weibo = (TextView) ((ViewGroup) rows.getChildAt(6)).getChildAt(1);
		assertEquals("登录新浪微博", weibo.getText().toString());
		rows.getChildAt(6).performClick();
		// The row's authorization answers later and is cancelled; the row's label at 490 stays
		// unchanged after the cancel.
		waitFor(() -> "授权取消!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("授权取消!", ShadowToast.getTextOfLatestToast());
		assertEquals("登录新浪微博", weibo.getText().toString());

		MineSettingsMessageActivity message = open(mine, R.id.mine_message, MineSettingsMessageActivity.class);
		CompoundButton comment = message.findViewById(R.id.fragment_personal_center_mine_settings_message_comment_switch);
		assertTrue(comment.isChecked());
		comment.setChecked(false);
		// The default passed is true, so reading false proves the switch wrote false at once.
		assertFalse(SPUtils.getBoolean(mine, SPUtils.MINESETTINGS_MESSAGE_COMMENT, true));
		// Reopening the screen shows the switch reads back the stored value.
		message = open(mine, R.id.mine_message, MineSettingsMessageActivity.class);
		assertFalse(((CompoundButton) message.findViewById(
				R.id.fragment_personal_center_mine_settings_message_comment_switch)).isChecked());
		// The preference is put back to on for the tests that follow.
		SPUtils.setBoolean(mine, SPUtils.MINESETTINGS_MESSAGE_COMMENT, true);

		// The chat options come from the chat manager's instance, and the switches below are read
		// back through them.
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		MineSettingsLetterActivity letter = open(mine, R.id.mine_letter_settings, MineSettingsLetterActivity.class);
		((CompoundButton) letter.findViewById(R.id.switch_new_letter_voice)).setChecked(false);
		assertFalse(options.getNoticedBySound());
		((CompoundButton) letter.findViewById(R.id.switch_new_letter_notifacation)).setChecked(false);
		assertFalse(options.getNotifyBySoundAndVibrate());
		// With notifications off, the sound row is hidden.
		assertEquals(View.GONE, letter.findViewById(R.id.linear_layout_new_letter_voice).getVisibility());
		// Both options are restored to on after this test.
		options.setNotifyBySoundAndVibrate(true);
		options.setNoticeBySound(true);
	}

	@Test
	public void privacyBlacklistListsAndRemovesBlockedUsers() throws Exception {
		Store.User blocked = new Store.User();
		// A fresh id keeps the blocked user apart from the seeded users.
		blocked.id = store.nextId();
		blocked.nn = "Blocked" + blocked.id;
		store.users.put(blocked.id, blocked);
		store.blacklist(me.id).add(blocked.id);

		MineSettingsPrivacyActivity privacy = open(meTab(), R.id.mine_privacy, MineSettingsPrivacyActivity.class);
		FriendsListActivity list = open(privacy, R.id.fragment_personal_center_mine_settings_privacy_black,
				FriendsListActivity.class);
		waitFor(() -> FeedJobsTest.find(list.getWindow().getDecorView(), blocked.nn) != null);
		View name = FeedJobsTest.find(list.getWindow().getDecorView(), blocked.nn);
		assertNotNull(name);
		OldScreensTest.tap(list, blocked.nn); // the name opens the page
		// getNextStartedActivity consumes the start the name tap queued, and its FRIEND_ID extra
		// must be the blocked user's id.
		assertEquals(blocked.id, shadowOf(list).getNextStartedActivity().getStringExtra("FRIEND_ID"));
		ListView listView = list.findViewById(R.id.friends_list);
		View row = name;
		// The loop climbs from the name to the direct child of the ListView, since
		// getPositionForView needs a row view.
		while (row.getParent() != listView) {
			row = (View) row.getParent();
		}
		int position = listView.getPositionForView(row);
		// The long-click listener is called directly, with the position also used as the id.
		listView.getOnItemLongClickListener().onItemLongClick(listView, row, position, position);
		StartSupport.settle(500);
		FeedJobsTest.find(list.getWindow().getDecorView(), "删除").performClick();
		waitFor(() -> !store.blacklist(me.id).contains(blocked.id));
		// After the store changes, the list needs a moment to refresh before the row can be
		// checked as gone.
		StartSupport.settle(300);
		assertFalse(store.blacklist(me.id).contains(blocked.id));
		assertTrue(FeedJobsTest.find(list.getWindow().getDecorView(), blocked.nn) == null);
	}

	@Test
	public void feedbackIsAChatWithTheServiceAccount() throws Exception {
		IMChatActivity chat = open(meTab(), R.id.mine_center_mine_settings_feedback, IMChatActivity.class);
		assertEquals("意见反馈", ((TextView) chat.findViewById(R.id.center_text)).getText().toString());
		chat.findViewById(R.id.btn_send).performClick();
		// Sending with an empty box shows a toast and sends nothing.
		assertEquals("请输入信息", ShadowToast.getTextOfLatestToast());
		((EditText) chat.findViewById(R.id.txt_edit_content)).setText("the map does not load");
		chat.findViewById(R.id.btn_send).performClick();
		StartSupport.settle(500);
		// The message is read back from the chat library's conversation with id "1".
		List<EMMessage> messages = EMChatManager.getInstance().getConversation("1").getAllMessages();
		EMMessage last = messages.get(messages.size() - 1);
		assertEquals("the map does not load", ((TextMessageBody) last.getBody()).getMessage());
		assertNotNull(FeedJobsTest.find(chat.getWindow().getDecorView(), "the map does not load"));
	}

	@Test
	public void aboutOpensTheHelpAndTheAgreement() throws Exception {
		// Help and agreement open the same screen class. They differ only in title and in the
		// asset page the web view loads.
		MineSettingsAboutActivity about = open(meTab(), R.id.mine_about_triphare, MineSettingsAboutActivity.class);
		MineSettingsAboutHelpActivity help = open(about, R.id.fragment_personal_center_mine_settings_about_help,
				MineSettingsAboutHelpActivity.class);
		assertEquals("使用帮助", ((TextView) help.findViewById(R.id.center_text)).getText().toString());
		assertEquals("file:///android_asset/help_phone.html",
				shadowOf((WebView) help.findViewById(R.id.protocol_webview)).getLastLoadedUrl());
		MineSettingsAboutHelpActivity agreement = open(about,
				R.id.fragment_personal_center_mine_settings_about_protocol, MineSettingsAboutHelpActivity.class);
		assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.center_text)).getText().toString());
		assertEquals("file:///android_asset/user_agreement.html",
				shadowOf((WebView) agreement.findViewById(R.id.protocol_webview)).getLastLoadedUrl());
	}

	/** A user: from his page's menu, the report goes out with his id and the user type (3). */
	@Test
	public void reportingAUserFromHisPageNeedsWordsForOther() throws Exception {
		Store.User other = new Store.User();
		other.id = store.nextId();
		other.tk = "tk" + other.id;
		other.pid = "1360000" + other.id;
		other.nn = "Spammer" + other.id;
		store.users.put(other.id, other);
		// The user's page is started directly with his id as FRIEND_ID.
		FriendMainActivity page = Robolectric.buildActivity(FriendMainActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), FriendMainActivity.class).putExtra("FRIEND_ID", other.id)).setup().get();
		StartSupport.settle(1200);
		page.findViewById(R.id.personal_main_header_more_layout).performClick();
		// The wait covers shareUrl as well as the dialog and its report option.
		waitFor(() -> page.shareUrl != null && ShadowDialog.getLatestDialog() != null
				&& FeedJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报") != null);
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
		ReportInformationActivity report = StartSupport.follow(page, ReportInformationActivity.class);
		assertEquals(other.nn, ((TextView) report.findViewById(R.id.txt_report_name)).getText().toString());
		assertEquals("用户", ((TextView) report.findViewById(R.id.txt_report_type)).getText().toString());
		// The report count taken here lets the test see whether a report was sent.
		int before = store.reports.size();
		// "other" (the sixth reason) wants a few words: without them nothing is sent.
		report.findViewById(R.id.radio_6).performClick();
		report.findViewById(R.id.btn_report).performClick();
		assertEquals("请填写举报内容", ShadowToast.getTextOfLatestToast());
		StartSupport.settle(300);
		// After the failed send, the store still has the same number of reports.
		assertEquals(before, store.reports.size());
		((EditText) report.findViewById(R.id.edit_information_report_value)).setText("sends ads to everyone");
		report.findViewById(R.id.btn_report).performClick();
		waitFor(() -> store.reports.size() > before);
		Store.Record sent = store.reports.get(store.reports.size() - 1);
		assertEquals(other.id, sent.get("fid"));
		assertEquals("3", sent.get("op"));
		// "6" matches radio_6, the reason picked above.
		assertEquals("6", sent.get("ty"));
		assertEquals("sends ads to everyone", sent.get("ct"));
		// The report is recorded as sent by the logged-in user.
		assertEquals(me.id, sent.by);
		waitFor(() -> report.isFinishing());
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
	}

	/** With QQ and no WeChat installed, QZone and QQ go on to QQ's sign-in (the stand-in cancels it). */
	@Test
	public void qqBindingGoesOnWhenQqIsInstalled() throws Exception {
		android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// A package is registered with the shadow package manager, so the app's check for it finds
		// it installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
		MineSettingsShareActivity share = open(meTab(), R.id.mine_share_binding, MineSettingsShareActivity.class);
		ViewGroup rows = share.findViewById(R.id.fragment_personal_center_mine_settings_share_layout);
		// Rows 4 and 8 are the two rows that lead to the same sign-in.
		for (int row : new int[] { 4, 8 }) {
			// The toast is reset so the wait sees only the toast from this row's click.
			ShadowToast.reset();
			rows.getChildAt(row).performClick();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("授权取消!", ShadowToast.getTextOfLatestToast());
		}
	}

	/** The gender picked in my info is the one my QR code shows. */
	@Test
	public void theGenderPickedInMyInfoIsTheOneMyQrCodeShows() throws Exception {
		// The test starts from gender -1, so the female type at 640 can only come from the pick at
		// 637.
		me.gd = -1;
		// My info is built without an intent and settled so its data has loaded before the gender
		// row is clicked.
		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		StartSupport.settle(800);
		info.findViewById(R.id.my_info_table_gender).performClick();
		StartSupport.settle(300);
		OldScreensTest.tap(info, "女");
		// The me tab is opened after the pick, so its QR code reflects the gender just chosen.
		ShowQRCodeActivity qr = open(meTab(), R.id.my_center_qr_code, ShowQRCodeActivity.class);
		QRCodeModel model = (QRCodeModel) qr.getIntent().getSerializableExtra("qr_code_info");
		assertEquals(ShowQRCodeActivity.QR_CODE_USER_FEMALE, model.getType());
	}
}
