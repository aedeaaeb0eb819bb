/*
 * Retry action for the network error screen set up by ActivitiesBroadCastHandler. Whatever type is
 * passed, a click switches the loading view to type 1, resets paging to page 1 and starts a new
 * load.
 */
package unnamed;

import com.welmenix.views.ActivitiesRelationBroadCastView;
import com.welmenix.views.LoadingView;

class BroadCastReloadClickListener implements
        LoadingView.OnLoadingViewClickListener {

    final ActivitiesBroadCastHandler handler;

    BroadCastReloadClickListener(ActivitiesBroadCastHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClickType(int type) {
        ActivitiesRelationBroadCastView.getLoadingView(this.handler.view).updateLoadingType(
                1);
        ActivitiesRelationBroadCastView.getPageModel(this.handler.view).setPageIndex(1);
        ActivitiesRelationBroadCastView.triggerLoad(this.handler.view);
    }

}
