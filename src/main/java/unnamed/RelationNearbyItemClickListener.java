/*
 * Reports a tap on a nearby-list item to the ActivityRelationNearbyAdapter delegate, passing only
 * the position that was fixed when the listener was built.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.ActivityRelationNearbyAdapter;

public class RelationNearbyItemClickListener implements View.OnClickListener {

    final ActivityRelationNearbyAdapter adapter;
    final int position;

    public RelationNearbyItemClickListener(ActivityRelationNearbyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the position is sent, so the delegate must look up the item itself.
        ActivityRelationNearbyAdapter.getDelegate(adapter).onBroadcastNearbyItemClick(position);
    }
}
