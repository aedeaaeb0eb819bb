/*
 * Sends a tap on a photo item to PositionPhotoAdapter's delegate with first argument 0 and the
 * stored position, as PositionPhotoItemPositionListener does.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionPhotoAdapter;

public class PositionPhotoItemTapListener implements View.OnClickListener {

    final PositionPhotoAdapter adapter;
    final int position;

    public PositionPhotoItemTapListener(PositionPhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }



    @Override
    public void onClick(View view) {
        adapter.delegate.onPositionPhotoItemClick(0, position);
    }
}
