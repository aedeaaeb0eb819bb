/*
 * Reports a plain view click to the pager adapter's delegate as a label click of the fixed type 2,
 * the same callback that LabelFoldView clicks reach with their own type.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

public class DynamicDetailViewPagerLabelTwoAltClickListener implements View.OnClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerLabelTwoAltClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        adapter.mDelegate.onClickDynamicDetailLabel(2);
    }
}
