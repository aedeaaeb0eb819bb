/*
 * Splash screen that decides after a fixed delay whether to open the guide or the main tab screen.
 * onCreate starts DirectoryCreateTask on a background thread and posts SplashInitTask to the main
 * thread after 2000 ms. decideLaunchRoute then sends one of two message codes to routeHandler,
 * whose SplashHandlerCallback receives this activity. The static methods let those helper objects
 * call the private routing and navigation methods.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.welmenix.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import unnamed.SplashInitTask;
import unnamed.DirectoryCreateTask;
import unnamed.SplashHandlerCallback;

public class SplashActivity extends BaseActivity {

	/** 启动后延时的引导页面跳转消息标记 */
	private static final int LAUNCH_DELAY_MESSAGE = 1;
	/** 可进入引导页引导后延时的主页面跳转消息标记 */
	private static final int ROUTE_DELAY_MESSAGE = 2;

	/** 主线程 handler 用于延时跳转 */
	private Handler routeHandler = new Handler(new SplashHandlerCallback(this));

	/**
	 * Static entry point so helper objects holding this activity can call the private route
	 * decision.
	 */
	public static void startLaunchRoute(SplashActivity context) {
		context.decideLaunchRoute();
	}

	public static void startGuide(SplashActivity context) {
		context.navigateToGuide();
	}

	public static void startMain(SplashActivity context) {
		context.navigateToMain();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 初始化umeng的参数 */
		MobclickAgent.updateOnlineConfig(this);
		/* 引入闪屏页布局 */
		View decorView = View.inflate(this, R.layout.activity_splash, null);
		setContentView(decorView);
		/* 子线程中执行后台初始化 */
		startBackgroundInit();
		/* 主线程闪屏 */
		Handler handler = new Handler();
		// The delay keeps the splash visible for 2000 ms while directory setup runs on its own
		// thread.
		handler.postDelayed(new SplashInitTask(this), 2000);
	}

	/**
	 * 决定启动后的页面定向跳转
	 */
	private void decideLaunchRoute() {
		// A null value means no earlier launch was recorded.
		String sptoken = SPUtils.getString(this, SPUtils.FIRSTIN, null);
		// Kept as "-1" if the package lookup fails, and that value is then stored.
		String currentVersion = "-1";
		PackageManager manager = null;
		try {
			manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			currentVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (sptoken == null) {
			// Storing the version marks later launches as not first, then sends the launch
			// message.
			SPUtils.setString(this, SPUtils.FIRSTIN, currentVersion);
			routeHandler.sendEmptyMessage(LAUNCH_DELAY_MESSAGE);
		} else {
			// When ISKEEP is false, a returning user gets the same launch message as a first
			// launch.
			boolean hasToken = SPUtils.getBoolean(this, SPUtils.ISKEEP, false);
			if (!hasToken) {
				routeHandler.sendEmptyMessage(LAUNCH_DELAY_MESSAGE);
			} else {
				/* 初始化全部服务 */
				initAllService();
				// Services are started before the route message is sent.
				routeHandler.sendEmptyMessage(ROUTE_DELAY_MESSAGE);
			}
		}
	}

	/**
	 * 启动后台初始化线程
	 */
	private void startBackgroundInit() {
		new Thread(new DirectoryCreateTask(this)).start();
	}

	/* -------------------------- handler 延时跳转 --------------------- */
	private void navigateToGuide() {
		startActivity(new Intent(this, GuidePageActivity.class));
		// finish removes the splash from the back stack, so Back does not return to it.
		finish();
	}

	private void navigateToMain() {
		startActivity(new Intent(this, MainTabActivity.class));
		finish();
	}

	/*----------------------------activity 生命周期的监听时长--------------------------*/
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName());
		MobclickAgent.onPause(this);
	}

}
