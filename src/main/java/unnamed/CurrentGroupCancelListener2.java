package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.TriphareApplication;

/**
 * Cancel handler for the current group prompt; it acts the same as confirming it.
 */
class CurrentGroupCancelListener2 implements DialogInterface.OnCancelListener {

	final CurrentGroupDialogTask2 owner;

	CurrentGroupCancelListener2(CurrentGroupDialogTask2 owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		((TriphareApplication) owner.holder.activity
				.getApplicationContext()).removeActivity(-1);
		dialog.dismiss();
	}
}
