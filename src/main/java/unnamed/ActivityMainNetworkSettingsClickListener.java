/*
 * Forwards a click on the network-settings view to the handler for the ActivityMainAdapter's
 * content.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.ActivityMainAdapter;

public class ActivityMainNetworkSettingsClickListener implements View.OnClickListener {

    final ActivityMainAdapter adapter;

    public ActivityMainNetworkSettingsClickListener(ActivityMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // This goes to the dynamic delegate, not the main delegate that most ActivityMain
        // listeners use.
        ActivityMainAdapter.getDynamicDelegate(adapter).onClickNetworkSettings();
    }

}
