/*
 * Cancel listener that notifies the builder's delegate and dismisses the stored dialog; it ignores
 * the DialogInterface passed in, and the delegate hears the same onDialogCancel that
 * SearchCancelClick sends.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.dialog.SearchDialog;

public class SearchCancelListener implements DialogInterface.OnCancelListener {
	final SearchDialog.Builder builder;
	final SearchDialog dialog;
	public SearchCancelListener(final SearchDialog.Builder abuilder, final SearchDialog adialog){
		this.builder = abuilder;
		this.dialog = adialog;
	}
	@Override
    public void onCancel(DialogInterface dia) {
    	SearchDialog.Builder.getDelegate(builder).onDialogCancel();
		dialog.dismiss();
    }
}
