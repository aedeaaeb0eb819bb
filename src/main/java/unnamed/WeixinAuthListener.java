/*
 * Handles the WeChat authorization result. On completion it records "weixin" as the SSO auth type,
 * which ThirdPartyRegisterCallBack maps to code 6, and asks the social service for the WeChat
 * profile with a WeixinDataListener. Unlike SinaAuthListener, it does not inspect the bundle.
 * Errors and cancellation end the flow by dismissing the loading dialog.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Toast;

import com.welmenix.triphare.BaseLoginActivity;
import com.welmenix.utils.SPUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class WeixinAuthListener implements SocializeListeners.UMAuthListener
{
    public WeixinAuthListener(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    public void onStart(SHARE_MEDIA platform)
    {
    }

    public void onComplete(Bundle bundle, SHARE_MEDIA platform)
    {
        SPUtils.setString(activity, SPUtils.SSO_AUTH_TYPE, "weixin");
        activity.socialService.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new WeixinDataListener(this));
    }

    public void onError(SocializeException e, SHARE_MEDIA platform)
    {
        activity.dismissLoadingDialog();
    }

    public void onCancel(SHARE_MEDIA platform)
    {
        // Errors close the dialog silently, but a cancel also shows this toast.
        Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
        activity.dismissLoadingDialog();
    }

    final BaseLoginActivity activity;
}
