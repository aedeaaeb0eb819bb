/*
 * Wraps another click listener so that a click first dismisses the dialog that
 * ActionSheetDialog.getDialog returns for the stored sheet, and then passes the same view on to
 * the wrapped listener.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.ActionSheetDialog;

public class ActionSheetDismissClickListener implements View.OnClickListener {
    final ActionSheetDialog dialog;
    final View.OnClickListener listener;

    public ActionSheetDismissClickListener(ActionSheetDialog actionSheetDialog, View.OnClickListener onClickListener) {
        this.dialog = actionSheetDialog;
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first. If dismiss throws, the wrapped listener never runs.
        ActionSheetDialog.getDialog(this.dialog).dismiss();
        this.listener.onClick(v);
    }
}
