/*
 * Handles the system cancel of the editor dialog, such as back or an outside touch, by notifying
 * the builder's listener the same way the cancel button does.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.views.EditorDialog;

public class EditorDialogCancelListener implements DialogInterface.OnCancelListener {
	final EditorDialog.Builder builder;
	final EditorDialog dialog;
	
	public EditorDialogCancelListener(EditorDialog.Builder builder, EditorDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		EditorDialog.Builder.getListener(builder).onDialogCancel();
		// This dismisses the stored EditorDialog, not the DialogInterface passed in.
		this.dialog.dismiss();
	}

}
