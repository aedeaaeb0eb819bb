/*
 * Reports a click on a PositionPhotoAdapter item to the delegate as onPositionPhotoItemClick(0,
 * position), with the position fixed at construction.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionPhotoAdapter;

public class PositionPhotoItemPositionListener implements View.OnClickListener {

    final PositionPhotoAdapter adapter;
    final int position;

    public PositionPhotoItemPositionListener(PositionPhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onPositionPhotoItemClick(0, position);
    }
}
