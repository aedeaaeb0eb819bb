/*
 * Click handler that dismisses the editor dialog and calls no listener, so closing reports nothing
 * back to the builder.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.EditorYesOrNoDialog;

public class EditorCloseClick implements View.OnClickListener {
	final EditorYesOrNoDialog.Builder builder;
	final EditorYesOrNoDialog dialog;
	public EditorCloseClick(final EditorYesOrNoDialog.Builder abuilder, final EditorYesOrNoDialog adialog){
		this.builder = abuilder;
		this.dialog = adialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
