/*
 * Closes the edit activity's loading dialog on the first Back press. Returning false leaves the
 * event unconsumed, so the dialog's default Back handling still runs.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welmenix.triphare.PositionMainEditActivity;

public class LoadingKeyListener implements DialogInterface.OnKeyListener {
    private PositionMainEditActivity activity;

    public LoadingKeyListener(PositionMainEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Requiring ACTION_DOWN and repeat count 0 means a held Back key calls
        // dismissLoadingDialog once, not once per repeat or again on key-up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            activity.dismissLoadingDialog();
        }
        return false;
    }
}
