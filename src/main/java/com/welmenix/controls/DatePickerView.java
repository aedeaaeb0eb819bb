/*
 * Shows a date-selection dialog whose content is an inflated layout holding a title text view, a
 * DatePicker and an OK view. The constructor seeds the picker with the given date and registers
 * the dialog as the picker's change listener. Each change goes through onDateChanged to
 * updateCalendar, which writes the date into the shared Calendar and formats it into the title.
 * The OK view's click listener receives this dialog and can reach the picker and the
 * OnDateSetListener through the static accessors. Callers show it with myShow, which shows the
 * dialog before installing the inflated view as its content.
 */
package com.welmenix.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.welmenix.triphare.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.DatePickerOkListener;

/**
 * 实现单独显示数据选择对话框，仅使用DatePicker
 */
public class DatePickerView extends AlertDialog implements DatePicker.OnDateChangedListener {
	
	/**
	 * Bundle keys under which onSaveInstanceState stores the picker's date and
	 * onRestoreInstanceState reads it back.
	 */
	private static final String YEAR_KEY = "year";
	private static final String MONTH_KEY = "month";
	private static final String DAY_KEY = "day";
	
	private TextView titleView;
	private View contentView;
	private final DatePicker datePicker;
	/**
	 * Reused by every title update; only year, month and day are set, so the other fields keep
	 * their values from creation time.
	 */
	private final Calendar calendar;
	private final OnDateSetListener listener;
	private Context context;
	
	public interface OnDateSetListener {
		
		/**
		 * Nothing in this class calls this; the listener is only handed out through listenerOf.
		 */
		void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth);
		
	}

	/**
	 * 供确定按钮的点击监听获取DatePicker
	 */
	public static DatePicker datePickerOf(DatePickerView view) {
		return view.datePicker;
	}

	/**
	 * 供确定按钮的点击监听获取日期设置监听
	 */
	public static OnDateSetListener listenerOf(DatePickerView view) {
		return view.listener;
	}

	public DatePickerView(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
		// Theme 0 lets AlertDialog fall back to its default dialog theme.
		this(context, 0, listener, year, month, dayOfMonth);
	}
	
	public DatePickerView(Context context, int theme, OnDateSetListener listener, int year, int month, int dayOfMonth) {
		super(context, theme);
		
		this.context = context;
		this.listener = listener;
		
		this.calendar = Calendar.getInstance();
		// Inflated with a null parent, so the view is not attached to anything until myShow calls
		// setContentView.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.mytime, null);
		titleView = (TextView) contentView.findViewById(R.id.date_picker_title);
		this.datePicker = (DatePicker) contentView.findViewById(R.id.datePicker);
		
		// DatePicker and Calendar both use zero-based months, where 0 is January, so the same
		// month value goes to both without conversion.
		datePicker.init(year, month, dayOfMonth, this);
		// Fills the title for the starting date; later changes reach the title through
		// onDateChanged.
		updateCalendar(year, month, dayOfMonth);
		bindOkButton();
		
	}
	
	/**
	 * 用户设置对话框Title
	 * @param dialogTitle
	 */
	public void setDialogTitle(String dialogTitle){
		titleView.setText(dialogTitle);
	}
	
	private void bindOkButton(){
		final View img = contentView.findViewById(R.id.date_picker_ok);
		img.setOnClickListener(new DatePickerOkListener(this));
	}
	
	
	/**
	 * 更新标题信息
	 */
	private void updateCalendar(final int year, final int month, final int dayOfMonth){
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// The pattern prints a four-digit year and a zero-padded month and day, each followed by
		// its Chinese unit character. MM prints the month one-based, so month 0 shows as 01.
		final String title = new SimpleDateFormat("yyyy年MM月dd日").format(calendar.getTime());
		calendar.getTime();
		setDialogTitle(title);
	}
	
	/**
	 * 获取DatePicker控件
	 * @return DatePiker
	 */
	public DatePicker getDatePicker(){
		return datePicker;
	}
	
	/**
	 * 更新日期
	 * @param year
	 * @param month
	 * @param dayOfMonth
	 */
	public void updateDate(final int year, final int month, final int dayOfMonth){
		datePicker.updateDate(year, month, dayOfMonth);
	}
	
	/**
	 * Activity状态存储
	 */
	@Override
	public Bundle onSaveInstanceState() {
		Bundle bundle = super.onSaveInstanceState();
		// These values are read from the picker rather than from calendar, so they match the date
		// shown on screen.
		bundle.putInt(YEAR_KEY, datePicker.getYear());
		bundle.putInt(MONTH_KEY, datePicker.getMonth());
		bundle.putInt(DAY_KEY, datePicker.getDayOfMonth());
		return bundle;
	}
	
	/**
	 * Activity状态恢复
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getInt returns 0 for a missing key, so a bundle without these entries gives year 0,
		// month 0 and day 0.
		int year = savedInstanceState.getInt(YEAR_KEY);
		int month = savedInstanceState.getInt(MONTH_KEY);
		int day = savedInstanceState.getInt(DAY_KEY);
		datePicker.init(year, month, day, this);
	}

	/**
	 * 日期变更监听处理
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Re-initialising with the reported date keeps this dialog registered as the picker's
		// listener, and updateCalendar then redraws the title.
		datePicker.init(year, monthOfYear, dayOfMonth, this);
		updateCalendar(year, monthOfYear, dayOfMonth);
	}
	
	public void myShow() {
		// show runs the dialog's creation, which installs the standard alert layout. Setting the
		// content afterwards replaces that layout with the inflated view, so this order matters.
		show();
		setContentView(contentView);
	}
}
