/*
 * Runnable posted by GroupInviteResponseCallback to redraw the conversation list on the UI thread
 * once a notice message is saved.
 */
package unnamed;

import com.welmenix.triphare.ChatLogActivity;

class GroupInviteNotifyTask implements Runnable {

	final GroupInviteResponseCallback owner;

	GroupInviteNotifyTask(GroupInviteResponseCallback groupInviteResponseCallback) {
		owner = groupInviteResponseCallback;
	}

	@Override
	public void run() {
		ChatLogActivity.updateConversationList(owner.holder.activity);
	}

}
