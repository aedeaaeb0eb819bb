package unnamed;

import android.view.View;

import com.welmenix.adapter.ActivityMainAdapter;

/**
 * Passes a tap on a dynamic's map card to the dynamic delegate.
 */
public class ActivityMainMapClickListener implements View.OnClickListener {

    final ActivityMainAdapter adapter;
    final int position;

    public ActivityMainMapClickListener(ActivityMainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityMainAdapter.getDynamicDelegate(adapter).onClickDynamicMap(position);
    }
}
