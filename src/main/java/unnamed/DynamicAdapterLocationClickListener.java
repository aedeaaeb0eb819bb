/*
 * Sends a dynamic item's psid to the DynamicAdapter delegate when its location view is clicked.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicAdapter;
import com.welmenix.model.DynamicModel;

public class DynamicAdapterLocationClickListener implements View.OnClickListener {

    final DynamicAdapter adapter;
    final DynamicModel model;

    public DynamicAdapterLocationClickListener(DynamicAdapter adapter, DynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The model must be non-null, and getPsid is read at click time, so later changes to the
        // same model object are seen.
        DynamicAdapter.getDelegate(adapter).onClickDynamicLocation(model.getPsid());

    }
}
