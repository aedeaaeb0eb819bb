/*
 * Handles the retry button that FootmarkHandler sets after a failed footmark load. It runs the
 * same steps as FootmarkReloadClickListener: loading type 1, page index back to 1, then initData.
 */
package unnamed;

import com.welmenix.triphare.FootmarkActivity;
import com.welmenix.views.LoadingView;

class FootmarkRetryClickListener implements LoadingView.OnLoadingViewClickListener {
    final FootmarkHandler handler;
    FootmarkRetryClickListener(FootmarkHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClickType(int type) {
        FootmarkActivity.getLoadingView(handler.activity).updateLoadingType(1);
        FootmarkActivity.getPageModel(handler.activity).setPageIndex(1);
        handler.activity.initData();
    }
}
