package unnamed;

import android.widget.TimePicker;

import com.welmenix.controls.TimerPickerView;
import com.welmenix.triphare.EditorTravelActivity;

/**
 * Writes the picked time into the time button as HH:mm, the form the record's rt is built from.
 */
public class TimePickedListener implements TimerPickerView.OnTimeSetListener {
	final EditorTravelActivity activity;

	public TimePickedListener(EditorTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
		EditorTravelActivity.getTimeButton(activity).setText(
				String.format("%02d:%02d", hourOfDay, minute));
	}
}
