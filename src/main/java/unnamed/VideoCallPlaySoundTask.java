/*
 * Plays the make-call sound and saves the returned stream id on VideoCallActivity, where
 * VideoCallAcceptedRunnable reads it to stop the sound.
 */
package unnamed;

import com.welmenix.triphare.VideoCallActivity;

public class VideoCallPlaySoundTask implements Runnable {

    final VideoCallActivity activity;

    public VideoCallPlaySoundTask(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoCallActivity.setStreamId(activity, activity.playMakeCallSounds());
    }

}
