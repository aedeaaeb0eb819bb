/*
 * Click handler for a feed item's user icon. It passes the captured model's getFid value to the
 * adapter's dynamic delegate.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmenix.adapter.LabelFilmMainAdapter;
import com.welmenix.model.DynamicModel;

public class LabelDynamicUserIconClickListener implements OnClickListener {

    final LabelFilmMainAdapter adapter;

    final DynamicModel model;

    public LabelDynamicUserIconClickListener(final LabelFilmMainAdapter adapter, final DynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The id is read from the model at click time rather than stored, so the delegate gets the
        // model's current value.
        LabelFilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicUserIcon(this.model.getFid());
    }
}
