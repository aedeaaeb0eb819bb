/*
 * Reports a user-icon tap to the pager adapter's delegate with the fid of mNoteDetail, the
 * note-based counterpart of DynamicDetailViewPagerUserIconClickListener.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

public class DynamicDetailViewPagerNoteUserIconClickListener implements View.OnClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerNoteUserIconClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        // mNoteDetail must be non-null when the tap arrives.
        adapter.mDelegate.onClickDynamicDetailUserIcon(adapter.mNoteDetail.getFid());
    }
}
