/*
 * Watches the search field: after each change it shows the clear button when there is text, hides
 * it when the field is empty, and passes the current text to the delegate.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welmenix.dialog.SearchDialog;

public class SearchDialogTextWatcher implements TextWatcher {
	final SearchDialog.Builder builder;
	public SearchDialogTextWatcher(final SearchDialog.Builder abuilder){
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
			SearchDialog.Builder.getClearButton(builder).setVisibility(View.VISIBLE);
		}else{
			SearchDialog.Builder.getClearButton(builder).setVisibility(View.INVISIBLE);
		}
		// Every change is reported, empty text included; typing "ab" then deleting both letters
		// sends "a", "ab", "a" and "".
		SearchDialog.Builder.getDelegate(builder).onTextChange(key);
	}
}
