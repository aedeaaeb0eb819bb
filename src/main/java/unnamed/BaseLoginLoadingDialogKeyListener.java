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
     * Closes the loading dialog on the first back-key press only; auto-repeats are skipped.
     * Returning false keeps the default key handling.
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)
            activity.dismissLoadingDialog();
        return false;
    }

    final BaseLoginActivity activity;
}
