/*
 * Forwards a click to the builder's neutral listener with the dialog and BUTTON_NEUTRAL, in the
 * form of a standard dialog callback; dismissing is left to that listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.welmenix.dialog.EditorYesOrNoDialog;

public class EditorNeutralClick implements View.OnClickListener {
	final EditorYesOrNoDialog.Builder builder;
	final EditorYesOrNoDialog dialog;
	public EditorNeutralClick(final EditorYesOrNoDialog.Builder abuilder, final EditorYesOrNoDialog adialog){
		this.builder = abuilder;
		this.dialog = adialog;
	}
	
	@Override
	public void onClick(View v) {
		EditorYesOrNoDialog.Builder.getNeutralListener(builder).onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
	}
}
