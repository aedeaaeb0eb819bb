/*
 * Forwards a click on the map view to PositionMainAdapter's delegate via onMapViewClick, passing
 * the clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainMapViewClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;

    public PositionMainMapViewClickListener(final PositionMainAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.delegate.onMapViewClick(view);
    }
}
