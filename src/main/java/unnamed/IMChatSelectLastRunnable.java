/*
 * Calls selectLast on the chat message adapter each time it runs; the adapter decides what
 * selecting the last item means.
 */
package unnamed;

import com.welmenix.triphare.IMChatActivity;

public class IMChatSelectLastRunnable implements Runnable {
    final IMChatActivity activity;

    public IMChatSelectLastRunnable(final IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IMChatActivity.getMessageAdapter(activity).selectLast();
    }
}
