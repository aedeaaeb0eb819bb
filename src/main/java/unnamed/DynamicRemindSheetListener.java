/*
 * Reacts to an action sheet built around a DynamicRemindMarkAllReadClickListener holder, and
 * reaches the reminder screen through that holder's activity field. Dismissing the sheet reports a
 * cancel event. Choosing the first button marks the user's messages in the database, sets every
 * in-memory message as read and leaves edit mode.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.DynamicRemindActivity;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.ActionSheet;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class DynamicRemindSheetListener implements ActionSheet.ActionSheetListener {
    /**
     * Supplies the DynamicRemindActivity used for analytics and for every accessor call below.
     */
    final DynamicRemindMarkAllReadClickListener holder;

    DynamicRemindSheetListener(DynamicRemindMarkAllReadClickListener holder) {
        this.holder = holder;
    }

    /**
     * Only a cancelled dismissal is logged as a cancel.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean flag) {
        if (!flag) return;
        // The cancel is reported under the same event id as the mark action, told apart by the
        // action value in the map.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action", "cancel");
        MobclickAgent.onEvent(holder.activity, "AK_2", map);
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int i) {
        switch (i) {
        // Index 0 is the only button handled; any other index reaches default and does nothing.
        case 0:
            MobclickAgent.onEvent(holder.activity, "AK_8");
            // The mark work and its action event happen only when the list holds messages, while
            // the event just above is sent regardless.
            if (DynamicRemindActivity.getMessages(holder.activity).size() > 0) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("action", "sign");
                MobclickAgent.onEvent(holder.activity, "AK_2", map);
                // One database update covers the current user, keyed by the guid from SPUtils
                // (empty when unset). The loop then sets each in-memory message's read flag to "1"
                // so the shown list matches without reloading.
                DynamicRemindActivity.getDbOperator(holder.activity).updateUserInforMessage(SPUtils.getString(holder.activity, SPUtils.USERGUID, ""));
                for (int j = 0; j < DynamicRemindActivity.getMessages(holder.activity).size(); j++) {
                    DynamicRemindActivity.getMessages(holder.activity).get(j).setIsRead("1");
                }
                // Leaves edit mode: checks are cleared and hidden, the option bar is gone and
                // the left button is visible again.
                DynamicRemindActivity.getAdapter(holder.activity).checkedLeft(false);
                DynamicRemindActivity.getAdapter(holder.activity).showLeftCheck(false);
                DynamicRemindActivity.getOptionBar(holder.activity).setVisibility(View.GONE);
                DynamicRemindActivity.getRightText(holder.activity).setText("\u7F16\u8F91");
                DynamicRemindActivity.getLeftText(holder.activity).setVisibility(View.GONE);
                DynamicRemindActivity.getLeftButton(holder.activity).setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }
    }
}
