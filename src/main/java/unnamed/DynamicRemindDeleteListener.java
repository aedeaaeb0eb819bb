/*
 * Deletes the checked reminder messages when the delete control is clicked. Each checked id is
 * removed from the local database and from the activity's in-memory list. The screen then leaves
 * edit mode, and once the list is empty the list view is replaced by the empty view. All the state
 * it reads and changes belongs to the activity and is reached through its static accessors.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.DynamicRemindActivity;
import com.welmenix.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

public class DynamicRemindDeleteListener implements View.OnClickListener {

    final DynamicRemindActivity activity;

    public DynamicRemindDeleteListener(DynamicRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens, not even the analytics event, when no item is checked.
        if (DynamicRemindActivity.getCheckedIds(activity).size() > 0) {
            MobclickAgent.onEvent(activity, "AK_9");
            // Walks the checked ids from last to first. For each id, the inner loop scans every
            // message, and on a matching id it asks the database operator to delete that message
            // for the current user before dropping it from the list. The user guid comes from
            // SPUtils and is an empty string when unset.
            for (int i = -1 + DynamicRemindActivity.getCheckedIds(activity).size(); i >= 0; i--) {
                for (int j = 0; j < DynamicRemindActivity.getMessages(activity).size(); j++)
                    if (DynamicRemindActivity.getMessages(activity).get(j).getId() == DynamicRemindActivity.getCheckedIds(activity).get(i).intValue()) {
                        DynamicRemindActivity.getDbOperator(activity).deleteCorrespondingUserInforMessage(DynamicRemindActivity.getCheckedIds(activity).get(i), SPUtils.getString(activity, SPUtils.USERGUID, ""));
                        DynamicRemindActivity.getMessages(activity).remove(j);
                    }

            }

            // Clearing the ids after the loop makes the next edit session start with no selection.
            DynamicRemindActivity.getCheckedIds(activity).clear();
            DynamicRemindActivity.getAdapter(activity).checkedLeft(false);
            DynamicRemindActivity.getAdapter(activity).showLeftCheck(false);
            DynamicRemindActivity.getOptionBar(activity).setVisibility(View.GONE);
            DynamicRemindActivity.getRightText(activity).setText("\u7F16\u8F91");
            DynamicRemindActivity.getLeftText(activity).setVisibility(View.GONE);
            DynamicRemindActivity.getLeftButton(activity).setVisibility(View.VISIBLE);
            // With every message gone, for example three of three checked, the list is hidden and
            // the empty view is shown.
            if (DynamicRemindActivity.getMessages(activity).size() <= 0) {
                DynamicRemindActivity.getListView(activity).setVisibility(View.GONE);
                DynamicRemindActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            }
        }
    }
}
