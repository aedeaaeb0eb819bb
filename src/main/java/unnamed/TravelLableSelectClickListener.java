package unnamed;

import android.view.View;

import com.welmenix.triphare.TravelLableActivity;

/**
 * Click on the select view, which mirrors the text being typed: adds that text as a label, the
 * same as completing the edit.
 */
public class TravelLableSelectClickListener implements View.OnClickListener {
	final TravelLableActivity activity;

	public TravelLableSelectClickListener(TravelLableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addTextViewLabel(TravelLableActivity.getSelectView(activity).getText().toString());
	}
}
