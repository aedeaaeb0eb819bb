package unnamed;

import android.view.View;

import com.welmenix.views.date.MyDateDialog;

/**
 * Calls the wrapped listener before dismissing; an exception from it leaves the dialog showing.
 */
public class DateDialogCancelListener
implements View.OnClickListener
{

    public DateDialogCancelListener(MyDateDialog mydatedialog, View.OnClickListener onclicklistener)
    {
        dialog = mydatedialog;
        listener = onclicklistener;
    }

    @Override
    public void onClick(View view)
    {
        listener.onClick(view);
        MyDateDialog.getDialog(dialog).dismiss();
    }

    final MyDateDialog dialog;
    final View.OnClickListener listener;

}
