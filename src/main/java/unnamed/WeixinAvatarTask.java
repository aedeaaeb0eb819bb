/*
 * Runnable that fetches the WeChat avatar named by headimgurl and writes it into the image cache
 * under a weixin_ file name built from the stored open id. It then saves that cache path as the
 * icon path and posts code 6 to the activity's SSO handler to continue with login. If the profile
 * has no such key nothing is posted; WeixinDataListener runs it on a new thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.welmenix.utils.BitmapUtils;
import com.welmenix.utils.SPUtils;

import java.util.Map;

class WeixinAvatarTask implements Runnable
{
    WeixinAvatarTask(WeixinDataListener dataListener, Map userInfo)
    {
        this.dataListener = dataListener;
        this.userInfo = userInfo;
    }

    public void run()
    {
        Bitmap bitmap = null;
        if(userInfo.containsKey("headimgurl"))
        {
            try
            {
                bitmap = BitmapUtils.getbitmap(userInfo.get("headimgurl").toString());
            }
            catch(Exception e)
            {
                // A failed download leaves bitmap null: no file is written, yet the icon path is
                // still saved and code 6 is still posted.
                bitmap = null;
            }
            dataListener.authListener.activity.ssoUserPhotoName = (new StringBuilder("weixin_")).append(SPUtils.getString(dataListener.authListener.activity, SPUtils.SSO_AUTH_OPEN_ID, "")).append(".jpg").toString();
            if(bitmap != null)
                dataListener.authListener.activity.fileUtils.writeFileToPath(dataListener.authListener.activity.fileUtils.getImageCachePath(), dataListener.authListener.activity.ssoUserPhotoName, BitmapUtils.Bitmap2InputStream(bitmap));
            String iconPath = (new StringBuilder(String.valueOf(dataListener.authListener.activity.fileUtils.getImageCachePath()))).append(dataListener.authListener.activity.ssoUserPhotoName).toString();
            SPUtils.setString(dataListener.authListener.activity, SPUtils.PERSIONINFO_ICONPATH, iconPath);
            Message message = new Message();
            message.what = 6;
            dataListener.authListener.activity.mSSOHandler.sendMessage(message);
        }
    }

    final WeixinDataListener dataListener;
    final Map userInfo;
}
