/*
 * Loads the friend list from the server into the activity. A reply that parses replaces
 * sourceDateList, is shown through setFriendsData(true) and is then saved as the friends cache. A
 * null parse or a network error falls back to setFriendsCacheData.
 */
package unnamed;

import com.welmenix.engine.GetPersonalFriends1041Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.AddTogeterFriendsActivity;
import com.welmenix.utils.EncodeUtils;

public class FriendsHttpCallback extends HttpRequestCallBack {
    final AddTogeterFriendsActivity activity;

    public FriendsHttpCallback(AddTogeterFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        super.onError(error, isOnCallback);
        activity.setFriendsCacheData();
    }


    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        t = EncodeUtils.removeBOM(t);
        // 数据解析
        activity.sourceDateList = GetPersonalFriends1041Engine.parseResult(t);
        // Checked after the assignment, so a failed parse has already set sourceDateList to null
        // before the cache fallback runs.
        if (activity.sourceDateList != null) {
            activity.setFriendsData(true);

            // 保存当前的服务器数据
            activity.friendsDBOperator.saveAllFriendsCache(activity.sourceDateList);
        } else {
            activity.setFriendsCacheData();
        }
    }
}
