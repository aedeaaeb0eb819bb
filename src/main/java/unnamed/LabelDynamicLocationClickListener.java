/*
 * Click handler that sends the location id of the captured DynamicModel, from getPsid, to the
 * adapter's dynamic delegate.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmenix.adapter.LabelFilmMainAdapter;
import com.welmenix.model.DynamicModel;

public class LabelDynamicLocationClickListener implements OnClickListener {

    final LabelFilmMainAdapter adapter;

    final DynamicModel model;

    public LabelDynamicLocationClickListener(final LabelFilmMainAdapter adapter, final DynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }
    @Override
    public void onClick(View v) {
        // The id is read when the click happens, not at construction, so later changes to the
        // model are seen.
        LabelFilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicLocation(this.model.getPsid());
    }
}
