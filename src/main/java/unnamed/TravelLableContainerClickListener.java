package unnamed;

import android.view.View;

import com.welmenix.triphare.TravelLableActivity;

/**
 * Click on the selected-labels container: clears any selected label and moves the focus to the
 * edit box at its end.
 */
public class TravelLableContainerClickListener implements View.OnClickListener {
	final TravelLableActivity activity;

	public TravelLableContainerClickListener(TravelLableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelLableState();
		TravelLableActivity.getEditView(activity).requestFocus();
	}
}
