// Stand-in for Umeng social share (com.umeng.socialize.bean.RequestType): the kind of social service asked for.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL, ANALYTICS
}
