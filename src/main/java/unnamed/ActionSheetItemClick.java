/*
 * Reports a row's fixed position to the action sheet's item listener, then dismisses what
 * ActionSheetDialog.getDialog returns for the sheet.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.ActionSheetDialog;

public class ActionSheetItemClick implements View.OnClickListener {
	final ActionSheetDialog dialog;
	final ActionSheetDialog.OnSheetItemClickListener listener;
	final int position;
	public ActionSheetItemClick(final ActionSheetDialog adialog, final ActionSheetDialog.OnSheetItemClickListener alistener, final int aposition){
		this.dialog = adialog;
		this.listener = alistener;
		this.position = aposition;
	}
	@Override
    public void onClick(View v) {
    	// The listener runs first, so if it throws, the sheet stays open.
    	listener.onClick(position);
    	ActionSheetDialog.getDialog(dialog).dismiss();
    }
}
