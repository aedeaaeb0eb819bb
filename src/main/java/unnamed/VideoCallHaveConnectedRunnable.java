/*
 * Shows the have-connected text on the video call screen; VideoCallStateListener runs it on the UI
 * thread for the CONNECTED state.
 */
package unnamed;

import com.welmenix.triphare.R;
import com.welmenix.triphare.VideoCallActivity;

class VideoCallHaveConnectedRunnable implements Runnable {

    final VideoCallStateListener listener;

    VideoCallHaveConnectedRunnable(VideoCallStateListener stat) {
        listener = stat;
    }

    @Override
    public void run() {
        VideoCallActivity.getCallStateTextView(listener.activity).setText(R.string.have_connected_with);
    }

}
