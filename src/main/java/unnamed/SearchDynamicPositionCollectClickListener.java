/*
 * Forwards a collect tap to onClickSearchPositionCollect with the captured position and the
 * clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.welmenix.adapter.SearchDynamicAdapter;

public class SearchDynamicPositionCollectClickListener implements View.OnClickListener {
    final SearchDynamicAdapter adapter;
    final int position;

    public SearchDynamicPositionCollectClickListener(SearchDynamicAdapter searchDynamicAdapter, int position) {
        this.adapter = searchDynamicAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The view is cast to ImageView, so this listener may only be attached to an ImageView.
        // Any other view throws ClassCastException at click time.
        SearchDynamicAdapter.getDelegate(this.adapter).onClickSearchPositionCollect(this.position, (ImageView) v);
    }
}
