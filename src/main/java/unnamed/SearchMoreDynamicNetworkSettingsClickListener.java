/*
 * Routes a click to the SearchMoreDynamicAdapter delegate's onClickNetworkSettings. Neither the
 * view nor any position is passed.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchMoreDynamicAdapter;

public class SearchMoreDynamicNetworkSettingsClickListener implements View.OnClickListener {
    final SearchMoreDynamicAdapter adapter;

    public SearchMoreDynamicNetworkSettingsClickListener(SearchMoreDynamicAdapter searchMoreDynamicAdapter) {
        this.adapter = searchMoreDynamicAdapter;
    }

    @Override
    public void onClick(View v) {
        SearchMoreDynamicAdapter.getDelegate(this.adapter).onClickNetworkSettings();
    }
}
