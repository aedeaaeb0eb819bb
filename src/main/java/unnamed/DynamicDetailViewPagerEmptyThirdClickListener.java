/*
 * Does nothing on click; its only effect is that its view becomes clickable and swallows the tap
 * instead of letting it reach a parent.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

public class DynamicDetailViewPagerEmptyThirdClickListener implements View.OnClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerEmptyThirdClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        //ignore
    }
}
