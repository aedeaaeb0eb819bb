/*
 * Dialog button handler on the departure screen. It logs Umeng event K_2 with action cancel and
 * only dismisses the dialog; unlike the do_not_save handler, it leaves the activity open.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.CreateDepartureActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CreateDepartureCancelDialogListener implements DialogInterface.OnClickListener{

    private final CreateDepartureActivity activity;

    public CreateDepartureCancelDialogListener(CreateDepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String,String> map = new HashMap<String,String>();
        map.put("action", "cancel");
        MobclickAgent.onEvent(activity, "K_2",map);
        dialog.dismiss();
    }
}
