/*
 * Retry action for the wonderful page's error view. It puts the empty view back into loading type
 * 1 and reloads the broadcast list; a successful broadcast load in turn starts the passed-list
 * load.
 */
package unnamed;

import com.welmenix.triphare.PositionWonderfulActivity;
import com.welmenix.views.LoadingView;

class WonderfulLoadingClickListener implements LoadingView.OnLoadingViewClickListener {
    private final WonderfulHandler parent;

    WonderfulLoadingClickListener(WonderfulHandler wonderfulHandler) {
        parent = wonderfulHandler;
    }

    @Override
    public void onClickType(int type) {
        PositionWonderfulActivity.getEmptyView(parent.activity).updateLoadingType(1);
        PositionWonderfulActivity.loadBroadcastActivities(parent.activity);
    }
}
