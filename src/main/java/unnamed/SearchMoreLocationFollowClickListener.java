/*
 * Forwards a follow tap on a location row to onClickGeneralPollingLocationFollow with the captured
 * PositionModel and the clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchMoreAdapter;
import com.welmenix.model.PositionModel;

public class SearchMoreLocationFollowClickListener implements View.OnClickListener {
    final SearchMoreAdapter adapter;
    final PositionModel location;

    public SearchMoreLocationFollowClickListener(SearchMoreAdapter searchMoreAdapter, PositionModel positionModel) {
        this.adapter = searchMoreAdapter;
        this.location = positionModel;
    }

    @Override
    public void onClick(View v) {
        // The model is fixed when the listener is built.
        SearchMoreAdapter.getDelegate(this.adapter).onClickGeneralPollingLocationFollow(this.location, v);
    }
}
