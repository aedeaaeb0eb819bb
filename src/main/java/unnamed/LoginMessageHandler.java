/*
 * Routes messages on the activity's SSO handler by their what code. Odd codes 1, 3 and 5 carry a
 * QQ, Sina or WeChat profile map in obj and copy nickname, gender and, for Sina, description into
 * shared preferences. Even codes 2, 4 and 6 carry no object: when the device has a network they
 * fetch that platform's login parameters and send the third-party login request with the
 * activity's callback. Code 0 and any other value fall through to default and do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.engine.Login1001Engine;
import com.welmenix.triphare.BaseLoginActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.Map;

/**
 *
 * ClassName:LoginMessageHandler
 * Function: 消息处理
 *
 */
public class LoginMessageHandler implements Handler.Callback
{
    public LoginMessageHandler(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    public boolean handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
        default:
            break;

        case 1:
            // Senders of code 1 must put the profile Map in obj; QqDataListener does this.
            Map qqInfo = (Map)message.obj;
            if(qqInfo.containsKey("screen_name"))
                try
                {
                    SPUtils.setString(activity, SPUtils.PERSIONINFO_NICKNAME, qqInfo.get("screen_name").toString());
                    if(qqInfo.containsKey("gender"))
                    {
                        // Gender is read only when a nickname key exists: a value equal to the
                        // escaped literal stores "0", and anything else stores "1".
                        String gender = "1";
                        if(qqInfo.get("gender").equals("\u5973"))
                            gender = "0";
                        SPUtils.setString(activity, SPUtils.PERSIONINFO_GENDER, gender);
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            break;

        case 2:
            if(NetWorkUtils.isNetwork(activity))
            {
                // The index passed is 0 on this QQ path, 1 on the Sina path and 3 on the WeChat
                // path; a null parameter map means no request is sent.
                Map qqParams = BaseLoginActivity.getSsoLoginParams(activity, 0);
                if(qqParams != null)
                    Login1001Engine.getResult(
                            activity.HttpCallBack_Third_Platform_Login,
                            qqParams,
                            activity);
            } else
            {
                // Without a network only a toast is shown and no request is made.
                ScreenOutput.makeShort(activity, activity.getString(R.string.toast_no_internet));
            }
            break;

        case 3:
            Map sinaInfo = (Map)message.obj;
            if(sinaInfo.containsKey("screen_name"))
            {
                try
                {
                    SPUtils.setString(activity, SPUtils.PERSIONINFO_NICKNAME, sinaInfo.get("screen_name").toString());
                    // description is read without a presence check, so if it is absent the
                    // exception is caught below after the nickname was already saved, and gender
                    // is not stored.
                    SPUtils.setString(activity, SPUtils.PERSIONINFO_SG, sinaInfo.get("description").toString());
                    if(sinaInfo.containsKey("gender"))
                        SPUtils.setString(activity, SPUtils.PERSIONINFO_GENDER, sinaInfo.get("gender").toString());
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            break;

        case 4:
            if(NetWorkUtils.isNetwork(activity))
            {
                Map sinaParams = BaseLoginActivity.getSsoLoginParams(activity, 1);
                if(sinaParams != null)
                    Login1001Engine.getResult(
                            activity.HttpCallBack_Third_Platform_Login,
                            sinaParams,
                            activity);
            }
            else
            {
                ScreenOutput.makeShort(activity, activity.getString(R.string.toast_no_internet));
            }
            break;

        case 5:
            Map weixinInfo = (Map)message.obj;
            if(weixinInfo.containsKey("nickname"))
                SPUtils.setString(activity, SPUtils.PERSIONINFO_NICKNAME, weixinInfo.get("nickname").toString());
            if(weixinInfo.containsKey("sex"))
            {
                // WeChat sex "2" stores "0"; every other value, including an unexpected one,
                // stores "1".
                String value = "1";
                if(weixinInfo.get("sex").toString().equals("2"))
                    value = "0";
                SPUtils.setString(activity, SPUtils.PERSIONINFO_GENDER, value);
            }
            // openid is read without a presence check and outside any try block, so an absent key
            // throws out of handleMessage.
            ScreenOutput.logE((new StringBuilder("微信Openid：")).append(weixinInfo.get("openid").toString()).toString());
            break;

        case 6:
            if(NetWorkUtils.isNetwork(activity))
            {

                Map weixinParams = BaseLoginActivity.getSsoLoginParams(activity, 3);
                if(weixinParams != null)
                    Login1001Engine.getResult(
                            activity.HttpCallBack_Third_Platform_Login,
                            weixinParams,
                            activity);
            }
            else
            {
                ScreenOutput.makeShort(activity, activity.getString(R.string.toast_no_internet));
            }
            break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    final BaseLoginActivity activity;
}
