/*
 * UI-thread step of the image send poll, run on each timer tick. It shows the progress bar, and
 * once the status is SUCCESS or FAIL it settles the row and cancels the shared timer.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;

class ImageStatusCheckRunnable implements Runnable {

    final ImageStatusCheckTask task;

    ImageStatusCheckRunnable(ImageStatusCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Shown on every tick, so the bar stays visible while the status is neither SUCCESS nor
        // FAIL.
        this.task.holder.progressBar.setVisibility(View.VISIBLE);
        if (this.task.message.status == EMMessage.Status.SUCCESS) {
            // message sent successfully, hide the progress bar
            this.task.holder.progressBar.setVisibility(View.GONE);
            // Cancelling the timer drops its scheduled runs, which ends polling for this message.
            this.task.timer.cancel();
        } else if (this.task.message.status == EMMessage.Status.FAIL) {
            this.task.holder.progressBar.setVisibility(View.GONE);
            this.task.holder.errorIcon.setVisibility(View.VISIBLE);
            this.task.timer.cancel();
        }
    }

}
