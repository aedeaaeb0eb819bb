package com.welmenix.triphare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.TestLifecycleApplication;
import org.xutils.http.cookie.DbCookieStore;

/**
 * The app's Application as the tests' device runs it (robolectric.properties names it): the device has an IMEI, the
 * native graphics (and their buffer classes) load on the main thread before any image loader's thread needs them, and each test starts with no
 * server session cookie left by the one before. The activities that a test leaves open end with it, as they would
 * with the app's process: their timers (the carousel's daily show, the polls) would otherwise go on into later tests
 * and open their dialogs there.
 */
public class TestTriphareApplication extends TriphareApplication implements TestLifecycleApplication {

	private final List<Activity> open = new ArrayList<>();

	@Override
	public void onCreate() {
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
		shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		super.onCreate();
		DbCookieStore.INSTANCE.removeAll();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, android.os.Bundle state) {
				open.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				open.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
			}
		});
	}

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		for (Activity activity : new ArrayList<>(open)) {
			new Instrumentation().callActivityOnDestroy(activity);
		}
	}
}
