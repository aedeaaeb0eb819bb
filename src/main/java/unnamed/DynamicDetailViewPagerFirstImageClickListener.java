/*
 * Forwards a tap to the delegate as a single-image click on mImages.get(0), exactly as
 * DynamicDetailViewPagerFirstImageAltClickListener does.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

public class DynamicDetailViewPagerFirstImageClickListener implements View.OnClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerFirstImageClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        // Reads index 0 at click time, so it follows the rotations made in
        // removeFirstObjectInAdapter; the list must not be empty.
        adapter.mDelegate.onClickDynamicDetailSingleImage(adapter.mImages.get(0));
    }
}
