package unnamed;

import com.welmenix.views.horizontalListView.HorizontalListView;

public class HorizontalListViewLayoutRunnable
implements Runnable
{
	
    public HorizontalListViewLayoutRunnable(HorizontalListView horizontallistview)
    {
        listView = horizontallistview;
    }

    @Override
    public void run()
    {
        // Running this only requests a new layout of the list view.
        listView.requestLayout();
    }

    final HorizontalListView listView;
    
}
