/*
 * Callback for the registration request in the third-party login flow. On success it strips the
 * BOM and logs the JSON. If UserPhoneRegister1000Engine accepts the result, it posts the login
 * code for the stored SSO auth type to the activity's SSO handler. On error it dismisses the
 * loading dialog.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.UserPhoneRegister1000Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.BaseLoginActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

/**
 *
 * ClassName:ThirdPartyRegisterCallBack
 * Function: 注册1000
 *
 */
public class ThirdPartyRegisterCallBack extends HttpRequestCallBack
{
    public ThirdPartyRegisterCallBack(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    public void onLoading(long total, long current, boolean isUploading)
    {
    }

    public void onSuccess(String result)
    {
        super.onSuccess(result);
        String json = EncodeUtils.removeBOM(result);
        ScreenOutput.logI(json);
        if(UserPhoneRegister1000Engine.parseResult(json, activity))
        {
            Message message = new Message();
            // The type was saved by the auth listener of the platform in use. For example, after
            // QQ it reads "tencent" and code 2 is sent; "sina" gives 4, "weixin" gives 6, and any
            // other or missing type gives -1, which matches none of these login codes.
            if(SPUtils.getString(activity, SPUtils.SSO_AUTH_TYPE, "").equals("tencent"))
                message.what = 2;
            else
            if(SPUtils.getString(activity, SPUtils.SSO_AUTH_TYPE, "").equals("sina"))
                message.what = 4;
            else
            if (SPUtils.getString(activity, SPUtils.SSO_AUTH_TYPE, "").equals("weixin"))
                message.what = 6;
            else
                message.what = -1;
            activity.mSSOHandler.sendMessage(message);
        }
    }

    public void onError(Throwable throwable, boolean isOnCallback)
    {
        super.onError(throwable, isOnCallback);
        activity.dismissLoadingDialog();
    }

    final BaseLoginActivity activity;
}
