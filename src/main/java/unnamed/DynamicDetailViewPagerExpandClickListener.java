/*
 * Toggles the pager adapter's expanded flag and applies it to the content text and expand button,
 * together with the expandable flag set by DynamicDetailViewPagerTextMeasureRunnable.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

public class DynamicDetailViewPagerExpandClickListener implements View.OnClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerExpandClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        //toggle expand states & do note that because expandable is also responsible for whether or not the button is visible!
        DynamicDetailViewPagerAdapter.setExpanded(adapter, !DynamicDetailViewPagerAdapter.isExpanded(adapter));
        // Expanded allows up to 64 lines and collapsed shows 2; text longer than 64 lines is still
        // cut off when expanded.
        DynamicDetailViewPagerAdapter.getContentText(adapter).setMaxLines(DynamicDetailViewPagerAdapter.isExpanded(adapter) ? 64 : 2);
        DynamicDetailViewPagerAdapter.getContentText(adapter).invalidate();
        // Starting from expandable and collapsed, one click sets expanded, allows 64 lines and
        // hides the button; if the text is not expandable, the button stays hidden in either
        // state.
        DynamicDetailViewPagerAdapter.getExpandButton(adapter).setVisibility(!DynamicDetailViewPagerAdapter.isExpandable(adapter) || DynamicDetailViewPagerAdapter.isExpanded(adapter) ? View.GONE : View.VISIBLE);
    }
}
