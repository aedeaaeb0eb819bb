/*
 * Runnable that calls selectLast on the chat message adapter, so selecting the last message can be
 * posted rather than run at once.
 */
package unnamed;

import com.welmenix.triphare.IMChatActivity;

public class IMChatSelectLastPostedRunnable implements Runnable {
    final IMChatActivity activity;

    public IMChatSelectLastPostedRunnable(final IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IMChatActivity.getMessageAdapter(activity).selectLast();
    }
}
