/*
 * Takes the date from the registration screen's date wheel, clamps it so it is never later than
 * today, stores it as the selected date and shows it in the birthday label; nothing happens while
 * the wheel is null.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.RegisterUserInforActivity;
import com.welmenix.utils.TimeUtils;

import java.util.Calendar;

public class RegisterBirthdayClickListener implements View.OnClickListener {
	final RegisterUserInforActivity activity;

	public RegisterBirthdayClickListener(RegisterUserInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (RegisterUserInforActivity.getWheelMain(activity) != null) {
			// The wheel's dotted date is rewritten with dashes and midnight to fit the parse
			// pattern, so "1990.05.17" becomes "1990-05-17 00:00:00".
			long userTime = TimeUtils.getTimeInMillis(RegisterUserInforActivity
					.getWheelMain(activity).getTime().replace(".", "-")
					+ " 00:00:00", "yyyy-MM-dd HH:mm:ss");// 选择的用户时间
			Calendar today = Calendar.getInstance();// 系统当前时间
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
			long currentTime = today.getTimeInMillis();
			if (currentTime < userTime) {
				RegisterUserInforActivity.setSelectedDate(activity,TimeUtils.getMillisToTime(currentTime,
						"yyyy-MM-dd HH:mm:ss"));
			} else {
				RegisterUserInforActivity.setSelectedDate(activity,TimeUtils.getMillisToTime(userTime,
						"yyyy-MM-dd HH:mm:ss"));
			}
			// The substrings rely on the "yyyy-MM-dd HH:mm:ss" layout, with 0-4 the year, 5-7 the
			// month and 8-10 the day, so "1990-05-17 00:00:00" shows as 1990年05月17日.
			String str = RegisterUserInforActivity.getSelectedDate(activity).substring(0, 4)+"年";
			str += (RegisterUserInforActivity.getSelectedDate(activity).substring(5, 7)+"月");
			str += RegisterUserInforActivity.getSelectedDate(activity).substring(8, 10)+"日";
			RegisterUserInforActivity.getBirthdayText(activity).setText(str);
		}
	}
}
