package com.welmenix.triphare;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import java.nio.ByteBuffer;

import org.xutils.http.cookie.DbCookieStore;

/**
 * The app's Application as the tests' device runs it (robolectric.properties names it): the device has an IMEI, the
 * native graphics (and their buffer classes) load on the main thread before any image loader's thread needs them, and each test starts with no
 * server session cookie left by the one before.
 */
public class TestTriphareApplication extends TriphareApplication {

	@Override
	public void onCreate() {
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
		shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		super.onCreate();
		DbCookieStore.INSTANCE.removeAll();
	}
}
