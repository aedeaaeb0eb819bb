/*
 * Sends a location tap to the pager adapter's delegate with the note detail's psid, which is read
 * when the click happens.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

public class DynamicDetailViewPagerLocationClickListener implements View.OnClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerLocationClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        // Requires mNoteDetail to be non-null at click time.
        adapter.mDelegate.onClickDynamicDetailLocation(adapter.mNoteDetail.getPsid());
    }
}
