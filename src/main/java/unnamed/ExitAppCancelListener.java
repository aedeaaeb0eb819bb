/*
 * Cancel listener for GroupDialogTask's dialog that calls removeActivity(-1) on the application,
 * found through the task's holder activity, and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.TriphareApplication;

class ExitAppCancelListener implements DialogInterface.OnCancelListener {

	final GroupDialogTask owner;

	ExitAppCancelListener(GroupDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		((TriphareApplication) owner.holder.activity
				.getApplicationContext()).removeActivity(-1);
		dialog.dismiss();
	}
}
