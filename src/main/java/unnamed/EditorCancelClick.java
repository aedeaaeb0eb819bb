/*
 * Click handler that only dismisses the editor dialog; unlike the negative button handler, it
 * tells no builder listener.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.EditorYesOrNoDialog;

public class EditorCancelClick implements View.OnClickListener {
	final EditorYesOrNoDialog.Builder builder;
	final EditorYesOrNoDialog dialog;
	public EditorCancelClick(final EditorYesOrNoDialog.Builder abuilder, final EditorYesOrNoDialog adialog){
		this.builder = abuilder;
		this.dialog = adialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
