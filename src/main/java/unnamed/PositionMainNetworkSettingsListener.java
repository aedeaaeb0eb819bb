/*
 * Forwards a click to onClickNetworkSettings on the adapter's dynamicDelegate rather than its
 * delegate; no view or position is passed.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainNetworkSettingsListener implements View.OnClickListener {

    final PositionMainAdapter adapter;

    public PositionMainNetworkSettingsListener(PositionMainAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        adapter.dynamicDelegate.onClickNetworkSettings();
    }
}
