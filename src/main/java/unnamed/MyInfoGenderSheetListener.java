/*
 * Applies a gender picked on the action sheet. For index 0 or 1 it logs analytics event S_3 with
 * the choice, shows the label, stores the value in preferences and sends it as gd to the user info
 * engine. The request is sent even for other indexes.
 */
package unnamed;

import com.welmenix.engine.ChangeUserInfor1042Engine;
import com.welmenix.triphare.MyInfoActivity;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.ActionSheet;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the gender action sheet. Index 0 is female and 1 is male.
 */
public class MyInfoGenderSheetListener implements ActionSheet.ActionSheetListener {
    final MyInfoActivity activity;

    public MyInfoGenderSheetListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOtherButtonClick(ActionSheet sheet, int index) {
        // Filled only by a matched case.
        Map<String, Object> params = new HashMap<>();
        switch(index) {
            case 0:
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("menu", "female");
                MobclickAgent.onEvent(this.activity, "S_3", eventParams);
                MyInfoActivity.getGenderText(this.activity).setText("女");
                // The preference is written before the server answers, so it holds the new value
                // even if the save fails.
                SPUtils.setInt(this.activity, SPUtils.PERSIONINFO_GENDER, 0);
                // The gd value equals the stored preference: 0 female.
                params.put("gd", Integer.valueOf(0));
                break;
            case 1:
                eventParams = new HashMap<>();
                eventParams.put("menu", "male");
                MobclickAgent.onEvent(this.activity, "S_3", eventParams);
                MyInfoActivity.getGenderText(this.activity).setText("男");
                SPUtils.setInt(this.activity, SPUtils.PERSIONINFO_GENDER, 1);
                // This is the last case, so no break is needed.
                params.put("gd", Integer.valueOf(1));
        }

        // Runs for every index. Any index other than 0 or 1 sends an empty map.
        ChangeUserInfor1042Engine.getResult(new GenderSaveCallback(this), params, this.activity);
    }

    /**
     * Dismissing or cancelling leaves the shown gender and stored value unchanged.
     */
    @Override
    public void onDismiss(ActionSheet sheet, boolean cancelled) {
    }
}
