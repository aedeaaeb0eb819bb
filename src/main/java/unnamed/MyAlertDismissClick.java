/*
 * Click handler that dismisses whatever MyAlertDialog.getDialog returns for the stored alert,
 * without calling any listener.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.MyAlertDialog;

public class MyAlertDismissClick implements View.OnClickListener {
	final MyAlertDialog dialog;
	public MyAlertDismissClick(final MyAlertDialog adialog){
		this.dialog = adialog;
	}
	
	@Override
	public void onClick(View v) {
		MyAlertDialog.getDialog(dialog).dismiss();
	}
	
}
