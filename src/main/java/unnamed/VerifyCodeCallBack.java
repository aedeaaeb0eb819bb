/*
 * Callback for the verification-code request on the phone binding screen. A parsed result of "100"
 * stores the current time as the countdown start and refreshes the countdown. "-1005" and every
 * other result make the code button clickable again and show a toast, as a network error does.
 */
package unnamed;

import com.welmenix.engine.GetPhoneVerifyCode1024Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.BindingPhoneActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

public class VerifyCodeCallBack extends HttpRequestCallBack
{
    public VerifyCodeCallBack(BindingPhoneActivity activity)
    {
        this.activity = activity;
    }

    public void onError(Throwable throwable, boolean isOnCallback)
    {
        super.onError(throwable, isOnCallback);
        // On every failure path the button is made clickable again so the user can retry; the
        // success path leaves it to the countdown refresh.
        BindingPhoneActivity.getSecurityCodeButton(activity).setClickable(true);
        ScreenOutput.makeShort(activity, "验证码获取失败");
    }

    public void onSuccess(String result)
    {
        super.onSuccess(result);
        String json = EncodeUtils.removeBOM(result);
        ScreenOutput.logI(json);
        result = GetPhoneVerifyCode1024Engine.parseResult(json);
        if(result.equals("100"))
        {
            SPUtils.setLong(activity, SPUtils.REGISTRATION_COUNTDOWN, System.currentTimeMillis());
            BindingPhoneActivity.refreshCountdownState(activity);
        }
        else
        if(result.equals("-1005"))
        {
            // -1005 shows a toast saying this phone number is not registered, unlike the generic
            // failure toast below.
            BindingPhoneActivity.getSecurityCodeButton(activity).setClickable(true);
            ScreenOutput.makeShort(activity, "该手机号没有注册");
        }
        else
        {
            BindingPhoneActivity.getSecurityCodeButton(activity).setClickable(true);
            ScreenOutput.makeShort(activity, "验证码获取失败");
        }
    }

    final BindingPhoneActivity activity;
}
