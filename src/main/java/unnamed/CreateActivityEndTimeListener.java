/*
 * Confirms the end time picked on the end wheel, clamps it, writes it into the end field and has
 * the activity re-check completeness. With a start time filled in, the end must fall between one
 * hour and 30 days after the start, and a short toast appears when it is clamped. Without a start
 * time, the end must fall between two hours and 60 days from now, with no toast.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateActivitiesActivity;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.TimeUtils;

public class CreateActivityEndTimeListener implements
        View.OnClickListener {

    private final CreateActivitiesActivity activity;

    public CreateActivityEndTimeListener(CreateActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(CreateActivitiesActivity.getEndWheel(activity)!=null){
            String endData = CreateActivitiesActivity.getEndWheel(activity).getTime();
            // This is one hour in milliseconds (3,600,000), a duration rather than a clock
            // reading.
            long currentTime = 60*60*1000;
            // 30 days is 2,592,000,000 ms, which is beyond int range, so the long casts keep the
            // product from overflowing.
            long millochaozheng = 30*(long)24*(long)60*(long)60*(long)1000;
            long endT = TimeUtils.getTimeInMillis(endData, "yyyy.MM.dd HH:mm");
            if(CreateActivitiesActivity.getStartDateEdit(activity).getText().toString().trim().length()>0){
                long startTime = TimeUtils.getTimeInMillis(CreateActivitiesActivity.getStartDateEdit(activity).getText().toString().trim(), "yyyy.MM.dd HH:mm");
                // Example: a start of 10:00 and a chosen end of 10:30 on the same day are 30
                // minutes apart, under an hour, so the end becomes 11:00.
                if(endT-startTime<currentTime){
                    endData = TimeUtils.getMillisToTime(startTime+currentTime, "yyyy.MM.dd HH:mm");
                    ScreenOutput.makeShort(activity, "\u6d3b\u52a8\u5468\u671f\u4e0d\u53ef\u5c0f\u4e8e1\u5c0f\u65f6");
                }else if(endT-startTime> millochaozheng){
                    endData = TimeUtils.getMillisToTime(startTime+millochaozheng, "yyyy.MM.dd HH:mm");
                    ScreenOutput.makeShort(activity, "\u6d3b\u52a8\u5468\u671f\u4e0d\u53ef\u8d85\u8fc730\u5929");
                }
                CreateActivitiesActivity.getEndDateEdit(activity).setText(endData);
            }else {
                if (endT-System.currentTimeMillis() < 2*currentTime){
                    endData = TimeUtils.getMillisToTime(System.currentTimeMillis()+2*currentTime,"yyyy.MM.dd HH:mm");
                }else if(endT-System.currentTimeMillis() > 2*millochaozheng){
                    endData = TimeUtils.getMillisToTime(System.currentTimeMillis()+2*millochaozheng,"yyyy.MM.dd HH:mm");
                }
                CreateActivitiesActivity.getEndDateEdit(activity).setText(endData);
            }
            activity.isComplete();
        }
    }
}
