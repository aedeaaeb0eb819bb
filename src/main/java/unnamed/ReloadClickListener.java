/*
 * Restarts the friend relation data load from page 1 when the error page button is clicked,
 * whatever type it reports, so the next page-1 result clears the old rows first.
 */
package unnamed;

import com.welmenix.triphare.FriendRealtionActivity;
import com.welmenix.views.LoadingView;

class ReloadClickListener implements LoadingView.OnLoadingViewClickListener {
    final FriendRelationHandler handler;
    
    ReloadClickListener(FriendRelationHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void onClickType(int type) {
        FriendRealtionActivity.getLoadingView(handler.activity).updateLoadingType(1);
        FriendRealtionActivity.getPageModel(handler.activity).setPageIndex(1);
        handler.activity.initData();
    }
}
