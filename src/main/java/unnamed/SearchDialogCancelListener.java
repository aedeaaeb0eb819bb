/*
 * Runs when the search dialog is cancelled, such as by the back key, and gives the delegate the
 * same onDialogCancel notice the cancel button sends before dismissing.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.dialog.SearchPagingLocationDialog;

public class SearchDialogCancelListener implements DialogInterface.OnCancelListener {
	final SearchPagingLocationDialog.Builder builder;
	final SearchPagingLocationDialog dialog;

	public SearchDialogCancelListener(final SearchPagingLocationDialog.Builder abuilder,
			final SearchPagingLocationDialog adialog) {
		this.builder = abuilder;
		this.dialog = adialog;
	}

	@Override
	public void onCancel(DialogInterface dia) {
		SearchPagingLocationDialog.Builder.getDelegate(builder).onDialogCancel();
		dialog.dismiss();
	}
}
