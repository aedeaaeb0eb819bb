// Stand-in for Umeng social share (com.umeng.socialize.bean.SocializeConfig): the sign-in (SSO) handlers of a social service.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

	private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();

	public synchronized void setSsoHandler(UMSsoHandler handler) {
		removeSsoHandler(handler.getTargetPlatform());
		ssoHandlers.add(handler);
	}

	/** The handler that waits for this activity result, or null. */
	public synchronized UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : ssoHandlers) {
			if (handler.getRequstCode() == requestCode) {
				return handler;
			}
		}
		return null;
	}

	public synchronized void removeSsoHandler(SHARE_MEDIA platform) {
		for (int i = ssoHandlers.size() - 1; i >= 0; i--) {
			if (ssoHandlers.get(i).getTargetPlatform() == platform) {
				ssoHandlers.remove(i);
			}
		}
	}
}
