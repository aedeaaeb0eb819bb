/*
 * Routes a click to the SearchMoreAdapter delegate's onClickNetworkSettings and ignores the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchMoreAdapter;

public class SearchMoreNetworkSettingsClickListener implements View.OnClickListener {
    final SearchMoreAdapter adapter;

    public SearchMoreNetworkSettingsClickListener(SearchMoreAdapter searchMoreAdapter) {
        this.adapter = searchMoreAdapter;
    }

    @Override
    public void onClick(View v) {
        SearchMoreAdapter.getDelegate(this.adapter).onClickNetworkSettings();
    }
}
