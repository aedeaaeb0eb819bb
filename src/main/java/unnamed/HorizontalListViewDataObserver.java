/*
 * Passes adapter notifications to the horizontal list: a change flags its data as changed and an
 * invalidation resets it. Both then redraw the view and request a new layout.
 */
package unnamed;

import android.database.DataSetObserver;

import com.welmenix.views.horizontalListView.HorizontalListView;

public class HorizontalListViewDataObserver extends DataSetObserver {

	public HorizontalListViewDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onChanged() {
        // Locks on the list view itself, the same monitor the gesture listener holds while it
        // updates mNextX.
        synchronized (listView) {
        	HorizontalListView.setDataChanged(listView, true);
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated()
    {
    	HorizontalListView.reset(listView);
    	listView.invalidate();
    	listView.requestLayout();
    }
    
    final HorizontalListView listView;
}
