/*
 * A click listener that only clears the position activity's sheet-shown flag, as the cancel
 * listener does, but logs no analytics event.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.PositionMainActivity;

public class ActionSheetDismissListener implements View.OnClickListener {
    final PositionMainActivity activity;

    public ActionSheetDismissListener(PositionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isActionSheetShow = false;
    }
}
