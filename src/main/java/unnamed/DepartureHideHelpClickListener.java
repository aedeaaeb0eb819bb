/*
 * Hides the detail screen's help overlay on tap. DepartureDetailCallBack sets this as the
 * overlay's click listener when it shows the overlay.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.DynamicDetailActivity;

class DepartureHideHelpClickListener implements View.OnClickListener {
    final DepartureDetailCallBack detailCallBack;

    DepartureHideHelpClickListener(DepartureDetailCallBack detailCallBack) {
        this.detailCallBack = detailCallBack;
    }

    @Override
    public void onClick(View v) {
        DynamicDetailActivity.getHelpLayout(this.detailCallBack.activity).setVisibility(View.GONE);
    }
}
