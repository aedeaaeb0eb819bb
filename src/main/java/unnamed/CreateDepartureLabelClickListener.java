/*
 * Label tap handler on the departure screen. Only type 2 reacts: it logs Umeng event K_17 and
 * opens TravelLabelActivity with the current label, and every other type is ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.welmenix.triphare.CreateDepartureActivity;
import com.welmenix.triphare.TravelLabelActivity;
import com.welmenix.views.TriphareEditText;
import com.umeng.analytics.MobclickAgent;

public class CreateDepartureLabelClickListener implements TriphareEditText.onClickTriphareEditTextLabelListener{

    private final CreateDepartureActivity activity;

    public CreateDepartureLabelClickListener(CreateDepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickLabel(int type) {
        if(type==2){
            MobclickAgent.onEvent(activity, "K_17");
            Intent intent = new Intent(activity, TravelLabelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("label_type", 1);
            // labelInfor can be null when no label has been chosen yet, and it is passed as it is,
            // together with create set to false and a null location.
            bundle.putSerializable("label_old", activity.labelInfor);
            bundle.putBoolean("create",false);
            bundle.putSerializable("location",null);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
