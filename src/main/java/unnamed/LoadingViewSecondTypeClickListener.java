/*
 * Reports a click as type 1 to the loading view's listener when one is set, letting one listener
 * tell this button apart from the type 0 one.
 */
package unnamed;

import android.view.View;

import com.welmenix.views.LoadingView;

public class LoadingViewSecondTypeClickListener implements
        View.OnClickListener {

    final LoadingView loadingView;

    public LoadingViewSecondTypeClickListener(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onClick(View v) {
        if (LoadingView.getClickListener(loadingView) != null) {
            LoadingView.getClickListener(loadingView).onClickType(1);
        }
    }

}
