/*
 * Reloads the dynamic detail whenever the LoadingView is clicked, whatever the click type, by
 * calling the activity's onLoadingDynamicDetail.
 */
package unnamed;

import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.views.LoadingView;

public class DynamicDetailLoadingListener implements LoadingView.OnLoadingViewClickListener {
    final DynamicDetailActivity activity;

    public DynamicDetailLoadingListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickType(int type) {
        this.activity.onLoadingDynamicDetail();
    }
}
