/*
 * Reports a click on a dynamic item's menu trigger to dynamicDelegate, passing the clicked view
 * first and the row position second.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainShowMenuClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;
    final int position;

    public PositionMainShowMenuClickListener(PositionMainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }



    @Override
    public void onClick(View view) {
        adapter.dynamicDelegate.onClickDynamicShowMenu(view, position);
    }
}
