/*
 * When the options dialog is dismissed, clears the builder that the options click listener stored
 * on the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.triphare.MineCenterActivity;

class MineCenterOptionsDismissListener implements DialogInterface.OnDismissListener{
	final MineCenterOptionsClickListener parent;
	
	MineCenterOptionsDismissListener(MineCenterOptionsClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		dialog.dismiss();
		// The cast gives the null argument the builder type. The dialog reference on the activity
		// is left unchanged.
		MineCenterActivity.setOptionsDialogBuilder(parent.activity, (MessageOptionsDialog.Builder)null);
	}
	
}
