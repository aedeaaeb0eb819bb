/*
 * Refreshes the nickname text and avatar image on the voice call screen from the values
 * VoiceCallUserInfoCallback stored on the activity. It is posted to the UI thread after those
 * values are set.
 */
package unnamed;

import com.welmenix.triphare.VoiceCallActivity;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;

class VoiceCallUpdateViewRunnable implements Runnable {

    final VoiceCallUserInfoCallback callback;

    VoiceCallUpdateViewRunnable(VoiceCallUserInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VoiceCallActivity.getNickTextView(callback.activity).setText(VoiceCallActivity.getNickname(callback.activity));
        ImageLoaderHelper.GetInstance().display(VoiceCallActivity.getAvatarView(callback.activity), VoiceCallActivity.getFaceUrl(callback.activity), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
    }

}
