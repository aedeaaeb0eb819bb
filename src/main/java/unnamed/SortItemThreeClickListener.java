/*
 * Sends the fixed arguments 0 and 3, plus null, to the SortAdapter delegate's onClickItem on every
 * click.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SortAdapter;

public class SortItemThreeClickListener implements View.OnClickListener {
    final SortAdapter adapter;

    public SortItemThreeClickListener(SortAdapter sortAdapter) {
        this.adapter = sortAdapter;
    }

    @Override
    public void onClick(View v) {
        SortAdapter.getDelegate(this.adapter).onClickItem(0, 3, null);
    }
}
