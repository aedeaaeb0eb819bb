/*
 * When run, makes the chat screen's recording container INVISIBLE, hiding it without removing its
 * space from the layout.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.IMChatActivity;

public class IMChatHideViewRunnable implements Runnable {
    final IMChatActivity activity;

    public IMChatHideViewRunnable(final IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IMChatActivity.getRecordingContainer(activity).setVisibility(View.INVISIBLE);
    }
}
