/*
 * Reacts to the result of the chat-server login. On success it loads all groups and then all
 * conversations through the SDK managers and logs the success. On failure it logs the message.
 * Progress reports are ignored.
 */
package unnamed;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.welmenix.service.EasemobImchatService;

public class EasemobLoginCallBack implements EMCallBack{
    final EasemobImchatService service;
    
    public EasemobLoginCallBack(EasemobImchatService service){
        this.service=service;
    }
    @Override
    public void onSuccess() {
        EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                    Log.v(EasemobImchatService.TAG, "登录聊天服务器成功！");
    }

    @Override
    public void onProgress(int i, String s) {
        
    }

    @Override
    public void onError(int i, String s) {
        // Only the message text is logged; the error code is not.
        Log.v(EasemobImchatService.TAG, "登录聊天服务器失败！："+s);
    }

}
