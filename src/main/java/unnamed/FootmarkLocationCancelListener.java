/*
 * On cancelling the footmark map's action sheet, it reports event P_14 with action cancel to
 * MobclickAgent. It then clears the activity's sheet-shown flag, the same flag the close and
 * navigation listeners reset.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.FootmarkLocationActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

//足迹地图取消
public class FootmarkLocationCancelListener implements DialogInterface.OnCancelListener {
    final FootmarkLocationActivity activity;
    public FootmarkLocationCancelListener(FootmarkLocationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        Map<String ,String> map = new HashMap<String, String>();
        map.put("action", "cancel");
        MobclickAgent.onEvent(activity, "P_14",map);
        FootmarkLocationActivity.setSheetShown(activity,false);
    }
}
