/*
 * Callback for the phone password-reset request. On success it strips the BOM, and if
 * ChangePasswordByPhone1025Engine accepts the result it shows a toast saying the password was
 * reset and finishes the binding-phone activity. A rejected result leaves the screen open with no
 * message here, and onError only defers to the base class.
 */
package unnamed;

import com.welmenix.engine.ChangePasswordByPhone1025Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.BindingPhoneActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class ResetPasswordCallBack extends HttpRequestCallBack
{

    public ResetPasswordCallBack(BindingPhoneActivity activity)
    {
        this.activity = activity;
    }

    public void onError(Throwable throwable, boolean isOnCallback)
    {
        super.onError(throwable, isOnCallback);
    }

    public void onSuccess(String result)
    {
        super.onSuccess(result);
        result = EncodeUtils.removeBOM(result);
        if(ChangePasswordByPhone1025Engine.parseResult(result))
        {
            ScreenOutput.makeShort(activity, "密码重置成功");
            activity.finish();
        }
    }

    final BindingPhoneActivity activity;
}
