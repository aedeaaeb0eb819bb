/*
 * Confirms the start time from the start wheel and clamps it to between one hour and 30 days from
 * now, then writes it to the start field. Any end time already entered is then moved back into the
 * window of one hour to 30 days after the new start. Only the upper clamp on the start shows a
 * toast; end adjustments are silent. isComplete runs last, after both fields are settled.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateActivitiesActivity;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.TimeUtils;

public class CreateActivityStartTimeListener
        implements View.OnClickListener {

    private final CreateActivitiesActivity activity;

    public CreateActivityStartTimeListener(CreateActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CreateActivitiesActivity.getStartWheel(activity)!=null){
            String startData = CreateActivitiesActivity.getStartWheel(activity).getTime();
            long currentTime = 60*60*1000;
            // The long casts avoid int overflow, since 30 days is 2,592,000,000 ms.
            long millochaozheng = 30*(long)24*(long)60*(long)60*(long)1000;
            long currentf = TimeUtils.getTimeInMillis(startData, "yyyy.MM.dd HH:mm");
            if(currentf-System.currentTimeMillis()<currentTime){
                startData = TimeUtils.getMillisToTime((System.currentTimeMillis()+currentTime),"yyyy.MM.dd HH:mm");
                // The start is re-parsed from the formatted text, so the value used below has
                // minute precision, matching what the field shows.
                currentf = TimeUtils.getTimeInMillis(startData, "yyyy.MM.dd HH:mm");
            }else if(currentf-System.currentTimeMillis()> millochaozheng){
                startData = TimeUtils.getMillisToTime((System.currentTimeMillis()+millochaozheng),"yyyy.MM.dd HH:mm");
                currentf = TimeUtils.getTimeInMillis(startData, "yyyy.MM.dd HH:mm");
                ScreenOutput.makeShort(activity, "\u6682\u4e0d\u53ef\u521b\u5efa\u8d85\u8fc730\u5929\u7684\u6d3b\u52a8\uff0c\u8bf7\u8c05\u89e3");
            }
            CreateActivitiesActivity.getStartDateEdit(activity).setText(startData);
            // An empty end field stays empty; only an end that is already set is moved.
            if(CreateActivitiesActivity.getEndDateEdit(activity).getText().toString().trim().length()>0){
                long endT = TimeUtils.getTimeInMillis(CreateActivitiesActivity.getEndDateEdit(activity).getText().toString().trim(), "yyyy.MM.dd HH:mm");
                // Example: a start of 12:00 and an end of 12:20 are 20 minutes apart, so the end
                // becomes 13:00.
                if(endT-currentf<currentTime){
                    String endT1 = TimeUtils.getMillisToTime(currentf+currentTime, "yyyy.MM.dd HH:mm");
                    CreateActivitiesActivity.getEndDateEdit(activity).setText(endT1);
                }else if(endT-currentf>millochaozheng){
                    String endT1 = TimeUtils.getMillisToTime(currentf+millochaozheng, "yyyy.MM.dd HH:mm");
                    CreateActivitiesActivity.getEndDateEdit(activity).setText(endT1);
                }
            }
            activity.isComplete();
        }
    }
}
