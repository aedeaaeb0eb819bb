/*
 * On each click, builds a new options dialog, attaches the item and dismiss listeners, keeps the
 * builder and the dialog on the activity, and shows the dialog.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.triphare.MineCenterActivity;

public class MineCenterOptionsClickListener implements View.OnClickListener{

	final MineCenterActivity activity;
	
	public MineCenterOptionsClickListener(MineCenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// A new builder is made on every click. The dismiss listener sets it back to null, so a
		// builder is held only while its dialog is up.
		MineCenterActivity.setOptionsDialogBuilder(activity, new MessageOptionsDialog.Builder(activity));
		
		// Both helper listeners receive this object and reach the activity through its activity
		// field.
		MineCenterActivity.getOptionsDialogBuilder(activity).setOnMessageOptionsClickListener(new MineCenterOptionsItemListener(this));
		MineCenterActivity.setOptionsDialog(activity, MineCenterActivity.getOptionsDialogBuilder(activity).create());
		MineCenterActivity.getOptionsDialog(activity).setOnDismissListener(new MineCenterOptionsDismissListener(this));
		MineCenterActivity.getOptionsDialog(activity).show();
	}

}
