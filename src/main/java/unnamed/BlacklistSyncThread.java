/*
 * Fetches the blacklist from the chat server on its own thread, records the outcome in the
 * helper's model and its synced and syncing flags, then reports to an optional callback. On
 * failure it clears both flags and forwards the SDK error code and text.
 */
package unnamed;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.welmenix.easemob.applib.controller.HXSDKHelper;

import java.util.List;

public class BlacklistSyncThread extends Thread{
    final HXSDKHelper helper;
    final EMValueCallBack<List<String>> callBack;
    
    public BlacklistSyncThread(HXSDKHelper helper_,EMValueCallBack<List<String>> callBack_){
        super();
        this.helper=helper_;
        this.callBack=callBack_;
    }
    @Override
    public void run() {
        // 获取黑名单列表
        List<String> blackListUsernames;
        try {
            // This blocking server call is why the work runs on a separate thread; an
            // EaseMobException jumps straight to the catch block.
            blackListUsernames = EMContactManager.getInstance().getBlackListUsernamesFromServer();
            // If the account logged out in the meantime, the run ends without touching the flags
            // or calling back.
            if(EMChat.getInstance().isLoggedIn()){
                helper.hxModel.setBlacklistSynced(true);
                HXSDKHelper.setBlacklistSyncedFlag(helper, true);
                HXSDKHelper.setBlacklistSyncingFlag(helper, false);
            }
            else
                return;
            // The callback runs on this worker thread, not on the UI thread.
            if(callBack != null){
                callBack.onSuccess(blackListUsernames);
            }
        } catch (EaseMobException e) {
            helper.hxModel.setBlacklistSynced(false);
            HXSDKHelper.setBlacklistSyncedFlag(helper, false);
            HXSDKHelper.setBlacklistSyncingFlag(helper, false);
            e.printStackTrace();
            if(callBack != null){
                callBack.onError(e.getErrorCode(), e.toString());
            }
        }
    }
}
