package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.triphare.CreateActivitiesActivity;

/**
 * Re-checks the required fields whenever the activity name changes, so the complete button follows
 * the form.
 */
public class ActivityNameTextWatcher implements TextWatcher {
	final CreateActivitiesActivity activity;

	public ActivityNameTextWatcher(CreateActivitiesActivity activity) {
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
		activity.isComplete();
	}
}
