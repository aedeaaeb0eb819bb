/*
 * Cancel button handler: it tells the builder's delegate the dialog was cancelled, then dismisses
 * it, so the delegate runs before the dialog goes away.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.SearchDialog;

public class SearchCancelClick implements View.OnClickListener {
	final SearchDialog.Builder builder;
	final SearchDialog dialog;
	public SearchCancelClick(final SearchDialog.Builder abuilder, final SearchDialog adialog){
		this.builder = abuilder;
		this.dialog = adialog;
	}
	@Override
    public void onClick(View v) {
    	SearchDialog.Builder.getDelegate(builder).onDialogCancel();
		dialog.dismiss();
    }
}
