/*
 * Positive-button handler for the CurrentGroupDialogTask dialog; it does the same as the cancel
 * listener, so confirming and cancelling both end with removeActivity(-1) and a dismissed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.TriphareApplication;

class CurrentGroupConfirmListener implements DialogInterface.OnClickListener{

	final CurrentGroupDialogTask task;
	
	CurrentGroupConfirmListener(CurrentGroupDialogTask task){
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((TriphareApplication) task.owner.activity.getApplicationContext()).removeActivity(-1);
		dialog.dismiss();
	}
	
}
