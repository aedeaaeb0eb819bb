/*
 * Runs the caller's listener with the clicked view, then dismisses the alert's dialog, so the
 * listener runs before dismissal.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.MyAlertDialog;

public class MyAlertPositiveClick implements View.OnClickListener {
	final MyAlertDialog dialog;
	final View.OnClickListener listener;
	public MyAlertPositiveClick(final MyAlertDialog adialog, final View.OnClickListener alistener){
		this.dialog = adialog;
		this.listener = alistener;
	}
	@Override
	public void onClick(View v) {
		listener.onClick(v);
		MyAlertDialog.getDialog(dialog).dismiss();
	}
}
