/*
 * Any button press in the dialog, whatever its which value, dismisses it and then calls the
 * activity's exitLogin.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.BaseActivity;

public class LogoutClickListener implements DialogInterface.OnClickListener {

	public LogoutClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	BaseActivity activity;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissing first closes the dialog before the logout work begins.
		dialog.dismiss();
		activity.exitLogin();
	}
}
