/*
 * Hides the activity's help overlay when tapped. It reaches the activity through the
 * ListLoadCallback that created it, which sets this listener the first time the help page is
 * shown.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.PositionMainActivity;

class HelpDismissListener implements View.OnClickListener {
    private final ListLoadCallback parent;

    HelpDismissListener(ListLoadCallback listLoadCallback) {
        parent = listLoadCallback;
    }

    @Override
    public void onClick(View v) {
        PositionMainActivity.getHelpLayout(parent.activity).setVisibility(View.GONE);
    }
}
