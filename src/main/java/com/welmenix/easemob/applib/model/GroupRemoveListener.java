/*
 * Adapts the SDK's GroupChangeListener so that a subclass implements only onUserRemoved and
 * onGroupDestroy. The six invitation and application callbacks have empty bodies and are therefore
 * ignored.
 */
package com.welmenix.easemob.applib.model;

import com.easemob.chat.GroupChangeListener;

/**
 * 群组变化监听：子类只需处理被移出群和群被解散，其余事件默认不处理
 */
public abstract class GroupRemoveListener implements GroupChangeListener {

	@Override
	public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
	}

	@Override
	public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
	}

	@Override
	public void onApplicationAccept(String groupId, String groupName, String accepter) {
	}

	@Override
	public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
	}

	@Override
	public void onInvitationAccpted(String groupId, String inviter, String reason) {
	}

	@Override
	public void onInvitationDeclined(String groupId, String invitee, String reason) {
	}

	/**
	 * Redeclared abstract so the compiler makes every concrete subclass handle it.
	 */
	@Override
	public abstract void onUserRemoved(String groupId, String groupName);

	@Override
	public abstract void onGroupDestroy(String groupId, String groupName);
}
