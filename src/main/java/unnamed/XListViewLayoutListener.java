/*
 * One-shot layout listener: after the first global layout it sets the list's header height from a
 * dimension resource, then unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.welmenix.triphare.R;
import com.welmenix.views.xlist.XListView;

public class XListViewLayoutListener  implements ViewTreeObserver.OnGlobalLayoutListener {

	public XListViewLayoutListener(XListView listview) {
		listView = listview;
	}

	@Override
	public void onGlobalLayout() {
		// getDimension gives float pixels and the cast truncates, so 48.9 becomes 48.
		XListView.setHeaderViewHeight(listView, (int)listView.getResources().getDimension(R.dimen.refresh_header_view_height));
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
	
	final XListView listView;

}
