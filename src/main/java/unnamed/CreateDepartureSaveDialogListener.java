/*
 * Dialog button handler that, despite its class name, logs Umeng event K_2 with action
 * do_not_save, dismisses the dialog and finishes the departure screen. Nothing is saved here.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.CreateDepartureActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CreateDepartureSaveDialogListener implements DialogInterface.OnClickListener{

    private final CreateDepartureActivity activity;

    public CreateDepartureSaveDialogListener(CreateDepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String,String> map = new HashMap<String,String>();
        map.put("action", "do_not_save");
        MobclickAgent.onEvent(activity, "K_2",map);
        dialog.dismiss();
        activity.finish();
    }
}
