/*
 * Confirms the departure time from the wheel. It sets the time text to the black text color and
 * logs Umeng event K_5. A time already in the past is replaced with the next quarter-hour mark,
 * then the result is written and canUpload runs.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateDepartureActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.TimeUtils;
import com.umeng.analytics.MobclickAgent;

public class CreateDepartureTimeClickListener implements View.OnClickListener{

    private final CreateDepartureActivity activity;

    public CreateDepartureTimeClickListener(CreateDepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CreateDepartureActivity.getWheelMain(activity)!=null){
            String outsetDate = CreateDepartureActivity.getWheelMain(activity).getTime();
            CreateDepartureActivity.getOutsetDateText(activity).setTextColor(activity.getResources().getColor(R.color.triphare_black_text_color));
            long currentf = TimeUtils.getTimeInMillis(outsetDate, "yyyy.MM.dd HH:mm");
            MobclickAgent.onEvent(activity, "K_5");
            // A time of now or later is kept as picked. For a past time, with 900,000 ms per
            // quarter hour, a now of 10:07 becomes 10:15, and exactly 10:15:00.000 becomes 10:30
            // because the +1 always moves one step ahead.
            if(currentf<System.currentTimeMillis()){
                // Round up to the next quarter hour
                String outsetDate1 = TimeUtils.getMillisToTime((System.currentTimeMillis()/(1000*60*15)+1)*(1000*60*15),"yyyy.MM.dd HH:mm");
                CreateDepartureActivity.getOutsetDateText(activity).setText(outsetDate1);
            }else {
                CreateDepartureActivity.getOutsetDateText(activity).setText(outsetDate);
            }
            activity.canUpload();
        }
    }
}
