package com.welmenix.views.date;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;

import unnamed.DayOfMonthUpdater;
import unnamed.YearMonthDayUpdater;

/**
 * Date (and optionally time) picker over wheels: year, month, day, and hour and minute when
 * hasSelectTime is set. The wheels are built in code inside the given view.
 */
public class WheelMain {

	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	public int screenheight;
	private boolean hasSelectTime;
	private static int START_YEAR = 1990, END_YEAR = 2100;

	public WheelMain(View view, boolean hasSelectTime) {
		super();
		this.view = view;
		this.hasSelectTime = hasSelectTime;
	}

	public static int getSTART_YEAR() {
		return START_YEAR;
	}

	public static void setSTART_YEAR(int sTART_YEAR) {
		START_YEAR = sTART_YEAR;
	}

	public static int getEND_YEAR() {
		return END_YEAR;
	}

	public static void setEND_YEAR(int eND_YEAR) {
		END_YEAR = eND_YEAR;
	}

	/** Static entries for the extracted wheel listeners. */
	public static int getStartYear() {
		return START_YEAR;
	}

	public static WheelView getYearWheel(WheelMain wheelMain) {
		return wheelMain.wv_year;
	}

	public static WheelView getMonthWheel(WheelMain wheelMain) {
		return wheelMain.wv_month;
	}

	public static WheelView getDayWheel(WheelMain wheelMain) {
		return wheelMain.wv_day;
	}

	public View getView() {
		return view;
	}

	public void initDateTimePicker(int year, int month, int day) {
		this.initDateTimePicker(year, month, day, 0, 0);
	}

	/**
	 * Shows the wheels at the given date; month is zero-based as in Calendar.MONTH.
	 */
	public void initDateTimePicker(int year, int month, int day, int h, int m) {
		// months with 31 and with 30 days
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		createWheels();

		// year
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(false);
		wv_year.setLabel("年");
		wv_year.setCurrentItem(year - START_YEAR);

		// month
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		// day: the length of the month
		wv_day.setCyclic(true);
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// leap year
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);

		wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
		wv_hours.setCyclic(true);
		wv_hours.setCurrentItem(h);
		wv_hours.setLabel("时");

		wv_mins.setAdapter(new NumericWheelAdapter(0, 59));
		wv_mins.setCyclic(true);
		wv_mins.setCurrentItem(m);
		wv_mins.setLabel("分");

		// the day wheel follows the year and the month
		wv_year.addChangingListener(new DayOfMonthUpdater(this, list_big, list_little));
		wv_month.addChangingListener(new YearMonthDayUpdater(this, list_big, list_little));

		// text size from the screen height
		int textSize = 0;
		if (hasSelectTime) {
			textSize = (screenheight / 100) * 3;
		} else {
			textSize = (screenheight / 100) * 4;
		}
		if (textSize > 0) {
			wv_day.TEXT_SIZE = textSize;
			wv_month.TEXT_SIZE = textSize;
			wv_year.TEXT_SIZE = textSize;
			wv_hours.TEXT_SIZE = textSize;
			wv_mins.TEXT_SIZE = textSize;
		}
	}

	/** Puts a fresh row of wheels into the view (a ViewGroup), replacing an earlier row. */
	private void createWheels() {
		ViewGroup group = (ViewGroup) view;
		if (wv_year != null) {
			group.removeView((View) wv_year.getParent());
		}
		LinearLayout row = new LinearLayout(view.getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		wv_year = addWheel(row, 4);
		wv_month = addWheel(row, 3);
		wv_day = addWheel(row, 3);
		wv_hours = addWheel(row, 3);
		wv_mins = addWheel(row, 3);
		if (!hasSelectTime) {
			wv_hours.setVisibility(View.GONE);
			wv_mins.setVisibility(View.GONE);
		}
		group.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private WheelView addWheel(LinearLayout row, float weight) {
		WheelView wheel = new WheelView(view.getContext());
		row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
		return wheel;
	}

	/** The picked date as "yyyy.MM.dd", with " HH:mm" when the time is picked too. */
	public String getTime() {
		StringBuffer sb = new StringBuffer();
		sb.append(wv_year.getCurrentItem() + START_YEAR).append(".")
				.append(String.format("%02d", wv_month.getCurrentItem() + 1)).append(".")
				.append(String.format("%02d", wv_day.getCurrentItem() + 1));
		if (hasSelectTime) {
			sb.append(" ").append(String.format("%02d", wv_hours.getCurrentItem())).append(":")
					.append(String.format("%02d", wv_mins.getCurrentItem()));
		}
		return sb.toString();
	}
}
