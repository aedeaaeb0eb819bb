package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.triphare.SearchMoreDynamicActivity;

/**
 * Marks the search box as edited, so going back posts the typed text instead of the original
 * keyword.
 */
public class SearchMoreDynamicTextWatcher implements TextWatcher {
	final SearchMoreDynamicActivity activity;

	public SearchMoreDynamicTextWatcher(SearchMoreDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.isTextChanged = true;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
