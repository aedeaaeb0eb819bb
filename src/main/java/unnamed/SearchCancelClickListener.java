/*
 * Cancel button of the paging location search dialog: it reports the cancel to the builder's
 * delegate and closes the dialog, the same pair of steps the dialog's own cancel listener runs.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.SearchPagingLocationDialog;

public class SearchCancelClickListener implements View.OnClickListener {
	final SearchPagingLocationDialog.Builder builder;
	final SearchPagingLocationDialog dialog;

	public SearchCancelClickListener(final SearchPagingLocationDialog.Builder abuilder,
			final SearchPagingLocationDialog adialog) {
		this.builder = abuilder;
		this.dialog = adialog;
	}

	@Override
	public void onClick(View v) {
		// The delegate is told of the cancel before the dialog is dismissed.
		SearchPagingLocationDialog.Builder.getDelegate(builder).onDialogCancel();
		dialog.dismiss();
	}
}
