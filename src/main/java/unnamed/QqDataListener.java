/*
 * Receives QQ profile data. On status 200 with a map it saves the openid when present and posts
 * the map as code 1 for nickname and gender. It then starts QqAvatarThread, which builds the
 * avatar file name from that openid, so the save must happen before the start. Any other result
 * dismisses the loading dialog.
 */
package unnamed;

import android.os.Message;

import com.welmenix.utils.SPUtils;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class QqDataListener implements SocializeListeners.UMDataListener
{

    QqDataListener(QqAuthListener authListener)
    {
        this.authListener = authListener;
    }

    public void onStart()
    {
    }

    public void onComplete(int status, Map<String, Object> map)
    {
        if(status == 200 && map != null)
        {
            if(map.containsKey("openid"))
                SPUtils.setString(authListener.activity, SPUtils.SSO_AUTH_OPEN_ID, map.get("openid").toString());
            Message message = new Message();
            message.obj = map;
            message.what = 1;
            // Code 1 is queued before the thread starts, so it is handled before the code 2 the
            // thread posts later.
            authListener.activity.mSSOHandler.sendMessage(message);
            Thread qqThread = new QqAvatarThread(this, map);
            qqThread.start();
        } else
        {
            authListener.activity.dismissLoadingDialog();
        }
    }

    final QqAuthListener authListener;
}
