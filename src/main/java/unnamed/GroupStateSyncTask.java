/*
 * Runnable that fetches the activity's group from the server and saves it locally. Then, on the UI
 * thread, it sets the block-message switch from the group's blocked flag, and sets the chat-to-top
 * switch by whether topUsers holds the group ID. Any exception posts GroupStateSyncFailedTask to
 * the UI thread instead.
 */
package unnamed;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.welmenix.triphare.ChatRoomSettingActivity;

public class GroupStateSyncTask implements Runnable {

	final ChatRoomSettingActivity activity;

	public GroupStateSyncTask(ChatRoomSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			EMGroup returnGroup = EMGroupManager.getInstance()
					.getGroupFromServer(activity.groupId);
			// 更新本地数据
			EMGroupManager.getInstance().createOrUpdateLocalGroup(returnGroup);
			// getGroup3 is read after the local update; if it returns null, both switches stay as
			// they were.
			if (ChatRoomSettingActivity.getGroup3(activity) != null) {
				System.out.println("group msg is blocked:"
						+ ChatRoomSettingActivity.getGroup3(activity).getMsgBlocked());
				// The switches are changed only inside runOnUiThread, because Android views must
				// be touched on the UI thread.
				activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				if (ChatRoomSettingActivity.getGroup3(activity).getMsgBlocked()) {
					ChatRoomSettingActivity.getBlockMessageSwitch(activity).setChecked(true);

				} else {
					ChatRoomSettingActivity.getBlockMessageSwitch(activity).setChecked(false);

				}

				if (ChatRoomSettingActivity.getTopUsers(activity).containsKey(
						ChatRoomSettingActivity.getGroup3(activity).getGroupId())) {
					ChatRoomSettingActivity.getChatToTopSwitch(activity).setChecked(true);
				} else {
					ChatRoomSettingActivity.getChatToTopSwitch(activity).setChecked(false);
				}
				}
				});

			}
		} catch (Exception e) {
			activity.runOnUiThread(new GroupStateSyncFailedTask(GroupStateSyncTask.this));
		}
	}

}
