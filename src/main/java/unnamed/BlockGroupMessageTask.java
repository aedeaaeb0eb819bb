/*
 * Runnable that logs a MobclickAgent event with the activity as context, then asks the EaseMob
 * group manager to block messages for the activity's groupId.
 */
package unnamed;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.welmenix.triphare.ChatRoomSettingActivity;
import com.umeng.analytics.MobclickAgent;

public class BlockGroupMessageTask implements Runnable {

	final ChatRoomSettingActivity activity;

	public BlockGroupMessageTask(ChatRoomSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			MobclickAgent.onEvent(
					activity,
					"AAQ_6");
			EMGroupManager.getInstance().blockGroupMessage(
					activity.groupId);
		} catch (EaseMobException e) {
			// A failed block is only printed, so callers get no error signal.
			e.printStackTrace();
		}
	}

}
