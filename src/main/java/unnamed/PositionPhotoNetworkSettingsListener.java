/*
 * Forwards a click to PositionPhotoAdapter's delegate network-settings callback, carrying no view
 * or position.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionPhotoAdapter;

public class PositionPhotoNetworkSettingsListener implements View.OnClickListener {


    final PositionPhotoAdapter adapter;

    public PositionPhotoNetworkSettingsListener(PositionPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.delegate.onClickNetworkSettings();
    }
}
