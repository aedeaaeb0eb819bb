/*
 * Handles the confirm tap on the birthday picker and sends the chosen birthday to the server. If
 * the activity has no wheel picker, the tap does nothing. The picker's dotted date is turned into
 * a dash date at midnight, converted to milliseconds and compared with today's local midnight. A
 * future date is clamped to today with age 0. Otherwise the date is stored and a full-year age is
 * shown. The string stored by setBirthday is what gets read back for the "br" request parameter,
 * so setBirthday must run first.
 */
package unnamed;

import android.view.View;

import com.welmenix.engine.ChangeUserInfor1042Engine;
import com.welmenix.triphare.FriendIntroActivity;
import com.welmenix.utils.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

// 生日监听
public class BirthdayClickListener implements View.OnClickListener {
	public BirthdayClickListener(final FriendIntroActivity activityA) {
		this.activity = activityA;
	}

	final FriendIntroActivity activity;

	@Override
	public void onClick(View btYes) {
		if (FriendIntroActivity.getWheelMain(this.activity) != null) {
			// 计算设置时间与当前时间的时间差
			final long mills = TimeUtils.getTimeInMillis(
					FriendIntroActivity.getWheelMain(this.activity)
							.getTime().replace(".", "-") + " 00:00:00",
					"yyyy-MM-dd HH:mm:ss");// 设置的时间年月日
			// Clearing the time of day leaves today's local midnight.
			final Calendar today = Calendar.getInstance();
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
			final long currentmills = today.getTimeInMillis();// 当前年月日时间毫秒数

			// Midnight is compared with midnight, so picking today is not treated as future and
			// gives age 0 through the else branch.
			if (currentmills < mills) {
				FriendIntroActivity.setBirthday(
						this.activity,
						TimeUtils.getMillisToTime(currentmills,
								"yyyy-MM-dd HH:mm:ss"));
				FriendIntroActivity.getAgeView(this.activity).setText(
						"0");
			} else {
				FriendIntroActivity.setBirthday(this.activity,
						TimeUtils.getMillisToTime(mills,
								"yyyy-MM-dd HH:mm:ss"));
				// Age counts whole calendar years, less one if this year's birthday is still ahead.
				final Calendar birthCal = Calendar.getInstance();
				birthCal.setTimeInMillis(mills);
				int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
				// Moving the birth date forward by the year difference gives this year's birthday.
				// For example, a difference of 24 with this year's birthday still ahead gives an
				// age of 23. Calendar.add clamps a February 29 birthday to February 28 in non-leap
				// years.
				birthCal.add(Calendar.YEAR, age);
				if (birthCal.getTimeInMillis() > currentmills) {
					age--;
				}
				FriendIntroActivity.getAgeView(this.activity).setText(
						age + "");
			}
			MobclickAgent.onEvent(this.activity, "S_4");
			// The value sent is the stored "yyyy-MM-dd HH:mm:ss" string with the time fixed at
			// 00:00:00.
			final Map<String, Object> params = new HashMap<String, Object>();
			params.put("br", FriendIntroActivity.getBirthday(this.activity));
			ChangeUserInfor1042Engine.getResult(new BirthdaySaveCallback(this),
					params, this.activity);
		}
	}
}
