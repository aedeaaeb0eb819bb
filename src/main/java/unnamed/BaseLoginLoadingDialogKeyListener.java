package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welmenix.triphare.BaseLoginActivity;

public class BaseLoginLoadingDialogKeyListener implements DialogInterface.OnKeyListener
{
    public BaseLoginLoadingDialogKeyListener(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Closes the loading dialog on the first back-key press only. Android's 4 and 0 are
     * KEYCODE_BACK and ACTION_DOWN, and auto-repeats are skipped. Returning false keeps the
     * default key handling.
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if(event.getKeyCode() == 4 && event.getAction() == 0 && event.getRepeatCount() == 0)
            activity.dismissLoadingDialog();
        return false;
    }

    final BaseLoginActivity activity;
}
