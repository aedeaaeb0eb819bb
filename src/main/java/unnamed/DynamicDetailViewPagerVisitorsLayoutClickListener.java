/*
 * Passes taps on the visitors layout to the pager adapter's delegate as a single callback with no
 * arguments; the adapter is used only to reach mDelegate.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

public class DynamicDetailViewPagerVisitorsLayoutClickListener implements View.OnClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerVisitorsLayoutClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        adapter.mDelegate.onClickDynamicDetailVisitorsLayout();
    }
}
