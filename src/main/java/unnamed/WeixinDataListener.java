/*
 * Receives WeChat profile data. On status 200 with a map it shows the loading dialog again, saves
 * the openid when present and posts the map as code 5 for nickname and sex. It then starts a
 * thread running WeixinAvatarTask, which names the avatar file after that openid and posts code 6.
 * Any other result dismisses the dialog.
 */
package unnamed;

import android.os.Message;

import com.welmenix.utils.SPUtils;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class WeixinDataListener implements SocializeListeners.UMDataListener
{
    WeixinDataListener(WeixinAuthListener authListener)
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
            authListener.activity.showLoadingDialog();
            if(map.containsKey("openid"))
                SPUtils.setString(authListener.activity, SPUtils.SSO_AUTH_OPEN_ID, map.get("openid").toString());
            Message message = new Message();
            message.obj = map;
            message.what = 5;
            authListener.activity.mSSOHandler.sendMessage(message);
            (new Thread(new WeixinAvatarTask(this, map))).start();
        }
        else
        {
            authListener.activity.dismissLoadingDialog();
        }
    }

    final WeixinAuthListener authListener;
}
