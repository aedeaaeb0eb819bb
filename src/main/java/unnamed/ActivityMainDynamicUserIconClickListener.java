/*
 * Sends the fid of a dynamic item's author to the adapter's dynamic delegate when the user icon is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.ActivityMainAdapter;
import com.welmenix.model.DynamicModel;

public class ActivityMainDynamicUserIconClickListener implements View.OnClickListener {

    final ActivityMainAdapter adapter;
    final DynamicModel model;

    public ActivityMainDynamicUserIconClickListener(ActivityMainAdapter adapter, DynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The model must be non-null, and getFid is read when the click happens, not when the
        // listener is built.
        ActivityMainAdapter.getDynamicDelegate(adapter).onClickDynamicUserIcon(model.getFid());
    }
}
