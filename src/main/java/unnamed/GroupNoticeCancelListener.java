/*
 * Cancel handler for the dialog built by GroupNoticeDialogTask: it calls removeActivity(-1) on the
 * application object, then dismisses the dialog; the cast needs the application context to be a
 * TriphareApplication.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.TriphareApplication;

class GroupNoticeCancelListener implements DialogInterface.OnCancelListener {
	final GroupNoticeDialogTask task;
	
	GroupNoticeCancelListener (GroupNoticeDialogTask task){
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		((TriphareApplication) task.owner.activity.getApplicationContext()).removeActivity(-1);
		dialog.dismiss();
	}
	
}
