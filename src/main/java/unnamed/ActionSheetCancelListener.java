/*
 * Handles cancelling the position screen's action sheet. It logs an analytics event with action
 * "cancel" under the same event id that the sheet's item listeners use, then clears the activity's
 * flag that marks the sheet as shown.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.PositionMainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ActionSheetCancelListener implements DialogInterface.OnCancelListener {
    final PositionMainActivity activity;

    public ActionSheetCancelListener(PositionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "cancel");
        MobclickAgent.onEvent(activity, "P_14", map);
        activity.isActionSheetShow = false;
    }
}
