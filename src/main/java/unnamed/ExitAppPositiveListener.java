/*
 * Confirm-button listener for GroupDialogTask's dialog. It does the same as cancelling: it calls
 * removeActivity(-1) on the application and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.TriphareApplication;

class ExitAppPositiveListener implements DialogInterface.OnClickListener {

	final GroupDialogTask owner;

	ExitAppPositiveListener(GroupDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((TriphareApplication) owner.holder.activity
				.getApplicationContext()).removeActivity(-1);
		dialog.dismiss();
	}
}
