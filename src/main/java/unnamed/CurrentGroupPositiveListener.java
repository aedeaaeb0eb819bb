/*
 * Confirm-button listener for ChatRoomSettingCurrentGroupDialogTask's dialog. It calls
 * removeActivity(-1) on the application, reached through the task's holder activity, then
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.TriphareApplication;

class CurrentGroupPositiveListener implements DialogInterface.OnClickListener {

	final ChatRoomSettingCurrentGroupDialogTask owner;

	CurrentGroupPositiveListener(ChatRoomSettingCurrentGroupDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((TriphareApplication) owner.holder.activity
				.getApplicationContext()).removeActivity(-1);
		dialog.dismiss();
	}
}
