/*
 * Loops while isMonitoring is true, posting a VideoCallStatsTextRunnable to the UI thread and then
 * sleeping 1500 ms. The stats text therefore refreshes about every 1.5 s. The loop blocks, so it
 * must run off the UI thread.
 */
package unnamed;

import com.welmenix.triphare.VideoCallActivity;

public class VideoCallStatsPollRunnable implements Runnable {

    final VideoCallActivity activity;

    public VideoCallStatsPollRunnable(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (VideoCallActivity.isMonitoring(activity)) {
            activity.runOnUiThread(new VideoCallStatsTextRunnable(this));
            try {
                Thread.sleep(1500);
            } catch (InterruptedException ex) {
            }
        }

    }

}
