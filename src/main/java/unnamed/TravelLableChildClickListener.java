package unnamed;

import android.view.View;

import com.welmenix.controls.TextViewLabel;
import com.welmenix.triphare.TravelLableActivity;

/**
 * Click on a selected label: the first click selects it and shows its delete icon, a click on the
 * selected label removes it.
 */
public class TravelLableChildClickListener implements View.OnClickListener {
	final TravelLableActivity activity;
	final TextViewLabel textViewLabel;

	public TravelLableChildClickListener(TravelLableActivity activity, TextViewLabel textViewLabel) {
		this.activity = activity;
		this.textViewLabel = textViewLabel;
	}

	@Override
	public void onClick(View v) {
		if (textViewLabel.getLabelStatus() == TextViewLabel.SELECT_STATUS) {
			activity.removeTextViewLabel(textViewLabel.getLabelText());
		} else {
			// Only one selected label at a time.
			activity.cancelLableState();
			textViewLabel.setLabelStatus(TextViewLabel.SELECT_STATUS);
		}
	}
}
