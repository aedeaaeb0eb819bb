/*
 * Forwards a click to PositionWonderfulActivityAdapter's delegate through
 * onBraodcastItemMoreClick, passing no view or position.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionWonderfulActivityAdapter;

public class PositionWonderfulBroadcastMoreListener implements View.OnClickListener {

    final PositionWonderfulActivityAdapter adapter;

    public PositionWonderfulBroadcastMoreListener(PositionWonderfulActivityAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onBraodcastItemMoreClick();
    }
}
