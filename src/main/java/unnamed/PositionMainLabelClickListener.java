/*
 * Reports a click on a dynamic item's label to dynamicDelegate with the row position and the fixed
 * type value 2.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainLabelClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;
    final int position;

    public PositionMainLabelClickListener(PositionMainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }




    @Override
    public void onClick(View view) {
        adapter.dynamicDelegate.onClickDynamicLabel(position, 2);
    }
}
