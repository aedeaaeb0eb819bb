/*
 * Treats a tap on a fling card as a single-image click and hands the card's data object to the
 * pager adapter's delegate.
 */
package unnamed;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;
import com.welmenix.model.ImageModel;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;

public class FlingItemClickListener implements SwipeFlingAdapterView.OnItemClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public FlingItemClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClicked(int itemPosition, Object dataObject) {
        // The cast requires each card's data object to be an ImageModel; anything else throws
        // ClassCastException.
        adapter.mDelegate.onClickDynamicDetailSingleImage((ImageModel) dataObject);
    }
}
