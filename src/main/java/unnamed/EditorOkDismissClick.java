/*
 * Click handler that dismisses the editor dialog without calling the builder's positive listener
 * or any other listener.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.EditorYesOrNoDialog;

public class EditorOkDismissClick implements View.OnClickListener {
	final EditorYesOrNoDialog.Builder builder;
	final EditorYesOrNoDialog dialog;
	public EditorOkDismissClick(final EditorYesOrNoDialog.Builder abuilder, final EditorYesOrNoDialog adialog){
		this.builder = abuilder;
		this.dialog = adialog;
	}
	
	@Override
    public void onClick(View v) {
    	dialog.dismiss();
    }
}
