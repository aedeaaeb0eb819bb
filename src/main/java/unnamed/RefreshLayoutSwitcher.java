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
        // 0 is View.VISIBLE and 8 is View.GONE, so the hidden view takes no layout space.
        RefreshLayoutBase.getViewToShow(refreshLayout).setVisibility(View.VISIBLE);
        RefreshLayoutBase.getViewToHide(refreshLayout).setVisibility(View.GONE);
    }

    final RefreshLayoutBase refreshLayout;

}
