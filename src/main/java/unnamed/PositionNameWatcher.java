package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.triphare.PositionMainEditActivity;

/**
 * Watches the position name field: each change re-checks the required fields, so the complete
 * button turns clickable or gray.
 */
public class PositionNameWatcher implements TextWatcher {
	final PositionMainEditActivity activity;

	public PositionNameWatcher(PositionMainEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		PositionMainEditActivity.refreshSubmit(activity);
	}
}
