/*
 * Sends the fid of a dynamic item's author to the DynamicAdapter delegate when the user icon is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicAdapter;
import com.welmenix.model.DynamicModel;

public class DynamicAdapterUserIconClickListener implements View.OnClickListener {

    final DynamicAdapter adapter;
    final DynamicModel model;

    public DynamicAdapterUserIconClickListener(DynamicAdapter adapter, DynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The model must be non-null, and getFid is read when the click happens.
        DynamicAdapter.getDelegate(adapter).onClickDynamicUserIcon(model.getFid());
    }
}
