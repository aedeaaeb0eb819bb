/*
 * Confirm button handler for the editor dialog: it reads and trims the entered text, and only when
 * that text is non-empty reports it and closes the dialog.
 */
package unnamed;

import android.view.View;

import com.welmenix.views.EditorDialog;

public class EditorDialogConfirmClickListener implements View.OnClickListener {
	final EditorDialog.Builder builder;
	final EditorDialog dialog;

	public EditorDialogConfirmClickListener(EditorDialog.Builder builder, EditorDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String text = EditorDialog.Builder.getEditText(builder).getText().toString().trim();
		// Blank or whitespace-only input does nothing here, so the dialog stays open.
		if(text.length() > 0){
			// onTextComplete gets the text first, then onDialogCancel runs, so the cancel callback
			// fires on confirm too.
			EditorDialog.Builder.getListener(builder).onTextComplete(text);
			EditorDialog.Builder.getListener(builder).onDialogCancel();
			dialog.dismiss();
		}
	}
}
