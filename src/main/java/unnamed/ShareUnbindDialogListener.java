/*
 * Confirm action of the unbind dialog. It clears the QQ cache for QQ or Qzone when that handler
 * exists, then removes the platform's SSO handler from the social service config. The activity's
 * toggleOauthFor then updates the row with the login text before the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.welmenix.triphare.MineSettingsShareActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareUnbindDialogListener implements DialogInterface.OnClickListener {

    final MineSettingsShareActivity activity;

    final SHARE_MEDIA media;
    final TextView statusView;
    final String loginText;

    public ShareUnbindDialogListener(MineSettingsShareActivity activity, SHARE_MEDIA media, final TextView statusView,
            final String loginText) {
        this.activity = activity;

        this.media = media;
        this.statusView = statusView;
        this.loginText = loginText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消授权
        if (media == SHARE_MEDIA.QQ) {
            // The null checks skip cache clearing when the activity holds no handler for that
            // platform; other platforms have no cache step.
            if (activity.qqHandler != null) {
                activity.qqHandler.cleanQQCache();
            }
        } else if (media == SHARE_MEDIA.QZONE) {
            if (activity.qzoneHandler != null) {
                activity.qzoneHandler.cleanQQCache();
            }
        }

        activity.mUMSocialService.getConfig().removeSsoHandler(media);

        MineSettingsShareActivity.toggleOauthFor(activity, statusView, loginText, media);
        dialog.dismiss();
    }
}
