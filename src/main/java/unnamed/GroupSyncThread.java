/*
 * Pulls the user's groups from the chat server on its own thread and records the result in the
 * helper's model and its synced and syncing flags before telling an optional callback. A failure
 * marks the groups as not synced, clears the syncing flag and passes on the error code and text.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.welmenix.easemob.applib.controller.HXSDKHelper;

public class GroupSyncThread extends Thread{
    final HXSDKHelper helper;
    final EMCallBack callBack;

    public GroupSyncThread(HXSDKHelper helper_, EMCallBack callBack_){
        super();
        this.helper=helper_;
        this.callBack=callBack_;
    }
    @Override
    public void run() {
        try{
            // 同步groups
            EMGroupManager.getInstance().getGroupsFromServer();
            // 可以判断是否已经登录，再做更新UI操作
            if(EMChat.getInstance().isLoggedIn()){
                helper.hxModel.setGroupsSynced(true);
                HXSDKHelper.setGroupsSyncedFlag(helper, true);
                HXSDKHelper.setGroupsSyncingFlag(helper, false);
            }
            else
                return;
            // Success is reported on this worker thread.
            if(callBack != null){
                callBack.onSuccess();
            }
        } catch (EaseMobException e) {
            helper.hxModel.setGroupsSynced(false);
            HXSDKHelper.setGroupsSyncedFlag(helper, false);
            HXSDKHelper.setGroupsSyncingFlag(helper, false);
            // Unlike the contact and blacklist threads, no stack trace is printed here; the error
            // only reaches the callback.
            if(callBack != null){
                callBack.onError(e.getErrorCode(), e.toString());
            }
        }
    }

}
