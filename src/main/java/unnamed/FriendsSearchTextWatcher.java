package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.triphare.FriendsListActivity;

/**
 * Search box of the "more people" list: each change marks the keyword as edited, stores the
 * trimmed text as the keyword and reloads the list from page 1.
 */
public class FriendsSearchTextWatcher implements TextWatcher {
	final FriendsListActivity activity;

	public FriendsSearchTextWatcher(FriendsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.isTextChanged = true;
		FriendsListActivity.setSearchKeyword(activity, s.toString().trim());
		activity.onRefresh();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
