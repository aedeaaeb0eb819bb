/*
 * Reports a click to PositionPhotoAdapter's delegate with the fixed arguments 1 and 0, where the
 * item listeners pass 0 and their position.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionPhotoAdapter;

public class PositionPhotoFirstClickListener implements View.OnClickListener {

    final PositionPhotoAdapter  adapter;

    public PositionPhotoFirstClickListener(PositionPhotoAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.delegate.onPositionPhotoItemClick(1, 0);
    }
}
