/*
 * Listener for a social-SDK client operation. When the operation completes with status 200, it
 * removes the stored Sina authorisation through the same controller; other statuses and the start
 * event do nothing.
 */
package unnamed;

import com.welmenix.triphare.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class SinaOauthDeleteListener implements SocializeListeners.SocializeClientListener {

	public SinaOauthDeleteListener(BaseActivity activity,UMSocialService mController) {
		this.activity = activity;
		this.mController = mController;
	}

	final BaseActivity activity;
	final UMSocialService mController;
		
	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(int status, SocializeEntity entity) {
		if (status == 200) {
			// Passing a null listener means the deletion's own result is not observed.
			mController.deleteOauth(activity, SHARE_MEDIA.SINA, null);
		}
	}
}
