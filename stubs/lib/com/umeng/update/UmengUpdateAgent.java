// Stand-in for Umeng update (com.umeng.update.UmengUpdateAgent): there is no update server here, so every update
// check answers "no update" (status 1) through the update listener, on the main thread; no dialog, no download.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	public static final int STATUS_UPDATE = 0;
	public static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;
	private static UmengDownloadListener downloadListener;

	private UmengUpdateAgent() {
	}

	public static void setAppkey(String appkey) {
	}

	public static void setChannel(String channel) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static synchronized void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static synchronized void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	public static synchronized void setDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	public static void update(Context context) {
		final UmengUpdateListener listener;
		synchronized (UmengUpdateAgent.class) {
			listener = updateListener;
		}
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			});
		}
	}

	/** There is never an update to download. */
	public static void startDownload(Context context, UpdateResponse response) {
	}

	public static void showUpdateNotification(Context context, UpdateResponse response) {
	}
}
