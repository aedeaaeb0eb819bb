/*
 * Click handler, built with a YesOrNoDialog and its builder, that closes that dialog when the view
 * it is set on is tapped.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.YesOrNoDialog;

/**
 * Only dismisses the dialog; no builder listener is called.
 */
public class YesOrNoDismissClickListener implements View.OnClickListener{
    final YesOrNoDialog.Builder builder;
    final YesOrNoDialog dialog;
    public YesOrNoDismissClickListener(YesOrNoDialog.Builder builder, YesOrNoDialog dialog){
        this.builder=builder;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
