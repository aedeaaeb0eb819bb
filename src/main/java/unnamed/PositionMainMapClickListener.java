/*
 * Reports a click on a dynamic item's map to dynamicDelegate, identifying the item only by the row
 * position supplied at construction.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainMapClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;
    final int position;

    public PositionMainMapClickListener(PositionMainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }



    @Override
    public void onClick(View view) {
        adapter.dynamicDelegate.onClickDynamicMap(position);
    }
}
