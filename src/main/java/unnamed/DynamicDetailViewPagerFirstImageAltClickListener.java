/*
 * Opens the first image in the pager adapter's list through the delegate's single-image callback,
 * whichever view was tapped.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

public class DynamicDetailViewPagerFirstImageAltClickListener implements View.OnClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerFirstImageAltClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        // Assumes mImages holds at least one image; index 0 is whichever image the fling
        // listener's rotation has moved to the front.
        adapter.mDelegate.onClickDynamicDetailSingleImage(adapter.mImages.get(0));
    }
}
