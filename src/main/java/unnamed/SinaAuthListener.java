/*
 * Handles the Sina authorization result. A bundle with a non-empty uid records "sina" as the SSO
 * auth type and the uid as the open id, then requests the Sina profile with a SinaDataListener. A
 * null bundle or empty uid dismisses the loading dialog and shows an authorization-failed toast.
 * Errors and cancellation only dismiss the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Toast;

import com.welmenix.triphare.BaseLoginActivity;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.StringUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class SinaAuthListener implements SocializeListeners.UMAuthListener
{
    public SinaAuthListener(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    public void onStart(SHARE_MEDIA platform)
    {
    }

    public void onComplete(Bundle bundle, SHARE_MEDIA platform)
    {
        if(bundle != null && !StringUtils.empty(bundle.getString("uid")))
        {
            SPUtils.setString(activity, SPUtils.SSO_AUTH_TYPE, "sina");
            // Unlike QQ and WeChat, the open id here comes from the auth bundle, so
            // SinaDataListener does not store one itself.
            SPUtils.setString(activity, SPUtils.SSO_AUTH_OPEN_ID, bundle.getString("uid"));
            activity.socialService.getPlatformInfo(activity, SHARE_MEDIA.SINA, new SinaDataListener(this));
        }
        else
        {
            activity.dismissLoadingDialog();
            Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void onError(SocializeException e, SHARE_MEDIA platform)
    {
        activity.dismissLoadingDialog();
    }

    public void onCancel(SHARE_MEDIA platform)
    {
        activity.dismissLoadingDialog();
    }

    final BaseLoginActivity activity;
}
