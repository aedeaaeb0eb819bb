/*
 * Wraps a click listener: the wrapped callback runs first, then the dialog from
 * MyDateDialog.getDialog is dismissed.
 */
package unnamed;

import android.view.View;

import com.welmenix.views.date.MyDateDialog;

public class DateDialogCancelListener
implements View.OnClickListener
{

    public DateDialogCancelListener(MyDateDialog dialog, View.OnClickListener listener)
    {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view)
    {
        listener.onClick(view);
        // Dismissal comes after the callback, so an exception thrown by the callback leaves the
        // dialog shown.
        MyDateDialog.getDialog(dialog).dismiss();
    }

    final MyDateDialog dialog;
    final View.OnClickListener listener;

}
