/*
 * Drives live search from the field: non-empty text shows the clear button and searches for that
 * text, while empty text hides the button, detaches the list adapter and restores the default
 * view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welmenix.dialog.SearchDynamicDialog;

public class SearchDynamicTextWatcher implements TextWatcher {
	final SearchDynamicDialog.Builder builder;
	public SearchDynamicTextWatcher(final SearchDynamicDialog.Builder abuilder){
		this.builder = abuilder;
	}
	@Override
	public void afterTextChanged(Editable edit) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String key = s.toString();
		if(key.length() > 0){
			SearchDynamicDialog.Builder.getClearButton(builder).setVisibility(View.VISIBLE);
			builder.searchDialogData(key);
		}else{
			SearchDynamicDialog.Builder.getClearButton(builder).setVisibility(View.INVISIBLE);
			// Setting the adapter to null empties the list before the default state is applied.
			SearchDynamicDialog.Builder.getListView(builder).setAdapter(null);
			builder.setSearchDialogDefault();
		}
	}
}
