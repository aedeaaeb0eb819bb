/*
 * One-shot layout listener: after the first global layout it sets the scroll view's header height
 * from a dimension resource, then unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.welmenix.triphare.R;
import com.welmenix.views.xlist.VScrollView;

public class VScrollViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public VScrollViewLayoutListener(VScrollView scrollview) {
		scrollView = scrollview;
	}

	@Override
	public void onGlobalLayout() {
		// getDimension returns pixels as a float, and the cast truncates, so 60.75 becomes 60.
		VScrollView.setHeaderViewHeight(scrollView, (int)scrollView.getResources().getDimension(R.dimen.refresh_header_view_height));
		// Removing the listener keeps later layout passes from running this again.
		scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
	
	final VScrollView scrollView;
	
}
