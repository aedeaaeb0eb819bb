/*
 * Click handler for the dialog's negative button. It passes the click to the negative listener
 * stored on the builder, along with the dialog and DialogInterface.BUTTON_NEGATIVE.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.welmenix.dialog.YesOrNoDialog;

public class NegativeButtonListener implements View.OnClickListener{
    final YesOrNoDialog.Builder builder;
    final YesOrNoDialog dialog;
    public NegativeButtonListener(YesOrNoDialog.Builder builder_, YesOrNoDialog dialog_){
        builder=builder_;
        dialog=dialog_;
    }
                    @Override
                    public void onClick(View v) {
                         // The builder's listener is looked up at click time, not when this object
                         // is created.
                         YesOrNoDialog.Builder.getNegativeListener(builder).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
}
