/*
 * Dismisses the activity's loading dialog on the first press of the back key.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welmenix.triphare.MyInfoActivity;

/**
 * 按下返回键时让加载框消失
 */
public class MyInfoLoadingDialogKeyListener implements DialogInterface.OnKeyListener {
    final MyInfoActivity activity;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the initial ACTION_DOWN with repeat count 0 acts, so holding the key or releasing
		// it does not dismiss again.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            activity.dismissLoadingDialog();
		}
		// Returning false leaves the key unconsumed, so the dialog's own back handling still runs.
		return false;
	}

    public MyInfoLoadingDialogKeyListener(MyInfoActivity activity) {
		super();
        this.activity = activity;
	}
}
