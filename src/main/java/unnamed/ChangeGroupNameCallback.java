/*
 * Handles the reply to a group rename request. When the engine reports success, a new thread runs
 * FetchAndCreateGroupTask to reload the group from the chat server. A failed parse or a network
 * error does nothing beyond the base callback.
 */
package unnamed;

import com.welmenix.engine.EasemobChangGroupName1199Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.AddTogeterFriendsActivity;
import com.welmenix.utils.EncodeUtils;

public class ChangeGroupNameCallback extends HttpRequestCallBack {// 修改群名称的网络请求处理
    final AddTogeterFriendsActivity activity;
    /**
     * Read by FetchAndCreateGroupTask to know which group to fetch.
     */
    final String groupId;

    public ChangeGroupNameCallback(AddTogeterFriendsActivity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        t = EncodeUtils.removeBOM(t);
        if (EasemobChangGroupName1199Engine.parseResult(t, activity)) {
            new Thread(new FetchAndCreateGroupTask(this)).start();
        }
    }

    @Override
    public void onError(Throwable t, boolean isOnCallback) {
        super.onError(t, isOnCallback);

    }
}
