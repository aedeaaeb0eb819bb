/*
 * Runnable whose only action is to request a new layout of the held horizontal list, so the
 * request can be posted to run later.
 */
package unnamed;

import com.welmenix.views.horizontalListView.HorizontalListView;

public class HorizontalListViewLayoutRunnable
implements Runnable
{
	
    public HorizontalListViewLayoutRunnable(HorizontalListView listView)
    {
        this.listView = listView;
    }

    @Override
    public void run()
    {
        listView.requestLayout();
    }

    final HorizontalListView listView;
    
}
