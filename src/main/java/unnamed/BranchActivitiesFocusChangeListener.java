/*
 * Handles focus changes on the search box of the activities label screen. When the box gains
 * focus, the cursor moves after the last character. When it loses focus, the editor layout swaps
 * back to the search button and the soft keyboard is dismissed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welmenix.triphare.TravelLabelBranchActivitiesActivity;

public class BranchActivitiesFocusChangeListener implements View.OnFocusChangeListener {

	final TravelLabelBranchActivitiesActivity activity;
	
	public BranchActivitiesFocusChangeListener(TravelLabelBranchActivitiesActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Using the text length as the selection index puts the caret after the final
			// character; for "abc" it lands at index 3.
			TravelLabelBranchActivitiesActivity.getSearchEditText(activity)
				.setSelection(TravelLabelBranchActivitiesActivity.getSearchEditText(activity).getText().toString().length());
		} else {
			TravelLabelBranchActivitiesActivity.getSearchButtonLayout(activity).setVisibility(View.VISIBLE);
			TravelLabelBranchActivitiesActivity.getSearchEditorLayout(activity).setVisibility(View.GONE);
			((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)) 
				.hideSoftInputFromWindow(TravelLabelBranchActivitiesActivity.getSearchEditText(activity).getWindowToken(), 0);
		}
	}
}
