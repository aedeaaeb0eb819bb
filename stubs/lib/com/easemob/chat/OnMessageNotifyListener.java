// Stand-in for the Easemob chat SDK (com.easemob.chat.OnMessageNotifyListener): texts of the new-message notification.
package com.easemob.chat;

public interface OnMessageNotifyListener {

	String onNewMessageNotify(EMMessage message);

	String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum);

	String onSetNotificationTitle(EMMessage message);

	int onSetSmallIcon(EMMessage message);
}
