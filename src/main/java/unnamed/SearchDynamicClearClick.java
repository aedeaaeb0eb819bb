/*
 * Clear button handler for the dynamic search dialog: it empties the search field and hides the
 * clear button, keeping its layout space, and makes no delegate call.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.SearchDynamicDialog;

public class SearchDynamicClearClick implements View.OnClickListener {
	final SearchDynamicDialog.Builder builder;
	public SearchDynamicClearClick(final SearchDynamicDialog.Builder abuilder){
		this.builder = abuilder;
	}
	@Override
    public void onClick(View arg0) {
		SearchDynamicDialog.Builder.getSearchText(builder).setText("");
		SearchDynamicDialog.Builder.getClearButton(builder).setVisibility(View.INVISIBLE);
    }
}
