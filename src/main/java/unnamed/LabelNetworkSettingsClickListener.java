/*
 * Click handler that tells the adapter's delegate the network settings control was tapped. No
 * position or view is passed.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmenix.adapter.LabelFilmMainAdapter;

public class LabelNetworkSettingsClickListener implements OnClickListener {

    final LabelFilmMainAdapter adapter;

    public LabelNetworkSettingsClickListener(final LabelFilmMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LabelFilmMainAdapter.getDelegate(adapter).onClickNetworkSettings();
    }
}
