/*
 * Treats cancelling the dialog, for example with the back key, as a logout by calling the
 * activity's exitLogin.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.BaseActivity;

public class LogoutCancelListener implements DialogInterface.OnCancelListener {

	public LogoutCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	BaseActivity activity;
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.exitLogin();
	}
}
