/*
 * Calls selectLast on the chat message adapter when run; wrapping it as a Runnable lets the call
 * be posted with a delay.
 */
package unnamed;

import com.welmenix.triphare.IMChatActivity;

public class IMChatSelectLastDelayedRunnable implements Runnable {
    final IMChatActivity activity;

    public IMChatSelectLastDelayedRunnable(final IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IMChatActivity.getMessageAdapter(activity).selectLast();
    }
}
