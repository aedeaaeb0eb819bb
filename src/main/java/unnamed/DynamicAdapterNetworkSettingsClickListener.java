/*
 * Forwards a click on the network-settings view to the DynamicAdapter delegate with no arguments.
 * It keeps only the adapter reference.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicAdapter;

public class DynamicAdapterNetworkSettingsClickListener implements View.OnClickListener {

    final DynamicAdapter adapter;

    public DynamicAdapterNetworkSettingsClickListener(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DynamicAdapter.getDelegate(adapter).onClickNetworkSettings();
    }

}
