/*
 * UI-thread step for a successful send. It hides the progress bar held by the callback, then calls
 * notifyDataSetChanged so the rows redraw.
 */
package unnamed;

import android.view.View;

class SendSuccessRunnable implements Runnable {

    final MessageSendCallback callback;

    SendSuccessRunnable(MessageSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.holder.progressBar.setVisibility(View.GONE);
        this.callback.adapter.notifyDataSetChanged();
    }

}
