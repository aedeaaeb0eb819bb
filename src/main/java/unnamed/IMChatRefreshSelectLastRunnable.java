/*
 * Calls refreshSelectLast on the chat message adapter; as a Runnable, the call can be posted to a
 * handler and run later.
 */
package unnamed;

import com.welmenix.triphare.IMChatActivity;

public class IMChatRefreshSelectLastRunnable implements Runnable {
    final IMChatActivity activity;

    public IMChatRefreshSelectLastRunnable(final IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IMChatActivity.getMessageAdapter(activity).refreshSelectLast();
    }
}
