package unnamed;

import android.view.View;

import com.welmenix.adapter.ActivityMainAdapter;

/**
 * Forwards a tap on the header's interest button, with the tapped view, to the main delegate.
 */
public class ActivityMainInterestClickListener implements View.OnClickListener {

    final ActivityMainAdapter adapter;

    public ActivityMainInterestClickListener(ActivityMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ActivityMainAdapter.getMainDelegate(adapter).onInterestClick(v);
    }
}
