// Stand-in for Umeng social share (com.umeng.socialize.bean.SocializeEntity): the state of one social service.
package com.umeng.socialize.bean;

public class SocializeEntity {

	/** Set once UMSocialService.initEntity has run. */
	public boolean mInitialized;

	private final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getDescriptor() {
		return descriptor;
	}
}
