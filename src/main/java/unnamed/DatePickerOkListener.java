package unnamed;

import android.view.View;
import android.widget.DatePicker;

import com.welmenix.controls.DatePickerView;

/**
 * OK button of DatePickerView: reports the picked date to the dialog's listener, then closes it.
 */
public class DatePickerOkListener implements View.OnClickListener {

	final DatePickerView view;

	public DatePickerOkListener(DatePickerView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		DatePicker datePicker = DatePickerView.datePickerOf(view);
		if (DatePickerView.listenerOf(view) != null) {
			// takes a value still being typed into the picker
			datePicker.clearFocus();
			DatePickerView.listenerOf(view).onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
					datePicker.getDayOfMonth());
		}
		view.dismiss();
	}
}
