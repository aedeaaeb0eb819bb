/*
 * Applies friend list results to the friends list activity. Every message first resets the loading
 * view, hides the end tip and shows the footer. Then what 1 appends a page, 2 reports a failure
 * and 3 shows the empty state, and stopLoad always runs last. Returning false lets the Handler's
 * own handleMessage run after this callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.FriendsListActivity;
import com.welmenix.triphare.R;

import java.util.List;

public class FriendsListHandlerCallback implements Handler.Callback {
    final FriendsListActivity activity;
    
    public FriendsListHandlerCallback(FriendsListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        FriendsListActivity.getLoadingView(activity).updateLoadingType(0);
        FriendsListActivity.getAdapter(activity).showLastTips(false, -1);
        FriendsListActivity.getListView(activity).showfooterview();

        switch (msg.what) {
        case 1:
            List<UserInforModel> userInfoModelList = (List<UserInforModel>) msg.obj;
            if (userInfoModelList != null && userInfoModelList.size() > 0) {
                // Page 1 clears the list, so a reload replaces the old rows.
                if (FriendsListActivity.getPageModel(activity).getPageIndex() == 1) {
                    FriendsListActivity.getUserList(activity).clear();
                }
                FriendsListActivity.getPageModel(activity).setPageIndex(
                        FriendsListActivity.getPageModel(activity).getPageIndex() + 1);
                FriendsListActivity.getUserList(activity).addAll(userInfoModelList);
            }
            // An index still at 1 here means no rows have arrived, so message 3 is posted through
            // setDataHandler.
            if (FriendsListActivity.getPageModel(activity).getPageIndex() == 1
                    || FriendsListActivity.getUserList(activity) == null 
                    || FriendsListActivity.getUserList(activity).size() == 0) {
                Message updateMsg = activity.setDataHandler.obtainMessage();
                updateMsg.what = 3;
                updateMsg.sendToTarget();
            } else {
                // A page of fewer than 20 rows is taken as the last. Example: 12 rows on page 2
                // raise the index to 3, hide the footer and show the end tip, while 20 rows keep
                // the footer for the next load.
                if (userInfoModelList == null
                        || userInfoModelList.size() < 20) {
                    FriendsListActivity.getListView(activity).dismissfooterview();
                    FriendsListActivity.getAdapter(activity).showLastTips(true, 2);
                }
                FriendsListActivity.getAdapter(activity).notifyDataSetChanged();
            }
            break;

        case 2:
            // With rows already shown, the error appears only as the footer tip; otherwise the
            // loading view becomes an error page whose button reloads from page 1.
            if (FriendsListActivity.getPageModel(activity).getPageIndex() != 1
                    && FriendsListActivity.getUserList(activity) != null
                    && FriendsListActivity.getUserList(activity).size() != 0) {
                FriendsListActivity.getListView(activity).dismissfooterview();
                FriendsListActivity.getAdapter(activity).showLastTips(true, 3);
                FriendsListActivity.getAdapter(activity).notifyDataSetChanged();
            } else {
                FriendsListActivity.getLoadingView(activity)
                .updateLoadingType(2)
                .setViewIcon(R.drawable.null_wifi_icon)
                .setTipsText("网络出错啦，请点击按钮重新加载")
                .setButtonText1("重新加载")
                .setLoadingViewClickListener(new FriendsListReloadClickListener(this));
            }
            break;
        case 3:
            activity.updateEmptyFriendsList();
            break;
        }
        activity.stopLoad();
        return false;
    }
}
