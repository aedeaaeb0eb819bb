/*
 * Reports a user-icon tap to the pager adapter's delegate with the fid from mDepartureDetail,
 * which must be non-null when the tap arrives.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

public class DynamicDetailViewPagerUserIconClickListener implements View.OnClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerUserIconClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        adapter.mDelegate.onClickDynamicDetailUserIcon(adapter.mDepartureDetail.getFid());
    }
}
