/*
 * Forwards a click to the builder's positive listener with the dialog and BUTTON_POSITIVE, in the
 * form of a standard dialog callback; dismissing is left to that listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.welmenix.dialog.EditorYesOrNoDialog;

public class EditorPositiveClick implements View.OnClickListener {
	final EditorYesOrNoDialog.Builder builder;
	final EditorYesOrNoDialog dialog;
	public EditorPositiveClick(final EditorYesOrNoDialog.Builder abuilder, final EditorYesOrNoDialog adialog){
		this.builder = abuilder;
		this.dialog = adialog;
	}
	@Override
	public void onClick(View v) {
		EditorYesOrNoDialog.Builder.getPositiveListener(builder).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
