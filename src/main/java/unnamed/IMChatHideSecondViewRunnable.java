/*
 * Hides the chat screen's recording container as a Runnable that can be posted to run later.
 * INVISIBLE keeps the container's space in the layout.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.IMChatActivity;

public class IMChatHideSecondViewRunnable implements Runnable {
    final IMChatActivity activity;

    public IMChatHideSecondViewRunnable(final IMChatActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        IMChatActivity.getRecordingContainer(activity).setVisibility(View.INVISIBLE);
    }
}
