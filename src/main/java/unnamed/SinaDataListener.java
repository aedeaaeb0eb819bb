/*
 * Receives Sina profile data. On status 200 with a map it posts the map as code 3 for nickname,
 * description and gender, then starts SinaAvatarThread, which later posts code 4. Any other result
 * logs the status and dismisses the loading dialog.
 */
package unnamed;

import android.os.Message;

import com.welmenix.utils.ScreenOutput;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class SinaDataListener implements SocializeListeners.UMDataListener
{
    SinaDataListener(SinaAuthListener authListener)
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
            Message message = new Message();
            message.obj = map;
            message.what = 3;
            // Code 3 is queued before the thread starts, so the profile fields are handled before
            // the login code.
            authListener.activity.mSSOHandler.sendMessage(message);
            Thread sinaThread = new SinaAvatarThread(this, map);
            sinaThread.start();
        }
        else
        {
            ScreenOutput.logI((new StringBuilder("错误：")).append(status).toString());
            authListener.activity.dismissLoadingDialog();
        }
    }

    final SinaAuthListener authListener;
}
