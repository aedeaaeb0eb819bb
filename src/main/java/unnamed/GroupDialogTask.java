/*
 * Runnable that shows a yes/no notice using the you_are_group string resource, read once when the
 * task is built. It uses the same abuilder field as ChatRoomSettingCurrentGroupDialogTask, so each
 * run resets the title, message and confirm button, then stores the new dialog in yesOrNoDialog.
 * Confirming and cancelling both lead to removeActivity(-1) and a dismiss.
 */
package unnamed;

import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.triphare.ChatRoomSettingActivity;
import com.welmenix.triphare.R;

public class GroupDialogTask implements Runnable {

	final ChatRoomSettingActivity.MemberRemoveListener holder;
	String text;
	final String message;

	public GroupDialogTask(ChatRoomSettingActivity.MemberRemoveListener holder,
			String message) {
		this.holder = holder;
		this.message = message;
		text = holder.activity.getResources().getString(
				R.string.you_are_group);
	}

	@Override
	public void run() {
		if (message.equals(message)) {
			try {

				if (holder.activity.abuilder == null) {
					holder.activity.abuilder = new YesOrNoDialog.Builder(
							holder.activity);
				}
				holder.activity.abuilder.setTitle("友情提示");
				holder.activity.abuilder.setMessage(text);

				holder.activity.abuilder
						.setPositiveButton(
								"确定",
								new ExitAppPositiveListener(this));

				// This replaces any dialog reference stored earlier on the activity.
				holder.activity.yesOrNoDialog = holder.activity.abuilder
						.create();
				holder.activity.yesOrNoDialog
						.setOnCancelListener(new ExitAppCancelListener(this));
				holder.activity.yesOrNoDialog.show();
			} catch (Exception e) {
			}
		}
	}

}
