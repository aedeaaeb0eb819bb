/*
 * Forwards a click on the photo header to PositionMainAdapter's delegate through
 * onPositionPhotoHeaderClick, passing the clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainPhotoHeaderClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;

    public PositionMainPhotoHeaderClickListener(PositionMainAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onPositionPhotoHeaderClick(view);
    }
}
