/*
 * Shows a 24-hour time-selection dialog built the same way as the date dialog: an inflated layout
 * with a title, a TimePicker and an OK view. The constructor seeds the picker with the given hour
 * and minute and registers the dialog as its change listener. Each change passes through
 * onTimeChanged to updateCalendar, which sets hour and minute in the shared Calendar and formats
 * them into the title. The OK view's listener receives this dialog and reaches the picker and
 * OnTimeSetListener through the static accessors. Callers show it with myShow.
 */
package com.welmenix.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welmenix.triphare.R;
import com.welmenix.util.ScreenOutput;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.TimePickerOkListener;

/**
 * 实现单独显示时间选择对话框，仅使用TimePicker
 */
public class TimerPickerView extends AlertDialog implements TimePicker.OnTimeChangedListener {
	
	private static final String HOUR_KEY = "hour";
	private static final String MINUTE_KEY = "minute";
	
	private TextView titleView;
	private View contentView;
	private final TimePicker timePicker;
	/**
	 * The date part stays at creation time; only the hour and minute fields are ever changed.
	 */
	private final Calendar calendar;
	private final OnTimeSetListener listener;
	private Context context;
	
	public interface OnTimeSetListener {
		
		void onTimeSet(TimePicker timePicker, int hourOfDay, int minute);
		
	}

	/**
	 * 供确定按钮的点击监听获取TimePicker
	 */
	public static TimePicker timePickerOf(TimerPickerView view) {
		return view.timePicker;
	}

	/**
	 * 供确定按钮的点击监听获取时间设置监听
	 */
	public static OnTimeSetListener listenerOf(TimerPickerView view) {
		return view.listener;
	}

	public TimerPickerView(Context context, OnTimeSetListener listener, int hour, int minute) {
		// Theme 0 lets AlertDialog use its default dialog theme.
		this(context, 0, listener, hour, minute);
	}
	
	public TimerPickerView(Context context, int theme, OnTimeSetListener listener, int hour, int minute) {
		super(context, theme);
		
		this.context = context;
		this.listener = listener;
		
		this.calendar = Calendar.getInstance();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.mytimehourmiunte, null);
		titleView = (TextView) contentView.findViewById(R.id.date_picker_title);
		ScreenOutput.logI("hour " + hour);
		// The TimePicker is looked up under the same id name the date layout uses for its
		// DatePicker.
		this.timePicker = (TimePicker) contentView.findViewById(R.id.datePicker);
		// In 24-hour mode the hour runs from 0 to 23, which matches HOUR_OF_DAY in updateCalendar.
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		// The listener is registered only after the starting values are set, so those setters
		// cannot reach onTimeChanged. The starting title therefore comes from the direct
		// updateCalendar call below.
		timePicker.setOnTimeChangedListener(this);
		updateCalendar(hour, minute);
		bindOkButton();
		
	}
	
	private void bindOkButton(){
		final View img = contentView.findViewById(R.id.date_picker_ok);
		img.setOnClickListener(new TimePickerOkListener(this));
	}
	
	
	/**
	 * 更新标题信息
	 */
	private void updateCalendar(final int hour, final int minute){
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		// Hour 7 and minute 5 give "07时05分"; HH is the zero-padded 0 to 23 hour.
		final String title = new SimpleDateFormat("HH时mm分").format(calendar.getTime());
		calendar.getTime();
		setTitleText(title);
	}
	
	private void setTitleText(String title) {
	
		titleView.setText(title);
		
	}

	@Override
	public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
		// Only the title follows the picker; OnTimeSetListener is not called here.
		updateCalendar(hourOfDay, minute);
		
	}
	
	public void myShow() {
		// show must come first so that the inflated view replaces the standard alert layout that
		// the dialog installs when it is created.
		show();
		setContentView(contentView);
	}
}
