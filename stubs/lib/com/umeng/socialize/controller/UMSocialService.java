// Stand-in for Umeng social share (com.umeng.socialize.controller.UMSocialService). No social platform is reachable
// here: sign-in (doOauthVerify) reports cancelled, user info and shares report failure (status 40000), the share
// board does not open. Removing an authorization and initialising succeed, as there is nothing stored.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public interface UMSocialService {

	int STATUS_OK = 200;
	int STATUS_FAILED = 40000;

	SocializeConfig getConfig();

	SocializeEntity getEntity();

	void initEntity(Context context, SocializeListeners.SocializeClientListener listener);

	void setShareContent(String content);

	void openShare(Activity activity, boolean closeAfterShare);

	boolean isOpenShareBoard();

	void dismissShareBoard();

	void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

	void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

	void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener);

	void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener);
}
