package unnamed;

import android.view.View;

import com.welmenix.adapter.ActivityMainAdapter;

/**
 * Passes a tap on a movie dynamic's location row to the dynamic delegate as a tap on its label 2.
 */
public class ActivityMainLabelClickListener implements View.OnClickListener {

    final ActivityMainAdapter adapter;
    final int position;

    public ActivityMainLabelClickListener(ActivityMainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityMainAdapter.getDynamicDelegate(adapter).onClickDynamicLabel(position, 2);
    }
}
