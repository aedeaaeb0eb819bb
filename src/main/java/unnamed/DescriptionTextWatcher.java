package unnamed;

import com.welmenix.triphare.CreateActivitiesActivity;

/**
 * Re-checks the required fields whenever the activity description changes, so the complete button follows
 * the form.
 */
public class DescriptionTextWatcher extends ActivityNameTextWatcher {

	public DescriptionTextWatcher(CreateActivitiesActivity activity) {
		super(activity);
	}
}
