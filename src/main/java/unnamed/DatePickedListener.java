package unnamed;

import android.widget.DatePicker;

import com.welmenix.controls.DatePickerView;
import com.welmenix.triphare.EditorTravelActivity;

/**
 * Writes the picked date into the date button as yyyy-MM-dd, the form the record's rt is built
 * from.
 */
public class DatePickedListener implements DatePickerView.OnDateSetListener {
	final EditorTravelActivity activity;

	public DatePickedListener(EditorTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		// month counts from 0, as in Calendar.
		EditorTravelActivity.getDateButton(activity).setText(
				String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
	}
}
