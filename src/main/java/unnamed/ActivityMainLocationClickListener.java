package unnamed;

import android.view.View;

import com.welmenix.adapter.ActivityMainAdapter;
import com.welmenix.model.DynamicModel;

/**
 * Passes a tap on a dynamic's location row, with the place id, to the dynamic delegate.
 */
public class ActivityMainLocationClickListener implements View.OnClickListener {

    final ActivityMainAdapter adapter;
    final DynamicModel model;

    public ActivityMainLocationClickListener(ActivityMainAdapter adapter, DynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        ActivityMainAdapter.getDynamicDelegate(adapter).onClickDynamicLocation(model.getPsid());
    }
}
