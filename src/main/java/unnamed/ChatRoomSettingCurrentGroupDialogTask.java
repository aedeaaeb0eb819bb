/*
 * Runnable that shows a yes/no notice with the the_current_group string, using the activity's
 * shared builder and storing the result in yesOrNoDialog. Confirming and cancelling both call
 * removeActivity(-1) on the application and dismiss.
 */
package unnamed;

import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.triphare.ChatRoomSettingActivity;
import com.welmenix.triphare.R;

public class ChatRoomSettingCurrentGroupDialogTask implements Runnable {

	final ChatRoomSettingActivity.MemberRemoveListener holder;

	String text;

	public ChatRoomSettingCurrentGroupDialogTask(ChatRoomSettingActivity.MemberRemoveListener holder) {
		this.holder = holder;
		text = holder.activity.getResources().getString(
				R.string.the_current_group);
	}

	@Override
	public void run() {
		try {
			// The builder lives on the activity and is created once, so each run overwrites its
			// title, message and confirm button.
			if (holder.activity.abuilder == null) {
				holder.activity.abuilder = new YesOrNoDialog.Builder(
						holder.activity);
			}
			holder.activity.abuilder.setTitle("友情提示");
			holder.activity.abuilder.setMessage(text);

			holder.activity.abuilder
					.setPositiveButton(
							"确定",
							new CurrentGroupPositiveListener(this));

			holder.activity.yesOrNoDialog = holder.activity.abuilder
					.create();
			holder.activity.yesOrNoDialog
					.setOnCancelListener(new ChatRoomSettingCurrentGroupCancelListener(
							this));
			holder.activity.yesOrNoDialog.show();
		} catch (Exception e) {
		}
	}
}
