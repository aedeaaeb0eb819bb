package unnamed;

import android.view.View;

import com.welmenix.controls.TextViewLabel;
import com.welmenix.triphare.TravelLableActivity;

/**
 * Click on an option label: adds it to the selected labels and marks it, or, when it is already
 * marked, removes it from them again.
 */
public class TravelLableLabelClickListener implements View.OnClickListener {
	final TravelLableActivity activity;
	final TextViewLabel textViewLabel;

	public TravelLableLabelClickListener(TravelLableActivity activity, TextViewLabel textViewLabel) {
		this.activity = activity;
		this.textViewLabel = textViewLabel;
	}

	@Override
	public void onClick(View v) {
		if (textViewLabel.getLabelStatus() == TextViewLabel.SELECT_STATUS) {
			// removeTextViewLabel also resets this option to the default look.
			activity.removeTextViewLabel(textViewLabel.getLabelText());
		} else if (activity.addTextViewLabel(textViewLabel.getLabelText())) {
			textViewLabel.setLabelStatus(TextViewLabel.SELECT_STATUS);
		}
	}
}
