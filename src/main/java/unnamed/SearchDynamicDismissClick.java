/*
 * Click handler that dismisses the stored dynamic search dialog whatever view was clicked, with no
 * delegate or listener call.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.SearchDynamicDialog;

public class SearchDynamicDismissClick implements View.OnClickListener {
	final SearchDynamicDialog.Builder builder;
	final SearchDynamicDialog dialog;
	public SearchDynamicDismissClick(final SearchDynamicDialog.Builder abuilder, final SearchDynamicDialog adialog){
		this.builder = abuilder;
		this.dialog = adialog;
	}
	@Override
    public void onClick(View v) {
		dialog.dismiss();
    }
}
