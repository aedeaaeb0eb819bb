/*
 * Shows the connecting-to-peer text on the video call screen; VideoCallStateListener runs it on
 * the UI thread for the CONNECTING state.
 */
package unnamed;

import com.welmenix.triphare.R;
import com.welmenix.triphare.VideoCallActivity;

class VideoCallConnectingRunnable implements Runnable {

    final VideoCallStateListener listener;

    VideoCallConnectingRunnable(VideoCallStateListener stat) {
        listener = stat;
    }

    @Override
    public void run() {
        VideoCallActivity.getCallStateTextView(listener.activity).setText(R.string.Are_connected_to_each_other);
    }

}
