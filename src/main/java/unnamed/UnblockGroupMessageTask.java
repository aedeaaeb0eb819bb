/*
 * Runnable that asks the EaseMob group manager to unblock messages for the activity's groupId.
 * Unlike BlockGroupMessageTask it logs no analytics event, and a failure is only printed.
 */
package unnamed;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.welmenix.triphare.ChatRoomSettingActivity;

public class UnblockGroupMessageTask implements Runnable {

	final ChatRoomSettingActivity activity;

	public UnblockGroupMessageTask(
			ChatRoomSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			EMGroupManager.getInstance()
					.unblockGroupMessage(activity.groupId);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

}
