/*
 * Cancel listener that dismisses the stored dynamic search dialog rather than the DialogInterface
 * passed in; unlike the plain search dialog, it notifies no delegate.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.dialog.SearchDynamicDialog;

public class SearchDynamicCancelListener implements DialogInterface.OnCancelListener {
	final SearchDynamicDialog.Builder builder;
	final SearchDynamicDialog dialog;
	public SearchDynamicCancelListener(final SearchDynamicDialog.Builder abuilder, final SearchDynamicDialog adialog){
		this.builder = abuilder;
		this.dialog = adialog;
	}
	@Override
    public void onCancel(DialogInterface dia) {
		dialog.dismiss();
    }
}
