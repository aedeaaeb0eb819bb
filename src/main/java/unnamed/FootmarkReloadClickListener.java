/*
 * Handles the retry button that FootmarkHandler sets after a failed hot-position load. It switches
 * the loading view to type 1, resets the page index to 1 and calls initData so loading restarts
 * from the first page.
 */
package unnamed;

import com.welmenix.triphare.FootmarkActivity;
import com.welmenix.views.LoadingView;

class FootmarkReloadClickListener implements LoadingView.OnLoadingViewClickListener {
    final FootmarkHandler handler;
    FootmarkReloadClickListener(FootmarkHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClickType(int type) {
        FootmarkActivity.getLoadingView(handler.activity).updateLoadingType(1);
        FootmarkActivity.getPageModel(handler.activity).setPageIndex(1);
        handler.activity.initData();
    }
}
