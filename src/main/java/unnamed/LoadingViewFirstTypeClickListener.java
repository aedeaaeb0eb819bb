/*
 * Reports a click as type 0 to the loading view's listener, if one is set; LoadRetryClickListener
 * is one such listener and ignores the type.
 */
package unnamed;

import android.view.View;

import com.welmenix.views.LoadingView;

public class LoadingViewFirstTypeClickListener implements
        View.OnClickListener {

    final LoadingView loadingView;

    public LoadingViewFirstTypeClickListener(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onClick(View v) {
        if (LoadingView.getClickListener(loadingView) != null) {
            LoadingView.getClickListener(loadingView).onClickType(0);
        }
    }

}
