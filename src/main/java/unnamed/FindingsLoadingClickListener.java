/*
 * Handles retry clicks on the findings screen's LoadingView. Whatever type is clicked, it switches
 * the loading view to type 1 and asks the activity to reload its data.
 */
package unnamed;

import com.welmenix.triphare.FindingsActivityLogined;
import com.welmenix.views.LoadingView;

public class FindingsLoadingClickListener implements LoadingView.OnLoadingViewClickListener{
    final FindingsActivityLogined activity;
    public FindingsLoadingClickListener(FindingsActivityLogined activity) {
        this.activity = activity;
    }
    @Override
    public void onClickType(int type) {
        FindingsActivityLogined.getLoadingView(activity).updateLoadingType(1);
        FindingsActivityLogined.reloadData(activity);
    }
}
