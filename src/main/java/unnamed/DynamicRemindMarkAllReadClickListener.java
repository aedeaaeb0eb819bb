/*
 * Handles the mark-read button of DynamicRemindActivity. With no messages checked, it offers an
 * action sheet to mark all as read. Otherwise it marks each checked message read in the database
 * and in memory, then leaves edit mode.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.DynamicRemindActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.ActionSheet;
import com.umeng.analytics.MobclickAgent;

public class DynamicRemindMarkAllReadClickListener implements View.OnClickListener{
    final DynamicRemindActivity activity;

    public DynamicRemindMarkAllReadClickListener(DynamicRemindActivity activity) {
    this.activity = activity;
}

    @Override
    public void onClick(View v) {
        // 标记已读
        if (DynamicRemindActivity.getCheckedIds(this.activity).size() == 0) {
            // Sets ActionSheetStyleIOS7 on the activity before building the sheet. The sheet's one
            // other button is handled by DynamicRemindSheetListener.
            this.activity.setTheme(R.style.ActionSheetStyleIOS7);
            ActionSheet
                    .createBuilder(this.activity,
                            this.activity.getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("全标已读")
                    .setCancelableOnTouchOutside(true)
                    .setListener(
                            new DynamicRemindSheetListener(
                                    this)).show();
        } else {
            // Records the AK_7 analytics event once per click, not once per message.
            MobclickAgent.onEvent(this.activity, "AK_7");
            for (int i = 0; i < DynamicRemindActivity.getCheckedIds(this.activity).size(); i++) {
                // Each checked id is updated for the user guid from preferences, which defaults to
                // empty. Every message with that id gets isRead 1, so the scan costs checked ids
                // times messages.
                DynamicRemindActivity.getDbOperator(this.activity).updateUserInforMessage(
                        SPUtils.getString(this.activity,
                                SPUtils.USERGUID, ""),
                        DynamicRemindActivity.getCheckedIds(this.activity).get(i));
                for (int j = 0; j < DynamicRemindActivity.getMessages(this.activity).size(); j++) {
                    if (DynamicRemindActivity.getMessages(this.activity).get(j).getId() == DynamicRemindActivity
                            .getCheckedIds(this.activity).get(i)) {
                        DynamicRemindActivity.getMessages(this.activity).get(j)
                                .setIsRead("1");
                    }
                }
            }
            // Leaves edit mode: checks are cleared and hidden, the option bar is hidden, the right
            // text goes back to 编辑, and the left button is shown in place of the left text.
            DynamicRemindActivity.getAdapter(this.activity).checkedLeft(false);
            DynamicRemindActivity.getAdapter(this.activity).showLeftCheck(false);
            DynamicRemindActivity.getOptionBar(this.activity).setVisibility(View.GONE);
            DynamicRemindActivity.getRightText(this.activity).setText("编辑");
            DynamicRemindActivity.getLeftText(this.activity).setVisibility(View.GONE);
            DynamicRemindActivity.getLeftButton(this.activity).setVisibility(View.VISIBLE);
        }
    }
}
