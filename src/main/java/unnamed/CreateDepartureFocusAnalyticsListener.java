/*
 * Focus listener that logs Umeng event K_12 each time the watched view gains focus; losing focus
 * logs nothing.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateDepartureActivity;
import com.umeng.analytics.MobclickAgent;

public class CreateDepartureFocusAnalyticsListener implements View.OnFocusChangeListener{

    private final CreateDepartureActivity activity;

    public CreateDepartureFocusAnalyticsListener(CreateDepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            MobclickAgent.onEvent(activity, "K_12");
        }
    }
}
