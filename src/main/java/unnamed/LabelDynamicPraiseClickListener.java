/*
 * Click handler for a feed item's praise button. It forwards the row position and the holder's
 * praise button view to the adapter's dynamic delegate.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmenix.adapter.LabelFilmMainAdapter;
import com.welmenix.adapter.LabelFilmMainAdapter.DynamicItemHolder;

public class LabelDynamicPraiseClickListener implements OnClickListener {

    final LabelFilmMainAdapter adapter;

    final int position;

    final DynamicItemHolder holder;

    public LabelDynamicPraiseClickListener(final LabelFilmMainAdapter adapter, final int position, final DynamicItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The button is taken from the holder when clicked, so the delegate receives whatever view
        // the holder holds at that moment.
        LabelFilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicPraise(this.position, this.holder.dynamicItemPraiseButton);
    }
}
