/*
 * Forwards a click on an item of PositionMainAdapter's nested PositionPhotoItemAdapter to that
 * adapter's delegate, passing the clicked view and the item's position.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionPhotoItemClickListener implements View.OnClickListener {

    final PositionMainAdapter.PositionPhotoItemAdapter adapter;
    final int position;

    public PositionPhotoItemClickListener(PositionMainAdapter.PositionPhotoItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onPositionPhotoItemClick(view, position);
    }
}
