// Stand-in for Umeng social share (com.umeng.socialize.bean.SocializeEntity): the state of one social service.
package com.umeng.socialize.bean;

public class SocializeEntity {

	/** Set once UMSocialService.initEntity has run. */
	public boolean mInitialized;
}
