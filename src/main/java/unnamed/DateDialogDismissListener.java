/*
 * Click handler that only dismisses the dialog obtained from MyDateDialog.getDialog and runs no
 * other callback.
 */
package unnamed;

import android.view.View;

import com.welmenix.views.date.MyDateDialog;

public class DateDialogDismissListener
implements View.OnClickListener
{

    public DateDialogDismissListener(MyDateDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        MyDateDialog.getDialog(dialog).dismiss();
    }

    final MyDateDialog dialog;

}
