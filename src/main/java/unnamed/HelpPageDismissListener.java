/*
 * Hides the help overlay of the owning TriphareLocationActivity when the overlay is tapped;
 * HotLocationSearchCallback attaches it when it first shows the overlay.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.TriphareLocationActivity;

class HelpPageDismissListener implements View.OnClickListener {

    final HotLocationSearchCallback callback;

    HelpPageDismissListener(HotLocationSearchCallback hsc) {
        callback = hsc;
    }

    @Override
    public void onClick(View v) {
        TriphareLocationActivity.getHelpLayout(callback.activity).setVisibility(View.GONE);
    }

}
