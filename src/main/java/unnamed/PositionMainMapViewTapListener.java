/*
 * Relays a tap on the map view to the delegate's onMapViewClick, doing the same as
 * PositionMainMapViewClickListener.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainMapViewTapListener implements View.OnClickListener {

    final PositionMainAdapter adapter;

    public PositionMainMapViewTapListener(PositionMainAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onMapViewClick(view);
    }
}
