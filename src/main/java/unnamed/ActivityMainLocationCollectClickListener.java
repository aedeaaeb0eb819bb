package unnamed;

import android.view.View;

import com.welmenix.adapter.ActivityMainAdapter;

/**
 * Passes a tap on a location row's collect button, with the button and position, to the dynamic delegate.
 */
public class ActivityMainLocationCollectClickListener implements View.OnClickListener {

    final ActivityMainAdapter adapter;
    final int position;

    public ActivityMainLocationCollectClickListener(ActivityMainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityMainAdapter.getDynamicDelegate(adapter).onClickDynamicLocationCollect(v, position);
    }
}
