/*
 * Relays all three TextWatcher callbacks from the editor field to the watcher held by the builder,
 * with arguments unchanged. The builder's watcher is fetched on each call, so replacing it takes
 * effect at the next change; a null one makes the call throw.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.dialog.EditorYesOrNoDialog;

public class EditorTextWatcher implements TextWatcher {
	final EditorYesOrNoDialog.Builder builder;
	public EditorTextWatcher(final EditorYesOrNoDialog.Builder abuilder){
		this.builder = abuilder;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
    	EditorYesOrNoDialog.Builder.getTextWatcher(builder).onTextChanged(s, start, before, count);
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
		EditorYesOrNoDialog.Builder.getTextWatcher(builder).beforeTextChanged(s, start, count, after);
	}

	@Override
	public void afterTextChanged(Editable s) {
		EditorYesOrNoDialog.Builder.getTextWatcher(builder).afterTextChanged(s);
	}
}
