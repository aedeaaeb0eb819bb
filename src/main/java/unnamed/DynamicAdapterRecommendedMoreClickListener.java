/*
 * Forwards a click on the "recommended more" view to the DynamicAdapter delegate with no
 * arguments. It keeps only the adapter reference.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicAdapter;

public class DynamicAdapterRecommendedMoreClickListener implements View.OnClickListener {

    final DynamicAdapter adapter;

    public DynamicAdapterRecommendedMoreClickListener(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DynamicAdapter.getDelegate(adapter).onClickDynamicRecommendedMore();
    }

}
