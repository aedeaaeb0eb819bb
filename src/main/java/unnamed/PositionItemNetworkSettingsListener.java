/*
 * Forwards any click on its view to the PositionItemAdapter delegate's network-settings callback,
 * carrying no position or item data.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionItemAdapter;

public class PositionItemNetworkSettingsListener implements View.OnClickListener {

    final PositionItemAdapter adapter;

    public PositionItemNetworkSettingsListener(PositionItemAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onClickNetworkSettings();
    }
}
