/*
 * Cancel button handler for the editor dialog: it tells the builder's listener the dialog was
 * cancelled, then dismisses the dialog. The listener must be set before the click.
 */
package unnamed;

import android.view.View;

import com.welmenix.views.EditorDialog;

public class EditorDialogCancelClickListener implements View.OnClickListener {
	final EditorDialog.Builder builder;
	final EditorDialog dialog;

	public EditorDialogCancelClickListener(EditorDialog.Builder builder, EditorDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		EditorDialog.Builder.getListener(builder).onDialogCancel();
		dialog.dismiss();
	}
}
