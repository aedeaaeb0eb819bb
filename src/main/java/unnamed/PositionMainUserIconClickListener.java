/*
 * Reports a click on a dynamic item's user icon to dynamicDelegate, passing the fid of the
 * DynamicModel held by this listener.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;
import com.welmenix.model.DynamicModel;

public class PositionMainUserIconClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;
    final DynamicModel model;

    public PositionMainUserIconClickListener(PositionMainAdapter adapter, DynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // getFid is read at click time, so any change to the model since construction is seen.
        adapter.dynamicDelegate.onClickDynamicUserIcon(model.getFid());
    }
}
