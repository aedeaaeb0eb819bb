/*
 * Decides whether an incoming message should notify. Silent messages are skipped, and so is a
 * message from a muted user or a muted group. Otherwise it sends a notification flagged by whether
 * the app is in the foreground, then vibrates and plays a tone.
 */
package unnamed;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;
import com.welmenix.easemob.TriphareHXSDKHelper;
import com.welmenix.easemob.applib.model.HXNotifier;

import java.util.List;

public class TriphareNotifier extends HXNotifier{


	final TriphareHXSDKHelper helper;


	public TriphareNotifier(TriphareHXSDKHelper helper_){
		super();
		helper=helper_;
	}


    /**
     * The method is synchronized, so messages arriving together are handled one at a time.
     */
    @Override
	public synchronized void onNewMsg(final EMMessage message) {
				if (!EMChatManager.getInstance().isSlientMessage(message)) {
					String chatUsename = null;
					List<String> notNotifyIds = null;
					// 获取设置的不提示新消息的用户或者群组ids
					if (message.getChatType() == EMMessage.ChatType.Chat) {
						chatUsename = message.getFrom();
						notNotifyIds = TriphareHXSDKHelper.getChatModel(helper).getDisabledIds();
					} else {
						chatUsename = message.getTo();
						notNotifyIds = TriphareHXSDKHelper.getGroupModel(helper).getDisabledGroups();
					}

					// A null disabled list means nothing is muted.
					if (notNotifyIds == null || !notNotifyIds.contains(chatUsename)) {
						if (!EasyUtils.isAppRunningForeground(appContext)) {
							EMLog.d("TriphareHXSDKHelper", "app is running in backgroud");
							
							// The second argument is false when the app is in the background and
							// true when it is in the foreground.
							sendNotification(message, false);
						} else {
							sendNotification(message, true);

						}

						viberateAndPlayTone(message);
					}
				}
	}
}
