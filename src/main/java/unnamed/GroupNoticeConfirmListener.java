/*
 * Positive-button handler for the GroupNoticeDialogTask dialog; it does the same as its cancel
 * listener, so either path ends with removeActivity(-1) and a dismissed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.TriphareApplication;

class GroupNoticeConfirmListener implements DialogInterface.OnClickListener{

	final GroupNoticeDialogTask task;
	
	GroupNoticeConfirmListener (GroupNoticeDialogTask task){
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((TriphareApplication) task.owner.activity.getApplicationContext()).removeActivity(-1);
		dialog.dismiss();
	}
	
}
