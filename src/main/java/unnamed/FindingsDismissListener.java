/*
 * Handles dismissal of a dialog opened by FindingsMessageClickListener. It dismisses the dialog,
 * then sets the options dialog builder stored on the owner's FindingsActivityLogined to null.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.triphare.FindingsActivityLogined;

class FindingsDismissListener implements DialogInterface.OnDismissListener {
    final FindingsMessageClickListener owner;
    FindingsDismissListener(final FindingsMessageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        FindingsActivityLogined.setOptionsDialogBuilder(owner.logined, (MessageOptionsDialog.Builder) null);
    }
}
