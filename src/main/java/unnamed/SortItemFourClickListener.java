/*
 * Sends the fixed arguments 0 and 4, plus null, to the SortAdapter delegate's onClickItem on every
 * click.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SortAdapter;

public class SortItemFourClickListener implements View.OnClickListener {
    final SortAdapter adapter;

    public SortItemFourClickListener(SortAdapter sortAdapter) {
        this.adapter = sortAdapter;
    }

    @Override
    public void onClick(View v) {
        SortAdapter.getDelegate(this.adapter).onClickItem(0, 4, null);
    }
}
