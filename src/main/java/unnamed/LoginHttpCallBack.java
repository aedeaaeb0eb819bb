/*
 * Callback for the login HTTP request: it shows the activity's loading dialog when the request
 * starts and dismisses it on error. On success it strips a BOM from the response, logs it and lets
 * Login1001Engine parse it against the activity. Whatever the parse result, the JSON is then
 * passed to the activity's verificationLogin.
 */
package unnamed;

import com.welmenix.engine.Login1001Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.BaseLoginActivity;
import com.welmenix.utils.DesUtils;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

/**
 *
 * ClassName:LoginHttpCallBack
 * Function: 登录请求回调
 */
public class LoginHttpCallBack extends HttpRequestCallBack
{
    public LoginHttpCallBack(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    public void onStarted()
    {
        activity.showLoadingDialog();
    }

    public void onLoading(long total, long current, boolean isUploading)
    {
    }

    public void onSuccess(String result)
    {
        super.onSuccess(result);
        String json = EncodeUtils.removeBOM(result);
        ScreenOutput.logI((new StringBuilder("onSuccess: ")).append(json).toString());
        if(Login1001Engine.parseResult(json, activity))
        {
            // Only a successful parse sets the keep flag and overwrites the stored user name and
            // encoded password with empty values. An encoding failure is printed and does not stop
            // verificationLogin from running.
            SPUtils.setBoolean(activity, SPUtils.ISKEEP, true);
            SPUtils.setString(activity, SPUtils.USERNAME, "");
            try {
                SPUtils.setString(activity, SPUtils.PASSWORD, DesUtils.encode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.verificationLogin(json);
    }

    public void onError(Throwable throwable, boolean isOnCallback)
    {
        super.onError(throwable, isOnCallback);
        activity.dismissLoadingDialog();

    }

    final BaseLoginActivity activity;
}
