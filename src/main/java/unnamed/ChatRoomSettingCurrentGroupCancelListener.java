/*
 * Cancel listener for the dialog built by ChatRoomSettingCurrentGroupDialogTask. It reaches the
 * activity through the task's holder, calls removeActivity(-1) on the application, then dismisses
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.TriphareApplication;

class ChatRoomSettingCurrentGroupCancelListener implements DialogInterface.OnCancelListener {

	final ChatRoomSettingCurrentGroupDialogTask owner;

	ChatRoomSettingCurrentGroupCancelListener(ChatRoomSettingCurrentGroupDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		((TriphareApplication) owner.holder.activity
				.getApplicationContext()).removeActivity(-1);
		dialog.dismiss();
	}
}
