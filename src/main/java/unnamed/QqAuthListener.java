/*
 * Handles the QQ authorization result. On completion it records "tencent" as the SSO auth type and
 * asks the social service for the QQ profile, handing the rest of the flow to a QqDataListener.
 * Errors and cancellation only dismiss the loading dialog.
 */
package unnamed;

import android.os.Bundle;

import com.welmenix.triphare.BaseLoginActivity;
import com.welmenix.utils.SPUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class QqAuthListener implements SocializeListeners.UMAuthListener
{

    public QqAuthListener(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    public void onStart(SHARE_MEDIA platform)
    {
    }

    public void onError(SocializeException e, SHARE_MEDIA platform)
    {
        activity.dismissLoadingDialog();
    }

    public void onComplete(Bundle bundle, SHARE_MEDIA platform)
    {
        // ThirdPartyRegisterCallBack reads this stored type to choose message code 2.
        SPUtils.setString(activity, SPUtils.SSO_AUTH_TYPE, "tencent");
        activity.socialService.getPlatformInfo(activity, SHARE_MEDIA.QQ, new QqDataListener(this));
    }

    public void onCancel(SHARE_MEDIA platform)
    {
        activity.dismissLoadingDialog();
    }

    final BaseLoginActivity activity;
}
