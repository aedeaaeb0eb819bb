/*
 * Retry action for the full-screen network error: it switches the loading view to type 1, then
 * asks the activity, reached through the handler's field, to load data again.
 */
package unnamed;

import com.welmenix.triphare.MoreSecondGradeActivity;
import com.welmenix.views.LoadingView;

class MoreSecondGradeLoadingRetryListener implements LoadingView.OnLoadingViewClickListener {

    final MoreSecondGradeHandler handler;

    MoreSecondGradeLoadingRetryListener(MoreSecondGradeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClickType(int buttonType) {
        MoreSecondGradeActivity.getEmptyLoadingView(handler.activity).updateLoadingType(1);
        handler.activity.loadingData();
    }
}
