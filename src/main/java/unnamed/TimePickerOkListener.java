package unnamed;

import android.view.View;
import android.widget.TimePicker;

import com.welmenix.controls.TimerPickerView;

/**
 * OK button of TimerPickerView: reports the picked time to the dialog's listener, then closes it.
 */
public class TimePickerOkListener implements View.OnClickListener {

	final TimerPickerView view;

	public TimePickerOkListener(TimerPickerView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		TimePicker timePicker = TimerPickerView.timePickerOf(view);
		if (TimerPickerView.listenerOf(view) != null) {
			// takes a value still being typed into the picker
			timePicker.clearFocus();
			TimerPickerView.listenerOf(view).onTimeSet(timePicker, timePicker.getCurrentHour(),
					timePicker.getCurrentMinute());
		}
		view.dismiss();
	}
}
