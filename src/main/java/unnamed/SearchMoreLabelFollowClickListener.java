/*
 * Forwards a follow tap on a label row to onClickGeneralPollingLabelFollow with the captured
 * LabelFilmInforModel and the clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchMoreAdapter;
import com.welmenix.model.LabelFilmInforModel;

public class SearchMoreLabelFollowClickListener implements View.OnClickListener {
    final SearchMoreAdapter adapter;
    final LabelFilmInforModel label;

    public SearchMoreLabelFollowClickListener(SearchMoreAdapter searchMoreAdapter, LabelFilmInforModel labelFilmInforModel) {
        this.adapter = searchMoreAdapter;
        this.label = labelFilmInforModel;
    }

    @Override
    public void onClick(View v) {
        // The model is the instance captured at construction.
        SearchMoreAdapter.getDelegate(this.adapter).onClickGeneralPollingLabelFollow(this.label, v);
    }
}
