/*
 * Sends taps on the comment list's network-settings view to the comment adapter's delegate, which
 * is looked up on each click through the static getDelegate accessor.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailCommentAdapter;

public class DynamicDetailCommentNetworkSettingsClickListener implements View.OnClickListener {
    final DynamicDetailCommentAdapter adapter;

    public DynamicDetailCommentNetworkSettingsClickListener(final DynamicDetailCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        DynamicDetailCommentAdapter.getDelegate(adapter).onClickDynamicDetailCommentNetworkSettings();
    }
}
