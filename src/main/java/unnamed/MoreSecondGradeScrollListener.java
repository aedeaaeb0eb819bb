/*
 * Starts loading the next page when the list comes to rest with its last item visible.
 */
package unnamed;

import android.widget.AbsListView;

import com.welmenix.triphare.MoreSecondGradeActivity;

public class MoreSecondGradeScrollListener implements AbsListView.OnScrollListener {

    final MoreSecondGradeActivity activity;

    public MoreSecondGradeScrollListener(MoreSecondGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑动到最下面且未在加载时加载更多
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                && (view.getLastVisiblePosition() == view.getCount() - 1)) {
            // Skips the request while the activity reports that a load is in progress;
            // MoreSecondGradeHandler clears that flag once a reply is applied.
            if (!MoreSecondGradeActivity.isLoading(activity)) {
                activity.loadingData();
            }
        }
    }

    /**
     * Position changes during a scroll are ignored; only the idle state counts.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
