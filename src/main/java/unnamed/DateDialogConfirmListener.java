/*
 * Runs the given click listener and then dismisses the dialog that MyDateDialog.getDialog returns.
 */
package unnamed;

import android.view.View;

import com.welmenix.views.date.MyDateDialog;

public class DateDialogConfirmListener
implements View.OnClickListener
{

    public DateDialogConfirmListener(MyDateDialog dialog, View.OnClickListener listener)
    {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view)
    {
        listener.onClick(view);
        // Dismissal comes after the callback, so the callback still sees the dialog open, and a
        // throwing callback leaves it shown.
        MyDateDialog.getDialog(dialog).dismiss();
    }

    final MyDateDialog dialog;
    final View.OnClickListener listener;

}
