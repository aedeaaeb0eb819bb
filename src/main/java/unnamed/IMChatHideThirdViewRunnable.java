/*
 * Runnable that sets the chat recording container to INVISIBLE when run, so the view stops showing
 * but still takes up its layout space.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.IMChatActivity;

public class IMChatHideThirdViewRunnable implements Runnable {
    final IMChatActivity activity;

    public IMChatHideThirdViewRunnable(final IMChatActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        IMChatActivity.getRecordingContainer(activity).setVisibility(View.INVISIBLE);
    }
}
