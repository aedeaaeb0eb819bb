package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welmenix.triphare.GeneralPollingActivity;

public class SearchTextWatcher implements TextWatcher {
	final GeneralPollingActivity activity;

	public SearchTextWatcher(GeneralPollingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button shows only while the field holds text, and the current tab reloads
		// with the trimmed keyword on every change.
		String key = s.toString().trim();
		if (s.length() > 0) {
			GeneralPollingActivity.getClearButton(activity).setVisibility(View.VISIBLE);
		} else {
			GeneralPollingActivity.getClearButton(activity).setVisibility(View.INVISIBLE);
		}
		GeneralPollingActivity.loadTab(activity, key);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
