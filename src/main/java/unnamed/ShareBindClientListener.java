/*
 * Client callback that, once the platform request reports status 200, hands the label, login text
 * and platform to the activity's removeOauthFor; onStart and any other status do nothing.
 */
package unnamed;

import android.widget.TextView;

import com.welmenix.triphare.MineSettingsShareActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class ShareBindClientListener implements SocializeListeners.SocializeClientListener {

    final MineSettingsShareActivity activity;

    final TextView statusView;
    final String loginText;

    final SHARE_MEDIA media;

    public ShareBindClientListener(MineSettingsShareActivity activity, final TextView statusView,
            final String loginText, SHARE_MEDIA media) {
        this.activity = activity;
        this.statusView = statusView;
        this.loginText = loginText;

        this.media = media;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, SocializeEntity entity) {
        // There is no toast or label change on failure, so the row keeps showing its current
        // state.
        if (status == 200) {
            MineSettingsShareActivity.removeOauthFor(activity, statusView, loginText, media);
        }
    }
}
