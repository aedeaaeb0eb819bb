/*
 * Scrolls the activity's list view back to its first row each time it runs. It holds nothing but
 * the activity reference.
 */
package unnamed;

import com.welmenix.triphare.NothingNewActivity;

public class ScrollToTopRunnable implements Runnable {
    final NothingNewActivity activity;

	@Override
	public void run() {
        NothingNewActivity.getListView(activity).setSelection(0);
	}

    public ScrollToTopRunnable(NothingNewActivity activity) {
		super();
        this.activity = activity;
	}
}
