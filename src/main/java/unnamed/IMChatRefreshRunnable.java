/*
 * Asks the chat screen's message adapter to refresh, wrapped as a Runnable so the call can be
 * posted instead of run inline.
 */
package unnamed;

import com.welmenix.triphare.IMChatActivity;

public class IMChatRefreshRunnable implements Runnable {
    final IMChatActivity activity;

    public IMChatRefreshRunnable(final IMChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        IMChatActivity.getMessageAdapter(activity).onRefresh();
    }
}
