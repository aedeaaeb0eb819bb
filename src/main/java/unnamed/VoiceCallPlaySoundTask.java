/*
 * Plays the make-call sound and saves the returned stream id on VoiceCallActivity, where
 * VoiceCallAcceptedRunnable reads it to stop the sound.
 */
package unnamed;

import com.welmenix.triphare.VoiceCallActivity;

public class VoiceCallPlaySoundTask implements Runnable {

    final VoiceCallActivity activity;

    public VoiceCallPlaySoundTask(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VoiceCallActivity.setStreamId(activity, activity.playMakeCallSounds());
    }

}
