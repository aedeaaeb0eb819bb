/*
 * Reads the contact usernames through the chat SDK on its own thread, marks contacts as synced in
 * the helper's model and flags, then hands the names to an optional callback. On an SDK exception
 * it marks the sync as failed, clears the syncing flag and forwards the error code and text.
 */
package unnamed;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.welmenix.easemob.applib.controller.HXSDKHelper;

import java.util.List;

public class ContactSyncThread extends Thread{
    final HXSDKHelper helper;
    final EMValueCallBack<List<String>> callBack;
    public ContactSyncThread(HXSDKHelper helper_, EMValueCallBack<List<String>> callBack_){
        super();
        this.helper=helper_;
        this.callBack=callBack_;
    }
    @Override
    public void run() {
        try{
            // 获取好友列表
            List<String> usernames = EMContactManager.getInstance().getContactUserNames();
            // 判断当前账号是否已经登录，再异步更新好友列表
            if(EMChat.getInstance().isLoggedIn()){
                // The model and both flags change only while logged in: the sync is marked done
                // and no longer in progress.
                helper.hxModel.setContactSynced(true);
                HXSDKHelper.setContactSyncedFlag(helper, true);
                HXSDKHelper.setContactSyncingFlag(helper, false);
            }
            else
                return;
            // Usernames reach the callback on this worker thread, not on the UI thread.
            if(callBack != null){
                callBack.onSuccess(usernames);
            }
        } catch (EaseMobException e) {
            // Both flags are reset on failure, so nothing is left marked as syncing.
            helper.hxModel.setContactSynced(false);
            HXSDKHelper.setContactSyncedFlag(helper, false);
            HXSDKHelper.setContactSyncingFlag(helper, false);
            e.printStackTrace();
            if (callBack != null) {
                callBack.onError(e.getErrorCode(), e.toString());
            }
        }
    }
}
