/*
 * Animates the microphone image while a voice message records. Each message's what value, taken
 * modulo 9, picks a recording frame; for example, what 11 shows frame 2. Messages that arrive
 * after recording is cancelled are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.IMChatActivity;

public class IMChatAnimationHandler extends Handler {
    final IMChatActivity activity;

    public IMChatAnimationHandler(final IMChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (IMChatActivity.isVoiceNotCancelled(activity)) {
            IMChatActivity.getMicImage(activity).setImageDrawable(IMChatActivity.getRecordFrames(activity)[msg.what % 9]);
        }
    }
}
