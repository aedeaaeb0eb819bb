/*
 * Second step of the first-run help. A tap on the first help layout hides it, shows the second
 * layout and installs the dismiss listener on it. The label handler is kept only to reach its
 * activity.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateDepartureActivity;

class CreateDepartureHelpClickListener implements View.OnClickListener {

    final CreateDepartureLabelHandler handler;

    CreateDepartureHelpClickListener(CreateDepartureLabelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View arg0) {
        CreateDepartureActivity.getHelpLayout(handler.activity).setVisibility(View.GONE);
        CreateDepartureActivity.getHelpLayout2(handler.activity).setVisibility(View.VISIBLE);
        CreateDepartureActivity.getHelpLayout2(handler.activity).setOnClickListener(new CreateDepartureHelpDismissListener(this));
    }

}
