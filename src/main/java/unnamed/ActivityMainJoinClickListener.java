/*
 * Forwards a click on the join view to the main delegate of the given ActivityMainAdapter.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.ActivityMainAdapter;

public class ActivityMainJoinClickListener implements View.OnClickListener {

    final ActivityMainAdapter adapter;

    public ActivityMainJoinClickListener(ActivityMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on, so the delegate can act on the exact view that was
        // tapped.
        ActivityMainAdapter.getMainDelegate(adapter).onJoinClick(v);
    }
}
