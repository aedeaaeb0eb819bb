// Stand-in for Umeng social share (com.umeng.socialize.controller.UMServiceFactory): one UMSocialService per
// descriptor. Its answers come on the main thread: sign-in cancelled, shares and user info failed (see UMSocialService).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	private UMServiceFactory() {
	}

	public static UMSocialService getUMSocialService(String descriptor) {
		return getUMSocialService(descriptor, RequestType.SOCIAL);
	}

	public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
		UMSocialService service = SERVICES.get(descriptor);
		if (service == null) {
			service = new LocalService();
			SERVICES.put(descriptor, service);
		}
		return service;
	}

	private static final class LocalService implements UMSocialService {

		private final SocializeConfig config = new SocializeConfig();
		private final SocializeEntity entity = new SocializeEntity();

		private static void later(Runnable runnable) {
			new Handler(Looper.getMainLooper()).post(runnable);
		}

		public SocializeConfig getConfig() {
			return config;
		}

		public SocializeEntity getEntity() {
			return entity;
		}

		public void initEntity(Context context, final SocializeListeners.SocializeClientListener listener) {
			entity.mInitialized = true;
			if (listener != null) {
				later(new Runnable() {
					public void run() {
						listener.onStart();
						listener.onComplete(STATUS_OK, entity);
					}
				});
			}
		}

		/**
		 * The text is dropped in this stub, unlike the Umeng SDK, which keeps it as the content of
		 * later shares.
		 */
		public void setShareContent(String content) {
		}

		public void openShare(Activity activity, boolean closeAfterShare) {
		}

		public boolean isOpenShareBoard() {
			return false;
		}

		public void dismissShareBoard() {
		}

		public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
			if (listener != null) {
				later(new Runnable() {
					public void run() {
						listener.onStart();
						listener.onComplete(platform, STATUS_FAILED, entity);
					}
				});
			}
		}

		public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
			if (listener != null) {
				later(new Runnable() {
					public void run() {
						listener.onStart(platform);
						listener.onCancel(platform);
					}
				});
			}
		}

		public void deleteOauth(Context context, SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
			if (listener != null) {
				later(new Runnable() {
					public void run() {
						listener.onStart();
						listener.onComplete(STATUS_OK, entity);
					}
				});
			}
		}

		public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
			if (listener != null) {
				later(new Runnable() {
					public void run() {
						listener.onStart();
						listener.onComplete(STATUS_FAILED, null);
					}
				});
			}
		}
	}
}
