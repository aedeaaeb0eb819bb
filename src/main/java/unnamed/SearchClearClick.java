/*
 * Clear button handler: it empties the search field, hides the clear button, then tells the
 * delegate the text was cleared.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.SearchDialog;

public class SearchClearClick implements View.OnClickListener {
	final SearchDialog.Builder builder;
	public SearchClearClick(final SearchDialog.Builder abuilder){
		this.builder = abuilder;
	}
	@Override
    public void onClick(View arg0) {
		SearchDialog.Builder.getSearchText(builder).setText("");
		// INVISIBLE keeps the button's layout space.
		SearchDialog.Builder.getClearButton(builder).setVisibility(View.INVISIBLE);
		SearchDialog.Builder.getDelegate(builder).onTextClear();
    }
}
