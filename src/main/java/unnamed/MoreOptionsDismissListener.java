/*
 * When the more-options dialog is dismissed, this calls dismiss on it and clears the activity's
 * stored options builder. It reaches the activity through its owning MoreOptionsClickListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.triphare.NothingNewActivity;

class MoreOptionsDismissListener implements DialogInterface.OnDismissListener {
    final MoreOptionsClickListener owner;

    MoreOptionsDismissListener(MoreOptionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
        NothingNewActivity.setOptionsBuilder(owner.activity, (MessageOptionsDialog.Builder) null);
    }
}
