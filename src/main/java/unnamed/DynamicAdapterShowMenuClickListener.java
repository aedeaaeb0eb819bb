/*
 * Asks the DynamicAdapter delegate to show a row's menu. It passes the clicked view, which the
 * delegate can use as an anchor, and the row position fixed at construction.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicAdapter;

public class DynamicAdapterShowMenuClickListener implements View.OnClickListener {

    final DynamicAdapter adapter;
    final int position;

    public DynamicAdapterShowMenuClickListener(DynamicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DynamicAdapter.getDelegate(adapter).onClickDynamicShowMenu(v, position);
    }

}
