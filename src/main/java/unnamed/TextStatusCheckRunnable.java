/*
 * UI-thread step of the text send poll, run on each timer tick. It shows the progress bar until
 * the message status is final. On SUCCESS it hides the bar and the error icon; on FAIL it shows
 * the error icon and a short toast. Either final status cancels the timer.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.welmenix.adapter.IMChatAdapter;
import com.welmenix.triphare.R;

class TextStatusCheckRunnable implements Runnable {

    final TextStatusCheckTask task;

    TextStatusCheckRunnable(TextStatusCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Set on every tick, so the bar stays up while the status is neither SUCCESS nor FAIL.
        this.task.holder.progressBar.setVisibility(View.VISIBLE);
        if (this.task.message.status == EMMessage.Status.SUCCESS) {
            // message sent successfully, hide the progress bar
            this.task.holder.progressBar.setVisibility(View.GONE);
            // The error icon is also hidden here, unlike the image version, so a row that earlier
            // showed a failure is cleared on success.
            this.task.holder.errorIcon.setVisibility(View.GONE);
            this.task.timer.cancel();
        } else if (this.task.message.status == EMMessage.Status.FAIL) {
            this.task.holder.progressBar.setVisibility(View.GONE);
            this.task.holder.errorIcon.setVisibility(View.VISIBLE);
            // The toast text joins two string resources. The duration 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(IMChatAdapter.getActivity(this.task.adapter),
                    IMChatAdapter.getActivity(this.task.adapter).getString(R.string.send_fail) + IMChatAdapter.getActivity(this.task.adapter).getString(R.string.connect_failuer_toast), 0).show();
            // Cancelling the timer after the toast means the failure toast appears once and
            // polling stops.
            this.task.timer.cancel();
        }
    }

}
