/*
 * Runs on the UI thread to show or hide an upload's overlay and label according to its model's
 * state; for states other than 3 and 4 nothing changes and the timer keeps running.
 */
package unnamed;

import android.view.View;

class PositionPhotoRetryRunnable implements Runnable {

    final PositionPhotoRetryTask task;

    PositionPhotoRetryRunnable(PositionPhotoRetryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // state 3: upload succeeded, state 4: upload failed
        if (task.model.getState() == 3) {
            task.view.setVisibility(View.INVISIBLE);
            task.textView.setVisibility(View.INVISIBLE);
            task.textView.setText("");
            // Timer.cancel ends every task scheduled on that Timer, so no further checks run for
            // this upload.
            task.timer.cancel();
        } else if (task.model.getState() == 4) {
            task.view.setVisibility(View.VISIBLE);
            task.textView.setVisibility(View.VISIBLE);
            task.textView.setText("重试");
            task.timer.cancel();
        }
    }
}
