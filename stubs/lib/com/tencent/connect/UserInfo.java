// Stand-in for the Tencent QQ SDK (com.tencent.connect.UserInfo): a QQ user's profile; never filled here, as QQ
// sign-in always reports cancelled.
package com.tencent.connect;

public class UserInfo {
}
