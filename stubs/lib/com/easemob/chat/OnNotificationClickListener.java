// Stand-in for the Easemob chat SDK (com.easemob.chat.OnNotificationClickListener): the screen a message notification opens.
package com.easemob.chat;

import android.content.Intent;

public interface OnNotificationClickListener {

	Intent onNotificationClick(EMMessage message);
}
