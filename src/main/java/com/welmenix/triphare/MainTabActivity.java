/*
 * Hosts the app's five bottom tabs as child activities of a TabHost, driven by a RadioGroup plus a
 * separate create button that plays an open or close animation. onCreate runs the update check
 * once per process, builds the tabs through initView, starts LocationService, opens three DB
 * operators, posts workerTask to a private HandlerThread and registers a shared new-message
 * broadcast when ISKEEP is set. onDestroy stops the thread, the service, the broadcast and the
 * update overlay. Listener and handler classes outside this file reach private state only through
 * the static accessors, which take the activity as an argument. The back key needs two presses to
 * exit.
 */
package com.welmenix.triphare;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.welmenix.broadcast.HXNewMessageBroadcast;
import com.welmenix.constant.GlobalVariable;
import com.welmenix.db.AddressBookUserDBOperator;
import com.welmenix.db.ChatLogDBOperator;
import com.welmenix.db.UserInforMessageDBOperator;
import com.welmenix.dialog.CreateDynamicDialog;
import com.welmenix.service.LocationService;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Field;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.MainTabBadgeHandler;
import unnamed.UpdateDownloadListener;
import unnamed.UpdateDialogExitListener;
import unnamed.UpdateDialogFinishListener;
import unnamed.MainTabMessageHandler;
import unnamed.MainTabPollRunnable;
import unnamed.MainTabMenuClickListener;
import unnamed.MainTabCheckedChangeListener;
import unnamed.MainTabHomeClickListener;
import unnamed.MainTabTab1ClickListener;
import unnamed.MainTabTab3ClickListener;
import unnamed.MainTabTab4ClickListener;
import unnamed.MainTabDelayedHideRunnable;

/**
 * 主tab页
 *
 */
@ContentView(R.layout.activity_main)
public class MainTabActivity extends TabActivity implements
		CreateDynamicDialog.Builder.CreateDialogDelegate {

	public static String TAG = MainTabActivity.class.getSimpleName();
	private static final int DEFAULT_TAB = 1;
	private static final int DELAY_MILLIS = 5 * 1000;

	/**
	 * Public and static; initView sets it from getTabHost(), and each new instance replaces it.
	 */
	public static TabHost mTabHost;
	private static HXNewMessageBroadcast newMessageBroadcast;
	@ViewInject(R.id.main_tab_radio)
	private RadioGroup mainTabRadio;
	@ViewInject(R.id.tab_icon_new)
	private RadioButton newTabButton;
	@ViewInject(R.id.tab_icon_msg)
	private RadioButton msgTabButton;
	@ViewInject(R.id.tab_icon_mine)
	private RadioButton mineTabButton;
	@ViewInject(R.id.tab_icon_create)
	private ImageView createTabIcon;
	@ViewInject(R.id.tab_icon_find)
	public RadioButton tabIconFind;

	private ChatLogDBOperator chatLogDBOperator;
	private UserInforMessageDBOperator userInforMessageDBOperator;
	private AddressBookUserDBOperator addressBookUserDBOperator;

	/**
	 * Stays null until onCreate runs; onDestroy stops the service only when it is set.
	 */
	private Intent locationServiceIntent = null;

	/**
	 * True while the create button is in its open state; closeCreateMenuIfOpen plays the close
	 * animation only when this is true, then clears it.
	 */
	private boolean createMenuOpen = false;
	private boolean createMenuBusy = false;
	private CreateDynamicDialog.Builder dynamicDialogBuilder = null;

	/**
	 * Background looper for workerTask, started in onCreate and quit and interrupted in onDestroy.
	 */
	private HandlerThread workerThread = null;;
	private Handler workerHandler = null;

	private boolean isReady = true;
	/**
	 * The "type" extra of the launching intent, 0 when absent; initView uses it as the starting
	 * tab only when ISKEEP is set.
	 */
	private int startType = 0;

	// Accessors used by the listener and handler classes
	public static UserInforMessageDBOperator getUserInforMessageDBOperator(MainTabActivity activity) {
		return activity.userInforMessageDBOperator;
	}

	/**
	 * Each setter returns the value it stores, so a caller can set and test in one expression.
	 */
	public static boolean setCreateMenuOpen(MainTabActivity activity, boolean open) {
		activity.createMenuOpen = open;
		return open;
	}

	public static RadioButton getMsgTabButton(MainTabActivity activity) {
		return activity.msgTabButton;
	}

	public static boolean setCreateMenuBusy(MainTabActivity activity, boolean busy) {
		activity.createMenuBusy = busy;
		return busy;
	}

	public static AddressBookUserDBOperator getAddressBookUserDBOperator(MainTabActivity activity) {
		return activity.addressBookUserDBOperator;
	}

	/**
	 * In this file, the only way to clear exitPending once dispatchKeyEvent has set it.
	 */
	public static boolean setExitPending(MainTabActivity activity, boolean pending) {
		activity.exitPending = pending;
		return pending;
	}

	public static RadioButton getMineTabButton(MainTabActivity activity) {
		return activity.mineTabButton;
	}

	public static boolean isReady(MainTabActivity activity) {
		return activity.isReady;
	}

	public static Handler getUiHandler(MainTabActivity activity) {
		return activity.uiHandler;
	}

	public static boolean isCreateMenuOpen(MainTabActivity activity) {
		return activity.createMenuOpen;
	}

	public static RadioButton getNewTabButton(MainTabActivity activity) {
		return activity.newTabButton;
	}

	public static ImageView getCreateTabIcon(MainTabActivity activity) {
		return activity.createTabIcon;
	}

	/**
	 * Returns true only if the menu was open and its close animation was started.
	 */
	public static boolean tryCloseCreateMenu(MainTabActivity activity) {
		return activity.closeCreateMenuIfOpen();
	}

	public static boolean isCreateMenuBusy(MainTabActivity activity) {
		return activity.createMenuBusy;
	}

	public static void triggerScrollToTop(MainTabActivity activity) {
		activity.scrollCurrentToTop();
	}

	public static void triggerResetMenuBusy(MainTabActivity activity) {
		activity.resetCreateMenuBusy();
	}

	public static Handler getRefreshHandler(MainTabActivity activity) {
		return activity.updateHandler;
	}

	public static void triggerShowUpdateDialog(MainTabActivity activity) {
		activity.showUpdateDialog();
	}

	public static void triggerHideUpdateDialog(MainTabActivity activity) {
		activity.hideUpdateDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// inject sets the layout from @ContentView and fills the @ViewInject fields; initView
		// depends on both, so it has to run after this.
		x.view().inject(this);

		((TriphareApplication) getApplicationContext()).addActivity(this);

		// The flag is static, so the check runs once per process, not once per activity instance.
		if (!GlobalVariable.isExecuteUpdateMethod) {
			getNewUpdateVersionApp(this);
			GlobalVariable.isExecuteUpdateMethod = true;
		}

		try {
			startType = getIntent().getIntExtra("type", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		initView();

		locationServiceIntent = new Intent(MainTabActivity.this,
				LocationService.class);

		startService(locationServiceIntent);

		// 数据库操作对象
		try {
			// If any constructor here throws, the exception is swallowed and the remaining steps,
			// including starting the worker thread, are skipped, so those fields stay null.
			chatLogDBOperator = new ChatLogDBOperator(this);
			userInforMessageDBOperator = new UserInforMessageDBOperator(this);
			addressBookUserDBOperator = new AddressBookUserDBOperator(this);
			workerThread = new HandlerThread(MainTabActivity.class
					.getSimpleName());
			workerThread.start();
			// Bound to the new thread's looper, so workerTask runs off the main thread; workerTask
			// is built by a field initializer, which runs before onCreate.
			workerHandler = new Handler(workerThread.getLooper());

			workerHandler.post(workerTask);
		} catch (Exception e) {

		}

		// newMessageBroadcast is static. It is created when none exists and cleared in onDestroy.
		// It is registered again on every onCreate while ISKEEP is true.
		if (SPUtils.getBoolean(MainTabActivity.this, SPUtils.ISKEEP, false)) {
			if (newMessageBroadcast == null) {
				newMessageBroadcast = new HXNewMessageBroadcast(
						MainTabActivity.this, this);
			}

			newMessageBroadcast.registBroad();
		}
	}

	/**
	 * 初始化界面
	 */
	@SuppressWarnings("deprecation")
	public void initView() {
		// Starting tab index; it stays 0 unless ISKEEP is set, and then it takes startType.
		int isOpen = 0;

		((AnimationDrawable) createTabIcon.getDrawable()).stop();

		mTabHost = getTabHost();

		mTabHost.getTabWidget().setStripEnabled(false);

		if (SPUtils.getBoolean(MainTabActivity.this,
				SPUtils.ISKEEP, false)) {
			isOpen = startType;

			// Marks HELP_PAGE_ONE as true the first time it is found unset.
			if (!SPUtils.getBoolean(MainTabActivity.this,
					SPUtils.HELP_PAGE_ONE, false)) {
				SPUtils.setBoolean(MainTabActivity.this, SPUtils.HELP_PAGE_ONE,
						true);
			}
		}

		try {
			// TabHost starts with mCurrentTab at -1, and addTab selects tab 0 when it sees -1,
			// which would launch tab 0's activity while tabs are still being added; -2 avoids
			// that. A reflection failure is only logged.
			Field field = mTabHost.getClass().getDeclaredField("mCurrentTab");

			field.setAccessible(true);

			field.setInt(mTabHost, -2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Tab indices follow the add order: 0 NothingNewActivity, 1 FindingsActivityLogined, 2
		// CreateActivity, 3 ChatLogActivity, 4 MineCenterActivity.
		mTabHost.addTab(mTabHost.newTabSpec("TAG0").setIndicator("0")
				.setContent(new Intent(this, NothingNewActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec("TAG1").setIndicator("1")
				.setContent(new Intent(this, FindingsActivityLogined.class)));
		mTabHost.addTab(mTabHost.newTabSpec("TAG2").setIndicator("2")
				.setContent(new Intent(this, CreateActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec("TAG3").setIndicator("3")
				.setContent(new Intent(this, ChatLogActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec("TAG4").setIndicator("4")
				.setContent(new Intent(this, MineCenterActivity.class)));

		createTabIcon.setOnClickListener(new MainTabMenuClickListener(this));

		mainTabRadio.setOnCheckedChangeListener(new MainTabCheckedChangeListener(
				this));

		newTabButton.setOnClickListener(new MainTabHomeClickListener(this));

		tabIconFind.setOnClickListener(new MainTabTab1ClickListener(this));

		msgTabButton.setOnClickListener(new MainTabTab3ClickListener(this));

		mineTabButton.setOnClickListener(new MainTabTab4ClickListener(this));

		try {
			// setCurrentTab returns without switching when it is asked for the index already
			// stored, so the stored index is made to differ from isOpen: isOpen 0 stores 2, any
			// other value stores 0. The call below then launches the chosen tab.
			Field sField = mTabHost.getClass().getDeclaredField("mCurrentTab");
			sField.setAccessible(true);
			if (isOpen == 0) {
				sField.setInt(mTabHost, 2);
			} else {
				sField.setInt(mTabHost, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mTabHost.setCurrentTab(isOpen);

		// Only isOpen values 0, 1 and 2 check a radio button; any other value leaves the group
		// unchanged.
		switch (isOpen) {
			case 0:
				newTabButton.setChecked(true);
				break;
			case 1:
				msgTabButton.setChecked(true);
				break;
			case 2:
				tabIconFind.setChecked(true);
				break;
			default:
				break;
		}

	}

	/**
	 * Swaps in the close animation, starts it and clears createMenuOpen; when the menu is already
	 * closed it changes nothing and returns false.
	 */
	private boolean closeCreateMenuIfOpen() {
		boolean closed = false;
		if (createMenuOpen) {
			((AnimationDrawable) createTabIcon.getDrawable()).stop();
			createTabIcon.setImageResource(R.drawable.create_menu_anim_close);
			((AnimationDrawable) createTabIcon.getDrawable()).start();
			createMenuOpen = false;
			closed = true;
		}
		return closed;
	}

	private void resetCreateMenuBusy() {
		createMenuBusy = false;
	}

	@Override
	public void onDialogCancel() {

	}



	/**
	 * Set by the first back press; while it is true, the next back press exits the app.
	 */
	private boolean exitPending = false;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatchKey = false;

		// Only the first ACTION_DOWN of the back key is handled here; repeats and all other events
		// go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {

			// Second press while pending: removes the tab host from the application's activity
			// list and exits through TriphareApplication.
			if (exitPending) {
				((TriphareApplication) getApplicationContext())
						.removeTabHostActivity();

				((TriphareApplication) getApplicationContext()).exit();
			} else {
				exitPending = true;

				ScreenOutput.makeShort(MainTabActivity.this,
						"再按一次退出应用");

				// The runnable receives this activity and runs 1500 ms later on the main looper,
				// because this Handler is created on the UI thread.
				new Handler().postDelayed(new MainTabDelayedHideRunnable(this), 1500L);
			}

			// Returning true consumes the press, so the default back handling never sees it.
			dispatchKey = true;
		} else {
			dispatchKey = super.dispatchKeyEvent(event);
		}
		return dispatchKey;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dispatchKey = false;

		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				// The menu key is reported as handled and nothing else happens.
				dispatchKey = true;
				break;
			default:
				dispatchKey = super.onKeyDown(keyCode, event);
				break;
		}

		return dispatchKey;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// These must stay paired with the onPageEnd and onPause calls in onPause.
		MobclickAgent.onPageStart(getLocalClassName()); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Field initializers run during construction on the main thread, so both handlers use the main
	 * looper, and workerTask exists before onCreate posts it.
	 */
	private Handler uiHandler = new Handler(new MainTabBadgeHandler(this));
	Runnable workerTask = new MainTabPollRunnable(this);
	private Handler updateHandler = new Handler(new MainTabMessageHandler(this));

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// removeCallbacks only drops queued runs of workerTask.
		workerHandler.removeCallbacks(workerTask);
		if (workerThread.isAlive())
			workerThread.quit();
		// The running workerTask loops on its sleep: only the interrupt ends it and the thread.
		workerThread.interrupt();

		if (locationServiceIntent != null) {
			stopService(locationServiceIntent);
		}

		// Clearing the static reference makes the next onCreate with ISKEEP set build a new
		// broadcast bound to that instance.
		if (newMessageBroadcast != null) {
			newMessageBroadcast.unregistBroad();
			newMessageBroadcast = null;
		}

		hideUpdateDialog();

	}

	private void scrollCurrentToTop() {
		// getCurrentActivity returns the selected tab's activity; only tabs 0 and 2 scroll, and
		// any other tab is ignored.
		Activity currentActivity = getCurrentActivity();
		if (currentActivity instanceof NothingNewActivity
				|| currentActivity instanceof CreateActivity) {
			((BaseDynamicActivity) currentActivity).scrollToTop();
		}
	}

	// 新版本检测更新的操作 (the older list screens, BaseTravelListActivity, run it on themselves)
	public static void getNewUpdateVersionApp(Activity activity) {
		// Fetches the online parameters first, then reads upgrade_mode; an empty or missing value
		// skips the whole update setup.
		MobclickAgent.updateOnlineConfig(activity);
		String updatVlaue = MobclickAgent.getConfigParams(activity, "upgrade_mode");
		if (!StringUtils.empty(updatVlaue)) {
			ScreenOutput.logE("BaseActivity：" + updatVlaue);

			// upgrade_mode holds comma-separated pairs of version name and mode: with
			// "1.0,F,1.2,S" and version 1.2, the loop skips i=0, matches at i=2 and reads mode S.
			String[] afterSplit = updatVlaue.split(",");

			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setAppkey(getUpdateChannel(activity, "UMENG_APPKEY"));
			UmengUpdateAgent.setChannel(getUpdateChannel(activity, "UMENG_CHANNEL"));

			// only the tab host has the download mask
			UmengUpdateAgent.setDownloadListener(activity instanceof MainTabActivity ? new UpdateDownloadListener((MainTabActivity) activity) : null);

			PackageInfo info = null;
			// 当前版本的版本号
			String uuu = null;
			try {
				// If the package lookup fails, uuu stays null, no entry equals it and no update
				// runs.
				info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
				uuu = info.versionName;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}

			// The loop stops at the first matching version; a mode other than F or S still stops
			// it, without an update.
			for (int i = 0; i < afterSplit.length; i += 2) {
				if (afterSplit[i].equals(uuu)) {

					// F installs UpdateDialogExitListener and S installs
					// UpdateDialogFinishListener, each given the calling activity, before the
					// update check starts.
					if (afterSplit[i + 1].equals("F")) {

						// 把弹出的activity传过去
						UmengUpdateAgent.setDialogListener(new UpdateDialogExitListener(activity));
						UmengUpdateAgent.update(activity);
					} else if (afterSplit[i + 1].equals("S")) {

						// 把弹出的activity传过去
						UmengUpdateAgent.setDialogListener(new UpdateDialogFinishListener(activity));
						UmengUpdateAgent.update(activity);
					}
					break;
				}
			}
		}
	}

	/**
	 * The overlay view currently added to the window, or null when none is shown.
	 */
	private View updateDialogView = null;

	/**
	 *显示蒙班dialog
	 */
	private void showUpdateDialog() {
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		updateDialogView = View.inflate(this, R.layout.umeng_custom_update_dialog, null);
		// Default LayoutParams with alpha 0.3 add the inflated layout as a translucent window over
		// the app.
		params.alpha = 0.3f;
		windowManager.addView(updateDialogView, params);
	}

	/**
	 * 隐藏蒙班dialog
	 */
	private void hideUpdateDialog() {
		// Clearing the field after removal makes repeated calls, such as the one in onDestroy, do
		// nothing.
		if (updateDialogView != null) {
			WindowManager windowManager = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			windowManager.removeView(updateDialogView);
			updateDialogView = null;
		}
	}

	/**
	 * 从AndroidManifest.xml中提取Application的meta数据
	 *
	 */
	public static String getUpdateChannel(Activity activity, String key) {
		ApplicationInfo appInfo = null;
		String value = null;
		try {
			appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			// The app key is read as a string and the channel as an int turned into text, so 5
			// becomes "5"; other keys and a failed lookup return null.
			if (key.equals("UMENG_APPKEY")) {
				value = appInfo.metaData.getString(key);
			} else if (key.equals("UMENG_CHANNEL")) {
				value = appInfo.metaData.getInt(key) + "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
	public void onCreateMenu(int id) {
		Intent intent = null;
		Bundle bundle = null;
		// Ids 0, 1 and 2 each log their own analytics event and open CreateDepartureActivity,
		// CreateNoteActivity or TriphareLocationActivity; any other id does nothing.
		switch (id) {
			case 0:
				MobclickAgent.onEvent(this, "E_1");
				intent = new Intent(this, CreateDepartureActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("create_label", null);
				bundle.putSerializable("location", null);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 1:
				MobclickAgent.onEvent(this, "E_2");
				intent = new Intent(this, CreateNoteActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("create_label", null);
				bundle.putSerializable("location", null);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 2:
				MobclickAgent.onEvent(this, "E_3");
				intent = new Intent(this, TriphareLocationActivity.class);
				bundle = new Bundle();
				// Only the location screen gets a "type" value, 2; all three screens get the
				// "location" key with a null value.
				bundle.putInt("type", 2);
				bundle.putSerializable("location", null);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
		}
	}

}
