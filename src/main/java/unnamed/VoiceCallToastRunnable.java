/*
 * Shows a short toast of the given text on VoiceCallActivity; as a Runnable it can be posted with
 * runOnUiThread from a thread that must not create the toast itself.
 */
package unnamed;

import android.widget.Toast;

import com.welmenix.triphare.VoiceCallActivity;

public class VoiceCallToastRunnable implements Runnable {

    final VoiceCallActivity activity;
    final String text;

    public VoiceCallToastRunnable(VoiceCallActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // The toast must be shown from the UI thread.
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

}
