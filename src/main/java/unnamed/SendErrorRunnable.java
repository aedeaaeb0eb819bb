/*
 * UI-thread step for a failed send: it hides the row's progress bar and leaves the list untouched.
 */
package unnamed;

import android.view.View;

class SendErrorRunnable implements Runnable {

    final MessageSendCallback callback;

    SendErrorRunnable(MessageSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.holder.progressBar.setVisibility(View.GONE);
    }

}
