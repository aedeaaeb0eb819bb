/*
 * Dialog button listener that closes the dialog it belongs to on any click; the which argument is
 * ignored, so every button behaves the same.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.MineSettingsShareActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    final MineSettingsShareActivity activity;

    public DialogDismissListener(MineSettingsShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
