/*
 * Reacts to the action sheet opened for one entry of the friends list. Choosing the first option
 * logs an analytics event and sends a blacklist request with op 0 for that entry's fid.
 * BlackListDeleteCallBack handles the reply using this listener's activity and index. Cancelling
 * the sheet logs a separate event.
 */
package unnamed;

import com.welmenix.engine.AddOrDeleteBlackList1014Engine;
import com.welmenix.triphare.FriendsListActivity;
import com.welmenix.views.ActionSheet;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FriendActionSheetListener implements ActionSheet.ActionSheetListener {
    final FriendsListActivity activity;
    /**
     * One-based position in the activity's user list; both this class and BlackListDeleteCallBack
     * subtract one before indexing.
     */
    final int                 index;

    public FriendActionSheetListener(final FriendsListActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onOtherButtonClick(final ActionSheet action, final int index) {
        // The parameter index is the button position and shadows the field, which is why the list
        // lookup below uses this.index.
        switch (index) {
        case 0:
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("menu", "delete");
            MobclickAgent.onEvent(activity, "U_2", map);

            final HashMap<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put("fid", FriendsListActivity.getUserList(activity).get(this.index - 1).getFid());
            requestParams.put("op", 0);
            AddOrDeleteBlackList1014Engine.getResult(new BlackListDeleteCallBack(this), requestParams, activity);
            break;
        }
    }

    @Override
    public void onDismiss(final ActionSheet action, final boolean isCancle) {
        if (isCancle) {
            final Map<String, String> map = new HashMap<String, String>();
            map.put("删除", "删除");
            MobclickAgent.onEvent(activity, "Z_2", map);
        }
    }
}
