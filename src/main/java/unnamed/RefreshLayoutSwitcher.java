/*
 * Runnable that swaps two views of a refresh layout, making visible the view getViewToShow returns
 * and hiding the one getViewToHide returns.
 */
package unnamed;

import android.view.View;

import com.welmenix.views.pullRefreshGridView.RefreshLayoutBase;

public class RefreshLayoutSwitcher implements Runnable
{

    public RefreshLayoutSwitcher(RefreshLayoutBase refreshLayout)
    {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run()
    {
        // The hidden view is gone, so it takes no layout space.
        RefreshLayoutBase.getViewToShow(refreshLayout).setVisibility(View.VISIBLE);
        // If both getters return the same view, it ends up GONE, because this call runs last.
        RefreshLayoutBase.getViewToHide(refreshLayout).setVisibility(View.GONE);
    }

    final RefreshLayoutBase refreshLayout;

}
