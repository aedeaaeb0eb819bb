/*
 * Saves the date chosen on the activity's wheel as the user's birthday. The date is parsed, capped
 * at today, turned into the age shown on screen, stored through MyInfoActivity.setBirthday, and
 * sent with ChangeUserInfor1042Engine under the key "br". MyInfoBirthdaySaveCallback receives the
 * reply.
 */
package unnamed;

import android.view.View;

import com.welmenix.engine.ChangeUserInfor1042Engine;
import com.welmenix.triphare.MyInfoActivity;
import com.welmenix.utils.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MyInfoBirthdayClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    public MyInfoBirthdayClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no wheel the click does nothing, not even the analytics event.
        if(MyInfoActivity.getWheelMain(this.activity) != null) {
            // Dots in the wheel text become dashes to match the yyyy-MM-dd part of the pattern
            // below, and a midnight time is appended to complete it.
            String selectedDate = MyInfoActivity.getWheelMain(this.activity).getTime().replace(".", "-");
            long birthdayMillis = TimeUtils.getTimeInMillis(selectedDate + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
            // Clearing the time of day leaves today's local midnight.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            long todayMillis = today.getTimeInMillis();
            // A birthday later than today's midnight is replaced by today, and the age shown is 0.
            // A birthday falling on today equals midnight, so it takes the else branch, where the
            // age also comes out as 0.
            if(todayMillis < birthdayMillis) {
                MyInfoActivity.setBirthday(this.activity, TimeUtils.getMillisToTime(todayMillis, "yyyy-MM-dd HH:mm:ss"));
                MyInfoActivity.getAgeText(this.activity).setText("0");
            } else {
                MyInfoActivity.setBirthday(this.activity, TimeUtils.getMillisToTime(birthdayMillis, "yyyy-MM-dd HH:mm:ss"));
                // Age counts whole calendar years, less one if this year's birthday is still ahead.
                Calendar birthday = Calendar.getInstance();
                birthday.setTimeInMillis(birthdayMillis);
                // Example: someone born in June, checked in March of the year 24 years later,
                // starts at 24; the anniversary this year is still ahead, so the age becomes 23.
                // Checked in July, it stays 24.
                int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
                // Calendar.add moves a 29 February birthday to 28 February in a non-leap year, so
                // that day already counts as the anniversary.
                birthday.add(Calendar.YEAR, age);
                if(birthday.getTimeInMillis() > todayMillis) {
                    age--;
                }
                MyInfoActivity.getAgeText(this.activity).setText("" + age);
            }

            MobclickAgent.onEvent(this.activity, "S_4");
            Map<String, Object> params = new HashMap<>();
            // The value sent is read back after setBirthday, so the capped date is what gets
            // saved.
            params.put("br", MyInfoActivity.getBirthday(this.activity));
            ChangeUserInfor1042Engine.getResult(new MyInfoBirthdaySaveCallback(this), params, this.activity);
        }
    }
}
