package unnamed;

import com.welmenix.views.pullRefreshGridView.RefreshLayoutBase;

public class RefreshLayoutSwitcher implements Runnable
{

    public RefreshLayoutSwitcher(RefreshLayoutBase refreshlayoutbase)
    {
        refreshLayout = refreshlayoutbase;
    }

    @Override
    public void run()
    {
        // 0 is View.VISIBLE and 8 is View.GONE, so the hidden view takes no layout space.
        RefreshLayoutBase.getViewToShow(refreshLayout).setVisibility(0);
        RefreshLayoutBase.getViewToHide(refreshLayout).setVisibility(8);
    }

    final RefreshLayoutBase refreshLayout;

}
