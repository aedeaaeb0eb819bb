/*
 * Forwards a click on a broadcast item of PositionWonderfulActivityAdapter to its delegate,
 * passing only the item position fixed at construction.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionWonderfulActivityAdapter;

public class PositionWonderfulBroadcastClickListener implements View.OnClickListener {

    final PositionWonderfulActivityAdapter adapter;
    final int position;

    public PositionWonderfulBroadcastClickListener(PositionWonderfulActivityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }



    @Override
    public void onClick(View view) {
        adapter.delegate.onBroadcastItemClick(position);
    }
}
